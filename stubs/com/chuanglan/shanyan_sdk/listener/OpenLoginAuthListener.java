// Stand-in for the ShanYan one-key login SDK's auth page callback
// (com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener); code 1000 means the page opened.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
