package ar.syvadex.tuvideocv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ar.syvadex.tuvideocv.TuVideoCVApplication;

/**
 * The app's one connectivity check; TuVideoCVApplication.haveInternetConnection uses it too.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected. No active network counts as offline.
     */
    public static boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) TuVideoCVApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private NetworkUtils() { }
}
