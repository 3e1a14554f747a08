/*
 * Builds a titled group of option views from an enhancement model and reports which option is
 * picked. The first setVideoEnhancement call creates one option view per option, gives them all
 * the same list so choosing one clears the rest, and selects the first.
 * getVideoEnhancementSelected then pairs the enhancement key with the picked option's id.
 */
package ar.syvadex.tuvideocv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.model.VideoEnhancement;
import ar.syvadex.tuvideocv.api.model.VideoEnhancementOption;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class VideoEnhancementView extends LinearLayout {

  //region Views
  @BindView(R.id.my_cv_video_enhancement_title) TextView title;
  @BindView(R.id.my_cv_video_enhancement_options_list) LinearLayout optionsList;
  //endregion

  protected VideoEnhancement videoEnhancement;
  protected List<VideoEnhancementOptionView> optionsViews;

  public VideoEnhancementView(Context context) {
    this(context, null);
  }

  public VideoEnhancementView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    inflate(getContext(), R.layout.view_my_cv_video_enhancement, this);
    ButterKnife.bind(this);
  }

  public void setVideoEnhancement(VideoEnhancement videoEnhancement) {
    this.videoEnhancement = videoEnhancement;

    // Views are built only while the container is empty; later calls just swap the stored model,
    // so the key can change while the title and options stay.
    if (optionsList.getChildCount() == 0) {
      title.setText(videoEnhancement.getTitle());

      optionsViews = new ArrayList<>(videoEnhancement.getOptions().size());

      for (VideoEnhancementOption option : videoEnhancement.getOptions()) {
        VideoEnhancementOptionView optionView = new VideoEnhancementOptionView(getContext());
        optionView.setVideoEnhancementOption(option);
        optionView.setLinkedControls(optionsViews);

        optionsViews.add(optionView);

        optionsList.addView(optionView);
      }

      // Needs at least one option, and runs after the loop so the shared list already holds every
      // sibling to clear.
      optionsViews.get(0).selectOption();
    }
  }

  public Pair<String, Integer> getVideoEnhancementSelected() {
    return new Pair<>(videoEnhancement.getKey(), getSelectedOptionValue());
  }

  //region Internal
  private Integer getSelectedOptionValue() {
    for (VideoEnhancementOptionView optionView : optionsViews)
      if (optionView.isOptionSelected())
        return optionView.getVideoEnhancementOptionValue();

    // Null when no option view shows its indicator.
    return null;
  }
  //endregion
}
