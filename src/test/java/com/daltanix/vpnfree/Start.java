/*
 * A smoke run that asserts nothing. It passes if the launch intent resolves, the activity survives
 * setup, and the address field and WebView exist with the expected view types.
 */
package com.daltanix.vpnfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's launcher activity in Robolectric, as a phone's launcher does, and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null when no activity is marked as launcher, which makes the next line throw a
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> screen = Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the screen's start code
        // has run before its views are read.
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + screen.getName());
        System.out.println("Address field: " + ((TextView) activity.findViewById(R.id.web_search)).getText());
        // The shadow keeps the last URL passed to loadUrl, so null here means the screen loaded
        // nothing at start.
        System.out.println("Page loaded: " + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
