/*
 * Robolectric tests walk from the tutorial to the login screen, then through e-mail login,
 * registration, password recovery, and Facebook and Google sign-in. They check what lands in
 * Preferences, which activity starts next, and which requests the test backend received. Private
 * helpers build on each other: openLogin skips the tutorial, slideTo opens a login sub-screen and
 * waits for its fragment tag, register uses both, and dialogAfterLoading waits for loading to end
 * before reading the newest dialog. Facebook outcomes are steered by System properties, which are
 * set inside a test and cleared in a finally block. Google results are handed back to the login
 * screen by hand.
 */
package ar.syvadex.tuvideocv.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.LoginActivity;
import ar.syvadex.tuvideocv.fragments.login.RecoverPasswordFragment;
import ar.syvadex.tuvideocv.fragments.login.RegisterFragment;
import ar.syvadex.tuvideocv.util.Preferences;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.signin.SignInStubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tutorial, e-mail login, registration, password recovery, Facebook and Google sign-in. */
public class SignInTest extends AppTest {

    /**
     * The e-mail that both the Facebook and the Google sign-in yield by default in these tests.
     */
    private static final String SOCIAL_EMAIL = "ana.gomez@example.com";

    /** Start without a token, then leave the tutorial for the login screen. */
    private LoginActivity openLogin() throws Exception {
        Activity startup = launchApp();
        // The tutorial's skip button leads straight to the login screen.
        startup.findViewById(R.id.skip).performClick();
        return next(startup, LoginActivity.class);
    }

    private static void slideTo(LoginActivity login, int linkId, Class<?> fragment) throws Exception {
        login.findViewById(linkId).performClick();
        // The sub-screen's fragment is found by its class-name tag only once the slide has added
        // it.
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag(fragment.getName()) != null);
    }

    /** From the login screen, fills the registration form and sends it. */
    private LoginActivity register(String name, String surname, String email) throws Exception {
        LoginActivity login = openLogin();
        slideTo(login, R.id.login_btn_register, RegisterFragment.class);
        type(login, R.id.register_name, name);
        type(login, R.id.register_surname, surname);
        type(login, R.id.register_email, email);
        // Both password fields get the same value, so the form's match check passes.
        type(login, R.id.register_password, "secret77");
        type(login, R.id.register_validate_password, "secret77");
        login.findViewById(R.id.register_btn_register).performClick();
        return login;
    }

    /**
     * The text is set directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the loading to end and gives the dialog then shown (null when none). */
    private static MaterialDialog dialogAfterLoading(LoginActivity login) throws Exception {
        // The dialog appears only after the request ends, so reading it earlier would miss it.
        waitUntil(() -> !login.isLoading());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so only a showing one
        // counts; the cast assumes it is a MaterialDialog.
        return dialog != null && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    @Test
    public void tutorialHasFourPagesFinishesOnTheLastAndSkipsToLogin() throws Exception {
        Activity startup = launchApp();
        ViewPager pager = startup.findViewById(R.id.container);
        TextView skip = startup.findViewById(R.id.skip);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(startup.getString(R.string.tutorial_skip), skip.getText().toString());

        // Index 3 is the last of the four pages; there the button's label switches to
        // tutorial_finish, and leaving that page restores tutorial_skip.
        pager.setCurrentItem(3);
        waitUntil(() -> startup.getString(R.string.tutorial_finish).equals(skip.getText().toString()));
        pager.setCurrentItem(1);
        waitUntil(() -> startup.getString(R.string.tutorial_skip).equals(skip.getText().toString()));

        skip.performClick();
        next(startup, LoginActivity.class);
        // The tutorial screen finishes as the login screen opens.
        assertTrue(startup.isFinishing());
    }

    @Test
    public void emailLoginFillsPreferencesAndOpensHome() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.login_email, "cv@tuvideocv.test");
        type(login, R.id.login_password, "demo1234");
        login.findViewById(R.id.login_btn_login).performClick();
        next(login, HomeActivity.class);

        // A successful login stores everything the home screen reads: the token, the user, the
        // configuration questions, the taxonomy areas and the CV's video path.
        assertTrue(Preferences.hasToken());
        assertEquals("cv@tuvideocv.test", Preferences.getUser().getEmail());
        assertNotNull(Preferences.getUser().getUsername());
        assertNotNull(Preferences.getConfiguration().getQuestions());
        assertFalse(Preferences.getTaxonomiesList().getAreas().isEmpty());
        assertNotNull(Preferences.getMyCv().getVideoPath());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.login_email, "demo@tuvideocv.test");
        type(login, R.id.login_password, "wrong-one");
        login.findViewById(R.id.login_btn_login).performClick();
        // Loading is already set right after the click, so the login request runs asynchronously.
        assertTrue(login.isLoading());

        MaterialDialog dialog = dialogAfterLoading(login);
        assertNotNull(dialog);
        // The dialog shows the server's error text word for word, not an app string.
        assertEquals("The password you entered for demo@tuvideocv.test is incorrect.",
                dialog.getContentView().getText().toString());
        assertFalse(Preferences.hasToken());
    }

    @Test
    public void registrationLogsTheNewUserIn() throws Exception {
        LoginActivity login = register("Nora", "Paz", "nora@example.com");
        next(login, HomeActivity.class);

        assertEquals("nora@example.com", Preferences.getUser().getEmail());
        // The username is the name and surname joined by one space.
        assertEquals("Nora Paz", Preferences.getUser().getUsername());
    }

    @Test
    public void duplicateRegistrationShowsTheError() throws Exception {
        LoginActivity login = register("Otra", "Demo", "demo@tuvideocv.test");

        MaterialDialog dialog = dialogAfterLoading(login);
        assertNotNull(dialog);
        assertTrue(dialog.getContentView().getText().toString().contains("already exists"));
        // No activity starts when registration fails.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordRecoveryShowsSuccessAndUnknownEmailEndsLoading() throws Exception {
        LoginActivity login = openLogin();
        slideTo(login, R.id.login_btn_recover, RecoverPasswordFragment.class);

        type(login, R.id.recover_password_email, "nobody@example.com");
        login.findViewById(R.id.recover_password_btn_recover).performClick();
        // An unknown e-mail ends loading without showing any dialog.
        assertNull(dialogAfterLoading(login));

        type(login, R.id.recover_password_email, "demo@tuvideocv.test");
        login.findViewById(R.id.recover_password_btn_recover).performClick();
        MaterialDialog dialog = dialogAfterLoading(login);
        assertNotNull(dialog);
        // A known e-mail gets the app's recover_password_success string in a dialog.
        assertEquals(login.getString(R.string.recover_password_success), dialog.getContentView().getText().toString());
    }

    @Test
    public void facebookLoginOpensHome() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_btn_facebook).performClick();
        next(login, HomeActivity.class);
        assertEquals(SOCIAL_EMAIL, Preferences.getUser().getEmail());
    }

    @Test
    public void facebookRegistrationOpensHome() throws Exception {
        LoginActivity login = openLogin();
        slideTo(login, R.id.login_btn_register, RegisterFragment.class);
        login.findViewById(R.id.register_btn_facebook).performClick();
        next(login, HomeActivity.class);
        assertEquals(SOCIAL_EMAIL, Preferences.getUser().getEmail());

        // Another Facebook account, which shares no e-mail, registers on the same screen: it gets
        // its own user, not the first account's.
        System.setProperty("facebook.id", "10150000000000002");
        System.setProperty("facebook.name", "Beto Ruiz");
        System.setProperty("facebook.email", "");
        try {
            login.findViewById(R.id.register_btn_facebook).performClick();
            next(login, HomeActivity.class);
        } finally {
            // Clearing in finally restores the default Facebook account, even if the step above
            // fails.
            System.clearProperty("facebook.id");
            System.clearProperty("facebook.name");
            System.clearProperty("facebook.email");
        }
        assertEquals("Beto Ruiz", Preferences.getUser().getUsername());
        assertNull(Preferences.getUser().getEmail());
    }

    @Test
    public void cancelledFacebookRegistrationLeavesTheScreenAndTheLoginButtonLogsIn() throws Exception {
        LoginActivity login = openLogin();
        slideTo(login, R.id.login_btn_register, RegisterFragment.class);
        // An empty Facebook token makes the sign-in end without an account, so no dialog appears
        // and no request follows.
        System.setProperty("facebook.token", "");
        try {
            login.findViewById(R.id.register_btn_facebook).performClick();
            assertNull(dialogAfterLoading(login));
        } finally {
            System.clearProperty("facebook.token");
        }
        // After the cancelled sign-in, the register fragment stays and no activity is started.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getName()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Back on the login screen, its Facebook button logs in: no registration is sent.
        login.onBackPressed();
        // Back pops the register fragment, which brings back the login screen's own buttons.
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getName()) == null);
        login.findViewById(R.id.login_btn_facebook).performClick();
        next(login, HomeActivity.class);
        // The backend records each request as "METHOD path", so the login screen's Facebook button
        // sends only a login and never a new account.
        assertTrue(backend.getRequests().contains("POST login"));
        assertFalse(backend.getRequests().contains("POST account"));
    }

    /** Continues on the Google sign-in stand-in and hands its result back to the login screen. */
    private static void continueWithGoogle(LoginActivity login) throws Exception {
        final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The one-slot array lets the lambda store the polled request; the loop waits until the
        // login screen has started an activity for a result.
        waitUntil(() -> (request[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        // This drops the same intent from the plain started-activity queue, so the later check for
        // the home screen does not find this one first.
        shadowOf(login).getNextStartedActivity();
        assertEquals(SignInStubActivity.class.getName(), request[0].intent.getComponent().getClassName());
        SignInStubActivity signIn = start(request[0].intent);
        signIn.findViewById(SignInStubActivity.ID_CONTINUE_BUTTON).performClick();
        Intent data = shadowOf(signIn).getResultIntent();
        // onActivityResult is called directly with the request code the login screen used, so its
        // own result handling runs as it would on return.
        login.onActivityResult(request[0].requestCode, shadowOf(signIn).getResultCode(), data);
    }

    @Test
    public void googleLoginOpensHome() throws Exception {
        LoginActivity login = openLogin();
        // The user leaves the app and comes back to the login screen before signing in.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(login);
        instrumentation.callActivityOnStop(login);
        instrumentation.callActivityOnRestart(login);
        instrumentation.callActivityOnStart(login);
        instrumentation.callActivityOnResume(login);
        // Sign-in starts only after the full pause-to-resume cycle, so it must still work after
        // the screen has been stopped.
        login.findViewById(R.id.login_btn_google).performClick();
        continueWithGoogle(login);
        next(login, HomeActivity.class);
        assertEquals(SOCIAL_EMAIL, Preferences.getUser().getEmail());
    }

    @Test
    public void googleRegistrationOpensHome() throws Exception {
        LoginActivity login = openLogin();
        slideTo(login, R.id.login_btn_register, RegisterFragment.class);
        login.findViewById(R.id.register_btn_google).performClick();
        continueWithGoogle(login);
        next(login, HomeActivity.class);
        // Google registration takes the username from the signed-in account.
        assertEquals("Ana Gomez", Preferences.getUser().getUsername());
    }
}
