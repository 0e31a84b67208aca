/*
 * Event payload with a type string plus either a string map or an int position, depending on the
 * constructor used. Fields a constructor does not set stay null for the map and 0 for the
 * position, so a receiver must know from the type which one is filled. Setters allow any part to
 * be changed afterwards.
 */
package com.evvinix.lorvivo.common;

import java.util.Map;

public class MessageEvent {
    private String EventType;

    private Map<String,String> EventMap;

    /**
     * Zero whenever the event was built without a position, which a receiver cannot tell apart
     * from a real position 0.
     */
    private int position;
    public MessageEvent(String eventType, Map<String,String> eventMap) {
        EventType = eventType;
        EventMap = eventMap;
    }

    public MessageEvent(String eventType) {
        EventType = eventType;
    }

    public MessageEvent(String eventType,int position) {
        EventType = eventType;
        this.position = position;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public Map<String,String> getEventMap() {
        return EventMap;
    }

    public void setEventMap(Map<String,String> eventMap) {
        EventMap = eventMap;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
