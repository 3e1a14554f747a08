/*
 * Connects RecordVideoFragment to its inflated layout. The constructor looks up each required view
 * in the source hierarchy and assigns it to the fragment's matching field. Five of these views
 * also get click listeners that forward to the fragment's handlers, and those views are kept here.
 * unbind then nulls every field, detaches the listeners and drops the kept views, and it may run
 * only once per binding. This class sits in the fragment's package so it can write the protected
 * and package-private fields directly.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.syvadex.tuvideocv.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordVideoFragment_ViewBinding implements Unbinder {
  private RecordVideoFragment target;

  /**
   * These are the views that got click listeners, kept so unbind can detach the listeners after
   * the fragment's fields are cleared.
   */
  private View recordButtonView;
  private View stopRecordingView;
  private View finishView;
  private View switchCameraView;
  private View recordAgainView;

  @UiThread
  public RecordVideoFragment_ViewBinding(final RecordVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id in the source view and casts it. It fails with the
    // quoted description if the id is absent or the view has another type.
    target.cameraPreviewContainer = Utils.findRequiredViewAsType(source, R.id.camera_preview_container, "field 'cameraPreviewContainer'", FrameLayout.class);
    // The record button is looked up once and serves both its field and its click handler, so the
    // lookup and the cast are separate steps.
    view = Utils.findRequiredView(source, R.id.record_button, "field 'btnRecord' and method 'onStartRecord'");
    target.btnRecord = Utils.castView(view, R.id.record_button, "field 'btnRecord'", RelativeLayout.class);
    recordButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread has run, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartRecord();
      }
    });
    target.recordingIndicator = Utils.findRequiredViewAsType(source, R.id.recording_indicator, "field 'recordingIndicator'", RelativeLayout.class);
    target.rlButtons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'rlButtons'", RelativeLayout.class);
    target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'txtCountdown'", TextView.class);
    target.textoREC = Utils.findRequiredViewAsType(source, R.id.recording_text, "field 'textoREC'", TextView.class);
    target.txtRecordingTime = Utils.findRequiredViewAsType(source, R.id.recording_time, "field 'txtRecordingTime'", TextView.class);
    target.llSectionContainer = Utils.findRequiredViewAsType(source, R.id.section, "field 'llSectionContainer'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'txtTitle'", TextView.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.section_tips, "field 'txtTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stop_recording, "field 'btnStopRecording' and method 'onStopRecording'");
    target.btnStopRecording = view;
    stopRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStopRecording();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'btnFinish' and method 'onFinishClick'");
    target.btnFinish = view;
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'btnSwitchCamera' and method 'onSwitchCamera'");
    target.btnSwitchCamera = view;
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitchCamera();
      }
    });
    target.btnPlayVideo = Utils.findRequiredViewAsType(source, R.id.play_video, "field 'btnPlayVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.record_again, "field 'btnRecordAgain' and method 'onRecordAgainClick'");
    target.btnRecordAgain = view;
    recordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRecordAgainClick();
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoView.class);
    // The loading spinner field is package-private in the fragment; this class can still assign it
    // because both share a package.
    target.videoPlayerLoading = Utils.findRequiredViewAsType(source, R.id.my_cv_video_loading_player, "field 'videoPlayerLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVideoFragment target = this.target;
    // After the first unbind the target is null, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.cameraPreviewContainer = null;
    target.btnRecord = null;
    target.recordingIndicator = null;
    target.rlButtons = null;
    target.txtCountdown = null;
    target.textoREC = null;
    target.txtRecordingTime = null;
    target.llSectionContainer = null;
    target.txtTitle = null;
    target.txtTips = null;
    target.btnStopRecording = null;
    target.btnFinish = null;
    target.btnSwitchCamera = null;
    target.btnPlayVideo = null;
    target.btnRecordAgain = null;
    target.videoPlayer = null;
    target.videoPlayerLoading = null;

    // Listeners are removed from the kept views before those references are released.
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    stopRecordingView.setOnClickListener(null);
    stopRecordingView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    recordAgainView.setOnClickListener(null);
    recordAgainView = null;
  }
}
