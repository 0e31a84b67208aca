// Stand-in for the Tencent X5 (TBS) SDK's entry (com.tencent.smtt.sdk.QbSdk). Engine stand-in: the served SDK
// (com.tencent.tbs:tbssdk) checks for and downloads its browser engine from Tencent's servers once initialised;
// here no engine is fetched, so the listener is kept but gets no download or install events.
package com.tencent.smtt.sdk;

public class QbSdk {

    private static TbsListener tbsListener;

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }
}
