/*
 * Checks where the manifest's launcher sends a user, depending on what is stored at start. Each
 * test begins with the cleared preferences and the fresh backend replacement that AppTest sets up,
 * launches the app, and then asserts on the screen shown or on the preferences that start-up
 * writes.
 */
package ar.syvadex.tuvideocv;

import android.app.Activity;
import android.hardware.Camera;

import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.LoginActivity;
import ar.syvadex.tuvideocv.activities.StartupActivity;
import ar.syvadex.tuvideocv.fragments.login.TutorialFragment;
import ar.syvadex.tuvideocv.util.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start-up routing from the manifest's launcher. */
public class StartupTest extends AppTest {

    @Test
    public void withoutTokenShowsTheTutorial() {
        // Preferences were cleared by AppTest, so no token is stored. The start screen stays and
        // shows the tutorial fragment, which is found by its class name used as tag.
        Activity startup = launchApp();
        assertTrue(startup instanceof StartupActivity);
        assertNotNull(((StartupActivity) startup).getSupportFragmentManager()
                .findFragmentByTag(TutorialFragment.class.getName()));
    }

    /** A front camera whose video uses its preview sizes (320x240, 640x480) records at the widest. */
    @Test
    public void startStoresTheFrontCamerasResolution() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The camera is registered before launch so that start-up finds a front camera. 640x480 is
        // the wider of the two preview sizes named above.
        ShadowCamera.addCameraInfo(0, front);
        launchApp();
        assertEquals(640, Preferences.getOptimalResolution(0).getWidth());
        assertEquals(480, Preferences.getOptimalResolution(0).getHeight());
    }

    @Test
    public void storedTokenIsRefreshedAndOpensHome() throws Exception {
        // openHome logs in on the backend directly, stores that token and expects Home after
        // launch. The assertions then check that the refresh kept a token and stored the seeded
        // user.
        openHome("demo@tuvideocv.test", "demo1234");
        assertTrue(Preferences.hasToken());
        assertEquals("demo@tuvideocv.test", Preferences.getUser().getEmail());
    }

    @Test
    public void refusedTokenOpensLogin() throws Exception {
        // The backend replacement never issued this token, so the refresh is refused. next() fails
        // unless LoginActivity is the activity started.
        Preferences.setToken("no-such-token");
        next(launchApp(), LoginActivity.class);
    }
}
