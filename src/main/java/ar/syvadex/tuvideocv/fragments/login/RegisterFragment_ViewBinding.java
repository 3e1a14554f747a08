/*
 * Binds RegisterFragment's five text inputs and routes four click targets (Facebook, Google,
 * register and terms) to its handlers. The constructor fails fast if any required view is absent
 * or of the wrong type. It keeps each click view in its own field and attaches a debouncing
 * listener to it. Unbind clears the fragment's inputs, then detaches and forgets each listener,
 * and throws if called again.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View facebookButtonView;
  private View googleButtonView;
  private View registerButtonView;
  private View termsButtonView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the layout lacks the id or
    // the view is not an EditText.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'edtName'", EditText.class);
    target.edtSurname = Utils.findRequiredViewAsType(source, R.id.register_surname, "field 'edtSurname'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'edtPassword'", EditText.class);
    target.edtValidatePassword = Utils.findRequiredViewAsType(source, R.id.register_validate_password, "field 'edtValidatePassword'", EditText.class);
    View view;
    // The button views are never stored on the fragment; keeping them here is what lets unbind
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.register_btn_facebook, "method 'onFacebookClick'");
    facebookButtonView = view;
    // Debounced, so a click that arrives before the main thread re-enables clicks is dropped. The
    // listener captures the final target parameter and keeps the fragment reachable until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_google, "method 'onGoogleClick'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_register, "method 'onRegisterClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_terms_conditions, "method 'onTermsAndConditionsClick'");
    termsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // target is read into a local and cleared before the fields are nulled, so a repeated unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtSurname = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtValidatePassword = null;

    // Every stored click view has its listener removed and its field cleared, in the order they
    // were bound.
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    termsButtonView.setOnClickListener(null);
    termsButtonView = null;
  }
}
