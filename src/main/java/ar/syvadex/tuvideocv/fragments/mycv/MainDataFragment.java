/*
 * Shows and edits the main personal-data step of the CV wizard. loadData reads the shared MyCV
 * from the hosting MyCVActivity into the form. List-valued choices are kept as view tags and shown
 * as comma-joined text. The Next menu item validates the mandatory fields, copies text and tags
 * back into the same MyCV, stores it in Preferences and sends it to the accounts service. Only a
 * successful reply, once the user accepts a notice, moves the activity to the next step. While
 * started, the fragment listens on the EventBus for background video changes and shows a blinking
 * header during upload or processing.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.requests.mycv.UpdateUserRequest;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.events.BackgroundServicesChanged;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.ContactData;
import ar.syvadex.tuvideocv.model.EducationData;
import ar.syvadex.tuvideocv.model.ExperienceData;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.DateUtils;
import ar.syvadex.tuvideocv.util.DialogHelper;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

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

/**
 * canDoOnBackPressed answers false and onResume disables the back arrow. The save callback shows
 * the arrow again only just before moving to the next step.
 */
public class MainDataFragment extends BaseFragment {

    /**
     * Ties the autocomplete activity's result back to onActivityResult; results with any other
     * request code are ignored there.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @BindView(R.id.my_cv_full_name)
    EditText fullName;

    @BindView(R.id.my_cv_id_number)
    EditText idNumber;

    @BindView(R.id.my_cv_phone)
    EditText phoneNumber;

    /**
     * The text is for display only; the value that is saved is the epoch-millisecond Long kept in
     * this view's tag.
     */
    @BindView(R.id.my_cv_birthdate)
    EditText birthdate;

    @BindView(R.id.my_cv_education_level)
    EditText educationLevel;

    /**
     * The job type choice; its tag holds the selected list, which saveData stores as the contact's
     * availability.
     */
    @BindView(R.id.my_cv_job_type)
    EditText availability;

    @BindView(R.id.my_cv_experience_description)
    EditText description;

    @BindView(R.id.my_cv_address_line1)
    EditText addressLine1;

    /**
     * Holds the special qualities field and is made visible only when the has_additionals boolean
     * resource is true.
     */
    @BindView(R.id.my_cv_additionals)
    LinearLayout additionalsContainer;

    @BindView(R.id.my_cv_special_qualities)
    EditText specialQualities;

    @BindView(R.id.my_cv_processing_video_header)
    TextView processingVideoHeader;

    /**
     * Looked up in loadData from the stepIndex argument; its index tells goToNextStep where to
     * continue after a save.
     */
    private MyCVStep currentStep;
    /**
     * Set by the cast in loadData; the click handlers, the save path and the event handler all use
     * it, so they need loadData to have run first.
     */
    private MyCVActivity myCVActivity;


    /**
     * Puts the step index in the arguments bundle so it survives re-creation; loadData reads it
     * back under the same stepIndex key.
     */
    public static Fragment createInstance(int stepIndex) {
        MainDataFragment mainDataFragment = new MainDataFragment();

        Bundle args = new Bundle();
        args.putInt("stepIndex", stepIndex);
        mainDataFragment.setArguments(args);
        return mainDataFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_main_data;
    }

    @Override
    protected void initializeViews() {
        // Without this the fragment's onCreateOptionsMenu is not called, and the Next item would
        // never appear.
        setHasOptionsMenu(true);
        // The blink is started before checking the video state; when no work is running it is
        // cleared again and the header is hidden.
        Animation anim = AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite);
        processingVideoHeader.clearAnimation();
        processingVideoHeader.startAnimation(anim);

        if (TuVideoCVApplication.getInstance().isUploadingVideo() || TuVideoCVApplication.getInstance().isProcessingVideo()) {
            // When both flags are set, the processing text wins because it is set last.
            if (TuVideoCVApplication.getInstance().isUploadingVideo()) processingVideoHeader.setText(R.string.my_cv_uploading_video);
            if (TuVideoCVApplication.getInstance().isProcessingVideo()) processingVideoHeader.setText(R.string.my_cv_processing_video);
            showView(processingVideoHeader);

        } else {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
        }
    }

    @OnClick(R.id.my_cv_birthdate)
    protected void onBirthdateClick() {
        Calendar calendar = Calendar.getInstance();
        // The tag is only ever set from a Long (here or in loadMyCVData), so this cast holds.
        if (birthdate.getTag() != null) {
            calendar.setTimeInMillis((Long) birthdate.getTag());
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // The listener's parameters shadow the outer year, month and day; month is
                // zero-based, as in Calendar.
                long selectedBirthdate = DateUtils.getDateInMillis(year, month, dayOfMonth);
                // Check if the date is prior today
                if (selectedBirthdate < System.currentTimeMillis()) {
                    // Text and tag are updated together so the shown date and the saved millis
                    // always match.
                    birthdate.setText(DateUtils.getFormatedDate(year, month, dayOfMonth));
                    birthdate.setTag(DateUtils.getDateInMillis(year, month, dayOfMonth));
                }
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(myCVActivity, onDateSetListener, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.my_cv_education_level)
    protected void onEducationLevelClick() {
        // Each taxonomy click passes the option list, a title and the target field; saveData later
        // reads that field's List tag.
        myCVActivity.startTaxonomiesSelection(myCVActivity.getMyCVContext().getTaxonomies().getEducationLevels(),
                R.string.my_cv_education_level, educationLevel);
    }

    @OnClick(R.id.my_cv_job_type)
    protected void onJobTypeClick() {
        myCVActivity.startTaxonomiesSelection(myCVActivity.getMyCVContext().getTaxonomies().getAvailability(),
                R.string.my_cv_job_type, availability);
    }

    @OnClick(R.id.my_cv_special_qualities)
    protected void onSpecialQualitiesClick() {
        myCVActivity.startTaxonomiesSelection(myCVActivity.getMyCVContext().getTaxonomies().getSpecialQualities(),
                R.string.my_cv_special_qualities, specialQualities);
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        myCVActivity = (MyCVActivity) getNavigationActivity();
        myCVActivity.showActionBar();
        setActionBarTitle(ResourcesHelper.getString(R.string.menu_my_cv));
        currentStep = myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));

        if (getResources().getBoolean(R.bool.has_additionals)) {
            showView(additionalsContainer);
        }

        // Called after the additionals section is shown, so the special qualities it may fill are
        // already visible.
        loadMyCVData();
    }

    /**
     * Copies the shared MyCV into the views. A null list field is skipped, so that view keeps no
     * text and no tag.
     */
    private void loadMyCVData() {
        MyCV myCV = myCVActivity.getMyCVContext().getMyCV();
        ContactData contactData = myCV.getContactData();
        EducationData educationData = myCV.getEducationData();
        ExperienceData experienceData = myCV.getExperienceData();

        fullName.setText(contactData.getFullName());
        idNumber.setText(contactData.getIdNumber());

        if (contactData.getBirthdate() != null) {
            birthdate.setText(DateUtils.getFormatedDate(contactData.getBirthdate()));
            birthdate.setTag(contactData.getBirthdate());
        }

        phoneNumber.setText(contactData.getPhone());

        if (contactData.getAvailability() != null) {
            availability.setTag(contactData.getAvailability());
            // A list with the entries A and B shows as "A, B", while the list itself stays in the
            // tag for saving.
            availability.setText(TextUtils.join(", ", contactData.getAvailability()));
        }

        description.setText(experienceData.getDescription());

        if (educationData.getStudyLevels() != null) {
            educationLevel.setTag(educationData.getStudyLevels());
            educationLevel.setText(TextUtils.join(", ", educationData.getStudyLevels()));
        }

        addressLine1.setText(contactData.getAddressLine1());

        // Special qualities are loaded only under the same has_additionals flag that validateData
        // and saveData check.
        if (getResources().getBoolean(R.bool.has_additionals)) {
            if (contactData.getSpecialQualities() != null) {
                specialQualities.setTag(contactData.getSpecialQualities());
                specialQualities.setText(TextUtils.join(", ", contactData.getSpecialQualities()));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_next_mycv, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_next) {
            // Saving runs only when validation passes; either way the item still goes on to the
            // superclass handler.
            if (validateData()) {
                saveData();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.my_cv_address_line1)
    protected void onAddressClick() {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields)
                .build(getNavigationActivity());
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted to the view's queue, so the back arrow is disabled after the current main-thread
        // work finishes.
        fullName.post(new Runnable() {
            @Override
            public void run() {
                getNavigationActivity().disableBackArrow();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // On success only the address text is set. Any other result code leaves the current
            // text as it was.
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                addressLine1.setText(place.getAddress());

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    /**
     * Clears old error marks, then runs each mandatory check in form order. Special qualities are
     * checked only with has_additionals. A non-empty missingFields list is shown as items in one
     * dialog and stops the save.
     */
    private boolean validateData() {
        List<String> missingFields = new ArrayList<>();

        cleanErrors();
        MyCVActivity.validateMandatoryField(missingFields, fullName, R.string.my_cv_full_name);
        MyCVActivity.validateMandatoryField(missingFields, idNumber, R.string.my_cv_id_number);
        MyCVActivity.validateMandatoryField(missingFields, birthdate, R.string.my_cv_birthdate);
        MyCVActivity.validateMandatoryField(missingFields, phoneNumber, R.string.my_cv_phone);
        MyCVActivity.validateMandatoryField(missingFields, addressLine1, R.string.my_cv_address_line1);
        MyCVActivity.validateMandatoryField(missingFields, availability, R.string.my_cv_job_type);
        MyCVActivity.validateMandatoryField(missingFields, educationLevel, R.string.my_cv_education_level);
        if (getResources().getBoolean(R.bool.has_additionals)) {
            MyCVActivity.validateMandatoryField(missingFields, specialQualities, R.string.my_cv_special_qualities);
        }
        MyCVActivity.validateMandatoryField(missingFields, description, R.string.my_cv_experience_description);

        if (missingFields.size() > 0) {
            new MaterialDialog.Builder(getNavigationActivity())
                    .title(R.string.validation_mandatory_title)
                    .positiveText(R.string.accept)
                    .items(missingFields)
                    .show();
            return false;
        }
        return true;
    }

    private void cleanErrors() {
        fullName.setError(null);
        idNumber.setError(null);
        birthdate.setError(null);
        phoneNumber.setError(null);
        availability.setError(null);
        educationLevel.setError(null);
        addressLine1.setError(null);
        description.setError(null);
        // Cleared even when the additionals section is hidden.
        specialQualities.setError(null);
    }

    private void saveData() {
        // Writes into the same MyCV objects the activity context holds, so the in-memory CV
        // changes before the server replies.
        MyCV myCV = myCVActivity.getMyCVContext().getMyCV();
        ContactData contactData = myCV.getContactData();
        EducationData educationData = myCV.getEducationData();
        ExperienceData experienceData = myCV.getExperienceData();

        contactData.setFullName(fullName.getText().toString());
        contactData.setIdNumber(idNumber.getText().toString());
        // The birthdate and list fields come from view tags, not text, so they hold what
        // loadMyCVData or the pickers last stored.
        contactData.setBirthdate((Long) birthdate.getTag());
        contactData.setPhone(phoneNumber.getText().toString());
        contactData.setAvailability((List) availability.getTag());
        contactData.setAddressLine1(addressLine1.getText().toString());

        if (getResources().getBoolean(R.bool.has_additionals)) {
            contactData.setSpecialQualities((List) specialQualities.getTag());
        }

        educationData.setStudyLevel((List) educationLevel.getTag());
        experienceData.setDescription(description.getText().toString());

        // The CV is stored locally before the request is sent; nothing here undoes that if the
        // request fails.
        Preferences.setMyCv(myCVActivity.getMyCVContext().getMyCV());

        // Loading is turned off in both callbacks, but only while the fragment is still added.
        getNavigationActivity().setLoading(true);
        AccountsService accountsService = new AccountsService();
        UpdateUserRequest body = new UpdateUserRequest();
        body.setUser(new User(contactData, educationData, experienceData));

        accountsService.updateUser(body, getSaveUserCallback());
    }

    private Callback<LoginResponse> getSaveUserCallback() {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Guards against the fragment having been detached while the request ran; in that
                // case no dialog or navigation happens.
                if (isAdded()) {
                    getNavigationActivity().setLoading(false);
                    // An error reply shows its message and keeps this step.
                    if (!response.isSuccessful()) {
                        DialogHelper.showErrorMessage(getNavigationActivity(), call, response);
                        return;
                    }
                    // The step advances only when the user accepts this notice, and the back arrow
                    // is shown again at the same moment.
                    new MaterialDialog.Builder(myCVActivity)
                            .positiveText(R.string.accept)
                            .content(R.string.my_cv_processing_video_more_data)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    myCVActivity.showBackArrow();
                                    myCVActivity.goToNextStep(currentStep.getIndex());
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (isAdded()) {
                    getNavigationActivity().setLoading(false);
                    DialogHelper.showErrorMessage(getNavigationActivity(), t);
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this fragment only between onStart and onStop; any change that happens
        // while stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread, so the header view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackgroundServicesChanged event) {
        if (TuVideoCVApplication.getInstance().isUploadingVideo() || TuVideoCVApplication.getInstance().isProcessingVideo()) {
            if (TuVideoCVApplication.getInstance().isUploadingVideo()) processingVideoHeader.setText(R.string.my_cv_uploading_video);
            if (TuVideoCVApplication.getInstance().isProcessingVideo()) processingVideoHeader.setText(R.string.my_cv_processing_video);
            // The blink stops when the header is hidden, so it starts again with it.
            processingVideoHeader.startAnimation(AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite));
            showView(processingVideoHeader);

        } else {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
            // When the video work has ended without an upload error, the user is told the video is
            // processed.
            if (!TuVideoCVApplication.getInstance().isUploadingVideoError()) {
                new MaterialDialog.Builder(myCVActivity)
                        .positiveText(R.string.accept)
                        .content(R.string.my_cv_processed_alert)
                        .show();
            }
        }
    }

    @Override
    public boolean canDoOnBackPressed() {
        // Answers false to the base class's back-press query, alongside the disabled back arrow
        // from onResume.
        return false;
    }
}
