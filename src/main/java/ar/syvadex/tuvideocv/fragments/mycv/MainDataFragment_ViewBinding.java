/*
 * Binds MainDataFragment's fields to views found by id in a source layout and routes clicks on
 * five of them to the fragment's handlers. The constructor writes each view into the fragment. It
 * also keeps the five clickable views in its own fields so their listeners can be removed later.
 * unbind nulls the fragment's view fields, removes those listeners and drops its own references;
 * it may run once, and a second call throws.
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

public class MainDataFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private MainDataFragment target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener.
   */
  private View view7f0900d3;

  private View view7f0900e4;

  private View view7f0900fb;

  private View view7f0900d1;

  private View view7f090105;

  @UiThread
  public MainDataFragment_ViewBinding(final MainDataFragment target, View source) {
    this.target = target;

    View view;
    target.processingVideoHeader = Utils.findRequiredViewAsType(source, R.id.my_cv_processing_video_header, "field 'processingVideoHeader'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.my_cv_full_name, "field 'fullName'", EditText.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.my_cv_id_number, "field 'idNumber'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.my_cv_phone, "field 'phoneNumber'", EditText.class);
    // Each clickable view is looked up once and cast, so the same view backs both the fragment
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.my_cv_birthdate, "field 'birthdate' and method 'onBirthdateClick'");
    target.birthdate = Utils.castView(view, R.id.my_cv_birthdate, "field 'birthdate'", EditText.class);
    view7f0900d3 = view;
    // The debouncing listener drops a click that follows too soon after one already handled, so a
    // quick double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_education_level, "field 'educationLevel' and method 'onEducationLevelClick'");
    target.educationLevel = Utils.castView(view, R.id.my_cv_education_level, "field 'educationLevel'", EditText.class);
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationLevelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_job_type, "field 'availability' and method 'onJobTypeClick'");
    target.availability = Utils.castView(view, R.id.my_cv_job_type, "field 'availability'", EditText.class);
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobTypeClick();
      }
    });
    // The description field only gets a view and has no click handler.
    target.description = Utils.findRequiredViewAsType(source, R.id.my_cv_experience_description, "field 'description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_cv_address_line1, "field 'addressLine1' and method 'onAddressClick'");
    target.addressLine1 = Utils.castView(view, R.id.my_cv_address_line1, "field 'addressLine1'", EditText.class);
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    // The container is bound even when the has_additionals flag keeps it hidden, so the layout
    // must always contain it.
    target.additionalsContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_additionals, "field 'additionalsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_cv_special_qualities, "field 'specialQualities' and method 'onSpecialQualitiesClick'");
    target.specialQualities = Utils.castView(view, R.id.my_cv_special_qualities, "field 'specialQualities'", EditText.class);
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecialQualitiesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment fields be cleared after this.target is nulled.
    MainDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.processingVideoHeader = null;
    target.fullName = null;
    target.idNumber = null;
    target.phoneNumber = null;
    target.birthdate = null;
    target.educationLevel = null;
    target.availability = null;
    target.description = null;
    target.addressLine1 = null;
    target.additionalsContainer = null;
    target.specialQualities = null;

    // Removing the listeners stops the kept views from calling back into the fragment after
    // unbind.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
  }
}
