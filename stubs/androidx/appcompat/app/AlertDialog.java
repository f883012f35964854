// Stand-in for androidx.appcompat's AlertDialog: its Builder hands on to the platform's.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Here create() gives a platform android.app.AlertDialog, not AppCompat's own dialog class.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
