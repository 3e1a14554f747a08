/*
 * Drives the sign-in screen: it underlines the recover and register links, masks the password and
 * titles the action bar. It also turns each button press into a call on the host LoginActivity.
 * Recover and register slide a new fragment in. Facebook, Google and email sign-in share one
 * pattern: the host's loading flag blocks a second request, a tracking event is sent, and the work
 * goes to the activity's authentication manager. loginActivity is set in loadData, and every
 * sign-in handler dereferences it.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.LoginActivity;
import ar.syvadex.tuvideocv.analytics.Events;
import ar.syvadex.tuvideocv.fragments.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

public final class LoginFragment extends BaseFragment {

    @BindView(R.id.login_email) protected EditText edtEmail;
    @BindView(R.id.login_password) protected EditText edtPassword;

    @BindView(R.id.login_btn_recover) protected TextView txtRecover;
    @BindView(R.id.login_btn_register) protected TextView txtRegister;

    private LoginActivity loginActivity;

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_login;
    }

    @Override
    protected void initializeViews() {
        // OR-ing in the underline flag keeps any paint flags already set on the text.
        txtRecover.setPaintFlags(txtRecover.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtRegister.setPaintFlags(txtRegister.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        edtPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState)
    {
        // The cast assumes a LoginActivity host; each sign-in click handler below relies on this
        // field.
        loginActivity = (LoginActivity)getActivity();

        getNavigationActivity()
            .getCustomActionBarView()
            .setActionBarTitle(R.string.login);
    }

    @OnClick(R.id.login_btn_recover) protected void onRecoverPasswordClick()
    {
        getNavigationActivity().slideNextFragment(new RecoverPasswordFragment());
    }

    @OnClick(R.id.login_btn_register) protected void onRegisterClick()
    {
        getNavigationActivity().slideNextFragment(new RegisterFragment());
    }

    @OnClick(R.id.login_btn_facebook) protected void onFacebookClick()
    {
        // The flag is checked and then set before the request, so a second tap while sign-in is
        // pending does nothing; nothing in this fragment clears it again.
        if(!loginActivity.isLoading()) {
            loginActivity.setLoading(true);

            TuVideoCVApplication.getInstance().sendTrackingEvent(
                    Events.Categoria.LOGIN.name(),
                    Events.Accion.REDES_SOCIALES.name(),
                    "FACEBOOK");

            // This marks the attempt as a sign-in; RegisterFragment sets the same flag to true
            // before the same authenticate call.
            loginActivity.getAuthenticationManager().setRegistering(false);
            loginActivity.getAuthenticationManager().authenticateWithFacebook(loginActivity);
        }
    }

    @OnClick(R.id.login_btn_google) protected void onGoogleClick()
    {
        if(!loginActivity.isLoading()) {
            loginActivity.setLoading(true);

            TuVideoCVApplication.getInstance().sendTrackingEvent(
                    Events.Categoria.LOGIN.name(),
                    Events.Accion.REDES_SOCIALES.name(),
                    "GOOGLE");

            loginActivity.getAuthenticationManager().setRegistering(false);
            loginActivity.getAuthenticationManager().authenticateWithGoogle(loginActivity);
        }
    }

    @OnClick(R.id.login_btn_login) protected void onLoginClick()
    {
        if(!loginActivity.isLoading()) {
            loginActivity.setLoading(true);

            TuVideoCVApplication.getInstance().sendTrackingEvent(
                    Events.Categoria.LOGIN.name(),
                    Events.Accion.MAIL.name(),
                    "MAIL");

            // Both fields are passed exactly as typed, with no trimming or empty check in this
            // fragment.
            loginActivity.getAuthenticationManager().loginWithEmail(
                    edtEmail.getText().toString(),
                    edtPassword.getText().toString());
        }
    }

}
