/*
 * Binds the filter view's title and button fields and routes button clicks to its onButtonClick
 * handler. It keeps the button view so that unbind can detach the listener and clear the fields.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View buttonView;

  @UiThread
  public FilterView_ViewBinding(FilterView target) {
    this(target, target);
  }

  @UiThread
  public FilterView_ViewBinding(final FilterView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'title'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'button' and method 'onButtonClick'");
    target.button = Utils.castView(view, R.id.filter_button, "field 'button'", TextView.class);
    buttonView = view;
    // ButterKnife's debouncing listener ignores further clicks posted in the same frame, so a
    // double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    // Unbinding twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.button = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
