// Stand-in for the XPopup library's enum of popup entry animations (com.lxj.xpopup.enums.PopupAnimation).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromTop,
    TranslateFromBottom
}
