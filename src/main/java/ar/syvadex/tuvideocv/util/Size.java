package ar.syvadex.tuvideocv.util;

/**
 * A width and height in pixels, such as the camera resolution Preferences stores as JSON. Gson
 * fills the fields directly, so they keep these names.
 */
public class Size {

    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
