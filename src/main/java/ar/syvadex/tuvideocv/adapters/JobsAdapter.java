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
import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.viewholders.JobOfferViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds job offers to a RecyclerView, showing only those that match the current filter text. All
 * rows share one view type.
 */
public class JobsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_JOB = 1;

    private List<Job> jobs;
    private List<Job> filteredList;
    private OnJobClickListener clickListener;
    private String filterText;

    private boolean keepLoading = true;
    private OnLoadMoreListener listenerLoadMore;


    public JobsAdapter(List<Job> jobs, boolean lastPage) {
        // The adapter keeps its own copies of the list, so the caller's list can change without
        // affecting the rows.
        this.jobs = new ArrayList<>(jobs);
        this.filteredList = new ArrayList<>(this.jobs);
        keepLoading = !lastPage;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.viewholder_joboffer, parent, false);
        return new JobOfferViewHolder(itemView);
    }

    public void setListenerLoadMore(OnLoadMoreListener listenerLoadMore) {
        this.listenerLoadMore = listenerLoadMore;
    }

    /**
     * With 10 filtered rows, binding position 8 asks for the next page. Lists of one row never do,
     * and the check is skipped offline or after the last page.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Request the next page when the list is close to its end
        if (keepLoading && position == filteredList.size() - 2 && TuVideoCVApplication.getInstance().haveInternetConnection()) {
            listenerLoadMore.loadMore();
        }

        JobOfferViewHolder viewHolder = (JobOfferViewHolder) holder;
        viewHolder.show(filteredList.get(position), clickListener);
    }

    public void setNewJobsList(List<Job> jobs, boolean lastPage) {
        this.jobs.clear();
        this.jobs.addAll(jobs);

        // The stored filter is reapplied to the new data. keepLoading is set afterwards, which is
        // still before the rows are bound again on the next layout.
        filter(filterText);
        this.keepLoading = !lastPage;
    }

    /**
     * The rows change together with the refresh, so a layout or scroll never reads more rows than
     * the list was told of: at once on the main thread, and through the main looper from any other
     * thread.
     */
    private void notifyDataChanged(final List<Job> matches) {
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

    public void filter(String filterText) {
        this.filterText = filterText;
        final List<Job> matches = new ArrayList<>();

        // A null or empty filter keeps every job.
        if (TextUtils.isEmpty(filterText)) {
            matches.addAll(jobs);
        } else {
            for (Job job : jobs) {
                if (job.isInFilter(filterText)) {
                    matches.add(job);
                }
            }
        }

        notifyDataChanged(matches);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public OnJobClickListener getClickListener() {
        return clickListener;
    }

    public void setJobClickListener(OnJobClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_JOB;
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public interface OnJobClickListener {
        void jobSelected(Job job);
    }
}
