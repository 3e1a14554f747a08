/*
 * Lets the user request a password reset. It titles the action bar, and when the recover button is
 * pressed it passes the typed email to the host's authentication manager, unless a request is
 * already loading.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.LoginActivity;
import ar.syvadex.tuvideocv.fragments.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

public class RecoverPasswordFragment extends BaseFragment {

    @BindView(R.id.recover_password_email) EditText edtEmail;

    private LoginActivity loginActivity;

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_recover_password;
    }

    @Override
    protected void initializeViews() {
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState)
    {
        // The cast assumes a LoginActivity host; onRecoverClick dereferences this field.
        loginActivity = (LoginActivity)getActivity();

        getNavigationActivity()
            .getCustomActionBarView()
            .setActionBarTitle(R.string.recover_password);
    }

    @OnClick(R.id.recover_password_btn_recover) protected void onRecoverClick()
    {
        // Setting the loading flag before the call blocks repeat requests while one is pending.
        if(!loginActivity.isLoading()) {
            loginActivity.setLoading(true);

            loginActivity.getAuthenticationManager().recoverPassword(
                edtEmail.getText().toString());
        }
    }

}
