/*
 * Taxonomy model with getters and no setters. Gson fills its fields from JSON, and the Parcel
 * wrapper sets the same protected fields directly. It carries a key, a backendKey, a title, three
 * flags and its list of terms.
 */
package ar.syvadex.tuvideocv.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Taxonomy {
    @SerializedName("key")
    protected String key;
    @SerializedName("backendKey")
    protected String backendKey;
    @SerializedName("title")
    protected String title;
    /**
     * With the no-arg constructor, these primitive flags stay false when the JSON omits them.
     */
    @SerializedName("isJobFilter")
    protected boolean isJobFilter;
    @SerializedName("isUserFilter")
    protected boolean isUserFilter;
    @SerializedName("isMultiselect")
    protected boolean isMultiselect;

    /**
     * Stays null when absent, and the Parcel wrapper keeps that null distinct from an empty list.
     */
    @SerializedName("terms")
    protected List<TaxonomyTerm> terms;

    public String getKey() {
        return key;
    }

    public String getBackendKey() {
        return backendKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean isJobFilter() {
        return isJobFilter;
    }

    public boolean isUserFilter() {
        return isUserFilter;
    }

    public boolean isMultiselect() {
        return isMultiselect;
    }

    public List<TaxonomyTerm> getTerms() {
        return terms;
    }
}
