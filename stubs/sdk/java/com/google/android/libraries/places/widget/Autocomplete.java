// Stand-in for the Places SDK's Autocomplete: builds the Intent that opens the stand-in
// AutocompleteActivity (a lookup in stubs/sdk/resources/stub-places.json), and reads the chosen
// Place, or the error Status, back from its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    static final String EXTRA_MODE = "stub.places.mode";
    static final String EXTRA_FIELDS = "stub.places.fields";
    static final String EXTRA_PLACE = "stub.places.place";
    static final String EXTRA_STATUS_CODE = "stub.places.statusCode";
    static final String EXTRA_STATUS_MESSAGE = "stub.places.statusMessage";

    private Autocomplete() {
    }

    /**
     * The Place of a RESULT_OK result.
     */
    public static Place getPlaceFromIntent(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    /**
     * The Status of a RESULT_ERROR result; for any other result, a success Status.
     */
    public static Status getStatusFromIntent(@NonNull Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, Status.SUCCESS),
                intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(@NonNull AutocompleteActivityMode mode, @NonNull List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(@NonNull Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldNames);
        }
    }
}
