/*
 * Compound tab view that inflates its own layout into itself and exposes the title label and icon
 * so callers can fill them in.
 */
package ar.syvadex.tuvideocv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TabItemView extends LinearLayout {

  @BindView(R.id.tab_title) TextView title;
  @BindView(R.id.tab_icon) ImageView icon;

  public TabItemView(Context context) {
    this(context, null);
  }

  public TabItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    inflate(getContext(), R.layout.view_tab_item, this);
    // Binding must follow the inflate, because the bound ids only exist in the layout just added.
    ButterKnife.bind(this);
  }

  public TextView getTitle() {
    return title;
  }

  public ImageView getIcon() {
    return icon;
  }
}
