/*
 * Holds a single string S with a getter and setter and no other state.
 */
package com.evvinix.lorvivo.entity.home;

public class SendMessageRsBean {
    private String S;

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }
}
