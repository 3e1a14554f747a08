// Stand-in for the Places SDK's AutocompleteActivityMode. The stand-in autocomplete screen looks
// the same in both modes.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
