/*
 * Robolectric tests drive the home screen, the search screen and the filters screen through their
 * real views and fragments, and check the jobs list that the test backend fills. Each test logs in
 * with the inherited openHome helper, waits with waitUntil for asynchronous loads to reach a row
 * count, then acts and checks the outcome. Static helpers find fragments by their class-name tag,
 * read the RecyclerView's adapter count and laid-out titles, rebuild the options menu on a
 * RoboMenu, and fire the SwipeRefreshLayout listener by reflection. The filters test also passes
 * activity results back by hand between screens.
 */
package ar.syvadex.tuvideocv.jobs;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.FilterActivity;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.SearchActivity;
import ar.syvadex.tuvideocv.fragments.MoreFragment;
import ar.syvadex.tuvideocv.fragments.jobs.JobApplicationsListFragment;
import ar.syvadex.tuvideocv.fragments.jobs.JobsListFragment;
import ar.syvadex.tuvideocv.fragments.mycv.CreateCVFragment;
import ar.syvadex.tuvideocv.fragments.mycv.MyCVFragment;
import ar.syvadex.tuvideocv.views.FilterView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's tabs, the jobs list, its search box and its filters. */
public class JobsListTest extends AppTest {

    /**
     * This account's CV tab shows MyCVFragment, so it has a video CV; DEMO_USER gets
     * CreateCVFragment instead, and both log in with PASSWORD.
     */
    static final String CV_USER = "cv@tuvideocv.test";
    static final String DEMO_USER = "demo@tuvideocv.test";
    static final String PASSWORD = "demo1234";

    @Test
    public void homeHasFourTabsAndTheCVTabFollowsTheVideoCV() throws Exception {
        HomeActivity home = openHome(CV_USER, PASSWORD);
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        assertEquals(Arrays.asList("Ofertas", "Postulaciones", "Mi CV", "Más"), texts(tabs));
        assertFalse(tab(home, JobsListFragment.class).isHidden());
        assertTrue(tab(home, MyCVFragment.class).isHidden());
        // menu() builds a fresh menu on each call, so every check reflects the fragments shown at
        // that moment.
        assertNotNull(menu(home).findItem(R.id.action_fitler));

        // Index 3 is the "Más" tab in the order asserted above, so selecting it hides the jobs
        // fragment.
        tabs.getTabAt(3).select();
        assertFalse(tab(home, MoreFragment.class).isHidden());
        assertTrue(tab(home, JobsListFragment.class).isHidden());
        // Hidden tabs add no menu items.
        assertNull(menu(home).findItem(R.id.action_open_search));

        // Index 1 is "Postulaciones": its fragment contributes the search item but not the filter
        // item.
        tabs.getTabAt(1).select();
        assertNull(menu(home).findItem(R.id.action_fitler));
        assertNotNull(menu(home).findItem(R.id.action_open_search));

        // Without a video CV the CV tab invites to create one.
        HomeActivity demoHome = openHome(DEMO_USER, PASSWORD);
        // The CV tab's fragment depends on the account: only one of the two tags is registered.
        assertNotNull(tab(demoHome, CreateCVFragment.class));
        assertNull(tab(demoHome, MyCVFragment.class));
    }

    @Test
    public void jobsListPagesLoadsMoreRefreshesAndTellsWhenOffline() throws Exception {
        HomeActivity home = openHome(CV_USER, PASSWORD);
        JobsListFragment jobs = tab(home, JobsListFragment.class);
        // rows() gives -1 until an adapter is set, so waiting for exactly 20 covers both the
        // adapter being attached and the first page arriving.
        waitUntil(() -> rows(jobs) == 20);
        assertEquals("Vendedor/a de salón", shownTitles(jobs).get(0));

        // Reaching the end of page 1 asks for page 2, the last one.
        list(jobs).scrollToPosition(19);
        // 30 rows is the 20 of page 1 plus the 10 of page 2.
        waitUntil(() -> rows(jobs) == 30);

        // Scrolling back to the top first lets shownTitles().get(0) read the first job after the
        // refresh.
        list(jobs).scrollToPosition(0);
        pullToRefresh(jobs);
        // A refresh replaces the list with page 1 again instead of appending to it, so the count
        // drops from 30 to 20.
        waitUntil(() -> rows(jobs) == 20);
        assertEquals("Vendedor/a de salón", shownTitles(jobs).get(0));

        // With the backend stopped, the refresh request fails, and the fragment shows the same
        // no-results text that an empty search shows.
        backend.stop();
        pullToRefresh(jobs);
        TextView noResults = jobs.getView().findViewById(R.id.searchNoResults);
        waitUntil(() -> noResults.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.job_search_no_results), noResults.getText().toString());
    }

    @Test
    public void searchBoxFiltersTheLoadedJobsAndLeavingClearsTheTerms() throws Exception {
        HomeActivity home = openHome(CV_USER, PASSWORD);
        // Calling onOptionsItemSelected with a RoboMenuItem stands for tapping the search icon;
        // the fragment then starts SearchActivity, which next() picks up.
        tab(home, JobsListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_open_search));
        SearchActivity search = next(home, SearchActivity.class);
        // The search screen hosts its own JobsListFragment, under the same class-name tag that the
        // home screen uses.
        JobsListFragment jobs = (JobsListFragment) search.getSupportFragmentManager()
                .findFragmentByTag(JobsListFragment.class.getName());
        waitUntil(() -> rows(jobs) == 20);
        SearchView searchView = (SearchView) menu(search).findItem(R.id.action_search).getActionView();

        // setQuery with submit false filters as the user types; "CAJERO" matches "Cajero/a", so
        // matching ignores case.
        searchView.setQuery("CAJERO", false);
        // The list scrolls on before the next frame: only the matching rows are there.
        list(jobs).scrollBy(0, 2000);
        waitUntil(() -> shownTitles(jobs).equals(Arrays.asList("Cajero/a")));
        searchView.setQuery("hotel obelisco", false);
        waitUntil(() -> shownTitles(jobs).equals(Arrays.asList("Recepcionista de hotel")));
        // This is checked without waiting: a term that matches nothing empties the adapter and
        // shows searchNoResults at once.
        searchView.setQuery("astronauta", false);
        assertEquals(0, rows(jobs));
        assertEquals(View.VISIBLE, jobs.getView().findViewById(R.id.searchNoResults).getVisibility());

        // Leaving the search screen clears the search terms kept in the application-wide filters,
        // so they do not carry over to the home list.
        search.onBackPressed();
        assertTrue(search.isFinishing());
        assertNull(TuVideoCVApplication.getInstance().getSearchFilters().getSearchTerms());
    }

    @Test
    public void filtersAndLocationReloadTheListAndMarkTheMenu() throws Exception {
        HomeActivity home = openHome(CV_USER, PASSWORD);
        JobsListFragment jobs = tab(home, JobsListFragment.class);
        waitUntil(() -> rows(jobs) == 20);
        // Before any filter is applied, the filter item carries the plain menu_filter title.
        assertEquals(home.getString(R.string.menu_filter), menu(home).findItem(R.id.action_fitler).getTitle());

        jobs.onOptionsItemSelected(new RoboMenuItem(R.id.action_fitler));
        FilterActivity filters = next(home, FilterActivity.class);
        LinearLayout container = filters.findViewById(R.id.filters_container);
        // One FilterView per job-filter taxonomy: interest areas and availability.
        assertEquals(2, filterViews(container).size());
        FilterView areas = filterViews(container).get(0);
        // The filter button opens a multi-choice MaterialDialog; choosing index 2 and confirming
        // writes that term, "Ventas", onto the button.
        areas.findViewById(R.id.filter_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndices(new Integer[]{2});
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Ventas", ((TextView) areas.findViewById(R.id.filter_button)).getText().toString());

        TextView location = filters.findViewById(R.id.filters_location);
        // Tapping the location field starts the Places AutocompleteActivity, whose query box and
        // result list are driven directly.
        location.performClick();
        AutocompleteActivity places = next(filters, AutocompleteActivity.class);
        ((EditText) places.findViewById(AutocompleteActivity.ID_QUERY)).setText("Mar del Plata");
        ListView matches = places.findViewById(AutocompleteActivity.ID_RESULTS);
        matches.performItemClick(null, 0, 0);
        // Robolectric does not return activity results by itself, so receiveResult hands the
        // places screen's result code and data to the filters screen.
        shadowOf(filters).receiveResult(places.getIntent(), shadowOf(places).getResultCode(),
                shadowOf(places).getResultIntent());
        assertEquals("Mar del Plata, Provincia de Buenos Aires, Argentina", location.getText().toString());

        // Apply finishes the filters screen; its result reaches home only through the
        // receiveResult call below.
        filters.findViewById(R.id.filters_apply).performClick();
        assertTrue(filters.isFinishing());
        // A refresh pulled just before is still on its way when the filters reload the list: its
        // page is not added to the new one.
        pullToRefresh(jobs);
        // Home gets the filters screen's result code with null data, and that result makes the
        // jobs list reload.
        shadowOf(home).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), null);
        // Sales jobs only, the nearest to Mar del Plata first.
        waitUntil(() -> rows(jobs) == 6);
        // After every pending call settles, the count is checked again: still 6 proves the late
        // refresh page was dropped.
        waitForCalls();
        assertEquals(6, rows(jobs));
        assertEquals("Encargado/a de local", shownTitles(jobs).get(0));
        // With filters in force, the menu item's title switches to menu_filtered.
        assertEquals(home.getString(R.string.menu_filtered), menu(home).findItem(R.id.action_fitler).getTitle());

        // The screen opens again on the filters in force, the chosen term preselected.
        jobs.onOptionsItemSelected(new RoboMenuItem(R.id.action_fitler));
        FilterActivity again = next(home, FilterActivity.class);
        assertEquals(location.getText().toString(), ((TextView) again.findViewById(R.id.filters_location)).getText().toString());
        filterViews(again.findViewById(R.id.filters_container)).get(0).findViewById(R.id.filter_button).performClick();
        // The dialog opens with index 2 already selected, which matches the term chosen earlier.
        assertEquals(Arrays.asList(2), Arrays.asList(((MaterialDialog) ShadowDialog.getLatestDialog()).getSelectedIndices()));
    }

    /**
     * Fragments are registered under their class name as tag; this gives null when none is
     * present, and the unchecked cast trusts the caller's type.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        return (T) home.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    static RecyclerView list(Fragment fragment) {
        // getView() is null until the fragment has created its view, so this helper needs a
        // fragment that has already been shown.
        return fragment.getView().findViewById(R.id.jobs_list);
    }

    /** Items the list's adapter shows now; -1 before it has one. */
    static int rows(Fragment fragment) {
        RecyclerView.Adapter<?> adapter = list(fragment).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Titles of the rows laid out on screen. */
    static List<String> shownTitles(Fragment fragment) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(fragment);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.joboffer_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row at an adapter position, scrolling to it first. */
    static void tapRow(Fragment fragment, int position) throws Exception {
        RecyclerView list = list(fragment);
        list.scrollToPosition(position);
        // A view holder for the position exists only once a layout pass has put that row on
        // screen, hence the wait before clicking.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The options menu the activity and its shown fragments build. */
    static Menu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Passing the options-panel feature lets the activity and its visible fragments add their
        // items to the RoboMenu; hidden fragments add none.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    /** The pull-to-refresh gesture's outcome: the layout's refresh listener is told. */
    static void pullToRefresh(Fragment fragment) throws Exception {
        SwipeRefreshLayout layout = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        // The listener sits in the library's private mListener field, so this reflection depends
        // on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The layout is first put into the refreshing state, as a real swipe would leave it,
        // before its listener is called.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Keeps the FilterView children in layout order and skips any other children, so index 0 is
     * the first filter shown.
     */
    private static List<FilterView> filterViews(LinearLayout container) {
        List<FilterView> views = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof FilterView) {
                views.add((FilterView) container.getChildAt(i));
            }
        }
        return views;
    }
}
