// Stand-in for CWAC-Camera's CameraHost: what a CameraFragment asks of its host (the camera id,
// the recording hint, the recorder and preview-size hooks). See SimpleCameraHost for the defaults
// and for which of these the stand-in recorder uses.
package com.commonsware.cwac.camera;

import android.hardware.Camera;
import android.media.MediaRecorder;

public interface CameraHost {

    /**
     * The id of the camera to open; CameraView.onResume reads it again.
     */
    int getCameraId();

    RecordingHint getRecordingHint();

    void configureRecorderOutput(int cameraId, MediaRecorder recorder);

    void configureRecorderProfile(int cameraId, MediaRecorder recorder);

    Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters);

    enum RecordingHint {
        STILL_ONLY,
        VIDEO_ONLY,
        ANY,
        NONE
    }
}
