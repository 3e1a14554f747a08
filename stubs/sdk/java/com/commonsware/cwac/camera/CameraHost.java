// Stand-in for CWAC-Camera's CameraHost: what a CameraFragment asks of its host, here only the
// camera id (CameraView reads it), and the recording hints. See SimpleCameraHost for the defaults
// and for the hooks that apps override.
package com.commonsware.cwac.camera;

public interface CameraHost {

    /**
     * The id of the camera to open; CameraView.onResume reads it again.
     */
    int getCameraId();

    enum RecordingHint {
        VIDEO_ONLY,
        ANY
    }
}
