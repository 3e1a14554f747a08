/*
 * Hosts the camera preview and decides at creation which camera to open, using a saved preference
 * and the device's compatibility status from CompatibilityHelper. onCreate either installs a
 * VideoCVCameraHost with full-bleed preview or, when the device cannot be used, shows a blocking
 * dialog. changeCamera swaps cameras at runtime and saves the choice, which the next onCreate
 * checks first. Both error dialogs are shown only while the fragment is attached.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.os.Bundle;
import android.util.Log;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.util.CameraHelper;
import ar.syvadex.tuvideocv.util.CompatibilityHelper;
import ar.syvadex.tuvideocv.util.Devices;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.VideoCVCameraHost;

import com.afollestad.materialdialogs.MaterialDialog;
import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.crashlytics.android.Crashlytics;

public class CameraPreviewFragment extends CameraFragment {
    private static final String LOG_TAG = CameraPreviewFragment.class.getSimpleName();
    private String device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = Devices.getDeviceName();

        // Logged both to logcat and to Crashlytics, so camera problems in crash reports can be
        // tied to the device and its front and back camera ids.
        String logInitMsg = "Device: " + device + " F:" + CameraHelper.getFrontCamera() + " T:" + CameraHelper.getBackCamera();
        Log.i(LOG_TAG, logInitMsg);
        Crashlytics.log(logInitMsg);
        // The branch order sets priority: a saved camera id beats the device's compatible camera,
        // which beats the incompatible-device check. Only when none of these applies is the host
        // built without a camera id.
        if (Preferences.hasDefaultCameraId()) {
            int defaultCameraId = Preferences.getDefaultCameraId();
            CameraHost host = new SimpleCameraHost.Builder(new VideoCVCameraHost(getActivity(), defaultCameraId))
                    .useFullBleedPreview(true).build();
            setCameraHost(host);
        } else if (CompatibilityHelper.hayIncompatibilidadSalvable(device)) {
            int compatibleCameraId = CompatibilityHelper.getCompatibleCamera(device);
            CameraHost host = new SimpleCameraHost.Builder(new VideoCVCameraHost(getActivity(), compatibleCameraId))
                    .useFullBleedPreview(true).build();
            setCameraHost(host);
        } else if (CompatibilityHelper.hayIncompatibilidadNoSalvable(device)) {
            // No camera host is set on this path; the dialog's button closes the activity instead.
            showIncompatibleDeviceDialog();
        } else {
            CameraHost host = new SimpleCameraHost.Builder(new VideoCVCameraHost(getActivity()))
                    .useFullBleedPreview(true).build();
            setCameraHost(host);
        }
    }

    public void changeCamera(int cameraId) {
        // && binds tighter than ||, so the switch is refused when hayIncompatibilidadNoSalvable
        // holds, or when hayIncompatibilidadSalvable holds and the requested id differs from
        // getCompatibleCamera. For example, with a compatible camera of 1, asking for 0 shows the
        // dialog while asking for 1 goes ahead.
        if (CompatibilityHelper.hayIncompatibilidadNoSalvable(device) ||
                CompatibilityHelper.hayIncompatibilidadSalvable(device) && CompatibilityHelper.getCompatibleCamera(device) != cameraId) {
            showIncompatibleCameraSelectedDialog();
        } else {
            ((VideoCVCameraHost) getCameraHost()).setCameraId(cameraId);

            // Pausing and then resuming the view releases and reopens the camera, so the id just
            // set on the host takes effect.
            cameraView.onPause();
            cameraView.onResume();

            Preferences.setDefaultCameraId(cameraId);
        }
    }

    private void showIncompatibleCameraSelectedDialog() {
        if (isAdded()) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.error)
                    .content(R.string.camara_no_compatible)
                    .positiveText(R.string.ok)
                    .contentColorRes(android.R.color.background_dark)
                    .positiveColorRes(android.R.color.background_dark)
                    .show();
        }
    }

    private void showIncompatibleDeviceDialog() {
        if (isAdded()) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.error)
                    .content(R.string.camaras_no_compatibles)
                    .positiveText(R.string.ok)
                    .contentColorRes(android.R.color.background_dark)
                    .positiveColorRes(android.R.color.background_dark)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Because the dialog cannot be cancelled, its positive button is the
                            // only way out, and it closes the activity.
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }
}
