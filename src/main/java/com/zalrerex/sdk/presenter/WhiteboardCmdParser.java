/*
 * Routes a whiteboard command by its type field t: a page change with content c and start time st,
 * a draw with content c, or a clear. Any other type is ignored, and so is everything when no
 * dispatcher is set.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.consts.CmdType;

import org.json.JSONObject;

/**
 * 白板指令解析
 */
public class WhiteboardCmdParser {
    private WhiteboardDispatcher dispatcher;

    public WhiteboardCmdParser(WhiteboardDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void parse(JSONObject cmd) {
        if (dispatcher == null) {
            return;
        }
        switch (cmd.optInt("t")) {
            case CmdType.PAGE:
                // optInt gives 0 when st is absent, which WhiteboardPresenterImpl treats as
                // nothing earlier to fetch.
                dispatcher.showPage(cmd.optString("c"), cmd.optInt("st"));
                break;
            case CmdType.DRAW:
                dispatcher.draw(cmd.optString("c"));
                break;
            case CmdType.CLEAR:
                dispatcher.clear();
                break;
            default:
                break;
        }
    }
}
