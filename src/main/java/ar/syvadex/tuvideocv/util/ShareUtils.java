package ar.syvadex.tuvideocv.util;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /**
     * Opens the system chooser to send the text as plain text through any app that accepts it.
     */
    public static void shareWithText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
