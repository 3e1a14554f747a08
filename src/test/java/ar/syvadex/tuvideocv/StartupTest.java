package ar.syvadex.tuvideocv;

import android.app.Activity;

import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.LoginActivity;
import ar.syvadex.tuvideocv.activities.StartupActivity;
import ar.syvadex.tuvideocv.fragments.login.TutorialFragment;
import ar.syvadex.tuvideocv.util.Preferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J1: start-up routing from the manifest's launcher. */
public class StartupTest extends AppTest {

    @Test
    public void withoutTokenShowsTheTutorial() {
        Activity startup = launchApp();
        assertTrue(startup instanceof StartupActivity);
        assertNotNull(((StartupActivity) startup).getSupportFragmentManager()
                .findFragmentByTag(TutorialFragment.class.getName()));
    }

    @Test
    public void storedTokenIsRefreshedAndOpensHome() throws Exception {
        openHome("demo@tuvideocv.test", "demo1234");
        assertTrue(Preferences.hasToken());
        assertEquals("demo@tuvideocv.test", Preferences.getUser().getEmail());
    }

    @Test
    public void refusedTokenOpensLogin() throws Exception {
        Preferences.setToken("no-such-token");
        next(launchApp(), LoginActivity.class);
    }
}
