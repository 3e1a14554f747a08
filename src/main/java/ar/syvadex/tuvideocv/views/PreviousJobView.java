/*
 * Shows one previous job as the company and its period, and remembers the job's index in the list.
 * Tapping the "more" icon opens the surrounding context menu for that icon, so a handler can ask
 * the view for its job index.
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
import ar.syvadex.tuvideocv.model.PreviousJob;
import ar.syvadex.tuvideocv.util.DateUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PreviousJobView extends LinearLayout {

    View mainView;

    /**
     * Set by setJob and returned unchanged by getJobIndex; its meaning comes from the caller's
     * list.
     */
    int jobIndex;

    @BindView(R.id.job_company) TextView company;
    @BindView(R.id.job_period) TextView period;
    @BindView(R.id.job_more) ImageView more;

    public PreviousJobView(Context context) {
        this(context, null);
    }

    public PreviousJobView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mainView = inflate(getContext(), R.layout.view_previous_job, this);
        ButterKnife.bind(this);
    }

    /**
     * The period reads "from - to". A null end date means the job is ongoing, and the string
     * resource my_cv_experience_job_now is shown in its place.
     */
    public void setJob(PreviousJob job, int jobIndex) {
        this.jobIndex = jobIndex;

        company.setText(job.getCompany());

        StringBuilder periodText = new StringBuilder();
        periodText.append(DateUtils.getFormatedDate(job.getFrom()))
                .append(" - ");
        if (job.getTo() != null) {
            periodText.append(DateUtils.getFormatedDate(job.getTo()));
        } else {
            periodText.append(getContext().getString(R.string.my_cv_experience_job_now));
        }
        period.setText(periodText.toString());
    }

    public int getJobIndex() {
        return jobIndex;
    }

    /**
     * showContextMenuForChild passes the request up the parent chain, so the menu is built by
     * whatever ancestor or activity handles context menus for this view.
     */
    @OnClick(R.id.job_more)
    public void onMoreClick() {
        showContextMenuForChild(more);
    }
}
