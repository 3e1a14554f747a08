package ar.syvadex.tuvideocv.util;

import android.os.Build;

public class Devices {

    /**
     * Manufacturer and model from Build, capitalised, e.g. "Samsung Galaxy S3". When the model
     * already starts with the manufacturer, the manufacturer is not repeated. CompatibilityHelper
     * compares this name exactly.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String text) {
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
