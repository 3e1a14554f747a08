/*
 * Binds the email input of RecoverPasswordFragment and routes the recover button's click to
 * onRecoverClick, undoing both on unbind.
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

public class RecoverPasswordFragment_ViewBinding implements Unbinder {
  private RecoverPasswordFragment target;

  private View recoverButtonView;

  @UiThread
  public RecoverPasswordFragment_ViewBinding(final RecoverPasswordFragment target, View source) {
    this.target = target;

    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.recover_password_email, "field 'edtEmail'", EditText.class);
    View view;
    // The button is only a click target, so its view is kept in this class rather than on the
    // fragment, which lets unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.recover_password_btn_recover, "method 'onRecoverClick'");
    recoverButtonView = view;
    // Debounced, so a second tap before the main thread re-enables clicks does not send another
    // reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecoverClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverPasswordFragment target = this.target;
    // Unbind works once; after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;

    // Removing the listener releases the fragment that the anonymous listener class captured.
    recoverButtonView.setOnClickListener(null);
    recoverButtonView = null;
  }
}
