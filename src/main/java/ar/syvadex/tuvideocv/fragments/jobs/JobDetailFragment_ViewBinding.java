/*
 * Connects JobDetailFragment's view fields to views in an inflated hierarchy and wires the
 * call-to-action click to onJobOfferCTAClick. The constructor looks up each id and casts the view
 * it finds; unbind then reverses this. The binding keeps the target and the clickable view so that
 * unbind can clear the fields and remove the listener.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JobDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private JobDetailFragment target;

  /**
   * Kept separately so that unbind can detach the listener after the fragment's cta field has been
   * nulled.
   */
  private View ctaView;

  @UiThread
  public JobDetailFragment_ViewBinding(final JobDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or has the wrong type; the quoted text
    // names the field for that message.
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.joboffer_company_logo, "field 'companyLogo'", ImageView.class);
    target.companyname = Utils.findRequiredViewAsType(source, R.id.joboffer_company_name, "field 'companyname'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.joboffer_title, "field 'title'", TextView.class);
    target.availability = Utils.findRequiredViewAsType(source, R.id.joboffer_availability, "field 'availability'", TextView.class);
    target.salary = Utils.findRequiredViewAsType(source, R.id.joboffer_salary, "field 'salary'", TextView.class);
    target.positions = Utils.findRequiredViewAsType(source, R.id.joboffer_positions, "field 'positions'", TextView.class);
    target.areas = Utils.findRequiredViewAsType(source, R.id.joboffer_areas, "field 'areas'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.joboffer_date, "field 'date'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.joboffer_location, "field 'location'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.joboffer_description, "field 'description'", TextView.class);
    // Fetched untyped first because the same view serves both the cta field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.joboffer_cta, "field 'cta' and method 'onJobOfferCTAClick'");
    target.cta = Utils.castView(view, R.id.joboffer_cta, "field 'cta'", TextView.class);
    ctaView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobOfferCTAClick();
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoView.class);
    target.videoPlayerPlay = Utils.findRequiredViewAsType(source, R.id.video_player_play, "field 'videoPlayerPlay'", ImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_video_container, "field 'videoContainer'", RelativeLayout.class);
    target.videoPlayerLoading = Utils.findRequiredViewAsType(source, R.id.my_cv_video_loading_player, "field 'videoPlayerLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetailFragment target = this.target;
    // A second call fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyLogo = null;
    target.companyname = null;
    target.title = null;
    target.availability = null;
    target.salary = null;
    target.positions = null;
    target.areas = null;
    target.date = null;
    target.location = null;
    target.description = null;
    target.cta = null;
    target.videoPlayer = null;
    target.videoPlayerPlay = null;
    target.videoContainer = null;
    target.videoPlayerLoading = null;

    // Detaching the listener stops a later click from calling into a fragment whose view fields
    // are now null.
    ctaView.setOnClickListener(null);
    ctaView = null;
  }
}
