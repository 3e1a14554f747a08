package ar.syvadex.tuvideocv.api.requests.mycv;

import java.util.Map;

/**
 * The chosen video enhancements, enhancement key to option id. The map itself is sent as the body
 * (VideoCVService.uploadVideoSettings).
 */
public class UploadVideoCVSettingsRequest {

    private Map<String, Integer> settings;

    public Map<String, Integer> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Integer> settings) {
        this.settings = settings;
    }
}
