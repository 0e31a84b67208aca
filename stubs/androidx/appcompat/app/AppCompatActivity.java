/*
 * Stands in for androidx appcompat's AppCompatActivity, which only the utilcode library's own helper screen
 * (UtilsTransActivity, reached when ToastUtils checks the overlay permission) extends; the app itself uses
 * android.support. The calls that screen makes are those of a plain Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
