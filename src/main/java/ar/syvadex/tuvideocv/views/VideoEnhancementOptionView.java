/*
 * One selectable choice in a group of options: it shows the option's title and remote image, and
 * keeps its selected state as the visibility of an indicator view. Selecting it hides the
 * indicator of every other view in a shared list and starts the song whose name is the option's
 * value, if the player finds one. setVideoEnhancementOption must run before any selection or id
 * lookup, because both read the stored option.
 */
package ar.syvadex.tuvideocv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.model.VideoEnhancementOption;
import ar.syvadex.tuvideocv.util.SongPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoEnhancementOptionView extends LinearLayout {

  //region Views
  @BindView(R.id.my_cv_video_enhancement_option_title) TextView name;
  @BindView(R.id.my_cv_video_enhancement_option_image) ImageView image;
  @BindView(R.id.my_cv_video_enhancement_option_selected) View selectedIndicator;
  //endregion

  private VideoEnhancementOption videoEnhancementOption;
  /**
   * Shared with the sibling views and holding this view too, which is why the click loop skips
   * itself.
   */
  private List<VideoEnhancementOptionView> linkedControls;

  public VideoEnhancementOptionView(Context context) {
    this(context, null);
  }

  public VideoEnhancementOptionView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    inflate(getContext(), R.layout.view_my_cv_video_enhancement_option, this);
    ButterKnife.bind(this);
  }

  public void setVideoEnhancementOption(VideoEnhancementOption videoEnhancementOption) {
    this.videoEnhancementOption = videoEnhancementOption;

    name.setText(videoEnhancementOption.getTitle());

    ImageLoader.getInstance().displayImage(videoEnhancementOption.getImageUrl(), image);
  }

  public boolean isOptionSelected() {
    return selectedIndicator.getVisibility() == VISIBLE;
  }

  /**
   * Goes through the click handler, so a selection made in code also clears the siblings and may
   * start a song.
   */
  public void selectOption() {
    onEffectClicked();
  }

  public void unselectOption() {
    selectedIndicator.setVisibility(GONE);
  }

  /**
   * Returns the option's id, not its value; the value is what names the song.
   */
  public Integer getVideoEnhancementOptionValue() {
    return videoEnhancementOption.getId();
  }

  public void setLinkedControls(List<VideoEnhancementOptionView> linkedControls) {
    this.linkedControls = linkedControls;
  }

  @OnClick(R.id.my_cv_video_enhancement_option_container)
  void onEffectClicked() {
    if (linkedControls != null)
      for (VideoEnhancementOptionView control : linkedControls)  {
        if (control != this)
          control.unselectOption();
      }

    selectedIndicator.setVisibility(VISIBLE);

    SongPlayer.Song song = SongPlayer.getInstance().getSongByName(videoEnhancementOption.getValue());
    if (song != null) {
      SongPlayer.getInstance().startPlayer(song);
    }
  }
}
