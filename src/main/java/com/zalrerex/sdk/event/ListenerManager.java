package com.zalrerex.sdk.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's listeners, by id (4099 rtc errors, 4100 rtc media status, 4101 whiteboard power,
 * 4103 awards, 4112 rtc status, 4114 rtc members, 4116 video mode, 4118 multimedia status,
 * 4120 audio volume, 12291 dial, 12293 timer, 12295 responder). Register them before the room starts.
 */
public class ListenerManager {
    private static ListenerManager instance;
    private final Map<Integer, Object> listeners = new ConcurrentHashMap<>();

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void addListener(int id, Object listener) {
        if (listener == null) {
            listeners.remove(id);
        } else {
            listeners.put(id, listener);
        }
    }

    public Object getListener(int id) {
        return listeners.get(id);
    }

    /**
     * Null when none is registered or it is not a T.
     */
    public <T> T getListener(int id, Class<T> type) {
        Object listener = listeners.get(id);
        return type.isInstance(listener) ? type.cast(listener) : null;
    }

    public boolean isContainsListener(int id) {
        return listeners.containsKey(id);
    }
}
