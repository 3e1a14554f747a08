/*
 * Receives each new push token from Firebase, stores it through Preferences and then posts
 * FirebaseMessagingTokenUpdated on the default EventBus, so subscribers that read Preferences find
 * the new token. PushNotificationsUtil.registerDevice takes the same steps when it fetches a token
 * itself.
 */
package ar.syvadex.tuvideocv.notifications;

import android.util.Log;

import ar.syvadex.tuvideocv.events.FirebaseMessagingTokenUpdated;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.greenrobot.eventbus.EventBus;

public class MyInstanceIDListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when a new push token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        Preferences.setPushRegId(token); // Save the token
        Log.d("GCMRegister", "new Push ID received");
        EventBus.getDefault().post(new FirebaseMessagingTokenUpdated());
    }
}
