/*
 * Exercises push handling end to end: logging in through Home must register the push id on the
 * backend, and a new-token intent must store and send the refreshed token. After registering on
 * the default EventBus, the test sends data messages of several types through push(), each after a
 * matching change made on the backend. It then waits on what the app stores or shows. An
 * unrecognised type must post neither collected event.
 */
package ar.syvadex.tuvideocv.notifications;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.events.CheckUserEvent;
import ar.syvadex.tuvideocv.events.JobApplicationChanged;
import ar.syvadex.tuvideocv.fragments.jobs.JobApplicationsListFragment;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push token reaches the backend, and data messages refresh what they name. */
public class PushTest extends AppTest {

    private static final String EMAIL = "cv@tuvideocv.test";

    /**
     * Filled by the two subscribers only while this test is registered on the default EventBus; it
     * is checked only after the unrecognised message type, where it must stay empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CheckUserEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(JobApplicationChanged event) {
        events.add(event);
    }

    @Test
    public void tokenIsSentAndDataMessagesRefreshTheUserAndTheApplications() throws Exception {
        HomeActivity home = openHome(EMAIL, "demo1234");
        // The token comparison below is only meaningful once the sent flag is set;
        // Collections.singleton equals any one-element set, so the backend must hold exactly the
        // stored id.
        waitUntil(Preferences::getPushRegIdSent);
        assertEquals(Collections.singleton(Preferences.getPushRegId()), backend.getDeviceTokens(EMAIL));

        // A refreshed token is stored and sent again.
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "fcm-refreshed")).create().startCommand(0, 1);
        // Waits on both the backend's copy and the stored flag, so the refresh counts as done only
        // when both have happened.
        waitUntil(() -> backend.getDeviceTokens(EMAIL).contains("fcm-refreshed") && Preferences.getPushRegIdSent());

        // Registering only now keeps the earlier token steps from adding events to the list.
        EventBus.getDefault().register(this);
        push("TVCV_SOMETHING_ELSE");
        assertTrue(events.isEmpty());

        // The server changed the user: the CV tab reads it again.
        call("PUT", "account", Preferences.getToken(), "{\"phone\": \"11 4444-0000\"}");
        push("TVCV_VIDEOCV_PROCESSED");
        waitUntil(() -> "11 4444-0000".equals(Preferences.getUser().getPhone()));

        // A read of the user that the server refuses (an expired session) keeps the stored user.
        String session = Preferences.getToken();
        Preferences.setToken("expired-session");
        // Counted before the push, so the wait below ends only once the refused read has actually
        // reached the backend.
        long reads = userReads();
        push("TVCV_VIDEOCV_PROCESSED");
        waitUntil(() -> userReads() > reads);
        // The stored phone is checked only after the pending calls finish, so the refused answer
        // has already been handled.
        waitForCalls();
        assertEquals("11 4444-0000", Preferences.getUser().getPhone());
        // Puts the real session back so the later calls authenticate.
        Preferences.setToken(session);

        // An application was made elsewhere: the applications list reloads and shows it.
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag(JobApplicationsListFragment.class.getName())
                .getView().findViewById(R.id.jobs_list);
        waitUntil(() -> list.getAdapter() != null);
        // The list must start empty for the single application made below to be the one that
        // appears.
        assertEquals(0, list.getAdapter().getItemCount());
        call("POST", "jobs/101/apply", Preferences.getToken(), "{}");
        push("TVCV_QUESTION_PROCESSED");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Unregisters so this instance stops receiving events after the test.
        EventBus.getDefault().unregister(this);
    }

    private long userReads() {
        // The backend logs each request as its method and path, so every user read appears as "GET
        // account/<id>".
        return backend.getRequests().stream().filter(request -> request.startsWith("GET account/")).count();
    }

    /** Delivers a data message as the system does: a broadcast to the app's receiver, which starts the service. */
    private void push(String type) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("from", "sender").putExtra("type", type), null);
        // Runs the queued broadcast delivery, after which the service the receiver started can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        // Fails if the next started service is not the messaging receiver.
        assertEquals(MessagingReceiver.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MessagingReceiver.class, service).create().startCommand(0, 1);
    }
}
