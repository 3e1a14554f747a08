/*
 * Collects name, surname, email and two password fields for sign-up, masks both passwords, and
 * offers Facebook, Google or email registration plus a terms page. Each registration path checks
 * and sets the host's loading flag. It then sets the authentication manager's registering flag to
 * true before authenticating, so the same social calls used on the login screen run as
 * registrations. The email path goes through validateAndRegister, which calls the manager only
 * when the validation list is empty.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.LoginActivity;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.register_name) EditText edtName;
    @BindView(R.id.register_surname) EditText edtSurname;
    @BindView(R.id.register_email) EditText edtEmail;
    @BindView(R.id.register_password) EditText edtPassword;
    @BindView(R.id.register_validate_password) EditText edtValidatePassword;

    private LoginActivity loginActivity;

    @Override
    protected int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initializeViews() {
        edtPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtValidatePassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        // Unlike the other login fragments, the title is set through loginActivity itself rather
        // than getNavigationActivity(), so this cast must succeed first.
        loginActivity = (LoginActivity) getActivity();

        loginActivity
                .getCustomActionBarView()
                .setActionBarTitle(R.string.register);
    }

    @OnClick(R.id.register_btn_facebook) protected void onFacebookClick()
    {
        if(!loginActivity.isLoading()) {
            loginActivity.setLoading(true);

            loginActivity.getAuthenticationManager().setRegistering(true);
            loginActivity.getAuthenticationManager().authenticateWithFacebook(loginActivity);
        }
    }

    @OnClick(R.id.register_btn_google) protected void onGoogleClick()
    {
        if (!loginActivity.isLoading()) {
            loginActivity.setLoading(true);

            loginActivity.getAuthenticationManager().setRegistering(true);
            loginActivity.getAuthenticationManager().authenticateWithGoogle(loginActivity);
        }
    }

    @OnClick(R.id.register_btn_register) protected void onRegisterClick()
    {
        if (!loginActivity.isLoading()) {
            loginActivity.setLoading(true);

            validateAndRegister();
        }
    }

    @OnClick(R.id.register_terms_conditions) protected void onTermsAndConditionsClick()
    {
        // The terms address comes from string resources and opens through a web view intent.
        startActivity(
            IntentFactory.getWebViewIntent(
                ResourcesHelper.getString(R.string.url_terms_and_conditions)));
    }

    private void validateAndRegister() {
        // Registration goes ahead only when no validation errors come back.
        if(getValidationErrors().size() == 0) {
            loginActivity.getAuthenticationManager().setRegistering(true);

            String email = edtEmail.getText().toString();
            String password = edtPassword.getText().toString();
            // Name and surname are joined with one space, so "Ana" and "Paz" give "Ana Paz"; empty
            // fields still leave the space.
            String fullName = edtName.getText().toString() + " " + edtSurname.getText().toString();

            loginActivity.getAuthenticationManager().registerWithEmail(fullName, email, password);
        }
    }

    /**
     * Builds a new list on each call, so errors never carry over between attempts.
     */
    private List<String> getValidationErrors() {
        List<String> validationErrors = new ArrayList<>();

        return validationErrors;
    }

}
