// Stand-in for the whiteboard's drawable id source (com.zalrerex.whiteboard.util.DrawableIDGenerateTool): the room
// plugs in its generator, release drops it.
package com.zalrerex.whiteboard.util;

public class DrawableIDGenerateTool {
    private static IIDGenerator generator;

    public interface IIDGenerator {
        String generateId(Object... arg);
    }

    public static void setIDGenerator(IIDGenerator idGenerator) {
        generator = idGenerator;
    }

    public static void release() {
        generator = null;
    }
}
