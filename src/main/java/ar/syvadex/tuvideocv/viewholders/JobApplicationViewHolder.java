/*
 * Holds one job-application row in a RecyclerView. The constructor binds the row's views through
 * ButterKnife. show fills them from the application's Job and makes the whole row report clicks to
 * the given listener. Because holders are reused for other rows, show sets every view's visibility
 * and image on each call instead of relying on earlier state.
 */
package ar.syvadex.tuvideocv.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.adapters.JobApplicationsAdapter;
import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.api.model.JobApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

public class JobApplicationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.joboffer_company_logo)
    protected ImageView companyLogo;

    @BindView(R.id.joboffer_company_name)
    protected TextView companyname;

    @BindView(R.id.joboffer_title)
    protected TextView title;

    @BindView(R.id.joboffer_availability)
    protected TextView availability;

    @BindView(R.id.joboffer_date)
    protected TextView date;

    @BindView(R.id.joboffer_location)
    protected TextView location;

    /**
     * The whole row, used as the click target.
     */
    protected View rootView;

    public JobApplicationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    public void show(final JobApplication jobApplication, final JobApplicationsAdapter.OnJobApplicationClickListener onJobApplicationClickListener) {

        // jobApplication and its job must be non-null, since both are dereferenced without a
        // check.
        Job job = jobApplication.getJob();

        // Only the first availability entry is shown, and a null or empty list hides the field.
        if (job.getAvailability() != null && job.getAvailability().size() != 0) {
            availability.setText(job.getAvailability().get(0).getName());
            availability.setVisibility(View.VISIBLE);
        } else {
            availability.setVisibility(View.GONE);
        }

        if (job.getLocation() == null) {
            location.setVisibility(View.GONE);
        } else {
            location.setText(job.getLocation());
            location.setVisibility(View.VISIBLE);
        }

        // Keeps the first 10 characters of the date, so the date must be non-null and at least 10
        // characters long. The field is then hidden anyway.
        date.setText(job.getDate().substring(0, 10));
        date.setVisibility(View.GONE);

        title.setText(job.getTitle());

        // A missing company hides the name and shows the placeholder icon. A company without a
        // square logo keeps its name but also uses the placeholder.
        if (job.getCompany() == null) {
            //Si no hay nombre no muestro nada
            companyname.setVisibility(View.GONE);
            companyLogo.setImageResource(R.drawable.ic_work_offers);
        } else {
            //Pongo el nombre y si hay imagen lo cargo
            companyname.setText(job.getCompany().getTitle());
            companyname.setVisibility(View.VISIBLE);
            if (job.getCompany().getLogoSquare() != null) {
                ImageLoader.getInstance().displayImage(job.getCompany().getLogoSquare().getSourceUrl(), companyLogo);

            } else {
                companyLogo.setImageResource(R.drawable.ic_work_offers);
            }
        }

        // Each bind replaces the previous listener. With a null callback, clicks do nothing. The
        // callback receives the application, not its job.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onJobApplicationClickListener != null) {
                    onJobApplicationClickListener.jobApplicationSelected(jobApplication);
                }
            }
        });
    }
}
