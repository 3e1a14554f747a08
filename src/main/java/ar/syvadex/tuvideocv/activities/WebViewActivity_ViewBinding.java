/*
 * Connects WebViewActivity's progressBar and webView fields to the views with ids progress_bar and
 * web_view. By default it looks in the activity window's decor view, after the base binding has
 * run. Butter Knife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind nulls both fields and then calls the base unbind. A second unbind throws
 * IllegalStateException, because target is cleared the first time.
 */
package ar.syvadex.tuvideocv.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.internal.Utils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {

    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", SmoothProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.webView = null;

        super.unbind();
    }
}
