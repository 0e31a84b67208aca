// Stand-in for the JPush SDK's activity base (cn.jpush.android.api.InstrumentedActivity): a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
