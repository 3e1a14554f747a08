/*
 * Binds JobOfferViewHolder's six annotated view fields to their layout views and clears them on
 * unbind, which can run only once.
 */
package ar.syvadex.tuvideocv.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JobOfferViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; while it is non-null, the bindings are still live.
   */
  private JobOfferViewHolder target;

  @UiThread
  public JobOfferViewHolder_ViewBinding(JobOfferViewHolder target, View source) {
    this.target = target;

    // Each view must exist under its id and be of the stated type, or the lookup fails with the
    // quoted field name in its message.
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.joboffer_company_logo, "field 'companyLogo'", ImageView.class);
    target.companyname = Utils.findRequiredViewAsType(source, R.id.joboffer_company_name, "field 'companyname'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.joboffer_title, "field 'title'", TextView.class);
    target.availability = Utils.findRequiredViewAsType(source, R.id.joboffer_availability, "field 'availability'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.joboffer_date, "field 'date'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.joboffer_location, "field 'location'", TextView.class);
  }

  /**
   * Overrides must call super. A repeated call throws IllegalStateException. Otherwise the target
   * is released and every bound field is set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    JobOfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyLogo = null;
    target.companyname = null;
    target.title = null;
    target.availability = null;
    target.date = null;
    target.location = null;
  }
}
