package ar.syvadex.tuvideocv.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.util.Constants;

import butterknife.BindView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Shows the page named by the "url" extra, with the progress bar visible while a page loads.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.progress_bar) SmoothProgressBar progressBar;
    @BindView(R.id.web_view) WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links open here too, each one showing the progress bar until it has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        String url = getIntent().getStringExtra(Constants.ExtraKeys.URL);
        if (url != null) {
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
