/*
 * Shows a paged list of jobs in a RecyclerView, fetching one page at a time from JobsService and
 * appending each page to a JobsListingContext. That context holds the jobs loaded so far, the page
 * counters and the search filters. loadData(null) starts a fresh context and requests page 1. Each
 * reply either builds the adapter or refreshes the existing one, and applyFilter then filters by
 * the typed terms and decides whether the no-results text shows. Swipe-to-refresh and a confirmed
 * return from the filters screen restart the listing, and replies tied to a replaced context are
 * ignored. The context and scroll position go into the saved state bundle and are restored from
 * it.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.SearchActivity;
import ar.syvadex.tuvideocv.adapters.JobsAdapter;
import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.api.requests.jobs.JobsRequest;
import ar.syvadex.tuvideocv.api.services.JobsService;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.SearchFilters;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.Parcels;
import org.parceler.Transient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobsListFragment extends BaseFragment implements JobsAdapter.OnJobClickListener, JobsAdapter.OnLoadMoreListener {
    /**
     * Request code that onActivityResult matches to recognise the filters screen's result.
     */
    private static final int FILTERS_ACTIVITY = 1001;

    @BindView(R.id.jobs_list) protected RecyclerView rvJobsList;
    @BindView(R.id.swipeRefreshLayout) protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.searchNoResults) protected TextView searchNoResults;

    protected JobsAdapter jobsAdapter;
    protected LinearLayoutManager linearLayoutManager;
    protected JobsListingContext listingContext;

    @Override public boolean autoTrackFragment() { return false; }
    @Override public boolean canDoOnBackPressed() {
        // On the search screen, leaving clears the search terms in the context's filters before
        // the usual back handling.
        if (getNavigationActivity() instanceof SearchActivity) listingContext.getSearchFilters().setSearchTerms(null);
        return super.canDoOnBackPressed();
    }
    @Override protected void initializeViews() {
        setHasOptionsMenu(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvJobsList.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A refresh starts a new context from page 1 but keeps the adapter. The first reply
            // therefore replaces the adapter's list through updateJobsList instead of building a
            // new adapter.
            @Override public void onRefresh() { loadData(null); }
        });
        searchNoResults.setText(R.string.job_search_no_results);
    }
    @Override protected int getLayout() { return R.layout.fragment_jobs_list; }
    @Override protected void loadData(@Nullable Bundle inState) {
        // Without saved state, a fresh listing is created and page 1 is requested. With saved
        // state, the saved context is restored and no request is made.
        if (inState == null) {
            listingContext = new JobsListingContext();
            loadMore();
        } else listingContext = Parcels.unwrap(inState.getParcelable("jobsListingContext"));
    }
    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("jobsListingContext"))
                listingContext = Parcels.unwrap(savedInstanceState.getParcelable("jobsListingContext"));
            if (savedInstanceState.containsKey("scrollPosition")) {
                Parcelable listState = savedInstanceState.getParcelable("scrollPosition");
                rvJobsList.getLayoutManager().onRestoreInstanceState(listState);
            }
        }
    }
    /**
     * The adapter is rebuilt from the current context on every resume. Nothing happens while the
     * context holds no jobs.
     */
    @Override public void onResume() { setupNewAdapter(); super.onResume(); }
    @Override public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        if (getNavigationActivity() instanceof SearchActivity && isAdded()) {
            inflater.inflate(R.menu.menu_search, menu);
            MenuItem item = menu.findItem(R.id.action_search);
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            // The search icon view is looked up through the framework's own id name, so its image
            // can be replaced.
            ImageView searchIcon = searchView.findViewById(getResources().getIdentifier("android:id/search_button", null, null));
            searchIcon.setImageResource(R.drawable.ic_search);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override public boolean onQueryTextSubmit(String query) { return false; }
                // Each keystroke filters the jobs already loaded without sending a request.
                @Override public boolean onQueryTextChange(String newText) {
                    listingContext.getSearchFilters().setSearchTerms(newText);
                    applyFilter();
                    return true;
                }
            });
        } else {
            SearchFilters searchFilters = TuVideoCVApplication.getInstance().getSearchFilters();
            // The plain filter menu is used when no location and no filters are set. Otherwise the
            // filtered variant is inflated.
            if (searchFilters.getLocation() == null && searchFilters.getFilters().size() == 0)
                inflater.inflate(R.menu.menu_search_filter_home, menu);
            else inflater.inflate(R.menu.menu_search_filtered_home, menu);
        }
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_open_search:
                startActivity(IntentFactory.getSearchActivity(false));
                return true;
            case R.id.action_fitler:
                startActivityForResult(IntentFactory.getFiltersActivityIntent(), FILTERS_ACTIVITY);
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filters screen counts. The menu is rebuilt so the
        // filter menu choice is made again, and the listing restarts from page 1.
        if (requestCode == FILTERS_ACTIVITY && resultCode == Activity.RESULT_OK) {
            getNavigationActivity().invalidateOptionsMenu();
            loadData(null);
        }
    }
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("jobsListingContext", Parcels.wrap(listingContext));
        outState.putParcelable("scrollPosition", rvJobsList.getLayoutManager().onSaveInstanceState());
    }

    private void setupNewAdapter() {
        // isLastPage is passed along so the adapter knows whether more pages remain.
        if (listingContext != null && listingContext.getJobs().size() > 0) {
            hideView(searchNoResults);
            jobsAdapter = new JobsAdapter(listingContext.getJobs(), listingContext.isLastPage());
            jobsAdapter.setJobClickListener(this);
            jobsAdapter.setListenerLoadMore(this);
            // Filtering runs before the adapter is attached, so any typed terms already apply to
            // the first display.
            applyFilter();
            rvJobsList.setAdapter(jobsAdapter);
        }
    }
    /**
     * A reply for a listing that a refresh or new filters have since replaced is dropped: its page
     * belongs to the old list.
     */
    private Callback<List<Job>> getJobsCallback(final JobsListingContext requestContext) {
        return new Callback<List<Job>>() {
            @Override public void onResponse(Call<List<Job>> call, Response<List<Job>> response) {
                // This compares by identity: a reply whose context has been replaced by a refresh
                // or new filters is dropped.
                if (requestContext != listingContext) return;
                if (isAdded() && response.isSuccessful()) {
                    // Total pages comes from the X-WP-TotalPages header, and 1 is used when it is
                    // missing or empty. With a header of 5 after page 1, isLastPage is false. With
                    // no header, totalPages 1 and currentPage 1 make it the last page.
                    if (!TextUtils.isEmpty(response.headers().get("X-WP-TotalPages")))
                        listingContext.setTotalPages(Integer.parseInt(response.headers().get("X-WP-TotalPages")));
                    else listingContext.setTotalPages(1);
                    // The first page to arrive builds the adapter, and later pages are handed to
                    // the existing one.
                    if (jobsAdapter == null) {
                        listingContext.getJobs().addAll(response.body());
                        setupNewAdapter();
                    } else {
                        listingContext.getJobs().addAll(response.body());
                        updateJobsList();
                    }
                    stopLoading();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    stopLoading();
                    // A failed reply only clears the loading state. The refresh indicator is
                    // touched only while the fragment is added.
                    if (isAdded()) swipeRefreshLayout.setRefreshing(false);
                }
            }
            @Override public void onFailure(Call<List<Job>> call, Throwable t) {
                if (requestContext != listingContext) return;
                stopLoading();
                if (isAdded()) {
                    swipeRefreshLayout.setRefreshing(false);
                    // When a request fails and nothing has been loaded, the no-results text is
                    // shown.
                    if (listingContext.getJobs().size() == 0) showView(searchNoResults);
                }
            }
        };
    }
    private void stopLoading() {
        // Any Throwable raised while clearing the loading indicator is swallowed.
        try { getNavigationActivity().setLoading(false); } catch (Throwable ignore) { }
    }
    private void applyFilter() {
        if (jobsAdapter != null) {
            jobsAdapter.filter(listingContext.getSearchFilters().getSearchTerms());
            // Visibility of the no-results text follows the count left after filtering.
            if (jobsAdapter.getItemCount() > 0) hideView(searchNoResults);
            else showView(searchNoResults);
        }
    }
    private void updateJobsList() {
        // The update is posted to the main looper so that the adapter and views change on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                hideView(searchNoResults);
                jobsAdapter.setNewJobsList(listingContext.getJobs(), listingContext.isLastPage());
                applyFilter();
            }
        });
    }

    @Override public void jobSelected(Job job) {
        // If the job is stored as applied but carries no application id, that id is set only while
        // the detail intent is built, then cleared again. For example, with applied jobs {42 → 7},
        // job 42 with a null id produces an intent holding 7 and is then reset to null.
        boolean appliedJob = false;
        Map<Long, Long> appliedJobs = Preferences.getAppliedJobs();
        if (Preferences.getAppliedJobs().containsKey(job.getId())
                && job.getUserApplicationId() == null) {
            job.setUserApplicationId(appliedJobs.get(job.getId()));
            appliedJob = true;
        }
        startActivity(IntentFactory.getJobDetailActivity(job));
        if (appliedJob) job.setUserApplicationId(null);
    }
    @Override public void loadMore() {
        getNavigationActivity().setLoading(true);
        JobsService service = new JobsService();
        JobsRequest request = new JobsRequest();
        // moveToNextPage increments before returning, so the first call asks for page 1. The
        // current context is captured by the callback, which lets stale replies be recognised.
        request.setPageNumber(listingContext.moveToNextPage());
        request.setFilters(listingContext.getSearchFilters().getFilters());
        request.setLocation(listingContext.getSearchFilters().getLocation());
        service.getJobs(request, getJobsCallback(listingContext));
    }

    /**
     * Serialized through Parceler without searchFilters. Every new instance, including one rebuilt
     * from a parcel, reads the filters again from the application.
     */
    @Parcel
    static class JobsListingContext {
        protected List<Job> jobs  = new ArrayList<>();
        protected int totalPages = 0;
        protected int currentPage = 0;
        @Transient private SearchFilters searchFilters = TuVideoCVApplication.getInstance().getSearchFilters();

        /**
         * Pre-increment: a currentPage of 0 becomes 1, and 1 is returned.
         */
        public int moveToNextPage() { return ++currentPage; }

        public List<Job> getJobs() { return jobs; }
        public int getTotalPages() { return totalPages; }
        public void setTotalPages(int totalPages) { this.totalPages = totalPages; }
        public int getCurrentPage() { return currentPage; }

        /**
         * With totalPages 3 and currentPage 3 this is true. Before any reply, totalPages is 0, so
         * it is also true.
         */
        public boolean isLastPage() { return totalPages <= currentPage; }
        public SearchFilters getSearchFilters() { return searchFilters; }
    }
}
