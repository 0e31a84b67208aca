/*
 * Holds a step name and its HTML content, both exposed only through getters.
 */
package com.evvinix.lorvivo.entity.home;

/**
 * 报考流程的一步
 */
public class AppSignFlow {
    private String name;
    private String content;// html

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
