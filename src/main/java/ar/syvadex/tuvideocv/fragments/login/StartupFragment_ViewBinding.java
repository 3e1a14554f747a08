/*
 * Routes three click targets of StartupFragment to its user login, terms and company login
 * handlers. The fragment has no bound fields, so binding only attaches listeners and unbind only
 * removes them.
 */
package ar.syvadex.tuvideocv.fragments.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartupFragment_ViewBinding implements Unbinder {
  private StartupFragment target;

  private View userLoginButtonView;
  private View termsButtonView;
  private View companyLoginButtonView;

  @UiThread
  public StartupFragment_ViewBinding(final StartupFragment target, View source) {
    this.target = target;

    View view;
    // Throws, with the quoted method name, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.startup_user_login, "method 'onUserLoginClick'");
    userLoginButtonView = view;
    // Debounced, so quick repeat taps do not start the user login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserLoginClick();
      }
    });
    // The id is spelled startup_terms_and_coonditions, as in StartupFragment's annotation; both
    // must match the layout or this lookup throws.
    view = Utils.findRequiredView(source, R.id.startup_terms_and_coonditions, "method 'onTermsAndConditionsClick'");
    termsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.startup_company_login, "method 'onCompanyLoginClick'");
    companyLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This unbind checks and clears the field directly, since no fragment fields need nulling
    // afterwards; a second call still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener drops the fragment reference that the listener captured.
    userLoginButtonView.setOnClickListener(null);
    userLoginButtonView = null;
    termsButtonView.setOnClickListener(null);
    termsButtonView = null;
    companyLoginButtonView.setOnClickListener(null);
    companyLoginButtonView = null;
  }
}
