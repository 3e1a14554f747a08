/*
 * Checks job models and helpers directly, run under AppTest for its cleared preferences. It covers
 * JobsRequest's query map and coordinates, the two listing contexts' paging surviving a Parceler
 * round trip, the applied-jobs map in Preferences, and the case-insensitive text filter on Job and
 * JobApplication. Models are built with Gson from JSON-like strings with unquoted keys and single
 * quotes.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.os.Parcel;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.requests.jobs.JobsRequest;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;

import org.junit.Test;
import org.parceler.Parcels;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under the jobs screens: request parameters, paging, applied jobs and text search. */
public class JobsRulesTest extends AppTest {

    /**
     * A plain Gson reads the unquoted keys and single-quoted strings below, since fromJson reads
     * leniently.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void jobsRequestSendsIndexedTermsAndBothCoordinates() {
        JobsRequest request = new JobsRequest();
        // A fresh request has an empty filter map and no location, so both coordinates are null.
        assertTrue(request.getFilters().isEmpty());
        assertNull(request.getLocationLat());
        assertNull(request.getLocationLng());

        // Two terms go under "area" and none under "availability".
        Map<String, List<TaxonomyTerm>> filters = new HashMap<>();
        filters.put("area", Arrays.asList(GSON.fromJson("{id:13}", TaxonomyTerm.class),
                GSON.fromJson("{id:16}", TaxonomyTerm.class)));
        filters.put("availability", Collections.<TaxonomyTerm>emptyList());
        request.setFilters(filters);
        Map<String, String> expected = new HashMap<>();
        expected.put("area[0]", "13");
        expected.put("area[1]", "16");
        // Each term becomes key[index] mapped to its id as text, as in area[0]=13 and area[1]=16.
        // A key with an empty list adds no entry.
        assertEquals(expected, request.getFilters());

        // Only the place's LatLng matters here; each coordinate comes back as its decimal string,
        // -34.5 and -58.25.
        request.setLocation(new Place("id", "Palermo", "Palermo, CABA", new LatLng(-34.5, -58.25)));
        assertEquals("-34.5", request.getLocationLat());
        assertEquals("-58.25", request.getLocationLng());
    }

    @Test
    public void listingContextsPageUpToTheTotalAndKeepItWhenSaved() {
        JobsListFragment.JobsListingContext jobs = new JobsListFragment.JobsListingContext();
        JobApplicationsListFragment.JobApplicationsListingContext applications =
                new JobApplicationsListFragment.JobApplicationsListingContext();
        // Before any total is known, the first move gives page 1 in both contexts.
        assertEquals(1, jobs.moveToNextPage());
        assertEquals(1, applications.moveToNextPage());
        jobs.setTotalPages(2);
        applications.setTotalPages(2);
        // With 2 pages in total, page 1 is not the last.
        assertFalse(jobs.isLastPage());
        assertFalse(applications.isLastPage());
        // One item is added to each context, so the round trip can be checked to keep list
        // contents as well as paging.
        jobs.getJobs().add(GSON.fromJson("{id:101,title:'Cajero/a',positionsAvailable:2}", Job.class));
        applications.getJobApplications().add(GSON.fromJson("{id:7,job:{id:104,title:'Mozo/a'}}", JobApplication.class));

        // After saving, the current page (1) and total (2) survive. The next move gives 2, which
        // is then the last page.
        JobsListFragment.JobsListingContext savedJobs = roundTrip(jobs);
        JobApplicationsListFragment.JobApplicationsListingContext savedApplications = roundTrip(applications);
        assertEquals(Integer.valueOf(2), savedJobs.getJobs().get(0).getPositionsAvailable());
        assertEquals("Mozo/a", savedApplications.getJobApplications().get(0).getJob().getTitle());
        assertEquals(2, savedJobs.moveToNextPage());
        assertEquals(2, savedApplications.moveToNextPage());
        assertTrue(savedJobs.isLastPage());
        assertTrue(savedApplications.isLastPage());
    }

    @Test
    public void appliedJobsMapMergesAndForgets() {
        // The local entry 101→1 is replaced by the server's 101→5, and 104→2 is added. The stored
        // map then equals the server's map exactly.
        Preferences.addAppliedJob(101L, 1L);
        Map<Long, Long> fromServer = new HashMap<>();
        fromServer.put(101L, 5L);
        fromServer.put(104L, 2L);
        Preferences.addAppliedJobs(fromServer);
        assertEquals(fromServer, Preferences.getAppliedJobs());
        // Removing job 101 leaves only 104's entry.
        Preferences.removeAppliedJob(101L);
        assertEquals(Collections.singletonMap(104L, 2L), Preferences.getAppliedJobs());
    }

    @Test
    public void searchMatchesTitleCompanyOrContentIgnoringCase() {
        // A job matches when the query appears, ignoring case, in its title, its company's title
        // or its content. The content here is HTML, and "Público" matches through case alone.
        Job job = GSON.fromJson("{title:'Cajero/a',content:'<p>Atención al público</p>',"
                + "company:{title:'Supermercados Del Sur'}}", Job.class);
        assertTrue(job.isInFilter("CAJERO"));
        assertTrue(job.isInFilter("del sur"));
        assertTrue(job.isInFilter("Público"));
        assertFalse(job.isInFilter("chofer"));
        // A job with no company or content raises no error on the missing fields; it just does not
        // match.
        assertFalse(GSON.fromJson("{title:'Mozo/a'}", Job.class).isInFilter("sur"));

        // An application matches through its job's title; with no job it does not match.
        assertTrue(GSON.fromJson("{id:1,job:{title:'Cajero/a'}}", JobApplication.class).isInFilter("caj"));
        assertFalse(GSON.fromJson("{id:1}", JobApplication.class).isInFilter("caj"));
    }

    /** Writes a listing context as a fragment's saved state does and reads it back. */
    private static <T> T roundTrip(T context) {
        Parcel parcel = Parcel.obtain();
        // Parcels.wrap gives the Parcelable that Parceler generates. setDataPosition(0) rewinds so
        // the read starts at what was written.
        parcel.writeParcelable(Parcels.wrap(context), 0);
        parcel.setDataPosition(0);
        // The test class's loader is passed to find the generated Parcelable class when reading.
        T read = Parcels.unwrap(parcel.readParcelable(JobsRulesTest.class.getClassLoader()));
        // The parcel goes back to its pool only after the object has been read from it.
        parcel.recycle();
        return read;
    }
}
