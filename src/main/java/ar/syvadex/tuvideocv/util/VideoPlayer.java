/*
 * Wires a VideoView inside a BaseFragment to play one video URI, with a MediaController, an
 * optional play button, an optional loading spinner and an error view. setup must be called first.
 * It stores the views, installs the prepared, completion and error listeners, sizes the view to
 * the video's aspect ratio and hands the URI to the VideoView. Those listeners then drive the
 * visibility of the spinner, error view, play button and controller. startPlaying, release and
 * hideController act on fields that setup filled, and the last two do nothing before it.
 */
package ar.syvadex.tuvideocv.util;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import ar.syvadex.tuvideocv.fragments.BaseFragment;

import com.crashlytics.android.Crashlytics;

public class VideoPlayer {

    private BaseFragment baseFragment;
    private VideoView videoView;
    private MediaController mediaController;

    private static final String LOG_TAG = VideoPlayer.class.getSimpleName();

    private View layoutErrorView;

    private ImageView botonPlay;

    /**
     * Returns a new, separate player on every call; instances share no state.
     */
    public static VideoPlayer getInstance() {
        return new VideoPlayer();
    }

    /**
     * Before preparation the play button is hidden and the spinner shown, and onPrepared reverses
     * both. videoWidth and videoHeight only size the view, and either may be 0 to skip that.
     */
    public void setup(final BaseFragment baseFragment, VideoView videoView, Uri uriRecording, int videoWidth, int videoHeight, View layoutErrorView, final ImageView playButton, final ProgressBar loadingImage) {

        this.videoView = videoView;
        this.baseFragment = baseFragment;
        this.layoutErrorView = layoutErrorView;

        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }

        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
        }

        this.videoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Clears the activity's loading state and hides the error view whenever the video
                // becomes ready.
                baseFragment.getNavigationActivity().setLoading(false);
                VideoPlayer.this.layoutErrorView.setVisibility(View.GONE);
                if (loadingImage != null) {
                    loadingImage.setVisibility(View.GONE);
                }

                // Without a play button, playback starts at once. With one, the controller is
                // hidden and the video is started, paused and sought back to 0, so it waits at the
                // start with the button shown.
                if (playButton == null) {
                    VideoPlayer.this.videoView.start();
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    hideController();
                    VideoPlayer.this.videoView.seekTo(1000);
                    VideoPlayer.this.videoView.requestFocus();
                    VideoPlayer.this.videoView.start();
                    VideoPlayer.this.videoView.pause();
                    VideoPlayer.this.videoView.seekTo(0);
                    baseFragment.showView(playButton);
                }
                // Buffering progress is only logged, as a percentage.
                mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                        Log.i(LOG_TAG, "Buffering: " + percent);
                    }
                });
            }
        });

        this.videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end the controller is hidden and the play button is shown again, so
                // startPlaying can replay the video.
                hideController();
                baseFragment.showView(playButton);
            }
        });


        this.videoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(LOG_TAG, "Callback de error");
                // Sends the what and extra codes to Crashlytics and shows the error view. The play
                // button's visibility is left unchanged.
                Crashlytics.logException(new Exception("MP: " + mp + " WHAT: " + what + " EXTRA: " + extra));
                VideoPlayer.this.layoutErrorView.setVisibility(View.VISIBLE);
                if (loadingImage != null) {
                    loadingImage.setVisibility(View.GONE);
                }
                // Returning true marks the error as handled, so the completion listener is not
                // called.
                return true;
            }
        });

        try {
            // Back is consumed on key down and passed to the activity's onBackPressed on key up,
            // instead of going to the controller's own key handling. All other keys keep the
            // default behaviour.
            mediaController = new MediaController(baseFragment.getActivity()) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        } else if (event.getAction() == KeyEvent.ACTION_UP) {
                            baseFragment.getNavigationActivity().onBackPressed();
                            return true;
                        }
                    }
                    return super.dispatchKeyEvent(event);
                }
            };
            mediaController.setAnchorView(this.videoView);

            try {
                // Stops any playback left on this view from an earlier setup; any failure here is
                // ignored.
                this.videoView.stopPlayback();
            } catch (Exception e) {
            }

            // Sets the view height to the screen width times the video's aspect ratio and keeps
            // the width. Example: a 1080-pixel-wide screen and a 640 by 480 video give 1080 * 480
            // / 640 = 810 pixels. This is skipped when either dimension is 0. An exception here,
            // such as layout params that are not LinearLayout params, only skips the resize.
            if (videoHeight != 0 && videoWidth != 0) {
                try {
                    Resources resources = ResourcesHelper.getResources();
                    DisplayMetrics metrics = resources.getDisplayMetrics();
                    int width = metrics.widthPixels;
                    int height = (int) (width * ((float) videoHeight / (float) videoWidth));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                    params.height = height;
                    videoView.setLayoutParams(params);
                } catch (Exception e) {
                    e.toString();
                }
            }

            // The controller is attached before the URI is set. Setting the URI starts
            // preparation, which later fires onPrepared or onError.
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoURI(uriRecording);

            // With a play button, the controller stays hidden until the button is clicked.
            if (playButton != null) {
                botonPlay = playButton;
                botonPlay.setOnClickListener(startPlaying);
                mediaController.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Any other failure during setup is logged, and the player is left partly configured.
            Log.e(LOG_TAG, "Excepcion reproduciendo video: " + e);
            Crashlytics.logException(e);
        }
    }

    /**
     * Starts playback, hides the play button and shows the controller. It relies on setup having
     * set videoView, baseFragment, botonPlay and mediaController.
     */
    private View.OnClickListener startPlaying = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            videoView.start();
            baseFragment.hideView(botonPlay);
            mediaController.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Only hides the controller; the VideoView's playback is not stopped.
     */
    public void release() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    public void hideController() {
        if (mediaController != null) {
            mediaController.setVisibility(View.GONE);
        }
    }
}
