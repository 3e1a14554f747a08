// Stand-in for CWAC-Camera's CameraFragment, as an androidx Fragment (the app finds its subclass
// through a child FragmentManager). Its view is the stand-in CameraView (a dark placeholder
// preview); record() and stopRecording() make that view write the host's video file with the
// machine's ffmpeg. No default host is supplied: a fragment without one cannot record.
package com.commonsware.cwac.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;

public class CameraFragment extends Fragment {

    protected CameraView cameraView;
    private CameraHost cameraHost;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        cameraView = new CameraView(requireActivity());
        cameraView.setHost(cameraHost);
        return cameraView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
        super.onPause();
    }

    public CameraHost getCameraHost() {
        return cameraHost;
    }

    public void setCameraHost(CameraHost host) {
        cameraHost = host;
        if (cameraView != null) {
            cameraView.setHost(host);
        }
    }

    public void record() throws Exception {
        if (cameraView == null) {
            throw new IllegalStateException("The camera view is not created yet");
        }
        cameraView.record();
    }

    public void stopRecording() throws IOException {
        if (cameraView == null) {
            throw new IllegalStateException("The camera view is not created yet");
        }
        cameraView.stopRecording();
    }
}
