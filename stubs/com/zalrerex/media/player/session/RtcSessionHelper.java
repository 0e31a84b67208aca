// Stand-in for the media player's session bookkeeping (com.zalrerex.media.player.session.RtcSessionHelper): the
// player engine is told when the user's RTC session and the desktop-share session start and stop; this stand-in
// only keeps those two states.
package com.zalrerex.media.player.session;

public class RtcSessionHelper {
    private static boolean inSession;
    private static boolean inDesktopSession;

    public static void startSession() {
        inSession = true;
    }

    public static void stopSession() {
        inSession = false;
    }

    public static void onSelfUp() {
        startSession();
    }

    public static void onSelfDown() {
        stopSession();
    }

    public static void startDesktopSession() {
        inDesktopSession = true;
    }

    public static void stopDesktopSession() {
        inDesktopSession = false;
    }

    public static void onDesktopStart() {
        startDesktopSession();
    }

    public static void onDesktopStop() {
        stopDesktopSession();
    }

    public static boolean isInSession() {
        return inSession;
    }

    public static boolean isInDesktopSession() {
        return inDesktopSession;
    }
}
