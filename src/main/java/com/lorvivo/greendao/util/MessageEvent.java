/*
 * Holds an event type string and an optional string-to-string map, both set in the constructor and
 * replaceable through setters.
 */
package com.lorvivo.greendao.util;

import java.util.Map;

/**
 * 消息事件
 */
public class MessageEvent {

    private String EventType;
    private Map<String, String> EventMap;

    public MessageEvent(String eventType, Map<String, String> eventMap){
        this.EventType=eventType;
        this.EventMap=eventMap;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public Map<String, String> getEventMap() {
        return EventMap;
    }

    public void setEventMap(Map<String, String> eventMap) {
        EventMap = eventMap;
    }
}
