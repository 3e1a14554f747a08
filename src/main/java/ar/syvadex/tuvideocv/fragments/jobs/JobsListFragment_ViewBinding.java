/*
 * Looks up the RecyclerView, SwipeRefreshLayout and no-results TextView of JobsListFragment in the
 * given root view and assigns them to its fields. The lookup fails when a view is missing or of
 * the wrong type. unbind clears those fields again.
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

public class JobsListFragment_ViewBinding implements Unbinder {
  private JobsListFragment target;

  @UiThread
  public JobsListFragment_ViewBinding(JobsListFragment target, View source) {
    this.target = target;

    target.rvJobsList = Utils.findRequiredViewAsType(source, R.id.jobs_list, "field 'rvJobsList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.searchNoResults = Utils.findRequiredViewAsType(source, R.id.searchNoResults, "field 'searchNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobsListFragment target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJobsList = null;
    target.swipeRefreshLayout = null;
    target.searchNoResults = null;
  }
}
