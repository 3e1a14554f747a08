/*
 * Connects ContactDataFragment to its layout. The constructor finds each view by id inside the
 * source view and stores it in the matching fragment field, and it hooks five of the EditTexts to
 * the fragment's click handlers. The five clickable views are also kept in fields of their own,
 * because unbind needs them after the fragment's fields are nulled. Construction must finish
 * before any fragment code uses the views, and unbind may run only once.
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

public class ContactDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second call is detected.
   */
  private ContactDataFragment target;

  /**
   * Kept so unbind can detach the birthdate click listener; the other four ClickTarget fields do
   * the same for their views.
   */
  private View birthdateClickTarget;

  private View genderClickTarget;

  private View addressLine1ClickTarget;

  private View jobTypeClickTarget;

  private View specialQualitiesClickTarget;

  @UiThread
  public ContactDataFragment_ViewBinding(ContactDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.processingVideoHeader = Utils.findRequiredViewAsType(source, R.id.my_cv_processing_video_header, "field 'processingVideoHeader'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.my_cv_full_name, "field 'fullName'", EditText.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.my_cv_id_number, "field 'idNumber'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.my_cv_phone, "field 'phoneNumber'", EditText.class);
    // A view that has both a field and a click method is looked up once as a plain View, then cast
    // for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.my_cv_birthdate, "field 'birthdate' and method 'onBirthdateClick'");
    target.birthdate = Utils.castView(view, R.id.my_cv_birthdate, "field 'birthdate'", EditText.class);
    birthdateClickTarget = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one, so a double tap does not
    // open the date picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_gender, "field 'gender' and method 'onGenderClick'");
    target.gender = Utils.castView(view, R.id.my_cv_gender, "field 'gender'", EditText.class);
    genderClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    target.maritalStatus = Utils.findRequiredViewAsType(source, R.id.my_cv_marital_status, "field 'maritalStatus'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_cv_address_line1, "field 'addressLine1' and method 'onAddressClick'");
    target.addressLine1 = Utils.castView(view, R.id.my_cv_address_line1, "field 'addressLine1'", EditText.class);
    addressLine1ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    target.addressLine2 = Utils.findRequiredViewAsType(source, R.id.my_cv_address_line2, "field 'addressLine2'", EditText.class);
    target.nationality = Utils.findRequiredViewAsType(source, R.id.my_cv_nationality, "field 'nationality'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_cv_job_type, "field 'jobType' and method 'onJobTypeClick'");
    target.jobType = Utils.castView(view, R.id.my_cv_job_type, "field 'jobType'", EditText.class);
    jobTypeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_special_qualities, "field 'specialQualities' and method 'onSpecialQualitiesClick'");
    target.specialQualities = Utils.castView(view, R.id.my_cv_special_qualities, "field 'specialQualities'", EditText.class);
    specialQualitiesClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecialQualitiesClick();
      }
    });
    target.additionalsContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_additionals, "field 'additionalsContainer'", LinearLayout.class);
    target.fullNameContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_full_name_container, "field 'fullNameContainer'", TextInputLayout.class);
    target.idNumberContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_id_number_container, "field 'idNumberContainer'", TextInputLayout.class);
    target.phoneNumberContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_phone_container, "field 'phoneNumberContainer'", TextInputLayout.class);
    target.birthdateContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_birthdate_container, "field 'birthdateContainer'", TextInputLayout.class);
    target.jobTypeContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_job_type_container, "field 'jobTypeContainer'", TextInputLayout.class);
    target.specialQualitiesContainer = Utils.findRequiredViewAsType(source, R.id.my_cv_special_qualities_container, "field 'specialQualitiesContainer'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDataFragment target = this.target;
    // A second call fails here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call hits the check above.
    this.target = null;

    // Drops each view reference from the fragment so it no longer holds the old view hierarchy.
    target.processingVideoHeader = null;
    target.fullName = null;
    target.idNumber = null;
    target.phoneNumber = null;
    target.birthdate = null;
    target.gender = null;
    target.maritalStatus = null;
    target.addressLine1 = null;
    target.addressLine2 = null;
    target.nationality = null;
    target.jobType = null;
    target.specialQualities = null;
    target.additionalsContainer = null;
    target.fullNameContainer = null;
    target.idNumberContainer = null;
    target.phoneNumberContainer = null;
    target.birthdateContainer = null;
    target.jobTypeContainer = null;
    target.specialQualitiesContainer = null;

    // Listeners are removed so the old views no longer call into the fragment.
    birthdateClickTarget.setOnClickListener(null);
    birthdateClickTarget = null;
    genderClickTarget.setOnClickListener(null);
    genderClickTarget = null;
    addressLine1ClickTarget.setOnClickListener(null);
    addressLine1ClickTarget = null;
    jobTypeClickTarget.setOnClickListener(null);
    jobTypeClickTarget = null;
    specialQualitiesClickTarget.setOnClickListener(null);
    specialQualitiesClickTarget = null;
  }
}
