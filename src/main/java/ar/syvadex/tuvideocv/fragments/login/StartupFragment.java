/*
 * First screen of the startup flow. It hides the action bar and sends the user to the user login,
 * the company login, or a terms and conditions web page. Both logins are delegated to the host
 * StartupActivity.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.StartupActivity;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.util.IntentFactory;

import butterknife.OnClick;

public class StartupFragment extends BaseFragment {

    private StartupActivity startupActivity;

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_startup;
    }

    @Override
    protected void initializeViews() {
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState)
    {
        // The cast assumes a StartupActivity host; both login handlers use this field.
        startupActivity = (StartupActivity)getActivity();
        startupActivity.hideActionBar();
    }

    @OnClick(R.id.startup_user_login)
    protected void onUserLoginClick()
    {
        startupActivity.startUserLogin();
    }

    @OnClick(R.id.startup_terms_and_coonditions)
    protected void onTermsAndConditionsClick()
    {
        // The address is fixed here, whereas RegisterFragment reads its terms address from
        // resources.
        startActivity(IntentFactory.getWebViewIntent("http://www.google.com.ar"));
    }

    @OnClick(R.id.startup_company_login)
    protected void onCompanyLoginClick()
    {
        startupActivity.startCompanyLogin();
    }
}
