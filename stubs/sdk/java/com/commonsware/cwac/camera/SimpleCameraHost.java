// Stand-in for CWAC-Camera's SimpleCameraHost: a CameraHost with defaults, which apps subclass.
// The stand-in recorder uses only getCameraId, getVideoDirectory and getVideoFilename (the file
// it writes); the recording-hint, MediaRecorder and preview-size hooks are there only for
// subclasses to override, as with no real camera nothing here calls them. Builder.build() returns
// the host it was given; the preview is a placeholder, so full bleed changes nothing.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SimpleCameraHost implements CameraHost {

    private final Context hostContext;

    public SimpleCameraHost(Context context) {
        this.hostContext = context.getApplicationContext();
    }

    /**
     * Camera 0.
     */
    @Override
    public int getCameraId() {
        return 0;
    }

    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    /**
     * Sends the recording to getVideoDirectory()/getVideoFilename().
     */
    public void configureRecorderOutput(int cameraId, MediaRecorder recorder) {
        recorder.setOutputFile(getVideoPath().getAbsolutePath());
    }

    public void configureRecorderProfile(int cameraId, MediaRecorder recorder) {
        recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
    }

    /**
     * The camera's current preview size.
     */
    public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
        return parameters.getPreviewSize();
    }

    /**
     * The app's Movies folder on external storage, or its files folder when there is none.
     */
    protected File getVideoDirectory() {
        File directory = hostContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return directory != null ? directory : hostContext.getFilesDir();
    }

    /**
     * A name made from the current time, e.g. "20240131-154500.mp4".
     */
    protected String getVideoFilename() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".mp4";
    }

    /**
     * The file a recording is written to.
     */
    File getVideoPath() {
        return new File(getVideoDirectory(), getVideoFilename());
    }

    public static class Builder {

        private final SimpleCameraHost host;

        public Builder(SimpleCameraHost host) {
            this.host = host;
        }

        public Builder useFullBleedPreview(boolean useFullBleedPreview) {
            return this;
        }

        /**
         * The same host that was given to the constructor.
         */
        public SimpleCameraHost build() {
            return host;
        }
    }
}
