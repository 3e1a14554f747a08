package ar.syvadex.tuvideocv.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds BaseActivity's loading overlay. Activities without a binding of their own use this one,
 * so every activity layout must hold base_loading.
 */
public class BaseActivity_ViewBinding implements Unbinder {

    private BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // Without an explicit view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        target.loadingView = Utils.findRequiredView(source, R.id.base_loading, "field 'loadingView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws. The target is cleared before its fields are set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
    }
}
