/*
 * Carries one search-terms string fixed at construction. Nothing checks it, so it may be null.
 */
package ar.syvadex.tuvideocv.events;

public class SearchTermsChanged {

    private String searchTerms;

    public SearchTermsChanged(String searchTerms) {
        this.searchTerms = searchTerms;
    }

    public String getSearchTerms() {
        return searchTerms;
    }
}
