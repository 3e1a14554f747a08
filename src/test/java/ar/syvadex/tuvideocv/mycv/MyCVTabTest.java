/*
 * Drives the CV tab in Robolectric for a signed-in user whose stored CV has a video. The test
 * opens Home, selects the CV tab, reads the rendered rows, posts EventBus events that move the
 * video area through its processing, uploading and error states, and opens the editor from each
 * edit button. It sets shared state on the application instance and reads it from Preferences. The
 * helpers advance the main looper and turn each CV section into "Label: value" strings that can be
 * compared with expected rows.
 */
package ar.syvadex.tuvideocv.mycv;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.events.BackgroundServicesChanged;
import ar.syvadex.tuvideocv.events.VideoUploadErrorEvent;
import ar.syvadex.tuvideocv.events.VideoUploadStart;
import ar.syvadex.tuvideocv.fragments.mycv.ContactDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.EducationDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.ExperienceDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.MyCVFragment;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.model.PreviousJob;
import ar.syvadex.tuvideocv.util.DateUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CV tab of a user with a video CV. */
public class MyCVTabTest extends AppTest {

    @Test
    public void cvTabShowsTheStoredCvTheVideoStatesShareAndOneStepEdits() throws Exception {
        // openHome signs in with an account whose CV has a video; tab index 2 is the CV tab.
        HomeActivity home = openHome("cv@tuvideocv.test", "demo1234");
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(2).select();
        // Idling lets the tab switch commit the fragment before it is looked up by its class-name
        // tag.
        idle();
        MyCVFragment cv = (MyCVFragment) home.getSupportFragmentManager().findFragmentByTag(MyCVFragment.class.getName());
        View view = cv.getView();

        List<String> contact = rows(view.findViewById(R.id.my_cv_contact_data_container));
        // The first assertion uses the whole row list as its message, so a failure shows what was
        // rendered.
        assertTrue(contact.toString(), contact.contains(row(R.string.my_cv_full_name, "Usuario Con Video")));
        assertTrue(contact.contains(row(R.string.my_cv_id_number, "30222333")));
        assertTrue(contact.contains(row(R.string.my_cv_gender, "Masculino")));
        // Several job types are joined by a comma and a space, and a missing value such as the
        // birthdate shows as a dash.
        assertTrue(contact.contains(row(R.string.my_cv_job_type, "Tiempo completo, Medio tiempo")));
        assertTrue(contact.contains(row(R.string.my_cv_birthdate, "-")));
        assertTrue(rows(view.findViewById(R.id.my_cv_education_data_container))
                .contains(row(R.string.my_cv_education_languages, "-")));
        List<String> experience = rows(view.findViewById(R.id.my_cv_experience_data_container));
        assertTrue(experience.contains(row(R.string.my_cv_interest_areas, "Ventas")));
        assertTrue(experience.contains(row(R.string.my_cv_experience_expected_salary, "$ 400.000")));

        // The stored video gets a player.
        assertEquals(View.VISIBLE, view.findViewById(R.id.my_cv_video_container).getVisibility());
        // The player container's first child must be a VideoView, and the loading view is hidden
        // while the video shows.
        assertTrue(((ViewGroup) view.findViewById(R.id.video_player)).getChildAt(0) instanceof VideoView);
        assertEquals(View.GONE, view.findViewById(R.id.my_cv_video_loading).getVisibility());

        // Share sends the text with the user's id.
        cv.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The share item starts a chooser whose EXTRA_INTENT holds the send intent; its text is
        // share_text filled with the stored user id.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_text, String.valueOf(Preferences.getUser().getId())),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Processing, then uploading, then a failed upload that offers a retry (UploadsTest retries).
        TextView state = view.findViewById(R.id.my_cv_video_loading_text);
        // The flag is set before BackgroundServicesChanged is posted, so the fragment's handling
        // of the event finds processing on: the loading area shows and the video container hides.
        TuVideoCVApplication.getInstance().setProcessingVideo(true);
        EventBus.getDefault().post(new BackgroundServicesChanged());
        assertEquals(home.getString(R.string.my_cv_processing_video_extended), state.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.my_cv_video_loading).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.my_cv_video_container).getVisibility());
        // Processing is switched off before the upload events, so the next state shown comes from
        // VideoUploadStart.
        TuVideoCVApplication.getInstance().setProcessingVideo(false);
        EventBus.getDefault().post(new VideoUploadStart());
        assertEquals(home.getString(R.string.my_cv_uploading_video), state.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.my_cv_video_retry).getVisibility());
        // An upload context is set before the error event, and the retry view, hidden while the
        // upload was running, shows after it.
        TuVideoCVApplication.getInstance().setUploadCVContext(new MyCVContext());
        EventBus.getDefault().post(new VideoUploadErrorEvent());
        assertEquals(home.getString(R.string.my_cv_uploading_video_error), state.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.my_cv_video_retry).getVisibility());

        // Each edit button opens its one step.
        assertEquals(ContactDataFragment.class, edit(home, view, R.id.my_cv_edit_contact_data).getClass());
        assertEquals(EducationDataFragment.class, edit(home, view, R.id.my_cv_edit_education_data).getClass());
        ExperienceDataFragment step = (ExperienceDataFragment) edit(home, view, R.id.my_cv_edit_experience_data);

        // Saving that step sends the user and goes back to Home with the CV stored.
        MyCVActivity editor = (MyCVActivity) step.getActivity();
        ((EditText) step.getView().findViewById(R.id.my_cv_expected_salary)).setText("$ 450.000");
        step.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Home follows the editor once the save completes; the stored CV then holds the new
        // salary.
        next(editor, HomeActivity.class);
        assertEquals("$ 450.000", Preferences.getMyCv().getExperienceData().getExpectedSalary());
        List<PreviousJob> jobs = Preferences.getMyCv().getExperienceData().getPreviousJobs();
        // The start date of the first job, which this edit left untouched, is still 01/03/2020.
        assertEquals("01/03/2020", DateUtils.getFormatedDate(jobs.get(0).getFrom()));
    }

    /** Clicks an edit button and gives the only step of the editor it opens. */
    private static Fragment edit(HomeActivity home, View cv, int button) throws Exception {
        // Each call comes after an earlier click, so virtual time is moved on before this one.
        pause();
        cv.findViewById(button).performClick();
        MyCVActivity editor = next(home, MyCVActivity.class);
        // The editor opens in edit mode with a single step: there is no step after index 0.
        assertTrue(editor.isEdit());
        assertNull(editor.getMyCVContext().getNextStep(0));
        // The step is whichever fragment sits in the editor's container.
        return editor.getSupportFragmentManager().findFragmentById(editor.getContainerResId());
    }

    /** Lets the double-click guard pass. */
    private static void pause() {
        // Moves the main looper's clock on by 2100 ms of virtual time, running the tasks that fall
        // due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "Label: value" texts of the rows of a CV section. */
    private static List<String> rows(ViewGroup section) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < section.getChildCount(); i++) {
            // Each child of a section is a row whose my_cv_data_name view holds the whole label
            // and value; a child without that view throws.
            rows.add(((TextView) section.getChildAt(i).findViewById(R.id.my_cv_data_name)).getText().toString());
        }
        return rows;
    }

    private static String row(int label, String value) {
        // Builds the same text a row shows: the label string, a colon, a space, then the value.
        return TuVideoCVApplication.getInstance().getString(label) + ": " + value;
    }
}
