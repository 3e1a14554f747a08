/*
 * Connects LoadingFragment's title field to its layout view and clears it again on unbind.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  @UiThread
  public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks loading_title or that view is not a TextView; the quoted text
    // names the field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.loading_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingFragment target = this.target;
    // Unbind works only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
