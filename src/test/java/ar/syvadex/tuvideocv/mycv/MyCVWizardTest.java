/*
 * Walks the video-CV wizard in Robolectric for an account without a video CV, pressing the real
 * fragments' views and menu items and checking both the wizard's MyCVContext and what the test
 * backend stores. openWizard is the shared start: it opens the wizard from the CV tab, answers
 * both initial questions and grants the camera, storage and audio permissions, which leaves the
 * start-recording step current. One test checks that failing video-question requests keep that
 * step. The other records three takes, picks an effect, fills each data step after it is first
 * refused under an expired session, and reads the saved user back from the backend. Most helpers
 * end by idling the main looper so that queued UI work runs before the next check.
 */
package ar.syvadex.tuvideocv.mycv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.fragments.mycv.ContactDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.CreateCVFragment;
import ar.syvadex.tuvideocv.fragments.mycv.EducationDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.ExperienceAddFragment;
import ar.syvadex.tuvideocv.fragments.mycv.ExperienceDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.InitialQuestionFragment;
import ar.syvadex.tuvideocv.fragments.mycv.MainDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.RecordVideoFragment;
import ar.syvadex.tuvideocv.fragments.mycv.StartRecordingFragment;
import ar.syvadex.tuvideocv.fragments.mycv.VideoEnhancementsFragment;
import ar.syvadex.tuvideocv.fragments.mycv.VideoQuestionsReviewFragment;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.services.UploadVideoCVService;
import ar.syvadex.tuvideocv.util.Preferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video-CV wizard from the CV tab of a user without a video CV. */
public class MyCVWizardTest extends AppTest {

    @Before
    public void playAnyMedia() {
        // Every media source reports a duration of 1000 ms and no preparation delay, so
        // Robolectric's media player can prepare and play the wizard's files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** From the CV tab of a user without a video CV to the start-recording step, permissions granted. */
    private MyCVActivity openWizard() throws Exception {
        // Tab index 2 is the CV tab; for this account it shows CreateCVFragment, whose create
        // button opens the wizard.
        HomeActivity home = openHome("demo@tuvideocv.test", "demo1234");
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(2).select();
        Fragment create = home.getSupportFragmentManager().findFragmentByTag(CreateCVFragment.class.getName());
        create.getView().findViewById(R.id.my_cv_create_create).performClick();
        MyCVActivity wizard = next(home, MyCVActivity.class);

        // Initial questions: "Busco mi primer empleo", then "No estudio".
        answer(wizard, 0);
        answer(wizard, 1);
        // Granted here, before any test presses start recording, so every test that uses
        // openWizard has them.
        shadowOf(wizard.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return wizard;
    }

    @Test
    public void videoQuestionsThatCannotBeReadShowTheErrorAndKeepTheStep() throws Exception {
        MyCVActivity wizard = openWizard();
        StartRecordingFragment start = current(wizard, StartRecordingFragment.class);

        // Offline, then a server error: each shows its message once, and the step stays.
        backend.stop();
        start.getView().findViewById(R.id.my_cv_start_recording).performClick();
        assertEquals(wizard.getString(R.string.error_no_internet_connection), errorShown(wizard));
        failRequests(500);
        start.getView().findViewById(R.id.my_cv_start_recording).performClick();
        assertEquals("Error 500", errorShown(wizard));
        // After both failures the same step is still current and no video questions were stored.
        assertTrue(current(wizard) instanceof StartRecordingFragment);
        assertNull(wizard.getMyCVContext().getVideoQuestions());
    }

    @Test
    public void wizardRecordsTheAnswersSavesTheUserAndStartsTheUpload() throws Exception {
        MyCVActivity wizard = openWizard();
        StartRecordingFragment start = current(wizard, StartRecordingFragment.class);
        start.getView().findViewById(R.id.my_cv_start_recording).performClick();
        // The click fetches the video questions, and waitUntil polls until the record step has
        // replaced the start step.
        waitUntil(() -> current(wizard) instanceof RecordVideoFragment);

        // The backend asks questions 1, 2 and 5 for answers 101 and 202.
        assertEquals(Arrays.asList(1L, 2L, 5L), questionIds(wizard.getMyCVContext()));
        RecordVideoFragment record = current(wizard, RecordVideoFragment.class);
        // One take for each of the three questions; the same record fragment serves all three, and
        // take i is read back through getVideoQuestionByIndex(i).
        for (int i = 0; i < 3; i++) {
            record.getView().findViewById(R.id.record_button).performClick();
            // The countdown, then a take of over a second on the timer's clock.
            View recording = record.getView().findViewById(R.id.recording_indicator);
            // At most 100 waits of 100 ms, 10 s of virtual time, for the countdown to end and the
            // recording indicator to show.
            for (int t = 0; t < 100 && recording.getVisibility() != View.VISIBLE; t++) {
                idleFor(100);
            }
            // The REC label blinks: the animation it runs, its last, fades in from transparent.
            View label = record.getView().findViewById(R.id.recording_text);
            List<Animation> started = shadowOf(label).getAnimations();
            Animation blink = started.get(started.size() - 1);
            Transformation shown = new Transformation();
            blink.getTransformation(blink.getStartTime(), shown);
            assertEquals(0f, shown.getAlpha(), 0f);
            idleFor(1000);
            record.getView().findViewById(R.id.stop_recording).performClick();
            idle();
            // The take for question i must be a file with data in it at its raw recording path.
            File take = new File(wizard.getMyCVContext().getVideoQuestionByIndex(i).getRecordingRawPath());
            assertTrue(take.length() > 0);
            // finish moves on; after the third take the review step is current.
            record.getView().findViewById(R.id.finish).performClick();
            idle();
        }
        VideoQuestionsReviewFragment review = current(wizard, VideoQuestionsReviewFragment.class);
        // The review list shows one row for each take, three in all.
        assertEquals(3, ((ViewGroup) review.getView().findViewById(R.id.my_cv_video_review_list)).getChildCount());
        review.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        idle();

        // Effects: the second song.
        VideoEnhancementsFragment effects = current(wizard, VideoEnhancementsFragment.class);
        ViewGroup options = effects.getView().findViewById(R.id.my_cv_video_enhancement_options_list);
        // The option at index 1 is the second song, and it is stored in the context's enhancements
        // as music 2.
        options.getChildAt(1).findViewById(R.id.my_cv_video_enhancement_option_container).performClick();
        effects.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        idle();
        assertEquals(Integer.valueOf(2), wizard.getMyCVContext().getVideoEnhancements().get("music"));
        // Leaving the effects step starts UploadVideoCVService, and the application then reports
        // an upload in progress while the data steps are filled.
        Intent upload = shadowOf(wizard).getNextStartedService();
        assertEquals(UploadVideoCVService.class.getName(), upload.getComponent().getClassName());
        assertTrue(TuVideoCVApplication.getInstance().isUploadingVideo());

        // Main data: the empty mandatory fields are listed, then filled.
        MainDataFragment main = current(wizard, MainDataFragment.class);
        View mainView = main.getView();
        // With nothing filled, next shows a MaterialDialog that lists each missing mandatory field
        // as a validation_bullet line, in this order.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        MaterialDialog missing = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(bullet(R.string.my_cv_birthdate), bullet(R.string.my_cv_address_line1),
                bullet(R.string.my_cv_special_qualities), bullet(R.string.my_cv_experience_description)),
                missing.getItems());
        missing.dismiss();
        mainView.findViewById(R.id.my_cv_birthdate).performClick();
        // Month 4 is zero-based, so this picks 10 May 1995, which the server later holds as
        // 1995-05-10.
        pickDate(1995, 4, 10);
        mainView.findViewById(R.id.my_cv_address_line1).performClick();
        // The first place result supplies the address that the server stores.
        pickPlace(wizard, 0);
        mainView.findViewById(R.id.my_cv_special_qualities).performClick();
        pickMany(1);
        ((EditText) mainView.findViewById(R.id.my_cv_experience_description)).setText("Responsable y puntual.");
        // Before the real save, the step is refused once under an expired session; then next
        // succeeds and ends in a dialog whose positive button leads on to contact data.
        refusedOnce(wizard, main, R.id.action_next);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Contact and education data: optional fields.
        ContactDataFragment contact = current(wizard, ContactDataFragment.class);
        ((EditText) contact.getView().findViewById(R.id.my_cv_marital_status)).setText("Soltera");
        refusedOnce(wizard, contact, R.id.action_next);
        contact.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // Each data step saves to the server before it moves on, so the test waits for the next
        // fragment to appear.
        waitUntil(() -> current(wizard) instanceof EducationDataFragment);
        EducationDataFragment education = current(wizard, EducationDataFragment.class);
        ((EditText) education.getView().findViewById(R.id.my_cv_education_institution)).setText("Escuela N 5");
        refusedOnce(wizard, education, R.id.action_next);
        education.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        waitUntil(() -> current(wizard) instanceof ExperienceDataFragment);

        // Experience: two interest areas, then a previous job added as current and edited as ended
        // (its end date must be sent); the areas outlive both trips to the job's step.
        ExperienceDataFragment experience = current(wizard, ExperienceDataFragment.class);
        experience.getView().findViewById(R.id.my_cv_interest_areas).performClick();
        // Items 0 and 1 of the interest-area dialog give the two interest areas the server holds
        // at the end.
        pickMany(0, 1);
        experience.getView().findViewById(R.id.my_cv_add_previous_job).performClick();
        ExperienceAddFragment job = current(wizard, ExperienceAddFragment.class);
        View jobView = job.getView();
        jobView.findViewById(R.id.my_cv_experience_add_areas).performClick();
        pickOne(2);
        jobView.findViewById(R.id.my_cv_experience_add_position).performClick();
        pickOne(0);
        ((EditText) jobView.findViewById(R.id.my_cv_experience_add_company)).setText("Kiosco Central");
        jobView.findViewById(R.id.my_cv_experience_add_from).performClick();
        // Month 2 is March, so the job starts on 01/03/2021.
        pickDate(2021, 2, 1);
        // Marked as current, the job is saved with no end date.
        jobView.findViewById(R.id.my_cv_experience_job_current).performClick();
        job.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        experience = current(wizard, ExperienceDataFragment.class);
        ViewGroup jobs = experience.getView().findViewById(R.id.my_cv_previous_jobs);
        assertEquals(1, jobs.getChildCount());
        // A long press opens a menu whose first item reopens the job in its edit step.
        jobs.getChildAt(0).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        job = current(wizard, ExperienceAddFragment.class);
        // Clicking current again clears it so an end date can be picked: month 5 is June, which
        // gives 30/06/2023.
        job.getView().findViewById(R.id.my_cv_experience_job_current).performClick();
        job.getView().findViewById(R.id.my_cv_experience_add_to).performClick();
        pickDate(2023, 5, 30);
        job.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        experience = current(wizard, ExperienceDataFragment.class);
        ((EditText) experience.getView().findViewById(R.id.my_cv_expected_salary)).setText("$ 300.000");
        refusedOnce(wizard, experience, R.id.action_save);
        experience.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        // The end: Home opens, the CV is stored and the backend has the user.
        next(wizard, HomeActivity.class);
        MyCV stored = Preferences.getMyCv();
        assertEquals("Kiosco Central", stored.getExperienceData().getPreviousJobs().get(0).getCompany());
        // The user is read back from the backend with the session token, and each field checks the
        // save of one step.
        JsonObject user = call("GET", "account/" + Preferences.getUser().getId(), Preferences.getToken(), null).getAsJsonObject();
        assertEquals("1995-05-10", user.get("birthDate").getAsString());
        assertEquals("Av. 9 de Julio s/n, C1043 CABA, Argentina", user.get("address").getAsString());
        assertEquals("Soltera", user.get("civilStatus").getAsString());
        assertEquals("Escuela N 5", user.get("institution").getAsString());
        assertEquals("$ 300.000", user.get("wantedSalary").getAsString());
        assertEquals(2, user.getAsJsonArray("interestAreas").size());
        JsonObject previous = user.getAsJsonArray("jobExperience").get(0).getAsJsonObject();
        assertEquals("Kiosco Central", previous.get("company").getAsString());
        // Job dates reach the server in dd/MM/yyyy; the edited job has both dates and no currently
        // field.
        assertEquals("01/03/2021", previous.get("fromYear").getAsString());
        assertEquals("30/06/2023", previous.get("untilYear").getAsString());
        assertNull(previous.get("currently"));
    }

    /**
     * Saves a data step with an expired session: the server's refusal shows and the step stays.
     * The session is then restored.
     */
    private static void refusedOnce(MyCVActivity wizard, Fragment step, int item) throws Exception {
        // The working token is kept so it can be put back after the refusal.
        String token = Preferences.getToken();
        Preferences.setToken("expired-session");
        step.onOptionsItemSelected(new RoboMenuItem(item));
        // The dialog shows the text of the server's refusal.
        assertEquals("The session has expired. Please log in again.", errorShown(wizard));
        // Checks identity: the same fragment instance stays current, so the step was neither left
        // nor recreated.
        assertTrue(current(wizard) == step);
        Preferences.setToken(token);
    }

    /** Waits for the loading to end and gives the text of the dialog then shown, dismissing it. */
    private static String errorShown(MyCVActivity wizard) throws Exception {
        // Both conditions are needed: loading must be over and a MaterialDialog must be showing,
        // so a dismissed dialog from an earlier step is never read.
        waitUntil(() -> !wizard.isLoading() && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // The text is read after dismissing, from the content view the dialog object still holds.
        return dialog.getContentView().getText().toString();
    }

    /** Chooses a place in the Places stand-in and hands its result back. */
    private static void pickPlace(MyCVActivity wizard, int index) {
        // The address click started the places activity for a result; the test starts it itself,
        // clicks a row of its results list and hands its result code and intent back to the
        // wizard.
        Intent intent = shadowOf(wizard).getNextStartedActivity();
        AutocompleteActivity places = start(intent);
        ListView list = places.findViewById(AutocompleteActivity.ID_RESULTS);
        shadowOf(list).performItemClick(index);
        shadowOf(wizard).receiveResult(intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        idle();
    }

    /** Checks the given items of the latest multiple-choice dialog and accepts. */
    private static void pickMany(Integer... indices) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Sets the dialog's selection to the given indices, then confirms with the positive
        // button.
        dialog.setSelectedIndices(indices);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Taps an item of the latest single-choice dialog. */
    private static void pickOne(int index) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle();
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's list is not laid out in the test, so it is measured and laid out at 1000 by
        // 2000 px before the view holder for the index can be found and clicked.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    private void answer(MyCVActivity wizard, int index) {
        // Taps the answer at the given index through its title view, then presses next.
        InitialQuestionFragment question = current(wizard, InitialQuestionFragment.class);
        ViewGroup answers = question.getView().findViewById(R.id.my_cv_initial_question_answers);
        answers.getChildAt(index).findViewById(R.id.initial_question_answer_title).performClick();
        question.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        idle();
    }

    /**
     * Collects the ids of the context's video questions in list order; this throws if none are
     * set.
     */
    private static java.util.List<Long> questionIds(MyCVContext context) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (ar.syvadex.tuvideocv.api.model.VideoQuestion question : context.getVideoQuestions()) {
            ids.add(question.getId());
        }
        return ids;
    }

    private static void pickDate(int year, int month, int day) {
        // Sets the date on the latest date picker and confirms it; as with DatePickerDialog, the
        // month is zero-based.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String bullet(int label) {
        // The expected text of one line of the missing-fields dialog.
        Context context = TuVideoCVApplication.getInstance();
        return context.getString(R.string.validation_bullet, context.getString(label));
    }

    private static Fragment current(MyCVActivity wizard) {
        // Idles first so that pending fragment transactions are committed before the container is
        // read.
        idle();
        return wizard.getSupportFragmentManager().findFragmentById(wizard.getContainerResId());
    }

    private static <T extends Fragment> T current(MyCVActivity wizard, Class<T> type) {
        Fragment fragment = current(wizard);
        // The failure message names the fragment that was actually current.
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
        return type.cast(fragment);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock on by the given virtual time and runs the tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
