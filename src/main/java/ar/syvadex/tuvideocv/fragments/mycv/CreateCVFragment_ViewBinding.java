/*
 * Connects the create-CV fragment to its layout. The constructor finds the create and tutorial
 * views inside source, stores the create view on the fragment as a TextView, and sends clicks on
 * each view to the fragment's matching handler. Both views are also held here so unbind can detach
 * their listeners and drop every reference.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateCVFragment_ViewBinding implements Unbinder {
  private CreateCVFragment target;

  private View view2131296470;

  private View view2131296471;

  @UiThread
  public CreateCVFragment_ViewBinding(final CreateCVFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks this id, so a missing view shows up at
    // bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.my_cv_create_create, "field 'createButton' and method 'onCreateClicked'");
    target.createButton = Utils.castView(view, R.id.my_cv_create_create, "field 'createButton'", TextView.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cv_create_tutorial, "method 'onTutorialClicked'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCVFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createButton = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
  }
}
