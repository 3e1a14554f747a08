// Stand-in for CWAC-Camera's CameraView. A camera is a device this machine lacks: the preview is a
// plain dark placeholder, and record() writes the host's video file (getVideoDirectory()/
// getVideoFilename()) by running the machine's ffmpeg on its synthetic test source (a test
// picture and a 440 Hz tone, 320x240 at 15 fps, H.264 or MPEG-4 video and AAC audio in MP4) in
// real time, until stopRecording() sends it "q". A take lasts at least MIN_TAKE_MILLIS so the file
// always holds some frames. onPause stops a running recording.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraView extends View {

    private static final String TAG = "CameraView";
    private static final long MIN_TAKE_MILLIS = 1500;
    private static final long STOP_TIMEOUT_SECONDS = 15;
    /** Longest take, so a recording nobody stops cannot run on forever. */
    private static final String MAX_TAKE_SECONDS = "600";

    private static String videoEncoder;

    private CameraHost host;
    private int cameraId = -1;
    private Process ffmpeg;
    private File output;
    private File ffmpegLog;
    private long startedAt;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(16, 16, 16));
    }

    void setHost(CameraHost host) {
        this.host = host;
    }

    /**
     * "Opens" the camera the host names now; there is nothing to open.
     */
    public void onResume() {
        if (host != null) {
            cameraId = host.getCameraId();
            Log.i(TAG, "Preview of camera " + cameraId);
        }
    }

    public void onPause() {
        if (isRecording()) {
            try {
                stopRecording();
            } catch (IOException e) {
                Log.w(TAG, "Recording stopped with an error", e);
            }
        }
    }

    public boolean isRecording() {
        return ffmpeg != null;
    }

    public void record() throws Exception {
        if (!(host instanceof SimpleCameraHost)) {
            throw new IllegalStateException("No SimpleCameraHost set");
        }
        if (isRecording()) {
            throw new IllegalStateException("Already recording");
        }
        output = ((SimpleCameraHost) host).getVideoPath();
        File directory = output.getAbsoluteFile().getParentFile();
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        ffmpegLog = File.createTempFile("camera-stub-ffmpeg", ".log");
        List<String> command = Arrays.asList(ffmpegPath(), "-hide_banner", "-nostats", "-loglevel", "error", "-y",
                "-re", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=15",
                "-re", "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100",
                "-map", "0:v", "-map", "1:a",
                "-c:v", videoEncoder(), "-pix_fmt", "yuv420p", "-c:a", "aac",
                "-t", MAX_TAKE_SECONDS, "-f", "mp4", output.getAbsolutePath());
        ffmpeg = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(ffmpegLog)
                .start();
        startedAt = System.currentTimeMillis();
        Log.i(TAG, "Recording camera " + cameraId + " to " + output);
    }

    /**
     * Ends the take and waits until ffmpeg has finished the file.
     */
    public void stopRecording() throws IOException {
        if (!isRecording()) {
            throw new IllegalStateException("Not recording");
        }
        Process process = ffmpeg;
        ffmpeg = null;
        try {
            long shortBy = MIN_TAKE_MILLIS - (System.currentTimeMillis() - startedAt);
            if (shortBy > 0) {
                Thread.sleep(shortBy);
            }
            try {
                OutputStream stdin = process.getOutputStream();
                stdin.write('q');
                stdin.flush();
                stdin.close();
            } catch (IOException ignored) {
                // ffmpeg already ended (for instance at MAX_TAKE_SECONDS).
            }
            if (!process.waitFor(STOP_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroy();
                throw new IOException("ffmpeg did not stop");
            }
            if (process.exitValue() != 0) {
                throw new IOException("ffmpeg failed (" + process.exitValue() + "): " + read(ffmpegLog));
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while stopping the recording", e);
        } finally {
            ffmpegLog.delete();
        }
        Log.i(TAG, "Recorded " + output + " (" + output.length() + " bytes)");
    }

    private static String ffmpegPath() {
        return new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg";
    }

    /**
     * libx264 when this ffmpeg has it, otherwise its own mpeg4 encoder. Asked once.
     */
    private static synchronized String videoEncoder() {
        if (videoEncoder == null) {
            videoEncoder = "mpeg4";
            try {
                Process probe = new ProcessBuilder(ffmpegPath(), "-hide_banner", "-encoders")
                        .redirectErrorStream(true).start();
                BufferedReader lines = new BufferedReader(
                        new InputStreamReader(probe.getInputStream(), Charset.forName("UTF-8")));
                String line;
                while ((line = lines.readLine()) != null) {
                    if (line.trim().matches("\\S+\\s+libx264\\s.*")) {
                        videoEncoder = "libx264";
                    }
                }
                probe.waitFor();
            } catch (Exception e) {
                Log.w(TAG, "Cannot list ffmpeg encoders", e);
            }
        }
        return videoEncoder;
    }

    private static String read(File file) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader lines = new BufferedReader(
                    new InputStreamReader(new java.io.FileInputStream(file), Charset.forName("UTF-8")));
            String line;
            while ((line = lines.readLine()) != null) {
                text.append(line).append('\n');
            }
            lines.close();
        } catch (IOException ignored) {
            // The log is only for the message.
        }
        return text.toString().trim();
    }
}
