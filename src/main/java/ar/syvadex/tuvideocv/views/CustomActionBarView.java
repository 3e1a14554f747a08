/*
 * Wraps a custom action bar layout of a title and a subtitle, and exposes setters that fill either
 * line from a string or a string resource. All constructors inflate the layout and bind the two
 * text views before any setter can run. The title is always made visible when set, while the
 * subtitle is hidden for an empty string. The icon variants set a drawable on the subtitle's end
 * side.
 */
package ar.syvadex.tuvideocv.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.syvadex.tuvideocv.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CustomActionBarView extends RelativeLayout {

    @BindView(R.id.action_bar_title) TextView actionBarTitle;
    @BindView(R.id.action_bar_subtitle) TextView actionBarSubtitle;

    /**
     * Passes a null attribute set, so the two-argument constructor inflates and binds.
     */
    public CustomActionBarView(Context context) {
        this(context, null);
    }

    public CustomActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * The lint suppression covers the three-argument super call; this constructor inflates and
     * binds the same way as the others.
     */
    @SuppressLint("NewApi")
    public CustomActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Inflation must come before binding, because ButterKnife.bind looks the bound views up among
     * the children that inflate has just attached.
     */
    private void initialize() {
        inflate(getContext(), R.layout.custom_action_bar, this);
        ButterKnife.bind(this);
    }

    /**
     * A null title falls back to the app name, but an empty string is shown as is, giving a blank
     * visible title.
     */
    public void setActionBarTitle(String title) {
        if (title != null) {
            actionBarTitle.setText(title);
        } else {
            actionBarTitle.setText(R.string.app_name);
        }
        actionBarTitle.setVisibility(VISIBLE);
    }

    public void setActionBarTitle(int stringResourceId) {
        actionBarTitle.setText(stringResourceId);
        actionBarTitle.setVisibility(VISIBLE);
    }

    /**
     * Both null and "" hide the subtitle with GONE, so it takes no space, instead of showing an
     * empty line.
     */
    public void setActionBarSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            actionBarSubtitle.setText(subtitle);
            actionBarSubtitle.setVisibility(VISIBLE);
        } else {
            actionBarSubtitle.setVisibility(GONE);
        }
    }

    public void setActionBarSubtitle(int subtitleResourceId) {
        actionBarSubtitle.setText(subtitleResourceId);
        actionBarSubtitle.setVisibility(VISIBLE);
    }

    /**
     * The icon is set even when an empty subtitle has just been hidden, and it uses the absolute
     * right side whatever the layout direction.
     */
    public void setActionBarSubtitleWithIcon(String subtitle, int iconResId) {
        setActionBarSubtitle(subtitle);
        actionBarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
    }

    /**
     * On API 17 and later the relative variant places the icon at the end side, which is the left
     * in right-to-left layouts.
     */
    public void setActionBarSubtitleWithIcon(int subtitleResourceId, int iconResId) {
        setActionBarSubtitle(subtitleResourceId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBarSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResId, 0);
        } else {
            actionBarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        }
    }
}
