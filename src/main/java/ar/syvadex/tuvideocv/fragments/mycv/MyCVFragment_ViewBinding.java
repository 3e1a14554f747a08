/*
 * Connects MyCVFragment's annotated fields and click handlers to a view hierarchy. The constructor
 * finds each view by id in source, checks its type and stores it on the fragment, and attaches
 * debouncing click listeners to five views that forward to the fragment's handler methods. Those
 * five views are kept in their own fields so unbind can later remove the listeners; unbind also
 * nulls every bound fragment field and may run only once.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyCVFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private MyCVFragment target;

  /**
   * Holds the edit-video view so its listener can be removed in unbind; the other four view fields
   * do the same for retry and the three section edit views.
   */
  private View view7f0900dd;

  private View view7f090115;

  private View view7f0900da;

  private View view7f0900db;

  private View view7f0900dc;

  @UiThread
  public MyCVFragment_ViewBinding(final MyCVFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so a layout lacking any of these ids breaks at bind time rather than at
    // first use.
    target.contactDataContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_contact_data_container, "field 'contactDataContainer'", LinearLayout.class);
    target.educationDataContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_education_data_container, "field 'educationDataContainer'", LinearLayout.class);
    target.experienceDataContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_experience_data_container, "field 'experienceDataContainer'", LinearLayout.class);
    target.videoPlayerPlaceholder = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayerPlaceholder'", LinearLayout.class);
    target.videoPlayerPlay = Utils.findRequiredViewAsType(source, R.id.video_player_play, "field 'videoPlayerPlay'", ImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_video_container, "field 'videoContainer'", RelativeLayout.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_video_loading, "field 'loadingContainer'", RelativeLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.my_cv_video_loading_text, "field 'loadingText'", TextView.class);
    // Edit video is both a bound field and a click target, so the view is looked up once, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.my_cv_edit_video, "field 'editVideo' and method 'onEditVideoClick'");
    target.editVideo = Utils.castView(view, R.id.my_cv_edit_video, "field 'editVideo'", TextView.class);
    view7f0900dd = view;
    // The debouncing listener suppresses rapid repeat clicks, then calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_video_retry, "field 'retryVideo' and method 'onRetryVideoClick'");
    target.retryVideo = Utils.castView(view, R.id.my_cv_video_retry, "field 'retryVideo'", TextView.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryVideoClick();
      }
    });
    target.videoPlayerLoading = Utils.findRequiredViewAsType(source, R.id.my_cv_video_loading_player, "field 'videoPlayerLoading'", ProgressBar.class);
    target.videoCVLoading = Utils.findRequiredViewAsType(source, R.id.my_cv_video_loading_progress, "field 'videoCVLoading'", ProgressBar.class);
    // The three section edit views are click targets only; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.my_cv_edit_contact_data, "method 'onEditContactDataClick'");
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditContactDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_edit_education_data, "method 'onEditEducationDataClick'");
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditEducationDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_edit_experience_data, "method 'onEditExperienceDataClick'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditExperienceDataClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCVFragment target = this.target;
    // Nulling target right after the check makes a second unbind call throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactDataContainer = null;
    target.educationDataContainer = null;
    target.experienceDataContainer = null;
    target.videoPlayerPlaceholder = null;
    target.videoPlayerPlay = null;
    target.videoContainer = null;
    target.loadingContainer = null;
    target.loadingText = null;
    target.editVideo = null;
    target.retryVideo = null;
    target.videoPlayerLoading = null;
    target.videoCVLoading = null;

    // Removing the listeners drops their references to the fragment, which the views would
    // otherwise keep reachable.
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
  }
}
