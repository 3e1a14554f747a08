/*
 * Binds LoginFragment's two text inputs and two link views, and routes five button clicks to its
 * handler methods. The constructor looks up each required view, keeps every click view in its own
 * field and gives each a debouncing listener. Unbind reverses this: it clears the fragment's
 * fields and detaches every listener, so the views no longer reach the fragment. Unbind may run
 * only once.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View recoverButtonView;
  private View registerButtonView;
  private View facebookButtonView;
  private View googleButtonView;
  private View loginButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'edtPassword'", EditText.class);
    View view;
    // The recover view is both the txtRecover field and a click target, so it is looked up once
    // and then cast; the quoted text names both uses in the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.login_btn_recover, "field 'txtRecover' and method 'onRecoverPasswordClick'");
    target.txtRecover = Utils.castView(view, R.id.login_btn_recover, "field 'txtRecover'", TextView.class);
    recoverButtonView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables them, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecoverPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_register, "field 'txtRegister' and method 'onRegisterClick'");
    target.txtRegister = Utils.castView(view, R.id.login_btn_register, "field 'txtRegister'", TextView.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    // The Facebook, Google and login buttons are only click targets, so they are found here but
    // never cast or stored on the fragment.
    view = Utils.findRequiredView(source, R.id.login_btn_facebook, "method 'onFacebookClick'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_google, "method 'onGoogleClick'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Reading target into a local and clearing it first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;
    target.txtRecover = null;
    target.txtRegister = null;

    // Each anonymous listener captured the final target parameter, so detaching it drops that
    // reference to the fragment.
    recoverButtonView.setOnClickListener(null);
    recoverButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
