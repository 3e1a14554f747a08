/*
 * Fills a TabItemView's title and icon fields from views found under a source view, and clears
 * them on unbind, which may run only once.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabItemView_ViewBinding implements Unbinder {
  private TabItemView target;

  @UiThread
  public TabItemView_ViewBinding(TabItemView target) {
    this(target, target);
  }

  @UiThread
  public TabItemView_ViewBinding(TabItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type, so a layout mismatch
    // shows up at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.tab_icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
