/*
 * Exercises the job detail screen end to end against the backend replacement. openJob opens the
 * jobs tab of Home, waits for its first 20 rows and taps one. The tests then apply, cancel or
 * search, pressing each confirmation dialog through accept, which first checks the dialog's text.
 * Tab, row and menu helpers come from JobsListTest. Some tests first create applications on the
 * backend with call(). Preferences' applied-jobs map, keyed by job id, is compared with what the
 * server returns or holds.
 */
package ar.syvadex.tuvideocv.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.VideoView;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.JobActivity;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.activities.SearchActivity;
import ar.syvadex.tuvideocv.events.JobApplicationChanged;
import ar.syvadex.tuvideocv.fragments.jobs.JobApplicationsListFragment;
import ar.syvadex.tuvideocv.fragments.jobs.JobsListFragment;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.util.Preferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static ar.syvadex.tuvideocv.jobs.JobsListTest.CV_USER;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.DEMO_USER;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.PASSWORD;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.list;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.menu;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.pullToRefresh;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.rows;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.shownTitles;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.tab;
import static ar.syvadex.tuvideocv.jobs.JobsListTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A job's detail, applying, cancelling, and the user's applications. */
public class JobDetailTest extends AppTest {

    @Test
    public void detailShowsCompanyLogoPositionsAndVideo() throws Exception {
        // Row 9 of the first page, opened as CV_USER, is the job whose fields are checked one by
        // one below.
        JobActivity detail = openJob(openHome(CV_USER, PASSWORD), 9);
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.joboffer_title, R.id.joboffer_company_name, R.id.joboffer_location,
                R.id.joboffer_availability, R.id.joboffer_areas, R.id.joboffer_salary, R.id.joboffer_positions,
                R.id.joboffer_cta}) {
            // text() gives null for a hidden view, so a hidden field shows up as null and fails
            // the comparison.
            shown.add(text(detail, id));
        }
        assertEquals(Arrays.asList("Desarrollador/a Java", "TecnoSoft", "San Isidro, Buenos Aires", "Por horas",
                "Tecnología", "A convenir", "5 vacantes", detail.getString(R.string.job_apply)), shown);
        assertTrue(text(detail, R.id.joboffer_description).startsWith("TecnoSoft busca desarrollador/a java"));
        // The wide logo replaces the square placeholder once loaded.
        ImageView logo = detail.findViewById(R.id.joboffer_company_logo);
        // A bitmap twice as wide as it is tall tells the loaded logo from the square placeholder.
        // The image arrives later, hence the wait.
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 2 * ((BitmapDrawable) logo.getDrawable()).getBitmap().getHeight());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.my_cv_video_container).getVisibility());
        VideoView video = detail.findViewById(R.id.video_player);
        // The video address is the backend's base URL plus the job's file path.
        assertEquals(backend.getBaseUrl() + "files/job-video.mp4", shadowOf(video).getVideoURIString());
        // A video the player cannot play ends the loading and shows the error view (the play button).
        assertEquals(View.VISIBLE, detail.findViewById(R.id.my_cv_video_loading_player).getVisibility());
        // The listener gets a null player; only the error code matters for the views that follow.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, detail.findViewById(R.id.my_cv_video_loading_player).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_player_play).getVisibility());
    }

    @Test
    public void applyingStoresTheApplicationAndClosesTheDetail() throws Exception {
        HomeActivity home = openHome(CV_USER, PASSWORD);
        JobApplicationsListFragment applications = tab(home, JobApplicationsListFragment.class);
        // Waiting for an empty applications tab first means the later count of 1 can only come
        // from this new application.
        waitUntil(() -> rows(applications) == 0);
        JobActivity detail = openJob(home, 0);
        detail.findViewById(R.id.joboffer_cta).performClick();
        // accept checks the dialog's text, so a different branch, such as needing a CV first,
        // fails here.
        accept(detail, R.string.job_apply_confirm);

        waitUntil(detail::isFinishing);
        // Row 0 is job 101; its entry in the applied map holds 1 after this first application.
        assertEquals(Long.valueOf(1), Preferences.getAppliedJobs().get(101L));
        assertEquals(detail.getString(R.string.job_apply_success), ShadowToast.getTextOfLatestToast());
        // The applications tab hears of the new application.
        waitUntil(() -> rows(applications) == 1);
    }

    @Test
    public void applyingOfflineKeepsTheDetailOpen() throws Exception {
        HomeActivity home = openHome(CV_USER, PASSWORD);
        JobActivity detail = openJob(home, 0);
        // Stopped after the detail is open, so the job has loaded but the apply call cannot
        // connect.
        backend.stop();
        detail.findViewById(R.id.joboffer_cta).performClick();
        accept(detail, R.string.job_apply_confirm);

        // isLoading turning false marks the end of the failed call. The screen stays open and
        // nothing is stored.
        waitUntil(() -> !detail.isLoading());
        assertFalse(detail.isFinishing());
        assertTrue(Preferences.getAppliedJobs().isEmpty());
    }

    @Test
    public void applyingWithoutVideoCVRecordsItFirst() throws Exception {
        // Unlike CV_USER, this user gets the recording prompt when applying, so the flow goes
        // through the CV wizard before the apply confirmation.
        HomeActivity home = openHome(DEMO_USER, PASSWORD);
        JobActivity detail = openJob(home, 0);
        detail.findViewById(R.id.joboffer_cta).performClick();
        accept(detail, R.string.job_my_cv_needed);

        Intent wizard = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyCVActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard carries the isForJobApply flag, which tells it the recording belongs to this
        // application.
        assertTrue(wizard.getBooleanExtra("isForJobApply", false));
        // A recorded CV continues the application where it stopped.
        shadowOf(detail).receiveResult(wizard, Activity.RESULT_OK, null);
        accept(detail, R.string.job_apply_confirm);
        waitUntil(detail::isFinishing);
        assertEquals(Long.valueOf(1), Preferences.getAppliedJobs().get(101L));
    }

    @Test
    public void jobWithQuestionsAsksForVideoAnswers() throws Exception {
        HomeActivity home = openHome(CV_USER, PASSWORD);
        // Row 1 is a job with questions, so the click leads to recording video answers instead of
        // a plain apply.
        JobActivity detail = openJob(home, 1);
        assertEquals("Cajero/a", text(detail, R.id.joboffer_title));
        detail.findViewById(R.id.joboffer_cta).performClick();
        accept(detail, R.string.job_questions_needed);

        Intent wizard = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyCVActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard's state is read from the application's MyCVContext. It is marked as a video
        // response and holds job 102 with its two questions.
        MyCVContext context = TuVideoCVApplication.getInstance().getMyCVContext();
        assertTrue(context.isVideoResponse());
        assertEquals(Long.valueOf(102), context.getJobRequest().getId());
        assertEquals(2, context.getVideoQuestions().size());
        // The detail stays open while the answers are recorded.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void cancellingAnApplicationDeletesIt() throws Exception {
        String token = loginToken(CV_USER, PASSWORD);
        // The application is created on the server before the app starts, so the detail later
        // offers to cancel it.
        call("POST", "jobs/101/apply", token, "{\"id\":101,\"blogId\":1}");
        HomeActivity home = openHome(CV_USER, PASSWORD);
        // The applied-jobs map fills in from the server after Home opens, hence the wait.
        waitUntil(() -> Preferences.getAppliedJobs().containsKey(101L));
        JobActivity detail = openJob(home, 0);
        assertEquals(detail.getString(R.string.job_cancel_apply), text(detail, R.id.joboffer_cta));

        // With an expired session the server refuses: its message shows and the application stays.
        String session = Preferences.getToken();
        // The backend never issued this token, so the cancel request is refused and the server's
        // message is shown in a dialog.
        Preferences.setToken("expired-session");
        detail.findViewById(R.id.joboffer_cta).performClick();
        accept(detail, R.string.job_cancel_apply_confirm);
        waitUntil(() -> !detail.isLoading());
        MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("The session has expired. Please log in again.", refused.getContentView().getText().toString());
        assertFalse(detail.isFinishing());
        assertTrue(Preferences.getAppliedJobs().containsKey(101L));
        // Dismissed so that the next getLatestDialog finds the new confirmation. The real session
        // is then put back for the second attempt.
        refused.dismiss();
        Preferences.setToken(session);

        detail.findViewById(R.id.joboffer_cta).performClick();
        accept(detail, R.string.job_cancel_apply_confirm);
        waitUntil(detail::isFinishing);
        assertFalse(Preferences.getAppliedJobs().containsKey(101L));
        // The server's own list, read with the direct token, confirms the deletion, not only the
        // local map.
        assertEquals(0, call("GET", "jobs/applications", token, null).getAsJsonArray().size());
    }

    @Test
    public void myApplicationsListSearchAndOpenOne() throws Exception {
        String token = loginToken(CV_USER, PASSWORD);
        Map<Long, Long> applied = new HashMap<>();
        // Each apply call returns a number stored per job id, and Preferences must later hold
        // exactly this map.
        for (long job : new long[]{103, 105, 106, 108, 109, 110, 101, 104}) {
            applied.put(job, call("POST", "jobs/" + job + "/apply", token, "{}").getAsLong());
        }
        HomeActivity home = openHome(CV_USER, PASSWORD);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        JobApplicationsListFragment applications = tab(home, JobApplicationsListFragment.class);
        // Both the count and the first two titles are checked, so the wait ends only once the list
        // shows its final order.
        waitUntil(() -> rows(applications) == 8
                && shownTitles(applications).subList(0, 2).equals(Arrays.asList("Mozo/a", "Vendedor/a de salón")));
        assertEquals(applied, Preferences.getAppliedJobs());

        // A refresh and a changed application at once: the applications are listed once.
        pullToRefresh(applications);
        // Posted while the refresh is still running. waitForCalls lets both finish, and a count of
        // 8 shows the list was not filled twice.
        EventBus.getDefault().post(new JobApplicationChanged(104L, applied.get(104L)));
        waitForCalls();
        assertEquals(8, rows(applications));

        // The fragment's menu handler is called directly with a fake item, instead of a tap on the
        // toolbar.
        applications.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_search));
        SearchActivity search = next(home, SearchActivity.class);
        // The search screen hosts its own applications fragment, found by its class name as tag.
        JobApplicationsListFragment found = (JobApplicationsListFragment) search.getSupportFragmentManager()
                .findFragmentByTag(JobApplicationsListFragment.class.getName());
        waitUntil(() -> rows(found) == 8);
        ((SearchView) menu(search).findItem(R.id.action_search).getActionView()).setQuery("salón", false);
        // The list scrolls on before the next frame: only the matching row is there.
        list(found).scrollBy(0, 2000);
        // Only the single row whose title contains "salón" should remain.
        waitUntil(() -> shownTitles(found).equals(Arrays.asList("Vendedor/a de salón")));

        // Row 0 of the filtered list is that job; since it was applied to, its detail offers to
        // cancel.
        tapRow(found, 0);
        JobActivity detail = next(search, JobActivity.class);
        assertEquals("Vendedor/a de salón", text(detail, R.id.joboffer_title));
        assertEquals(detail.getString(R.string.job_cancel_apply), text(detail, R.id.joboffer_cta));
    }

    /**
     * Opens the jobs tab, waits for its first page of 20 rows, taps the given row and returns the
     * detail screen that opens.
     */
    private static JobActivity openJob(HomeActivity home, int row) throws Exception {
        JobsListFragment jobs = tab(home, JobsListFragment.class);
        waitUntil(() -> rows(jobs) == 20);
        tapRow(jobs, row);
        return next(home, JobActivity.class);
    }

    /** The text of a view, or null while the view is not visible. */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null for both GONE and INVISIBLE, so a test can tell a hidden field from an empty one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Checks the latest dialog says the given text and presses its positive button. */
    private static void accept(Activity activity, int content) throws Exception {
        // The dialog may appear only after a network reply, so the wait lasts until a
        // MaterialDialog is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Checking the content first catches a flow that opened a different dialog, before its
        // button is pressed.
        assertEquals(activity.getString(content), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
