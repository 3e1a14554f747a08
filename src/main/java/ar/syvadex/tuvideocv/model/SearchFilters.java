/*
 * Holds the user's search criteria: free-text terms, a Place location and named lists of taxonomy
 * terms. The constructor starts with an empty filter map, so getFilters is non-null unless
 * setFilters is given null.
 */
package ar.syvadex.tuvideocv.model;

import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;

import com.google.android.libraries.places.api.model.Place;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFilters {

    protected Place location;
    // Filters
    protected String searchTerms;
    /**
     * Each key groups the taxonomy terms selected under that filter name.
     */
    protected Map<String, List<TaxonomyTerm>> filters;

    public SearchFilters() {
        filters = new HashMap<>();
    }

    public String getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(String searchTerms) {
        this.searchTerms = searchTerms;
    }

    public Map<String, List<TaxonomyTerm>> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, List<TaxonomyTerm>> filters) {
        this.filters = filters;
    }

    public Place getLocation() {
        return location;
    }

    public void setLocation(Place location) {
        this.location = location;
    }
}
