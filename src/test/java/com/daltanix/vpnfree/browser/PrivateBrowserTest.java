/*
 * Robolectric tests of PrivateBrowser, the in-app browser. Each test builds and sets up a fresh
 * activity, picks out its address field, progress bar and WebView, and drives the page by calling
 * the WebViewClient and WebChromeClient the activity installed, read back through ShadowWebView.
 * The tests pin down the start page and privacy settings, how typed text becomes a load or a
 * search, pull-to-refresh, progress and error views, back navigation with an exit prompt, and what
 * stopping clears. Toasts and dialogs are read back through Robolectric's shadows.
 */
package com.daltanix.vpnfree.browser;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.*;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltanix.vpnfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class PrivateBrowserTest {
    /**
     * The start page, and also the search base: text that is searched is loaded as START + "?q=" +
     * text.
     */
    private static final String START = "https://duckduckgo.com/";
    private ActivityController<PrivateBrowser> controller;
    private PrivateBrowser activity;
    private EditText address;
    private ProgressBar progress;
    private WebView webView;
    private ShadowWebView page;

    @Before
    public void open() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        controller = Robolectric.buildActivity(PrivateBrowser.class).setup();
        activity = controller.get();
        address = activity.findViewById(R.id.web_search);
        progress = activity.findViewById(R.id.webView_loader);
        webView = activity.findViewById(R.id.webView);
        page = shadowOf(webView);
    }

    @Test
    public void opensStartPagePrivately() {
        assertEquals(START, page.getLastLoadedUrl());
        assertEquals(START, address.getText().toString());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.supportZoom());
        assertFalse(settings.getSavePassword() || settings.getSaveFormData());
        // FORCE_DARK_ON here shows that the activity applied dark mode through the WebViewFeature
        // check, which passes only from API 29.
        assertEquals(WebSettings.FORCE_DARK_ON, settings.getForceDark());
        // CookieManager is a process-wide singleton, so this reads the global setting the activity
        // left behind.
        assertFalse(CookieManager.getInstance().acceptCookie());
    }

    /**
     * Types the text and fires editor action 2, EditorInfo.IME_ACTION_GO, as the keyboard's Go key
     * would.
     */
    private void go(String text) {
        address.setText(text);
        address.onEditorAction(2);
    }

    @Test
    public void goLoadsAddressesSearchesTheRestAndRefusesEmpty() {
        go("www.a.org");
        assertEquals("www.a.org", page.getLastLoadedUrl());
        go("a.org");
        assertEquals(START + "?q=a.org", page.getLastLoadedUrl());
        // Empty text only shows a toast; the last load is left untouched.
        go("");
        assertEquals("Please Enter Url..", ShadowToast.getTextOfLatestToast());
        assertEquals(START + "?q=a.org", page.getLastLoadedUrl());
    }

    /**
     * A DOWN at y=10 then a MOVE to y=300 travels 290 px, far past the touch slop, so an enabled
     * refresh layout takes it as a pull.
     */
    private void pull() {
        View refresh = activity.findViewById(R.id.swipe_refresh);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
    }

    @Test
    public void pullAtTopReloadsAndNotWhenScrolledDown() {
        // Hiding the bar first means VISIBLE afterwards proves that the refresh listener showed
        // it.
        progress.setVisibility(GONE);
        pull();
        // One reload, the bar shown and refreshing already false, so the listener reloads and
        // stops the spinner at once.
        assertEquals(1, page.getReloadInvocations());
        assertEquals(VISIBLE, progress.getVisibility());
        assertFalse(((SwipeToRefresh) activity.findViewById(R.id.swipe_refresh)).isRefreshing());

        // Scroll down 100 px and run the looper so scroll and layout callbacks fire; a pull from
        // there must not reload.
        webView.scrollTo(0, 100);
        webView.requestLayout();
        shadowOf(getMainLooper()).idle();
        pull();
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void progressAndAddressFollowThePage() {
        progress.setVisibility(GONE);
        // Calls the client directly, as the WebView would: a page start shows the bar and writes
        // its URL into the address field.
        page.getWebViewClient().onPageStarted(webView, "https://a.org/", null);
        assertEquals(VISIBLE, progress.getVisibility());
        assertEquals("https://a.org/", address.getText().toString());
        // 40 becomes the bar's progress; 100 hides the bar.
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progress.getProgress());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(GONE, progress.getVisibility());

        // A finished page hides the bar too and rewrites the address, so a redirect's final URL
        // replaces the one shown at start.
        progress.setVisibility(VISIBLE);
        page.getWebViewClient().onPageFinished(webView, "https://a.org/moved");
        assertEquals(GONE, progress.getVisibility());
        assertEquals("https://a.org/moved", address.getText().toString());
    }

    /**
     * Reports a load error to the activity. A dynamic proxy implements WebResourceRequest,
     * answering isForMainFrame with mainFrame and getUrl with Uri.EMPTY. The error has code -2 and
     * the description "offline".
     */
    private void fail(boolean mainFrame) {
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : Uri.EMPTY);
        page.getWebViewClient().onReceivedError(webView, (WebResourceRequest) request, new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        });
    }

    @Test
    public void failedPageShowsErrorAndRetriesOnce() {
        View error = activity.findViewById(R.id.error_layout);
        // A subresource error leaves the page alone, and the error layout stays hidden.
        fail(false);
        assertEquals(GONE, error.getVisibility());

        // A page start gives the activity a URL to retry; a main-frame error then swaps the
        // WebView for the error view, which shows the description.
        page.getWebViewClient().onPageStarted(webView, "https://a.org/", null);
        fail(true);
        assertEquals(VISIBLE, error.getVisibility());
        assertEquals(GONE, webView.getVisibility());
        assertEquals("offline", ((TextView) activity.findViewById(R.id.error_message)).getText().toString());

        View retry = activity.findViewById(R.id.error_reload);
        // Retry loads the URL from the failed page's start and brings the WebView back.
        retry.performClick();
        assertEquals("https://a.org/", page.getLastLoadedUrl());
        assertEquals(VISIBLE, webView.getVisibility());
        assertEquals(GONE, error.getVisibility());
        page.getWebViewClient().onPageStarted(webView, "https://a.org/other", null);
        retry.performClick();
        assertEquals("https://a.org/", page.getLastLoadedUrl());
    }

    /**
     * Checks that the latest dialog is the exit prompt and clicks the button. It then runs the
     * looper, because an AlertDialog button dismisses its dialog through a posted message, and
     * checks that the dialog closed.
     */
    private void answerExitDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Private Browser", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backWalksHistoryThenAsksBeforeExit() {
        // With two history entries canGoBack is true, so the first back goes back inside the
        // WebView and raises no dialog.
        page.pushEntryToHistory(START);
        page.pushEntryToHistory("https://a.org/");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One entry is left, so this back asks before exiting; the negative button keeps the
        // activity open.
        activity.onBackPressed();
        answerExitDialog(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // The toolbar's back button reaches the same prompt, and the positive button clears
        // history and finishes.
        activity.findViewById(R.id.tool_back).performClick();
        answerExitDialog(BUTTON_POSITIVE);
        assertTrue(page.wasClearHistoryCalled() && activity.isFinishing());
    }

    @Test
    public void stopClearsWhatThePageLeft() {
        // Only pause and stop run, with no destroy, so the cache, disk files, history and form
        // data must be wiped by then.
        controller.pause().stop();
        assertTrue(page.wasClearCacheCalled() && page.didClearCacheIncludeDiskFiles());
        assertTrue(page.wasClearHistoryCalled() && page.wasClearFormDataCalled());
    }
}
