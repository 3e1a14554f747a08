// Stand-in for the Places SDK's AutocompleteActivityMode: the app asks for OVERLAY. The stand-in
// autocomplete screen does not act on the mode.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY
}
