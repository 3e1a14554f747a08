/*
 * Shows one taxonomy filter as a title and a button that lists the chosen terms. It opens a
 * multi-choice dialog of the taxonomy's terms when tapped. The current selection lives only in the
 * button's tag as a List of TaxonomyTerm. setButtonAttributes writes it, startTaxonomiesSelection
 * reads it to preselect dialog rows, and getSelectedValues returns it. setTaxonomy must run before
 * a click or a selection read, since those use the taxonomy field.
 */
package ar.syvadex.tuvideocv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.model.Taxonomy;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout {

    View mainView;
    @BindView(R.id.filter_title) TextView title;
    @BindView(R.id.filter_button) TextView button;

    /**
     * Null until setTaxonomy; the label, dialog and index lookups all read it.
     */
    Taxonomy taxonomy;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mainView = inflate(getContext(), R.layout.view_filter, this);
        ButterKnife.bind(this);
    }

    public void setTaxonomy(Taxonomy taxonomy, List<TaxonomyTerm> selectedTerms) {
        this.taxonomy = taxonomy;
        title.setText(taxonomy.getTitle());
        setButtonAttributes(selectedTerms);
    }

    /**
     * The tag is stored even for null or empty input, so getSelectedValues returns exactly what
     * was passed. Terms "A" and "B" build "A, B, ", and deleting the last two characters gives "A,
     * B". With no terms, the button shows the filter_select text, formatted with the upper-cased
     * taxonomy title.
     */
    private void setButtonAttributes(List<TaxonomyTerm> selectedTerms) {
        button.setTag(selectedTerms);
        if (selectedTerms != null && selectedTerms.size() > 0) {
            StringBuilder selectedTermsList = new StringBuilder();
            for (TaxonomyTerm selectedTerm : selectedTerms) {
                selectedTermsList.append(selectedTerm.getName()).append(", ");
            }
            if (selectedTermsList.length() > 0) {
                selectedTermsList.delete(selectedTermsList.length()-2, selectedTermsList.length());
            }
            button.setText(selectedTermsList);
        } else {
            button.setText(ResourcesHelper.getString(R.string.filter_select, taxonomy.getTitle().toUpperCase()));
        }
    }

    @OnClick(R.id.filter_button)
    protected void onButtonClick() {
        startTaxonomiesSelection();
    }

    /**
     * Turns the stored terms into dialog row indices with indexOf, which relies on TaxonomyTerm
     * equality. With terms [X, Y, Z] and a selection of [Z], the dialog gets [2]. A null tag
     * leaves the selection null, so no row is preselected.
     */
    public void startTaxonomiesSelection() {
        Integer[] selection = null;
        if (button.getTag() != null) {
            List<TaxonomyTerm> selectedTerms = (List<TaxonomyTerm>) button.getTag();
            selection = new Integer[selectedTerms.size()];
            int i = 0;
            for (TaxonomyTerm selectedTerm : selectedTerms) {
                selection[i] = taxonomy.getTerms().indexOf(selectedTerm);
                i++;
            }
        }
        new MaterialDialog.Builder(getContext())
            .title(taxonomy.getTitle())
            .items(taxonomy.getTerms())
            .itemsCallbackMultiChoice(selection, new MaterialDialog.ListCallbackMultiChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                    List<TaxonomyTerm> selectedTerms = new ArrayList<>();
                    StringBuilder selectedTermsList = new StringBuilder();
                    // Indices outside the term list are skipped, so only valid rows become
                    // selected terms.
                    for (Integer index : which) {
                        if (index > -1 && index < taxonomy.getTerms().size()) {
                            selectedTerms.add(taxonomy.getTerms().get(index));
                            selectedTermsList.append(taxonomy.getTerms().get(index).getName()).append(", ");
                        }
                    }
                    if (selectedTermsList.length() > 0) {
                        selectedTermsList.delete(selectedTermsList.length()-2, selectedTermsList.length());
                    }
                    // The chosen terms go back through setButtonAttributes, so choosing nothing
                    // stores an empty list and brings back the prompt text.
                    setButtonAttributes(selectedTerms);
                    return true;
                }
            })
            .positiveText(R.string.accept)
            .negativeText(R.string.cancel)
            .show();
    }

    /**
     * Unchecked cast of the tag: null before setTaxonomy or after it was given null, otherwise the
     * list last stored.
     */
    public List<TaxonomyTerm> getSelectedValues() {
        return (List<TaxonomyTerm>) button.getTag();
    }

    public Taxonomy getTaxonomy() {
        return taxonomy;
    }
}
