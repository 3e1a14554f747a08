/*
 * Fills the two text-view fields of the CV data row from a source view and clears them again on
 * unbind. A second unbind throws because the target is already cleared.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCvDataView_ViewBinding implements Unbinder {
  private MyCvDataView target;

  @UiThread
  public MyCvDataView_ViewBinding(MyCvDataView target) {
    this(target, target);
  }

  @UiThread
  public MyCvDataView_ViewBinding(MyCvDataView target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.my_cv_data_name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.my_cv_data_value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCvDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.value = null;
  }
}
