/*
 * Forwards each received broadcast intent, retargeted at MessagingReceiver in this package, to
 * startWakefulService, which keeps the device awake while that service starts, and then reports
 * RESULT_OK back to the broadcast.
 */
package ar.syvadex.tuvideocv.notifications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = "GCMBroadcastReceiver";

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final ComponentName comp = new ComponentName(context.getPackageName(),
                MessagingReceiver.class.getName());
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
