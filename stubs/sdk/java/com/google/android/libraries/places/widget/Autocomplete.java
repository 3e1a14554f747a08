// Stand-in for the Places SDK's Autocomplete: builds the Intent that opens the stand-in
// AutocompleteActivity (a lookup in stubs/sdk/resources/stub-places.json), and reads the chosen
// Place back from its result. The mode and the requested fields are taken but not acted on: the
// chosen Place has every field set.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    static final String EXTRA_PLACE = "stub.places.place";

    private Autocomplete() {
    }

    /**
     * The Place of a RESULT_OK result.
     */
    public static Place getPlaceFromIntent(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    /**
     * A success Status: the stand-in screen never finishes with RESULT_ERROR.
     */
    public static Status getStatusFromIntent(@NonNull Intent intent) {
        return Status.RESULT_SUCCESS;
    }

    public static class IntentBuilder {

        public IntentBuilder(@NonNull AutocompleteActivityMode mode, @NonNull List<Place.Field> fields) {
        }

        public Intent build(@NonNull Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
