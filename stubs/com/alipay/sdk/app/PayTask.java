// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). Billing stand-in: no Alipay app or
// cashier is reachable here, so every payment ends unpaid, answered as a user cancel (resultStatus 6001) in the
// SDK's "resultStatus={..};result={..};memo={..}" form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};result={};memo={用户取消}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return CANCELLED;
    }
}
