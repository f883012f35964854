// Stand-in for androidx.webkit's WebViewFeature: answers from the platform, which has force dark from API 29.
package androidx.webkit;

import android.os.Build;

public class WebViewFeature {
    public static final String FORCE_DARK = "FORCE_DARK";

    public static boolean isFeatureSupported(String feature) {
        // Only FORCE_DARK can be true here; the library answers many features from the installed
        // WebView.
        return FORCE_DARK.equals(feature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
