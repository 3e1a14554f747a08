/*
 * Holds the paging, free-text search, taxonomy filters and optional location for a job search, and
 * exposes them as flat string values for a request. getFilters expands each filter name into
 * indexed keys, and the latitude and longitude getters return null when no location is set.
 * JobsService reads these getters to build its calls.
 */
package ar.syvadex.tuvideocv.api.requests.jobs;

import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.requests.BaseRequest;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobsRequest extends BaseRequest {

    /**
     * Starts at 0 unless set.
     */
    protected int pageNumber;
    /**
     * Default page size is 20 results.
     */
    protected int resultsPerPage = 20;
    protected Map<String, List<TaxonomyTerm>> filters = new HashMap<>();
    protected String searchTerms;
    protected LatLng locationCoordinates;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public String getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(String searchTerms) {
        this.searchTerms = searchTerms;
    }

    public Map<String, String> getFilters() {
        Map<String, String> filtersMap = new HashMap<>();

        // Example: {"area": [term id 5, term id 9]} becomes area[0]=5 and area[1]=9; each name
        // restarts its index at 0.
        for (String name : filters.keySet()) {
            // Keys are sent as name[0], name[1], ...
            String formatedKey = name + "[%d]";

            int index = 0;
            // Each key must map to a non-null list; an empty list adds no entries for that name.
            for (TaxonomyTerm taxonomyTerm : filters.get(name)) {
                String formatedTaxonomy = String.format(formatedKey, index);
                // The value is the term id's toString(), so a term with a null id throws here.
                filtersMap.put(formatedTaxonomy, taxonomyTerm.getId().toString());
                index++;
            }
        }

        return filtersMap;
    }

    public void setFilters(Map<String, List<TaxonomyTerm>> filters) {
        // The map reference is stored as given rather than copied; a null map makes getFilters
        // throw.
        this.filters = filters;
    }

    public String getLocationLat() {
        if (locationCoordinates != null) {
            // String.valueOf of the double, for example 10.5 becomes "10.5".
            return String.valueOf(locationCoordinates.latitude);
        } else {
            return null;
        }
    }

    public String getLocationLng() {
        if (locationCoordinates != null) {
            return String.valueOf(locationCoordinates.longitude);
        } else {
            return null;
        }
    }

    public void setLocation(Place place) {
        // A null place leaves any earlier coordinates in place instead of clearing them.
        if (place != null) {
            // If the place has no LatLng, the coordinates become null and both getters return
            // null.
            this.locationCoordinates = place.getLatLng();
        }
    }

}
