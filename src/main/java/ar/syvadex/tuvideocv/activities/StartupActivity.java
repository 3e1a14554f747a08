/*
 * Entry screen. It sets up the cameras, then checks that Google Play services is available. If
 * not, it shows the service's error dialog and closes when that dialog is dismissed. Otherwise a
 * stored token leads to LoadingFragment. Without a token, the has_tutorial resource flag chooses
 * between the tutorial and the login screen. onActivityResult closes this screen when a login
 * reports SESSION_STARTED.
 */
package ar.syvadex.tuvideocv.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.fragments.login.LoadingFragment;
import ar.syvadex.tuvideocv.fragments.login.TutorialFragment;
import ar.syvadex.tuvideocv.util.CameraHelper;
import ar.syvadex.tuvideocv.util.Constants;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class StartupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CameraHelper.configureCameras();

        // check if google play services is available
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            Log.e("Startup", availability.getErrorString(result));

            // The error dialog uses request code 1 and is the only thing this launch shows; the
            // return below skips the token check.
            Dialog dialog = availability.getErrorDialog(this, result, 1);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();

            return;
        } else {
            Log.i("Startup", availability.getErrorString(result));
        }

        // Only whether a token exists is checked here; with one, LoadingFragment is shown.
        boolean hasToken = Preferences.hasToken();

        if (hasToken) {
            setInitialFragment(new LoadingFragment(), false);
        } else {
            boolean hasTutorial = getResources().getBoolean(R.bool.has_tutorial);
            if (!hasTutorial) {
                startUserLogin();
            } else {
                setInitialFragment(new TutorialFragment(), false);
            }
        }
    }

    /**
     * Opens Home with false, the same flag LoginActivity passes, and removes this screen from the
     * back stack.
     */
    public void goToHomeScreen() {
        Intent homeActivityIntent = IntentFactory.getHomeActivityIntent(false);
        startActivity(homeActivityIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginActivity.onLogin sets this code after a successful login.
        if (resultCode == Constants.ResultCodes.SESSION_STARTED){
            finish();
        }
    }

    /**
     * Launches login with the USER_LOGIN request code, then finishes this activity right away.
     */
    public void startUserLogin() {
        Intent i = IntentFactory.getLoginActivityIntent();
        startActivityForResult(i, Constants.RequestCodes.USER_LOGIN);
        finish();
    }

    public void startCompanyLogin() {
    }
}
