/*
 * Fills the action bar view's two text-view fields from a source view and clears them again on
 * unbind. ButterKnife.bind(this) in the view resolves to this class by its name.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomActionBarView_ViewBinding implements Unbinder {
  private CustomActionBarView target;

  @UiThread
  public CustomActionBarView_ViewBinding(CustomActionBarView target) {
    // When the view binds itself, it is both the target and the source whose children are
    // searched.
    this(target, target);
  }

  @UiThread
  public CustomActionBarView_ViewBinding(CustomActionBarView target, View source) {
    this.target = target;

    // A required lookup throws with the quoted field description if the id is missing or the view
    // has another type.
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.actionBarSubtitle = Utils.findRequiredViewAsType(source, R.id.action_bar_subtitle, "field 'actionBarSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomActionBarView target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarTitle = null;
    target.actionBarSubtitle = null;
  }
}
