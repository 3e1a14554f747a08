/*
 * Connects ExperienceDataFragment's bound view fields to views found by id inside the given source
 * view and wires its two click handlers. The constructor must run before the fragment touches
 * those fields. unbind nulls the fields and detaches both click listeners, and a second call
 * throws IllegalStateException. The two view fields keep the clicked views only so their listeners
 * can be removed later.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class ExperienceDataFragment_ViewBinding implements Unbinder {
  private ExperienceDataFragment target;

  /**
   * Holds the interest-areas field's view so unbind can remove its click listener.
   */
  private View view2131296505;

  /**
   * Holds the add-previous-job button so unbind can remove its click listener.
   */
  private View view2131296463;

  @UiThread
  public ExperienceDataFragment_ViewBinding(final ExperienceDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type; the quoted text names the field in that error.
    target.processingVideoHeader = Utils.findRequiredViewAsType(source, R.id.my_cv_processing_video_header, "field 'processingVideoHeader'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.my_cv_experience_description, "field 'description'", EditText.class);
    target.expectedSalary = Utils.findRequiredViewAsType(source, R.id.my_cv_expected_salary, "field 'expectedSalary'", EditText.class);
    // One lookup serves both the field and its click handler; castView then checks the view is an
    // EditText.
    view = Utils.findRequiredView(source, R.id.my_cv_interest_areas, "field 'interestAreas' and method 'onInterestsAreaClick'");
    target.interestAreas = Utils.castView(view, R.id.my_cv_interest_areas, "field 'interestAreas'", EditText.class);
    view2131296505 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap starts the taxonomy
    // selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInterestsAreaClick();
      }
    });
    target.interestAreasContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_interest_areas_container, "field 'interestAreasContainer'", TextInputLayout.class);
    target.descriptionContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_experience_description_container, "field 'descriptionContainer'", TextInputLayout.class);
    target.previousJobsContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_previous_jobs_container, "field 'previousJobsContainer'", LinearLayout.class);
    target.previousJobs = Utils.findRequiredViewAsType(source, R.id.my_cv_previous_jobs, "field 'previousJobs'", LinearLayout.class);
    // This button has no field; it is looked up only to attach onAddPreviousJob.
    view = Utils.findRequiredView(source, R.id.my_cv_add_previous_job, "method 'onAddPreviousJob'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPreviousJob();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceDataFragment target = this.target;
    // target is cleared before anything else, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.processingVideoHeader = null;
    target.description = null;
    target.expectedSalary = null;
    target.interestAreas = null;
    target.interestAreasContainer = null;
    target.descriptionContainer = null;
    target.previousJobsContainer = null;
    target.previousJobs = null;

    // Listeners are removed so the views no longer reach the fragment through them.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
