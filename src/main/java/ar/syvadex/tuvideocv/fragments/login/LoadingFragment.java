/*
 * Renews the session at startup. When its data loads, it hides the action bar and sends the saved
 * token to the accounts service. On success it saves the new login response, tags crash reports
 * with the user, and moves the host to the home screen. On any API failure the host starts the
 * user login instead. The host activity is kept in a field so the callback can reach it after the
 * request returns.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.StartupActivity;
import ar.syvadex.tuvideocv.api.ApiError;
import ar.syvadex.tuvideocv.api.ApiResponseHandler;
import ar.syvadex.tuvideocv.api.requests.accounts.RefreshTokenRequest;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.util.Preferences;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

public class LoadingFragment extends BaseFragment {

    @BindView(R.id.loading_title)protected TextView title;

    private StartupActivity startupActivity;

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_loading;
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState)
    {
        // The cast assumes a StartupActivity host; any other host throws ClassCastException here,
        // before the request is sent.
        startupActivity = (StartupActivity)getActivity();
        startupActivity.hideActionBar();

        new AccountsService()
            .refreshToken(new RefreshTokenRequest(Preferences.getToken()), getRefreshTokenCallback());
    }

    private ApiResponseHandler<LoginResponse> getRefreshTokenCallback() {
        return new ApiResponseHandler<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse) {
                // The response is stored first, so the renewed login is persisted before the host
                // leaves this screen.
                Preferences.storeLoginResponse(loginResponse);

                // The username and id label later crash reports with this user; the id is a
                // number, so it is turned into a string.
                Crashlytics.setUserName(loginResponse.getUser().getUsername());
                Crashlytics.setUserIdentifier(String.valueOf(loginResponse.getUser().getId()));

                startupActivity.goToHomeScreen();
            }

            @Override
            public void failure(ApiError apiError) {
                startupActivity.startUserLogin();
            }
        };
    }

    @Override
    protected void initializeViews() {
    }

}
