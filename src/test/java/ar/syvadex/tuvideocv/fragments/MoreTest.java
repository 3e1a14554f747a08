/*
 * Drives the More tab of Home as the seeded demo user. Each row's click is checked by the activity
 * or intent it starts and by its URL. Logout is then tried while an upload runs and again after it
 * ends, with the upload events posted on the app's default EventBus.
 */
package ar.syvadex.tuvideocv.fragments;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.StartupActivity;
import ar.syvadex.tuvideocv.activities.WebViewActivity;
import ar.syvadex.tuvideocv.events.VideoUploadStart;
import ar.syvadex.tuvideocv.events.VideoUploadedEvent;
import ar.syvadex.tuvideocv.util.Preferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's rows. */
public class MoreTest extends AppTest {

    @Test
    public void rowsOpenTheirPagesAndLogoutWaitsForTheUpload() throws Exception {
        // The expected URLs come from the app's string resources, not from literals.
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = openHome("demo@tuvideocv.test", "demo1234");
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(3).select();

        // Tab index 3 was selected just above. Each next() takes the started intent off the
        // shadow, so the following row's intent is the next one found.
        home.findViewById(R.id.more_about_us).performClick();
        WebViewActivity about = next(home, WebViewActivity.class);
        assertEquals(app.getString(R.string.url_about_us), about.getIntent().getStringExtra("url"));
        home.findViewById(R.id.more_about_terms).performClick();
        WebViewActivity terms = next(home, WebViewActivity.class);
        assertEquals(app.getString(R.string.url_terms_and_conditions), terms.getIntent().getStringExtra("url"));
        home.findViewById(R.id.more_tutorial).performClick();
        // The tutorial row starts an ACTION_VIEW intent rather than an app screen, so it is read
        // from the shadow without starting anything.
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tutorial.getAction());
        assertEquals(Uri.parse(app.getString(R.string.url_tutorial)), tutorial.getData());

        // While a video uploads, logout is refused.
        EventBus.getDefault().post(new VideoUploadStart());
        // Idled so that anything the event put on the main looper has run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.more_logout).performClick();
        // No dialog at all is expected while uploading, only the toast with the logout error.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.logout_error), ShadowToast.getTextOfLatestToast());

        // Once it has ended, logout asks and clears the session.
        EventBus.getDefault().post(new VideoUploadedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.more_logout).performClick();
        // Once the upload has ended, the same click shows a confirmation dialog, and its positive
        // button performs the logout.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        next(home, StartupActivity.class);
        // Logout has removed the stored token and user, and Home finishes after starting the start
        // screen.
        assertFalse(Preferences.hasToken());
        assertNull(Preferences.getUser());
        assertTrue(home.isFinishing());
    }
}
