/*
 * Drives one step of the CV wizard, in which the user enters personal and contact data; it reads
 * from and writes to the ContactData held by the hosting MyCVActivity's context. loadData resolves
 * the activity and the step from the stepIndex argument, hides the edit-only fields when the
 * activity is not in edit mode, and fills the views from the model. The Next or Save menu action
 * then validates the input, copies the views back into the model and sends an update request, and
 * its callback advances the wizard. Birthdate, gender, job type and special qualities keep their
 * real values in view tags, which saving reads back by cast. A blinking header mirrors the
 * app-wide video upload and processing flags and is refreshed from BackgroundServicesChanged
 * events while the fragment is started.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.requests.mycv.UpdateUserRequest;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.events.BackgroundServicesChanged;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.ContactData;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.DateUtils;
import ar.syvadex.tuvideocv.util.DialogHelper;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactDataFragment extends BaseFragment {

    /**
     * Request code passed to startActivityForResult for the places picker; onActivityResult only
     * acts on results that carry this code.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @BindView(R.id.my_cv_full_name) EditText fullName;
    @BindView(R.id.my_cv_id_number) EditText idNumber;
    @BindView(R.id.my_cv_phone) EditText phoneNumber;
    /**
     * Clicking opens a date picker instead of typing; the chosen date is kept as epoch
     * milliseconds (a Long) in this view's tag, and saveData reads the tag, not the text.
     */
    @BindView(R.id.my_cv_birthdate) EditText birthdate;
    /**
     * The tag holds the selected TaxonomyTerm; saveData casts the tag, not the shown text.
     */
    @BindView(R.id.my_cv_gender) EditText gender;
    @BindView(R.id.my_cv_marital_status) EditText maritalStatus;
    @BindView(R.id.my_cv_address_line1) EditText addressLine1;
    @BindView(R.id.my_cv_address_line2) EditText addressLine2;
    @BindView(R.id.my_cv_nationality) EditText nationality;
    /**
     * The tag holds the list of chosen availability terms, shown joined with commas; saveData
     * stores the tag as the availability list.
     */
    @BindView(R.id.my_cv_job_type) EditText jobType;
    @BindView(R.id.my_cv_special_qualities) EditText specialQualities;

    /**
     * Shown only when the has_additionals boolean resource is true; special qualities are loaded
     * and saved only in that case, and only in edit mode.
     */
    @BindView(R.id.my_cv_additionals) LinearLayout additionalsContainer;

    /**
     * These containers, plus addressLine1 itself, are hidden when the activity is not in edit
     * mode, so only the fields shared by both modes stay visible.
     */
    @BindView(R.id.my_cv_full_name_container) TextInputLayout fullNameContainer;
    @BindView(R.id.my_cv_id_number_container) TextInputLayout idNumberContainer;
    @BindView(R.id.my_cv_phone_container) TextInputLayout phoneNumberContainer;
    @BindView(R.id.my_cv_birthdate_container) TextInputLayout birthdateContainer;
    @BindView(R.id.my_cv_job_type_container) TextInputLayout jobTypeContainer;
    @BindView(R.id.my_cv_special_qualities_container) TextInputLayout specialQualitiesContainer;

    /**
     * Blinking banner shown while the app reports a video upload or video processing in progress.
     */
    @BindView(R.id.my_cv_processing_video_header) TextView processingVideoHeader;

    /**
     * Set in loadData by casting the navigation activity; every click handler, the menu and the
     * save path go through it, so they all need loadData to have run first.
     */
    private MyCVActivity myCVActivity;
    /**
     * Step resolved from the stepIndex argument; its index is handed to goToNextStep after a
     * successful save.
     */
    private MyCVStep currentStep;


    /**
     * loadData reads the same "stepIndex" key set here, so the two key strings must match.
     */
    public static Fragment createInstance(int stepIndex){
        ContactDataFragment fragment = new ContactDataFragment();
        final Bundle args= new Bundle();
        args.putInt("stepIndex",stepIndex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_contact_data;
    }

    @Override
    protected void initializeViews() {
        setHasOptionsMenu(true);

        // The blink is started first; the checks below then either clear it and hide the header,
        // or keep it running and set the text.
        final Animation blink = AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite);
        processingVideoHeader.clearAnimation();
        processingVideoHeader.startAnimation(blink);

        // processing video
        if(!TuVideoCVApplication.getInstance().isUploadingVideo() && !TuVideoCVApplication.getInstance().isProcessingVideo()){
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
        }
        else{
            // When both flags are set the processing message wins, because it is applied second.
            if(TuVideoCVApplication.getInstance().isUploadingVideo())
            {
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            }
            if(TuVideoCVApplication.getInstance().isProcessingVideo()){
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            }
            showView(processingVideoHeader);
        }

    }

    private PlaceSelectionListener getPlaceSelectedListener(){
        return new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                addressLine1.setText(place.getAddress());
            }

            @Override
            public void onError(Status status) {

            }
        };
    }

    @OnClick(R.id.my_cv_birthdate)
    protected void onBirthdateClick() {
        Calendar calendar = Calendar.getInstance();

        // With no stored date the picker opens on today; otherwise it opens on the last picked or
        // loaded birthdate, taken from the tag.
        if(this.birthdate.getTag() != null) {
            calendar.setTimeInMillis((Long)this.birthdate.getTag());
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener OnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only a date before the current moment is accepted, a second guard besides
                // setMaxDate; text and tag are updated together so the shown date and the saved
                // millis agree.
                if(DateUtils.getDateInMillis(year, month, dayOfMonth) < System.currentTimeMillis()) {
                    ContactDataFragment.this.birthdate.setText(DateUtils.getFormatedDate(year, month, dayOfMonth));
                    ContactDataFragment.this.birthdate.setTag(DateUtils.getDateInMillis(year, month, dayOfMonth));
                }
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(this.myCVActivity,
                OnDateSetListener, year, month, day);
        // Blocks choosing future dates in the picker itself.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @OnClick(R.id.my_cv_job_type)
    protected void onJobTypeClick() {
        // The jobType view is passed to the activity together with the term list and a title;
        // loadMyCVData and saveData expect its tag to hold a List.
        this.myCVActivity.startTaxonomiesSelection(
                this.myCVActivity.getMyCVContext().getTaxonomies().getAvailability(),
                R.string.my_cv_job_type, this.jobType);
    }

    @OnClick(R.id.my_cv_gender)
    protected void onGenderClick() {
        // Uses the single-selection call, not the plural form used for job type; saveData expects
        // the gender tag to hold one TaxonomyTerm.
        this.myCVActivity.startTaxonomySelection(
                this.myCVActivity.getMyCVContext().getTaxonomies().getGenders(),
                R.string.my_cv_gender, this.gender);
    }

    @OnClick(R.id.my_cv_address_line1)
    protected void onAddressClick() {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields)
                .build(getNavigationActivity());
        // Starting from the fragment routes the reply to this fragment's onActivityResult, where
        // the request code is checked.
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
    }

    @OnClick(R.id.my_cv_special_qualities)
    protected void onSpecialQualitiesClick() {
        this.myCVActivity.startTaxonomiesSelection(
                this.myCVActivity.getMyCVContext().getTaxonomies().getSpecialQualities(),
                R.string.my_cv_special_qualities, this.specialQualities);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success only the formatted address is copied into addressLine1; a cancelled picker
        // leaves the field as it was.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                this.addressLine1.setText(place.getAddress());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        // The cast assumes this fragment is hosted by MyCVActivity.
        this.myCVActivity = (MyCVActivity) getNavigationActivity();
        this.setActionBarTitle(ResourcesHelper.getString(R.string.my_cv_contact_data));
        this.currentStep = this.myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));

        if(!this.myCVActivity.isEdit()){
            this.hideView(this.addressLine1);
            this.hideView(this.fullNameContainer);
            this.hideView(this.idNumberContainer);
            this.hideView(this.birthdateContainer);
            this.hideView(this.phoneNumberContainer);
            this.hideView(this.jobTypeContainer);
            this.hideView(this.specialQualitiesContainer);

            this.addressLine2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        if(getResources().getBoolean(R.bool.has_additionals))
            showView(this.additionalsContainer);

        // Runs after the visibility setup and needs myCVActivity, which is set above.
        loadMyCVData();
    }

    private void loadMyCVData(){
        // Plain text fields are set even when the model value is null, while tagged fields are set
        // only when a value exists, so their tag otherwise stays null.
        ContactData contactData = myCVActivity.getMyCVContext().getMyCV().getContactData();

        this.addressLine2.setText(contactData.getAddressLine2());
        this.nationality.setText(contactData.getNationality());

        if(contactData.getGender() != null){
            this.gender.setTag(contactData.getGender());
            this.gender.setText(contactData.getGender().getName());
        }

        this.maritalStatus.setText(contactData.getMaritalStatus());

        if(this.myCVActivity.isEdit()){
            this.addressLine1.setText(contactData.getAddressLine1());
            this.fullName.setText(contactData.getFullName());
            this.idNumber.setText(contactData.getIdNumber());

            if(contactData.getBirthdate() != null) {
                this.birthdate.setText(DateUtils.getFormatedDate(contactData.getBirthdate()));
                this.birthdate.setTag(contactData.getBirthdate());
            }

            this.phoneNumber.setText(contactData.getPhone());

            if(contactData.getAvailability() != null) {
                this.jobType.setTag(contactData.getAvailability());
                // The text is each element's toString joined with a comma and a space; the tag
                // keeps the list itself for saving.
                this.jobType.setText(TextUtils.join(", ", contactData.getAvailability()));
            }

            if(getResources().getBoolean(R.bool.has_additionals)){
                if(contactData.getSpecialQualities() != null) {
                    this.specialQualities.setTag(contactData.getSpecialQualities());
                    this.specialQualities.setText(TextUtils.join(", ", contactData.getSpecialQualities()));
                }
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Edit mode shows Save and the wizard shows Next; both ids lead to the same
        // validate-and-save path below.
        if(this.myCVActivity.isEdit()) {
            inflater.inflate(R.menu.menu_save_mycv, menu);
        } else {
            inflater.inflate(R.menu.menu_next_mycv, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_next || id == R.id.action_save){
            if(validateData()) {
                saveData();
            }
        }
        // Super is called and its result is returned even after the action was handled here.
        return super.onOptionsItemSelected(item);
    }

    private void saveData(){
        // Writes straight into the shared ContactData before the request is sent, so the model
        // holds the edited values whatever the server replies.
        ContactData data = myCVActivity.getMyCVContext().getMyCV().getContactData();

        data.setAddressLine2(this.addressLine2.getText().toString());
        data.setNationality(this.nationality.getText().toString());
        // Cast of the tag; it is null when no gender was ever chosen or loaded.
        data.setGender((TaxonomyTerm)this.gender.getTag());
        data.setMaritalStatus(this.maritalStatus.getText().toString());

        // Edit-only fields are written only in edit mode; otherwise the model keeps its previous
        // values for them.
        if(this.myCVActivity.isEdit()) {
            data.setAddressLine1(this.addressLine1.getText().toString());
            data.setFullName(this.fullName.getText().toString());
            data.setIdNumber(this.idNumber.getText().toString());
            data.setBirthdate((Long)this.birthdate.getTag());
            data.setPhone(this.phoneNumber.getText().toString());
            data.setAvailability((List)this.jobType.getTag());

            if (getResources().getBoolean(R.bool.has_additionals))
                data.setSpecialQualities((List)this.specialQualities.getTag());
        }

        // Loading is turned off again in both callback paths, provided the fragment is still
        // attached.
        getNavigationActivity().setLoading(true);

        AccountsService accountsService = new AccountsService();

        UpdateUserRequest request = new UpdateUserRequest();
        // The update carries only contact data; the other two User constructor arguments are null.
        request.setUser(new User(data, null, null));

        accountsService.updateUser(request, this.getSaveUserCallback());
    }

    private Callback<LoginResponse> getSaveUserCallback(){
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // The reply may arrive after the fragment was detached; in that case no UI is
                // touched and the wizard does not advance.
                if(isAdded()) {
                    getNavigationActivity().setLoading(false);

                    // Advancing uses the index of this step, so the activity decides what comes
                    // next. An error reply shows its message and keeps this step.
                    if (response.isSuccessful()) {
                        ContactDataFragment.this.myCVActivity.goToNextStep(ContactDataFragment.this.currentStep.getIndex());
                    } else {
                        DialogHelper.showErrorMessage(getNavigationActivity(), call, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if(isAdded()) {
                    getNavigationActivity().setLoading(false);

                    DialogHelper.showErrorMessage(getNavigationActivity(), t);
                }
            }
        };
    }

    /**
     * Collects one message per failed mandatory check and shows them all in one dialog. Outside
     * edit mode nothing is checked, so it returns true. Example: in edit mode with only the phone
     * missing, errors holds one entry, the dialog lists it, and onOptionsItemSelected never
     * reaches saveData.
     */
    private boolean validateData() {
        List<String> errors = new ArrayList<>();

        this.cleanErrors();

        if(this.myCVActivity.isEdit()) {
            MyCVActivity.validateMandatoryField(errors, fullName, R.string.my_cv_full_name);
            MyCVActivity.validateMandatoryField(errors, idNumber, R.string.my_cv_id_number);
            MyCVActivity.validateMandatoryField(errors, birthdate, R.string.my_cv_birthdate);
            MyCVActivity.validateMandatoryField(errors, addressLine1, R.string.my_cv_address_line1);
            MyCVActivity.validateMandatoryField(errors, phoneNumber, R.string.my_cv_phone);
            MyCVActivity.validateMandatoryField(errors, jobType, R.string.my_cv_job_type);
        }

        if(errors.size() > 0){
            MaterialDialog dialog = new MaterialDialog.Builder(this.getNavigationActivity())
                    .title(R.string.validation_mandatory_title)
                    .positiveText(R.string.accept)
                    .items(errors)
                    .show();

            return false;
        } else
            return true;
    }

    /**
     * Clears error markers left by the previous attempt before validation runs again; it only acts
     * in edit mode, matching the fields validated there.
     */
    private void cleanErrors(){

        if(this.myCVActivity.isEdit()) {
            fullName.setError(null);
            idNumber.setError(null);
            birthdate.setError(null);
            phoneNumber.setError(null);
            jobType.setError(null);
            addressLine1.setError(null);
            specialQualities.setError(null);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so the view calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackgroundServicesChanged event) {
        // Same text precedence as initializeViews: the processing message overrides the uploading
        // one.
        if(TuVideoCVApplication.getInstance().isUploadingVideo() || TuVideoCVApplication.getInstance().isProcessingVideo()){
            if(TuVideoCVApplication.getInstance().isUploadingVideo())
            {
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            }
            if(TuVideoCVApplication.getInstance().isProcessingVideo()){
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            }
            // The blink stops when the header is hidden, so it starts again with it.
            processingVideoHeader.startAnimation(AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite));
            showView(processingVideoHeader);
        }
        else{
            // When neither flag is set the header is hidden, and the completion alert appears
            // unless the app flags an upload error.
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);

            if(!TuVideoCVApplication.getInstance().isUploadingVideoError()){
                MaterialDialog dialog = new MaterialDialog.Builder(this.myCVActivity)
                        .positiveText(R.string.accept)
                        .content(R.string.my_cv_processed_alert)
                        .show();
            }
        }
    }

}
