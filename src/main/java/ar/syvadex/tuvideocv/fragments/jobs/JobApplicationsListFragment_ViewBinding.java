/*
 * ButterKnife binding that fills the fragment's three view fields from its inflated layout and
 * clears them again on unbind.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JobApplicationsListFragment_ViewBinding implements Unbinder {
  private JobApplicationsListFragment target;

  @UiThread
  public JobApplicationsListFragment_ViewBinding(JobApplicationsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in its message.
    target.rvJobsList = Utils.findRequiredViewAsType(source, R.id.jobs_list, "field 'rvJobsList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.searchNoResults = Utils.findRequiredViewAsType(source, R.id.searchNoResults, "field 'searchNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobApplicationsListFragment target = this.target;
    // A second unbind is refused because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after unbinding.
    target.rvJobsList = null;
    target.swipeRefreshLayout = null;
    target.searchNoResults = null;
  }
}
