/*
 * Builds the filter screen from the stored taxonomy list, showing only taxonomies marked as job
 * filters. Each is seeded with a copy of its current selection from the shared SearchFilters.
 * Clear and the location picker change only this screen's views and the location field.
 * applyFilters then builds a fresh filter map from the views' selections and writes it, with the
 * location, back to SearchFilters.
 */
package ar.syvadex.tuvideocv.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.model.Taxonomy;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.model.SearchFilters;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.views.FilterView;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the application's shared SearchFilters: one FilterView per job-filter taxonomy and a
 * location picked through Places autocomplete. Nothing changes until apply, which finishes with
 * RESULT_OK so the jobs list reloads; back leaves the filters as they were.
 */
public class FilterActivity extends BaseActivity {

    /**
     * Matched in onActivityResult; results for other codes are left to super.
     */
    private static final int LOCATION_REQUEST_CODE = 1;

    /**
     * In creation order; the list size is also the next view's position in the container.
     */
    private final List<FilterView> filterViews = new ArrayList<>();
    private TextView locationView;
    /**
     * The screen's working location, null meaning any; stored only on apply.
     */
    private Place location;

    @Override
    protected int getLayoutResId() {
        // Replaces the base layout, so it must also hold base_loading, which BaseActivity's
        // binding requires.
        return R.layout.activity_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets the layout and creates the custom action bar view used on the
        // next line.
        super.onCreate(savedInstanceState);
        getCustomActionBarView().setActionBarTitle(R.string.filters_title);

        SearchFilters searchFilters = TuVideoCVApplication.getInstance().getSearchFilters();
        LinearLayout container = findViewById(R.id.filters_container);
        for (Taxonomy taxonomy : Preferences.getTaxonomiesList().getTaxonomies()) {
            if (!taxonomy.isJobFilter()) {
                continue;
            }
            FilterView filterView = new FilterView(this);
            // A copy, so the shared filters change only on apply.
            List<TaxonomyTerm> selected = searchFilters.getFilters() == null ? null : searchFilters.getFilters().get(getFilterKey(taxonomy));
            filterView.setTaxonomy(taxonomy, selected == null ? null : new ArrayList<>(selected));
            // The FilterViews go above the location row.
            container.addView(filterView, filterViews.size());
            filterViews.add(filterView);
        }

        locationView = findViewById(R.id.filters_location);
        location = searchFilters.getLocation();
        showLocation();
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLocationSearch();
            }
        });
        findViewById(R.id.filters_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFilters();
            }
        });
        findViewById(R.id.filters_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyFilters();
            }
        });
    }

    /**
     * The key the backend reads for a taxonomy's terms (JobsRequest sends key[i]=termId).
     */
    private static String getFilterKey(Taxonomy taxonomy) {
        return TextUtils.isEmpty(taxonomy.getBackendKey()) ? taxonomy.getKey() : taxonomy.getBackendKey();
    }

    private void startLocationSearch() {
        // showLocation reads the address and the name, so both are requested.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(this);
        startActivityForResult(intent, LOCATION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search is not RESULT_OK, so the previous location stays.
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            location = Autocomplete.getPlaceFromIntent(data);
            showLocation();
        }
    }

    private void showLocation() {
        // Address first, then name, then the any-location text; a place with an empty address but
        // a name shows the name.
        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
            locationView.setText(location.getAddress());
        } else if (location != null && !TextUtils.isEmpty(location.getName())) {
            locationView.setText(location.getName());
        } else {
            locationView.setText(R.string.filters_location_any);
        }
    }

    /**
     * Empties every selection and the location on screen; apply stores the result.
     */
    private void clearFilters() {
        for (FilterView filterView : filterViews) {
            // Keeps each view's taxonomy and drops only its selection.
            filterView.setTaxonomy(filterView.getTaxonomy(), null);
        }
        location = null;
        showLocation();
    }

    /**
     * Only taxonomies with selected terms get a key, so an empty filter map means "no filters"
     * (the jobs list then shows its unfiltered menu).
     */
    private void applyFilters() {
        Map<String, List<TaxonomyTerm>> filters = new HashMap<>();
        for (FilterView filterView : filterViews) {
            List<TaxonomyTerm> selected = filterView.getSelectedValues();
            if (selected != null && !selected.isEmpty()) {
                // Copied, so the stored list is not the one the view returned.
                filters.put(getFilterKey(filterView.getTaxonomy()), new ArrayList<>(selected));
            }
        }
        SearchFilters searchFilters = TuVideoCVApplication.getInstance().getSearchFilters();
        // The map holds only the current selections; nothing from the previous filters is merged
        // in.
        searchFilters.setFilters(filters);
        searchFilters.setLocation(location);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
