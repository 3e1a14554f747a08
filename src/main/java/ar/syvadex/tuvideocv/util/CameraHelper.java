/*
 * Finds the first front-facing and first back-facing camera through the legacy Camera API and
 * stores a recording size for each in Preferences. configureCameras opens each found camera, reads
 * its supported video sizes (or preview sizes when there are none), picks the widest one no wider
 * than 720, and saves it under that camera's id.
 */
package ar.syvadex.tuvideocv.util;

import android.hardware.Camera;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

public class CameraHelper {

    private static final String LOG_TAG = CameraHelper.class.getSimpleName();

    /**
     * Upper bound on the chosen width; sizes wider than this are never picked.
     */
    private static final int MAX_WIDTH = 720;

    /**
     * Returns the index of the first camera reporting front facing, or -1 when the device has
     * none; getBackCamera does the same for back facing.
     */
    public static int getFrontCamera() {
        int cameraCount;
        int cameraId = -1;
        boolean foundCamera = false;
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                foundCamera = true;
                cameraId = camIdx;
                break;
            }
        }

        if (foundCamera) {
            return cameraId;
        } else {
            return -1;
        }
    }

    public static int getBackCamera() {
        int cameraCount;
        int cameraId = -1;
        boolean foundCamera = false;
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                foundCamera = true;
                cameraId = camIdx;
                break;
            }
        }

        if (foundCamera) {
            return cameraId;
        } else {
            return -1;
        }
    }

    /**
     * One try covers both cameras, so if opening the front camera throws, the back camera is not
     * configured on this call either.
     */
    public static void configureCameras() {

        try {
            int frontCamera = getFrontCamera();
            int backCamera = getBackCamera();

            if (frontCamera >= 0) {
                configureOptimalResolution(frontCamera);
            }

            if (backCamera >= 0) {
                configureOptimalResolution(backCamera);
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Can't get optimal resolution");
        }
    }

    @NonNull
    private static void configureOptimalResolution(int cameraId) {

        int optimalWidth = 0, optimalHeight = 0;

        // Opening fails if the camera is in use; the exception reaches the catch in
        // configureCameras.
        Camera cam = Camera.open(cameraId);
        Camera.Parameters params = cam.getParameters();
        // Android returns null here when a device has no separate video sizes; its video then
        // uses the preview sizes.
        List<Camera.Size> sizes = params.getSupportedVideoSizes();
        if (sizes == null) {
            sizes = params.getSupportedPreviewSizes();
        }
        // The size list has already been read from the parameters, so the camera is released
        // before the loop.
        cam.release();

        for (int i = 0; i < sizes.size(); i++) {
            int w = sizes.get(i).width, h = sizes.get(i).height;
            Log.i(LOG_TAG, "Accepted resolution: " + w + "x" + h);
            // Strict greater-than keeps the first of equal widths. From 1280x720, 720x480, 720x720
            // and 640x480 it picks 720x480; if every width exceeds 720, 0x0 is stored.
            if (w > optimalWidth && w <= MAX_WIDTH) {
                optimalWidth = w;
                optimalHeight = h;
            }
        }

        Log.i(LOG_TAG, "Optional resolution found: " + optimalWidth + "x" + optimalHeight);

        // Stored per camera id, so front and back can end up with different sizes.
        Preferences.setOptimalResolution(cameraId, new Size(optimalWidth, optimalHeight));
    }
}
