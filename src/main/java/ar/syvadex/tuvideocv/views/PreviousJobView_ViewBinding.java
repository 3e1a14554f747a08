/*
 * Connects a PreviousJobView to its child views: the constructor looks up the company and period
 * labels and the more icon under a source view, stores them in the target's fields and routes
 * clicks on the icon to onMoreClick, and unbind undoes all of this once.
 */
package ar.syvadex.tuvideocv.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreviousJobView_ViewBinding implements Unbinder {
  private PreviousJobView target;

  private View view2131296396;

  @UiThread
  public PreviousJobView_ViewBinding(PreviousJobView target) {
    // Uses the target itself as the root to search, since the view inflates its own layout.
    this(target, target);
  }

  @UiThread
  public PreviousJobView_ViewBinding(final PreviousJobView target, View source) {
    this.target = target;

    View view;
    target.company = Utils.findRequiredViewAsType(source, R.id.job_company, "field 'company'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.job_period, "field 'period'", TextView.class);
    view = Utils.findRequiredView(source, R.id.job_more, "field 'more' and method 'onMoreClick'");
    target.more = Utils.castView(view, R.id.job_more, "field 'more'", ImageView.class);
    // Kept so unbind can detach the listener after the target reference is dropped.
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousJobView target = this.target;
    // A second unbind fails here rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company = null;
    target.period = null;
    target.more = null;

    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
