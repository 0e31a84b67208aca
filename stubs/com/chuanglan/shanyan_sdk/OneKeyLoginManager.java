// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager). Sign-in service
// stand-in: no carrier gateway is reachable here, so every step refuses (code 1023) and the app falls back to
// its own login; the auth page never opens.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final int CODE_REFUSED = 1023;
    private static final String MSG_REFUSED = "one-key login is not available";
    private static OneKeyLoginManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig authThemeConfig;

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.authThemeConfig = config;
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_REFUSED, MSG_REFUSED);
            }
        });
    }

    public void openLoginAuth(boolean isFinish, int timeout, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_REFUSED, MSG_REFUSED);
            }
        });
    }

    /** Closes the auth page; it never opens here. */
    public void finishAuthActivity() {
    }
}
