/*
 * Shows the user's job applications in a paged RecyclerView with pull-to-refresh, and inside
 * SearchActivity adds a live search box. Paging state lives in a JobApplicationsListingContext.
 * loadMore moves that context to its next page and asks JobsService for it. The callback appends
 * the results, reads the page count from the X-WP-TotalPages header, and then builds or updates
 * the adapter. A resume, a refresh or a JobApplicationChanged event discards the adapter and the
 * context and starts again from page 1; callbacks compare their own context with the current one
 * so that stale pages are ignored.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import ar.syvadex.tuvideocv.adapters.JobApplicationsAdapter;
import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.api.requests.jobs.JobsRequest;
import ar.syvadex.tuvideocv.api.services.JobsService;
import ar.syvadex.tuvideocv.events.JobApplicationChanged;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.SearchFilters;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcel;
import org.parceler.Parcels;
import org.parceler.Transient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobApplicationsListFragment extends BaseFragment implements JobApplicationsAdapter.OnJobApplicationClickListener, JobApplicationsAdapter.OnLoadMoreListener {

    /**
     * Request code passed when a list item opens the job detail screen.
     */
    private static final int JOB_DETAILS_MINE = 1001;
    @BindView(R.id.jobs_list)
    protected RecyclerView rvJobsList;

    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.searchNoResults)
    protected TextView searchNoResults;

    protected LinearLayoutManager linearLayoutManager;
    protected JobApplicationsAdapter jobApplicationsAdapter;

    /**
     * Current paging state. It is replaced, never cleared, on each reload, so a callback still
     * holding the old instance can tell that its reply is stale.
     */
    protected JobApplicationsListingContext listingContext;

    @Override
    protected int getLayout() {
        return R.layout.fragment_jobs_list;
    }

    @Override
    protected void initializeViews() {
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvJobsList.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nulling the adapter makes the next successful reply build a new adapter through
                // setupNewAdapter instead of appending to the old one.
                jobApplicationsAdapter = null;
                listingContext = new JobApplicationsListingContext();
                loadMore();
            }
        });
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Any context restored here is replaced in onResume, which always reloads from page 1.
            listingContext = Parcels.unwrap(savedInstanceState.getParcelable("jobsListingContext"));
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The context is restored only when the saved state actually carries the key.
        if (savedInstanceState != null && savedInstanceState.containsKey("jobsListingContext")) {
            listingContext = Parcels.unwrap(savedInstanceState.getParcelable("jobsListingContext"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parcels.wrap uses the $$Parcelable wrapper, so only the list and the two page counters
        // are saved; the search filters are transient.
        outState.putParcelable("jobsListingContext", Parcels.wrap(listingContext));
    }

    @Override
    public boolean autoTrackFragment() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Only SearchActivity gets the search field. Other hosts get a menu whose
        // action_open_search item starts SearchActivity.
        if (getNavigationActivity() instanceof SearchActivity) {
            inflater.inflate(R.menu.menu_search, menu);

            SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            // The framework's own search button id is looked up by name so that its icon can be
            // replaced.
            ImageView searchButton = searchView.findViewById(getResources().getIdentifier("android:id/search_button", null, null));
            searchButton.setImageResource(R.drawable.ic_search);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke stores the terms in the filters and re-filters the items
                    // already loaded; no new request is made.
                    listingContext.getSearchFilters().setSearchTerms(newText);
                    applyFilter();
                    return true;
                }
            });

            Handler handler = new Handler(Looper.getMainLooper());
            // The expansion is posted to the main looper, so it runs after onCreateOptionsMenu
            // returns and the search field opens already expanded.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    menu.findItem(R.id.action_search).expandActionView();
                }
            });

        } else {
            inflater.inflate(R.menu.menu_search_home, menu);
        }
    }

    @Override
    public void onResume() {
        // Every resume discards the loaded pages and fetches page 1 again.
        reloadFromFirstPage();
        super.onResume();
    }

    private void reloadFromFirstPage() {
        jobApplicationsAdapter = null;
        listingContext = new JobApplicationsListingContext();
        loadMore();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * An application was made, answered or changed by a push while the list is shown: it reloads
     * from page 1, as on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JobApplicationChanged event) {
        reloadFromFirstPage();
    }

    private void setupNewAdapter() {
        // If items exist, an empty list can only come from the filter, so the text says the search
        // found nothing; if there are no items at all, the "no applications" text is set and shown
        // at once.
        if (listingContext.getJobApplications().size() > 0) {
            searchNoResults.setText(R.string.job_application_search_no_results);
        } else {
            searchNoResults.setText(R.string.job_application_no_results);
            showView(searchNoResults);
        }
        // The adapter gets the context's own list object and whether the last page has been
        // reached; applyFilter then hides or shows the empty text based on the filtered count.
        jobApplicationsAdapter = new JobApplicationsAdapter(listingContext.getJobApplications(), listingContext.isLastPage());
        jobApplicationsAdapter.setJobClickListener(this);
        jobApplicationsAdapter.setListenerLoadMore(this);
        applyFilter();
        rvJobsList.setAdapter(jobApplicationsAdapter);
    }

    /**
     * A reply for a listing that a refresh or a resume has since replaced is dropped: its page
     * belongs to the old list.
     */
    private Callback<List<JobApplication>> getJobApplicationsCallback(final JobApplicationsListingContext requestContext) {
        return new Callback<List<JobApplication>>() {
            @Override
            public void onResponse(Call<List<JobApplication>> call, final Response<List<JobApplication>> response) {
                // This is an identity check against the context captured when the request was
                // made; after a reload, replies to the old request fall through here.
                if (requestContext != listingContext) {
                    return;
                }
                if (JobApplicationsListFragment.this.isAdded()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Job id is mapped to application id for each returned application that
                        // has a job, and the map is stored in Preferences.
                        Map<Long, Long> jobApplications = new HashMap<>(response.body().size());
                        for (JobApplication j : response.body()) {
                            if (j.getJob() != null)
                                jobApplications.put(j.getJob().getId(), j.getId());
                        }
                        Preferences.addAppliedJobs(jobApplications);
                        // A missing or empty header counts as one page. For example, a header of
                        // "3" after page 1 gives totalPages 3, and isLastPage stays false until
                        // currentPage reaches 3.
                        if (!TextUtils.isEmpty(response.headers().get("X-WP-TotalPages"))) {
                            listingContext.setTotalPages(Integer.parseInt(response.headers().get("X-WP-TotalPages")));
                        } else {
                            listingContext.setTotalPages(1);
                        }

                        // After a reset, the first reply creates the adapter; later pages are
                        // appended to the same list and pushed to the existing adapter.
                        if (jobApplicationsAdapter == null) {
                            listingContext.getJobApplications().addAll(response.body());
                            setupNewAdapter();
                        } else {
                            listingContext.getJobApplications().addAll(response.body());
                            updateJobsList();
                        }
                    }
                    // The loading flag and the refresh spinner are cleared even when the response
                    // is unsuccessful or has no body.
                    stopLoading();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // When the fragment is no longer added, only the activity's loading flag is
                    // cleared and its views are left alone.
                    stopLoading();
                }
            }

            @Override
            public void onFailure(Call<List<JobApplication>> call, Throwable t) {
                if (requestContext != listingContext) {
                    return;
                }
                stopLoading();
                if (JobApplicationsListFragment.this.isAdded()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
    }

    private void stopLoading(){
        // Any exception thrown while clearing the loading flag is swallowed, so callbacks can call
        // this whether or not the fragment is attached.
        try{
            getNavigationActivity().setLoading(false);
        }catch (Throwable e){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_open_search:
                startActivity(IntentFactory.getSearchActivity(true));
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void updateJobsList() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The whole accumulated list and the new last-page flag are given to the adapter on the
        // main looper, then the current search terms are applied again.
        handler.post(new Runnable() {
            public void run() {
                jobApplicationsAdapter.setNewJobApplicationsList(listingContext.getJobApplications(), listingContext.isLastPage());
                applyFilter();
            }
        });
    }

    @Override
    public void loadMore() {
        getNavigationActivity().setLoading(true);
        JobsService jobsService = new JobsService();
        JobsRequest jobsRequest = new JobsRequest();
        // The page counter is advanced before the request is sent. After a reset this moves
        // currentPage from 0 to 1, so page 1 is fetched.
        jobsRequest.setPageNumber(listingContext.moveToNextPage());
        // The callback captures the context that is current at this moment, which is what the
        // staleness check compares against.
        jobsService.getJobApplications(jobsRequest, getJobApplicationsCallback(listingContext));
    }

    @Override
    public void jobApplicationSelected(JobApplication jobApplication) {
        startActivityForResult(IntentFactory.getJobDetailActivity(jobApplication), JOB_DETAILS_MINE);
    }

    private void applyFilter() {
        if (jobApplicationsAdapter != null) {
            // The adapter narrows its items to the search terms, and the empty text is shown only
            // when nothing remains.
            jobApplicationsAdapter.filter(listingContext.getSearchFilters().getSearchTerms());
            if (jobApplicationsAdapter.getItemCount() > 0) {
                hideView(searchNoResults);
            } else {
                showView(searchNoResults);
            }
        }
    }

    @Override
    public boolean canDoOnBackPressed() {
        if (getNavigationActivity() instanceof SearchActivity) {
            // Leaving search clears the terms on the filters object, which comes from the
            // application instance rather than belonging to this list alone.
            listingContext.getSearchFilters().setSearchTerms(null);
        }
        return super.canDoOnBackPressed();
    }

    @Parcel
    static class JobApplicationsListingContext {
        protected List<JobApplication> jobApplications = new ArrayList<>();

        protected int totalPages = 0;
        protected int currentPage = 0;
        @Transient
        private SearchFilters searchFilters;

        public JobApplicationsListingContext() {
            // Every new or restored context takes its filters from the application instance rather
            // than starting without any.
            searchFilters = TuVideoCVApplication.getInstance().getSearchFilters();
        }

        public int moveToNextPage() {
            // The counter is pre-incremented, so the value returned is the page to fetch next.
            return ++currentPage;
        }

        public List<JobApplication> getJobApplications() {
            return jobApplications;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public boolean isLastPage() {
            // The last page is reached when currentPage is at or past totalPages. With 3 pages,
            // currentPage 3 gives true; a fresh context at 0/0 also gives true.
            return totalPages <= currentPage;
        }

        public SearchFilters getSearchFilters() {
            return searchFilters;
        }
    }
}
