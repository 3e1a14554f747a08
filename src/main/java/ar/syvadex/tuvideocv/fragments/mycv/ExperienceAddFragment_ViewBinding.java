/*
 * Connects ExperienceAddFragment's annotated fields and handlers to the inflated layout. Each view
 * is found by id and cast to the field's type, and for the interactive views a listener is
 * attached that forwards to the fragment's handler method. The views that received listeners are
 * kept so that unbind can detach those listeners after clearing the fragment's fields.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExperienceAddFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as cleared.
   */
  private ExperienceAddFragment target;

  /**
   * Each of these holds a view that received a listener, kept only so unbind can remove it.
   */
  private View areasClickView;
  private View positionClickView;
  private View fromClickView;
  private View toClickView;
  private View jobCurrentCheckView;

  @UiThread
  public ExperienceAddFragment_ViewBinding(final ExperienceAddFragment target, View source) {
    this.target = target;

    target.processingVideoHeader = Utils.findRequiredViewAsType(source, R.id.my_cv_processing_video_header, "field 'processingVideoHeader'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.my_cv_experience_add_areas, "field 'experienceArea' and method 'onInterestsAreaClick'");
    target.experienceArea = Utils.castView(view, R.id.my_cv_experience_add_areas, "field 'experienceArea'", EditText.class);
    areasClickView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a date or taxonomy picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInterestsAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_experience_add_position, "field 'jobTitle' and method 'onPositionClick'");
    target.jobTitle = Utils.castView(view, R.id.my_cv_experience_add_position, "field 'jobTitle'", EditText.class);
    positionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPositionClick();
      }
    });
    // company has no handler, so it is only looked up and cast.
    target.company = Utils.findRequiredViewAsType(source, R.id.my_cv_experience_add_company, "field 'company'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_cv_experience_add_from, "field 'fromDate' and method 'onFromClick'");
    target.fromDate = Utils.castView(view, R.id.my_cv_experience_add_from, "field 'fromDate'", EditText.class);
    fromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFromClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_experience_add_to, "field 'toDate' and method 'onToClick'");
    target.toDate = Utils.castView(view, R.id.my_cv_experience_add_to, "field 'toDate'", EditText.class);
    toClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_experience_job_current, "field 'jobCurrent' and method 'onJobCurrentCheckedChanged'");
    target.jobCurrent = Utils.castView(view, R.id.my_cv_experience_job_current, "field 'jobCurrent'", Switch.class);
    jobCurrentCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onJobCurrentCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceAddFragment target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.processingVideoHeader = null;
    target.experienceArea = null;
    target.jobTitle = null;
    target.company = null;
    target.fromDate = null;
    target.toDate = null;
    target.jobCurrent = null;

    // Listeners are removed so that the views no longer hold references back to the fragment.
    areasClickView.setOnClickListener(null);
    areasClickView = null;
    positionClickView.setOnClickListener(null);
    positionClickView = null;
    fromClickView.setOnClickListener(null);
    fromClickView = null;
    toClickView.setOnClickListener(null);
    toClickView = null;
    ((CompoundButton) jobCurrentCheckView).setOnCheckedChangeListener(null);
    jobCurrentCheckView = null;
  }
}
