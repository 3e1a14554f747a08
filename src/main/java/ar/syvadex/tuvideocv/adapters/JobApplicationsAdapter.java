/*
 * Shows job applications in a RecyclerView, keeping the full list apart from the rows currently
 * shown after a text filter. New data replaces the full list and reruns the last filter. Each
 * filter builds a fresh list that is swapped in and announced on the main thread. While more pages
 * remain, binding the row two from the end asks the load-more listener for the next page, so that
 * listener must be set before such a row binds.
 */
package ar.syvadex.tuvideocv.adapters;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.viewholders.JobApplicationViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JobApplicationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_JOB = 1;

    /**
     * Every item received; filteredList holds the subset matching filterText and is what the
     * RecyclerView counts and binds.
     */
    private List<JobApplication> jobsApplications;
    private List<JobApplication> filteredList;
    private OnJobApplicationClickListener clickListener;
    /**
     * Last text given to filter, null until filter is first called; kept so a new page keeps the
     * search.
     */
    private String filterText;

    /**
     * False once the last page has arrived, which stops further load-more requests.
     */
    private boolean keepLoading = true;
    private OnLoadMoreListener listenerLoadMore;


    /**
     * Both lists are copies, so later changes to the caller's list do not reach the adapter until
     * setNewJobApplicationsList is called.
     */
    public JobApplicationsAdapter(List<JobApplication> jobs, boolean lastPage) {
        jobsApplications = new ArrayList<>(jobs);
        filteredList = new ArrayList<>(jobsApplications);
        keepLoading = !lastPage;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = layoutInflater.inflate(R.layout.viewholder_joboffer, parent, false);
        return new JobApplicationViewHolder(itemView);
    }

    public void setListenerLoadMore(OnLoadMoreListener listenerLoadMore) {
        this.listenerLoadMore = listenerLoadMore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Request the next page when the list is close to its end
        if (keepLoading && position == filteredList.size() - 2 && TuVideoCVApplication.getInstance().haveInternetConnection()) {
            // With 20 rows shown, binding position 18 triggers this. The count is of filtered
            // rows, so an active search moves the trigger, and with fewer than two rows it never
            // fires.
            listenerLoadMore.loadMore();
        }

        JobApplicationViewHolder viewHolder = (JobApplicationViewHolder) holder;
        viewHolder.show(filteredList.get(position), clickListener);
    }

    public void setNewJobApplicationsList(List<JobApplication> jobs, boolean lastPage) {
        jobsApplications.clear();
        jobsApplications.addAll(jobs);

        // The last filter text is reapplied so an active search still holds. Rows rebind on the
        // next layout, so keepLoading is already updated then.
        filter(filterText);
        keepLoading = !lastPage;
    }

    /**
     * The rows change together with the refresh, so a layout or scroll never reads more rows than
     * the list was told of: at once on the main thread, and through the main looper from any other
     * thread.
     */
    private void notifyDataChanged(final List<JobApplication> matches) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable refresh = new Runnable() {
            public void run() {
                filteredList = matches;
                notifyDataSetChanged();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refresh.run();
        } else {
            handler.post(refresh);
        }
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public OnJobApplicationClickListener getClickListener() {
        return clickListener;
    }

    public void setJobClickListener(OnJobApplicationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void filter(String filterText) {
        this.filterText = filterText;
        // A new list is built instead of editing filteredList, so the rows in use stay unchanged
        // until the refresh swaps them in.
        final List<JobApplication> matches = new ArrayList<>();

        // Null or empty text shows every item. Otherwise each item decides through its own
        // isInFilter, and the order of jobsApplications is kept.
        if (TextUtils.isEmpty(filterText)) {
            matches.addAll(jobsApplications);
        } else {
            for (JobApplication jobApplication : jobsApplications) {
                if (jobApplication.isInFilter(filterText)) {
                    matches.add(jobApplication);
                }
            }
        }

        notifyDataChanged(matches);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so onCreateViewHolder ignores viewType.
        return VIEW_TYPE_JOB;
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public interface OnJobApplicationClickListener {
        void jobApplicationSelected(JobApplication jobApplication);
    }
}
