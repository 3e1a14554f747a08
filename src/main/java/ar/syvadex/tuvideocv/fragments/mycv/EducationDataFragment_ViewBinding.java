/*
 * Connects the education fragment to its layout. The constructor finds each of the fragment's nine
 * bound views in source, checks its type and stores it on the fragment. For the five list fields
 * it also installs a click listener that calls that field's handler on the fragment. Those five
 * views are kept in fields here so unbind can remove their listeners; unbind then clears every
 * view reference on the fragment and on this object, and it may run only once.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class EducationDataFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which is how a second unbind call is detected and rejected.
   */
  private EducationDataFragment target;

  private View view2131296478;

  private View view2131296484;

  private View view2131296486;

  private View view2131296482;

  private View view2131296483;

  @UiThread
  public EducationDataFragment_ViewBinding(final EducationDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type, so a layout change breaks at bind time.
    target.processingVideoHeader = Utils.findRequiredViewAsType(source, R.id.my_cv_processing_video_header, "field 'processingVideoHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_cv_education_area, "field 'educationAreas' and method 'onEducationAreaClick'");
    target.educationAreas = Utils.castView(view, R.id.my_cv_education_area, "field 'educationAreas'", EditText.class);
    view2131296478 = view;
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // opens the selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationAreaClick();
      }
    });
    target.institution = Utils.findRequiredViewAsType(source, R.id.my_cv_education_institution, "field 'institution'", EditText.class);
    target.careerName = Utils.findRequiredViewAsType(source, R.id.my_cv_education_career_name, "field 'careerName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_cv_education_level, "field 'educationLevels' and method 'onEducationLevelClick'");
    target.educationLevels = Utils.castView(view, R.id.my_cv_education_level, "field 'educationLevels'", EditText.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationLevelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_education_trainings, "field 'trainings' and method 'onTrainingsClick'");
    target.trainings = Utils.castView(view, R.id.my_cv_education_trainings, "field 'trainings'", EditText.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrainingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_education_it, "field 'itKnowledge' and method 'onEducationItClick'");
    target.itKnowledge = Utils.castView(view, R.id.my_cv_education_it, "field 'itKnowledge'", EditText.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationItClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_education_languages, "field 'languages' and method 'onEducationLanguagesClick'");
    target.languages = Utils.castView(view, R.id.my_cv_education_languages, "field 'languages'", EditText.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationLanguagesClick();
      }
    });
    // The container is bound even though the fragment hides it in create mode, so it must exist in
    // the layout for both modes.
    target.educationLevelContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_education_level_container, "field 'educationLevelContainer'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.processingVideoHeader = null;
    target.educationAreas = null;
    target.institution = null;
    target.careerName = null;
    target.educationLevels = null;
    target.trainings = null;
    target.itKnowledge = null;
    target.languages = null;
    target.educationLevelContainer = null;

    // Listeners are removed before the references are dropped, so a view still held elsewhere no
    // longer calls into the fragment after unbind.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
