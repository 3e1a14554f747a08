/*
 * Shows one CV detail as a single "Label: value" text, with the value part drawn in a font span.
 * Each overload turns its value type (term, term list, date or boolean) into a string and hands it
 * to the String overload, which builds the spannable. A missing value becomes "-", except for
 * booleans.
 */
package ar.syvadex.tuvideocv.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.util.DateUtils;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MyCvDataView extends LinearLayout {

    /**
     * Static, so the font is loaded once when the class is initialised and the same span object is
     * shared by every row.
     */
    private static CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(ResourcesHelper.getAssets(), "fonts/Gotham-Rounded-Book.otf"));

    @BindView(R.id.my_cv_data_name) TextView name;
    @BindView(R.id.my_cv_data_value) TextView value;

    public MyCvDataView(Context context) {
        this(context, null);
    }

    public MyCvDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_my_cv_data, this);
        ButterKnife.bind(this);
    }

    /**
     * Only the name TextView is written; label and value share it. For a label "Age" and a value
     * "30", the text is "Age: 30", and the span covers indices 5 to 7, just the value. A null or
     * empty value is shown as "-".
     */
    public void setNameAndValue(@StringRes int name, String value) {

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String label = ResourcesHelper.getString(name) + ": ";
        spannable.append(label);
        if (TextUtils.isEmpty(value)) {
            spannable.append("-");
        } else {
            spannable.append(value);
        }
        // With exclusive-exclusive bounds, text later inserted at either edge of the value does
        // not take on the font.
        spannable.setSpan(typefaceSpan, label.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.name.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    public void setNameAndValue(@StringRes int name, TaxonomyTerm taxonomyTerm) {
        if (taxonomyTerm != null) {
            setNameAndValue(name, taxonomyTerm.getName());
        } else {
            setNameAndValue(name, (String)null);
        }
    }

    public void setNameAndValue(@StringRes int name, List<TaxonomyTerm> taxonomyTerms) {
        if (taxonomyTerms != null) {
            // TextUtils.join uses each term's toString, not getName, and an empty list joins to
            // "", which shows "-".
            setNameAndValue(name, TextUtils.join(", ", taxonomyTerms));
        } else {
            setNameAndValue(name, (String)null);
        }
    }

    public void setNameAndValue(@StringRes int name, Long date) {
        if (date != null) {
            setNameAndValue(name, DateUtils.getFormatedDate(date));
        } else {
            setNameAndValue(name, (String)null);
        }
    }

    /**
     * A null Boolean is shown as "no" rather than "-".
     */
    public void setNameAndValue(@StringRes int name, Boolean value) {
        if (value != null) {
            setNameAndValue(name, value ? ResourcesHelper.getString(R.string.yes) : ResourcesHelper.getString(R.string.no) );
        } else {
            setNameAndValue(name, ResourcesHelper.getString(R.string.no));
        }
    }
}
