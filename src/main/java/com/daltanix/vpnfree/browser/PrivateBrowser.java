/*
 * An activity hosting a WebView browser with cookies, password saving and form saving turned off.
 * Text from the address field is either loaded as a URL or turned into a search query. The
 * WebViewClient mirrors each started and finished URL into baseUrl and the field, and shows an
 * error panel when the main page fails. A progress bar follows load progress. Cache, history and
 * form data are cleared on stop, on destroy and when the user confirms exit.
 */
package com.daltanix.vpnfree.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.daltanix.vpnfree.R;

public class PrivateBrowser extends AppCompatActivity {

    /**
     * Holds the last URL that started or finished loading, so the error panel's reload button
     * retries the current page.
     */
    String baseUrl = "https://duckduckgo.com/";
    EditText urlsEdt;
    SwipeToRefresh pullfresh;
    WebView webView;

    LinearLayout errorLayout;
    TextView errorMsg;
    Button errorReloadBtn;
    /**
     * Gates the error panel's reload button; the first tap clears it.
     */
    boolean isReload = true;
    ProgressBar progressBar;

    /**
     * Choosing Exit clears browsing data before finishing the activity.
     */
    private void exitBox() {
        new AlertDialog.Builder(this)
                .setTitle("Exit Private Browser")
                .setIcon(R.drawable.logo)

                .setMessage("Are your Sure Want to Exit From Private Browser")
                .setPositiveButton("Exit", (dialog, which) -> {
                    clearHistory();
                    dialog.dismiss();
                    finish();
                })


                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())

                .show();
    }


    /**
     * Always loads baseUrl, so callers must set baseUrl before calling it.
     */
    private void loadWebView() {
        webView.loadUrl(baseUrl);
    }

    /**
     * For example, "example.com" has none of the markers and is searched for. The text is encoded
     * into the query.
     */
    private void setData(String s) {
        // Anything that doesn't look like an address is sent as a search query
        if (!s.contains("www.") && !s.contains("http://") && !s.contains("https://")) {
            s = "https://duckduckgo.com/?q=" + Uri.encode(s);
        }
        // The error panel is hidden and the WebView shown before loading, so an earlier error does
        // not cover the new page. For example, "cats" becomes the search URL with q=cats.
        baseUrl = s;
        urlsEdt.setText(baseUrl);
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadWebView();
    }

    private void setWebView() {
        // Pull-to-refresh reloads the page and stops its own spinner at once, leaving the progress
        // bar to show the load.
        pullfresh.setOnRefreshListener(() -> {
            webView.reload();
            progressBar.setVisibility(ProgressBar.VISIBLE);
            pullfresh.setRefreshing(false);

        });


        // Pull-to-refresh only works when the page is scrolled to the top
        webView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (webView.getScrollY() == 0) {
                pullfresh.setEnabled(true);
            } else {
                pullfresh.setEnabled(false);
            }
        });

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setVerticalScrollBarEnabled(false);
        // CookieManager is a process-wide singleton, so this turns cookies off for every WebView
        // in the app.
        CookieManager.getInstance().setAcceptCookie(false);

        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);


        // Forced dark mode applies only where the installed WebView supports it; otherwise pages
        // render unchanged.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setProgress(0);
                progressBar.setVisibility(ProgressBar.GONE);

                // Updating on finish as well as on start makes the field show the final address
                // after redirects.
                baseUrl = url;
                urlsEdt.setText(baseUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(ProgressBar.VISIBLE);
                baseUrl = url;
                urlsEdt.setText(baseUrl);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed page shows the error view; a failed image or script does not.
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorMsg.setText(error.getDescription());
                }
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar is reset and hidden; onPageFinished does the same, so whichever
                // runs first hides it.
                if (newProgress == 100) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });

    }


    /**
     * Clears the disk cache as well as memory (true), back/forward history, form autofill data,
     * find-in-page matches and remembered SSL decisions.
     */
    public void clearHistory() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the exit dialog appears only when there is nothing
        // left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            exitBox();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_browser);

        urlsEdt = findViewById(R.id.web_search);
        pullfresh = findViewById(R.id.swipe_refresh);

        webView = findViewById(R.id.webView);
        errorLayout = findViewById(R.id.error_layout);
        errorMsg = findViewById(R.id.error_message);
        errorReloadBtn = findViewById(R.id.error_reload);
        progressBar = findViewById(R.id.webView_loader);

        // Must run after the views are bound, because its listeners use webView, pullfresh,
        // progressBar and urlsEdt.
        setWebView();
        errorReloadBtn.setOnClickListener(v -> {
                    if (isReload) {
                        isReload = false;
                        setData(baseUrl);
                        progressBar.setVisibility(ProgressBar.VISIBLE);
                    }
                }
        );

        urlsEdt.setOnEditorActionListener((v, actionId, event) -> {

            // Other editor actions don't navigate.
            if (actionId == EditorInfo.IME_ACTION_GO) {

                String data = urlsEdt.getText().toString();
                // Empty input shows a toast instead of loading anything.
                if (!data.isEmpty()) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                    setData(data);
                } else {
                    Toast.makeText(this, "Please Enter Url..", Toast.LENGTH_SHORT).show();
                }

            }

            // The keyboard is hidden after any editor action. getCurrentFocus() can return null,
            // and the resulting exception is swallowed.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }

            // Returning false lets the editor's default handling of the action still run.
            return false;
        });

        // Loads the start page through setData so the field, panels and baseUrl are set together.
        setData("https://duckduckgo.com/");
        findViewById(R.id.tool_back).setOnClickListener(v -> exitBox());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Browsing data is cleared again when the activity is destroyed.
        clearHistory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing on every stop also empties back history, so after returning to the app, Back
        // goes straight to the exit dialog.
        clearHistory();
    }
}
