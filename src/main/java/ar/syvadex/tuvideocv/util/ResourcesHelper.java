/*
 * Reaches app resources and display data through the application singleton, so callers need no
 * Context. Display metrics and screen size are captured in a static initializer when the class is
 * first used and kept in shared static objects. setScreenSize refreshes those objects in place, so
 * references handed out earlier see the new values. The other helpers read strings, colors,
 * dimensions, drawables and assets on each call.
 */
package ar.syvadex.tuvideocv.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import ar.syvadex.tuvideocv.TuVideoCVApplication;

public class ResourcesHelper {

    /**
     * Shared, mutable instances: getMetrics and getScreenSize return these same objects, so any
     * change to them reaches every holder.
     */
    static DisplayMetrics metrics = new DisplayMetrics();
    static Point screenSize = new Point();

    static {
        setScreenSize();
    }

    @ColorInt
    public static int getColor(int resId) {
        return TuVideoCVApplication.getInstance().getResources().getColor(resId);
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }


    /**
     * Resolves references first, which is what the true argument asks for. A plain decimal integer
     * resource is returned as is, and anything else is converted to whole pixels. For example, an
     * integer resource of 8 returns 8, while 8dp on a density-2.0 screen returns 16.
     */
    public static int getDimensionPixelSize(int id) {
        TuVideoCVApplication app = TuVideoCVApplication.getInstance();
        TypedValue value = new TypedValue();
        app.getResources().getValue(id, value, true);

        if (value.type == TypedValue.TYPE_INT_DEC) {
            return app.getResources().getInteger(id);
        } else {
            return app.getResources().getDimensionPixelSize(id);
        }
    }

    /**
     * Returns the dimension in pixels as an unrounded float. For example, 1.5dp at density 2.0
     * gives 3.0.
     */
    public static float getDimensionRawValue(int id) {
        TuVideoCVApplication app = TuVideoCVApplication.getInstance();
        TypedValue value = new TypedValue();
        app.getResources().getValue(id, value, true);
        return app.getResources().getDimension(id);
    }

    public static Drawable getDrawable(int id) {
        return TuVideoCVApplication.getInstance().getResources().getDrawable(id);
    }

    public static DisplayMetrics getMetrics() {
        return metrics;
    }

    public static String getQuantityString(int id, int quantity, Object... formatArgs) {
        return getResources().getQuantityString(id, quantity, formatArgs);
    }

    public static Resources getResources() {
        return TuVideoCVApplication.getInstance().getResources();
    }

    public static Point getScreenSize() {
        return screenSize;
    }

    public static String getString(int id) {
        return TuVideoCVApplication.getInstance().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return TuVideoCVApplication.getInstance().getString(id, formatArgs);
    }

    public static String[] getStringArray(int id) {
        return TuVideoCVApplication.getInstance().getResources().getStringArray(id);
    }

    /**
     * Before API 16 (JELLY_BEAN) only setBackgroundDrawable exists, so setBackground is used from
     * API 16 on. TargetApi stops lint from flagging the newer call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundDrawable(View self, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            self.setBackgroundDrawable(drawable);
        } else {
            self.setBackground(drawable);
        }
    }

    /**
     * Fills the shared metrics, then the default display's width and height in pixels. The values
     * otherwise stay as they were at first class use, so call this again after a change such as
     * rotation.
     */
    public static void setScreenSize() {
        ((WindowManager) TuVideoCVApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        screenSize.x = ((WindowManager) TuVideoCVApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenSize.y = ((WindowManager) TuVideoCVApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static AssetManager getAssets() {
        return TuVideoCVApplication.getInstance().getAssets();
    }
}
