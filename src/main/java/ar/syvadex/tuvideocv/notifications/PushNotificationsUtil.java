/*
 * Fetches this device's Firebase instance-ID token when Google Play services are available, saves
 * it through Preferences and posts FirebaseMessagingTokenUpdated, matching what
 * MyInstanceIDListenerService does on a refresh. One shared instance holds the last Context passed
 * to getInstance or registerDevice, and checkPlayServices reads that context. Calling
 * registerDevice sets the context itself before the check, so it can be used without a prior
 * getInstance call setting a usable context.
 */
package ar.syvadex.tuvideocv.notifications;

import android.content.Context;
import android.util.Log;

import ar.syvadex.tuvideocv.events.FirebaseMessagingTokenUpdated;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;

public class PushNotificationsUtil {
    private static final String TAG = PushNotificationsUtil.class.getSimpleName();

    private static PushNotificationsUtil pushNotificationsUtil = new PushNotificationsUtil();
    private Context context;

    private PushNotificationsUtil() {

    }

    /**
     * Overwrites the shared instance's context on every call, so all callers share whichever
     * Context was passed last.
     */
    public static PushNotificationsUtil getInstance(Context context) {
        pushNotificationsUtil.context = context;
        return pushNotificationsUtil;
    }

    /**
     * Returns true only when Play services report SUCCESS; recoverable and unsupported cases are
     * only logged, and no dialog is shown.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i(TAG, "Recoverable error.");
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public void registerDevice(final Context context) {
        this.context = context;

        if (checkPlayServices()) {
            // Obtener Token
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        // On failure the stored token is left unchanged and no event is posted.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String newToken = task.getResult().getToken();
                        Preferences.setPushRegId(newToken); // Save the token
                        Log.d("GCMRegister", "new Push ID received");
                        EventBus.getDefault().post(new FirebaseMessagingTokenUpdated());
                    });

        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }
}
