package ar.syvadex.tuvideocv.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * One term of a taxonomy, such as a job area or a language. Fields are protected so
 * TaxonomyTerm$$Parcelable in the same package can read and assign them directly. The network Gson
 * sends a term as its bare id (see JsonUtils).
 */
@Parcel
public class TaxonomyTerm {
    @SerializedName("id")
    protected Long id;
    @SerializedName("name")
    protected String name;

    public TaxonomyTerm() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The names joined with ", ", e.g. "Full time, Part time". A null list gives an empty string.
     */
    public static String getTaxonomyStringFromList(List<TaxonomyTerm> terms) {
        if (terms == null) {
            return "";
        }
        return TextUtils.join(", ", terms);
    }

    /**
     * Two terms are equal when their ids are, so a term read back from a parcel or from the
     * preferences still matches the same term in a freshly loaded list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaxonomyTerm)) {
            return false;
        }
        TaxonomyTerm other = (TaxonomyTerm) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * The name, so lists of terms can be shown with TextUtils.join and as dialog items.
     */
    @Override
    public String toString() {
        return name;
    }
}
