/*
 * Configures a CWAC camera host for video capture. It chooses which camera to use, can override
 * the output directory and file name, and sets up the MediaRecorder's encoding. Each constructor
 * scans the front and back camera ids through CameraHelper, and the one-argument constructor also
 * picks a default camera that prefers the front one. configureRecorderProfile tries a 480p profile
 * or a hand-built H.264/AAC setup. If that throws, it resets the recorder and falls back to the
 * first lower profile the camera has. getOtherCamera uses the scanned ids to name the camera to
 * switch to.
 */
package ar.syvadex.tuvideocv.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.commonsware.cwac.camera.SimpleCameraHost;
import com.crashlytics.android.Crashlytics;

import java.io.File;

public class VideoCVCameraHost extends SimpleCameraHost {

    private File videoDirectory;
    private Context context;
    private String videoFileName;

    private static final String LOG_TAG = VideoCVCameraHost.class.getSimpleName();
    /**
     * Camera id returned by getCameraId. It stays 0 until a constructor, setIdCamara or
     * setCameraId sets it.
     */
    private int idCamara;

    /**
     * Ids from the last scanCameras call, and the code treats a negative value as no such camera.
     * Both stay 0 when no scan ran, which happens in the one-argument constructor on a device with
     * one camera or none.
     */
    private int idCamaraFrontal;
    private int idCamaraTrasera;

    public VideoCVCameraHost(final Context _context) {
        super(_context);
        setIdCamara();
        context = _context;
    }

    /**
     * Takes the given id as is and only scans, so getOtherCamera can still switch. The id is not
     * checked against the scanned ids.
     */
    public VideoCVCameraHost(Context _context, int idCamara) {
        super(_context);
        this.idCamara = idCamara;
        scanCameras();
        context = _context;
    }


    public int getCameraId() {
        return idCamara;
    }


    public void setCameraId(int cameraId) {
        idCamara = cameraId;
    }


    /**
     * With more than one camera, picks the front id unless it is negative, in which case it picks
     * the back id. With exactly one camera nothing is set, and with none only an error is logged.
     * Example: one camera leaves all three ids at 0, so getOtherCamera then returns 0.
     */
    private void setIdCamara() {

        int cameraCount = Camera.getNumberOfCameras();

        if (cameraCount > 1) {
            Log.i(LOG_TAG, "Más de una cámara encontrada");
            scanCameras();

            if (idCamaraFrontal < 0) {
                idCamara = idCamaraTrasera;
            } else {
                idCamara = idCamaraFrontal;
            }

            Log.i(LOG_TAG, "Pongo cámara: " + idCamara);


        } else if (cameraCount == 0) {
            Log.e(LOG_TAG, "Dispositivo sin cámaras");

        }
    }

    private void scanCameras() {
        idCamaraFrontal = CameraHelper.getFrontCamera();
        idCamaraTrasera = CameraHelper.getBackCamera();
    }


    /**
     * Assign a custom filename for the video we're capturing.
     */
    public void setVideoFileName(String filename) {
        videoFileName = filename;
    }

    /**
     * Uses the superclass name whenever no custom name was set. Passing null to setVideoFileName
     * restores that default.
     */
    @Override
    protected String getVideoFilename() {
        if (videoFileName == null) {
            return super.getVideoFilename();
        } else {
            return videoFileName;
        }
    }


    /**
     * Assigns the video directory to write files in to.
     */
    public void setVideoDirectory(String directory) {
        // The path is only wrapped in a File; nothing checks that the directory exists.
        videoDirectory = new File(directory);
    }

    @Override
    public File getVideoDirectory() {
        if (videoDirectory == null) {
            return super.getVideoDirectory();
        } else {
            return videoDirectory;
        }
    }


    @Override
    public void configureRecorderOutput(int cameraId,
                                        MediaRecorder recorder) {
        super.configureRecorderOutput(cameraId, recorder);
    }

    @Override
    public void configureRecorderProfile(int cameraId,
                                         MediaRecorder recorder) {
        // First tries a 480p CamcorderProfile if the camera has one. Otherwise it builds a manual
        // MPEG-4 setup at the resolution Preferences stores for this camera. The profile or
        // resolution is logged to Crashlytics before it is applied, so a crash report shows what
        // was tried.
        try {

            if (tieneElProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                Crashlytics.log(JsonUtils.getGson().toJson(profile));
                recorder.setProfile(profile);

            } else {
                Crashlytics.log("Camera id: " + String.valueOf(cameraId));
                Size optimalResolution = Preferences.getOptimalResolution(cameraId);
                Crashlytics.log(JsonUtils.getGson().toJson(optimalResolution));

                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoSize(optimalResolution.getWidth(), optimalResolution.getHeight());
                // 500000 bits per second for video. The audio settings below are AAC at 44100 Hz,
                // 128000 bits per second, two channels.
                recorder.setVideoEncodingBitRate(500000);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                // video configurations
                recorder.setVideoFrameRate(30);
                recorder.setAudioSamplingRate(44100);
                recorder.setAudioEncodingBitRate(128000);
                recorder.setAudioChannels(2);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // Every successful branch, here and in the fallbacks, tags the output with a
            // 270-degree rotation. The return skips the fallback chain.
            recorder.setOrientationHint(270);
            return;

        } catch (Exception e) {
            // Any exception from the steps above is logged. reset returns the recorder to its
            // initial idle state, so the fallback profile is applied to a recorder without partial
            // settings.
            Crashlytics.logException(e);
            recorder.reset();
        }

        // Fallbacks in order are CIF, then QVGA only on API 15 and later, then the camera's high
        // profile. If none exists, an IllegalStateException propagates to the caller.
        if (tieneElProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_CIF));
            recorder.setOrientationHint(270);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && tieneElProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QVGA));
            recorder.setOrientationHint(270);
        } else if (tieneElProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            recorder.setOrientationHint(270);
        } else {
            throw new IllegalStateException("no se pudo obtener un CamcorderProfile adecuado");
        }
    }

    private boolean tieneElProfile(int cameraId, int quality) {
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    @Override
    public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
        // Ignores displayOrientation and always passes 0 to the superclass size choice.
        return super.getPreviewSize(0, width, height, parameters);
    }

    public int getOtherCamera() {
        // Returns the opposite camera when the current id matches one scanned id and the other
        // scanned id is not negative. Otherwise it returns the current id, so the result is always
        // usable with setCameraId. Example: front 1, back 0 and current 1 give 0.
        if (idCamara == idCamaraFrontal && idCamaraTrasera >= 0) {
            return idCamaraTrasera;
        } else if (idCamara == idCamaraTrasera && idCamaraFrontal >= 0) {
            return idCamaraFrontal;
        }

        return idCamara;
    }


    @Override
    public RecordingHint getRecordingHint() {
        // Marks the session as video recording only for the camera library.
        return RecordingHint.VIDEO_ONLY;
    }


    public Context getContext() {
        return context;
    }
}
