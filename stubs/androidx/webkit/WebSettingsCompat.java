// Stand-in for androidx.webkit's WebSettingsCompat: hands on to the platform's WebSettings.
package androidx.webkit;

import android.webkit.WebSettings;

public class WebSettingsCompat {
    public static final int FORCE_DARK_ON = WebSettings.FORCE_DARK_ON;

    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        settings.setForceDark(forceDarkMode);
    }
}
