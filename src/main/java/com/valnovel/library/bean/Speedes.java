/*
 * Plain holder pairing the label shown in the options list with a keyStr value. Both fields are
 * public and also reachable through getters and setters.
 */
package com.valnovel.library.bean;

public class Speedes {

    public String speedtext;
    public String keyStr;

    public Speedes(String speedtext, String keyStr) {
        this.speedtext = speedtext;
        this.keyStr = keyStr;
    }

    public String getSpeedtext() {
        return speedtext;
    }

    public void setSpeedtext(String speedtext) {
        this.speedtext = speedtext;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
}
