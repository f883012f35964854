// Stand-in for androidx.appcompat's AppCompatActivity (an AAR this Maven build can't use): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing to Activity here, unlike AppCompat's, which brings its own theme and action bar.
 */
public class AppCompatActivity extends Activity {
}
