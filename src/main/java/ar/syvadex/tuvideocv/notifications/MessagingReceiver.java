/*
 * Handles incoming Firebase Cloud Messaging messages by turning the "type" value of the data
 * payload into app events on the default EventBus; the notification payload is only logged. A
 * processed video CV posts CheckUserEvent and a processed question posts JobApplicationChanged.
 * Any other type, or a missing one, posts nothing.
 */
package ar.syvadex.tuvideocv.notifications;

import android.util.Log;

import ar.syvadex.tuvideocv.events.CheckUserEvent;
import ar.syvadex.tuvideocv.events.JobApplicationChanged;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

public class MessagingReceiver extends FirebaseMessagingService {
    private static final String LOG_TAG = MessagingReceiver.class.getSimpleName();

    private static final String EXTRA_TYPE = "type";

    private static final String EXTRA_TYPE_VALUE_PROCESSED = "TVCV_VIDEOCV_PROCESSED";
    private static final String EXTRA_TYPE_VALUE_QUESTION_PROCESSED = "TVCV_QUESTION_PROCESSED";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(LOG_TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(LOG_TAG, "Message data payload: " + remoteMessage.getData());
            // Null when the payload has no "type" key; the constant-first equals calls below then
            // match nothing, so no event is posted and no exception is raised.
            String messageType = remoteMessage.getData().get(EXTRA_TYPE);
            try {
                if (EXTRA_TYPE_VALUE_PROCESSED.equals(messageType)) {
                    // Send Event to check the current user's state
                    EventBus.getDefault().post(new CheckUserEvent());
                } else if (EXTRA_TYPE_VALUE_QUESTION_PROCESSED.equals(messageType)) {
                    // Both constructor arguments are 0L, because this message supplies no
                    // identifiers of its own.
                    EventBus.getDefault().post(new JobApplicationChanged(0L, 0L));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(LOG_TAG, "Error while processing push message " + e);
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(LOG_TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

}
