// Stand-in for the ShanYan one-key login SDK's login callback
// (com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener); code 1000 means a token was issued.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
