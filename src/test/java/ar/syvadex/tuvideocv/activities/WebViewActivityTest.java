/*
 * Opens the web view screen through IntentFactory for a page the backend replacement serves. It
 * then calls the WebViewClient's callbacks by hand to check that the progress bar follows the page
 * load.
 */
package ar.syvadex.tuvideocv.activities;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.util.IntentFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A web page from the backend, with the progress bar while it loads. */
public class WebViewActivityTest extends AppTest {

    @Test
    public void loadsThePageWithTheProgressBarUntilItFinishes() throws Exception {
        String url = backend.getBaseUrl() + "files/terms.html";
        Intent intent = IntentFactory.getWebViewIntent(url);
        WebViewActivity activity = start(intent);
        WebView webView = activity.findViewById(R.id.web_view);
        View progressBar = activity.findViewById(R.id.progress_bar);
        // The shadow records the last URL passed to the WebView, which shows the intent's URL
        // reached it.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        // The WebView reports the page's load as it does on a device.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The bar stays visible after the start callback. Only onPageFinished hides it, and it
        // uses GONE rather than INVISIBLE.
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, progressBar.getVisibility());
    }
}
