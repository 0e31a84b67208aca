// Stand-in for the ShanYan one-key login SDK's number pre-fetch callback
// (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener); code 1022 means the number was fetched.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
