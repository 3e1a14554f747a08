/*
 * Names the keys under which the app keeps its session and cached data, and gives typed accessors
 * for each. Most values are stored as JSON through the inherited helpers. The token and push id
 * are plain strings, the push-sent flag is a boolean, and the default camera id is an int.
 * storeLoginResponse writes the whole session in one call. The applied-jobs methods each load the
 * full map, change it and rewrite it.
 */
package ar.syvadex.tuvideocv.util;

import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.model.Configuration;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.model.TaxonomiesList;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class Preferences extends PreferenceUtils {

    public static final String USER = "User";
    public static final String MY_CV = "MyCV";
    public static final String TOKEN = "Token";
    public static final String CONFIGURATION = "Configuration";
    /**
     * Format pattern with one %d for the camera id, so camera 1 uses the key Camera1Resolution and
     * each camera keeps its own saved size.
     */
    public static final String CAMERA_OPTIMAL_RESOLUTION = "Camera%dResolution";
    public static final String DEFAULT_CAMERA_ID = "CameraId";
    public static final String PUSH_REG_ID = "PushRegId";
    public static final String PUSH_REG_ID_SENT = "PushRegIdSent";
    public static final String TAXONOMIES = "Taxonomies";
    public static final String MY_CV_CONTEXT = "MyCVContext";
    public static final String MY_CV_PENDING = "MyCVPending";
    public static final String VIDEO_RESPONSE_CONTEXTS = "VideoResponseContexts";
    public static final String APPLIED_JOBS = "AppliedJobs";

    public static User getUser() {
        return getJsonPreference(USER, User.class, null);
    }

    public static void setUser(User user) {
        setJsonPreference(USER, user);
    }

    public static MyCV getMyCv() {
        return getJsonPreference(MY_CV, MyCV.class, null);
    }

    public static void setMyCv(MyCV myCV) {
        setJsonPreference(MY_CV, myCV);
    }

    /**
     * True only while the key exists. setMyCv(null) removes the key, so this then returns false.
     */
    public static boolean hasMyCV() {
        return hasPreference(MY_CV);
    }

    public static String getToken() {
        return getStringPreference(TOKEN, null);
    }

    public static void setToken(String token) {
        setStringPreference(TOKEN, token);
    }

    public static boolean hasToken() {
        return hasPreference(TOKEN);
    }

    public static Configuration getConfiguration() {
        return getJsonPreference(CONFIGURATION, Configuration.class, null);
    }

    public static void setConfiguration(Configuration configuration) {
        setJsonPreference(CONFIGURATION, configuration);
    }

    /**
     * Returns null when no resolution has been saved for this camera id.
     */
    public static Size getOptimalResolution(int cameraId) {
        return getJsonPreference(String.format(CAMERA_OPTIMAL_RESOLUTION, cameraId), Size.class, null);
    }

    public static void setOptimalResolution(int cameraId, Size resolution) {
        setJsonPreference(String.format(CAMERA_OPTIMAL_RESOLUTION, cameraId), resolution);
    }

    public static String getPushRegId() {
        return getStringPreference(PUSH_REG_ID, null);
    }

    /**
     * Storing a new id also resets the sent flag. The id counts as undelivered until
     * setPushRegIdSent(true) is called.
     */
    public static void setPushRegId(String pushRegId) {
        setStringPreference(PUSH_REG_ID, pushRegId);
        setPushRegIdSent(false);
    }

    public static boolean getPushRegIdSent() {
        return getBooleanPreference(PUSH_REG_ID_SENT, false);
    }

    public static void setPushRegIdSent(boolean pushRegIdSent) {
        setBooleanPreference(PUSH_REG_ID_SENT, pushRegIdSent);
    }

    /**
     * Returns -1 when no camera is stored. Use hasDefaultCameraId to tell that case apart from a
     * stored -1.
     */
    public static int getDefaultCameraId() {
        return getIntPreference(DEFAULT_CAMERA_ID, -1);
    }

    public static void setDefaultCameraId(int defaultCameraId) {
        setIntPreference(DEFAULT_CAMERA_ID, defaultCameraId);
    }

    public static void deleteDefaultCameraId() {
        removePreference(DEFAULT_CAMERA_ID);
    }

    public static boolean hasDefaultCameraId() {
        return hasPreference(DEFAULT_CAMERA_ID);
    }

    public static TaxonomiesList getTaxonomiesList() {
        return getJsonPreference(TAXONOMIES, TaxonomiesList.class, null);
    }

    public static void setTaxonomies(TaxonomiesList taxonomies) {
        setJsonPreference(TAXONOMIES, taxonomies);
    }

    public static MyCVContext getMyCVContext() {
        return getJsonPreference(MY_CV_CONTEXT, MyCVContext.class, null);
    }

    public static void setMyCvContext(MyCVContext myCVContext) {
        setJsonPreference(MY_CV_CONTEXT, myCVContext);
    }

    /**
     * The response username is copied into the User before the user is saved and before MyCV is
     * built from it. The token, configuration, taxonomies and a new MyCV replace any earlier
     * values. The application's processing-video flag is then set from the user.
     */
    public static void storeLoginResponse(LoginResponse response) {
        // juntar user con username de la respuesta
        User user = response.getUser();
        user.setUsername(response.getPrintableUsername());
        Preferences.setToken(response.getToken());
        Preferences.setUser(user);
        Preferences.setConfiguration(response.getConfiguration());
        Preferences.setTaxonomies(new TaxonomiesList(response.getTaxonomies()));
        Preferences.setMyCv(new MyCV(user));
        TuVideoCVApplication.getInstance().setProcessingVideo(user.isProcessingVideoCv());
    }

    public static MyCVContext getPendingMyCVContext() {
        return getJsonPreference(MY_CV_PENDING, MyCVContext.class, null);
    }

    public static void setPendingMyCvContext(MyCVContext myCVContext) {
        setJsonPreference(MY_CV_PENDING, myCVContext);
    }

    /**
     * Adding an existing jobId overwrites its stored application id.
     */
    public static void addAppliedJob(long jobId, long jobApplicationId) {
        Map<Long, Long> jobs = getAppliedJobs();
        jobs.put(jobId, jobApplicationId);
        setJsonPreference(APPLIED_JOBS, jobs);
    }

    public static void removeAppliedJob(long jobId) {
        Map<Long, Long> jobs = getAppliedJobs();
        jobs.remove(jobId);
        setJsonPreference(APPLIED_JOBS, jobs);
    }

    /**
     * Incoming entries win over stored ones with the same job id. For example, stored {5=10} plus
     * {5=11, 6=12} saves {5=11, 6=12}.
     */
    public static void addAppliedJobs(Map<Long, Long> appliedJobs) {
        Map<Long, Long> oldAppliedJobs = getAppliedJobs();
        oldAppliedJobs.putAll(appliedJobs);
        setJsonPreference(APPLIED_JOBS, oldAppliedJobs);
    }

    /**
     * The TypeToken keeps the Long key and value types. Without it, Gson would read the JSON
     * object back with String keys and Double values. When nothing is stored, a new empty HashMap
     * is returned, so callers can always modify the result.
     */
    public static Map<Long, Long> getAppliedJobs() {
        Type mapType = new TypeToken<HashMap<Long, Long>>() {
        }.getType();
        return getJsonPreference(APPLIED_JOBS, mapType, new HashMap<Long, Long>());
    }
}
