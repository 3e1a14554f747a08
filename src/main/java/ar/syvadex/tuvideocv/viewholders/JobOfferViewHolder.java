/*
 * Holds one job-offer row in a RecyclerView, using the same layout ids as the job-application row.
 * The constructor binds views through ButterKnife. show fills them from a Job and routes clicks on
 * the whole row to the given listener. It sets each view's visibility on every call because
 * holders are reused for other rows.
 */
package ar.syvadex.tuvideocv.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.adapters.JobsAdapter;
import ar.syvadex.tuvideocv.api.model.Job;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

public class JobOfferViewHolder extends RecyclerView.ViewHolder {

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

    protected View rootView;

    public JobOfferViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }


    /**
     * job and its date must be non-null, since both are dereferenced without a check.
     */
    public void show(final Job job, final JobsAdapter.OnJobClickListener onJobClickListener) {

        // Availability shows only its first entry and is hidden for a null or empty list.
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

        // substring(0, 10) needs a date of at least 10 characters. The text is set, but the field
        // stays hidden.
        date.setText(job.getDate().substring(0, 10));
        date.setVisibility(View.GONE);

        title.setText(job.getTitle());

        // Without a company, the name is hidden and the placeholder icon is used. With a company,
        // the name is shown and the logo comes from its square image's source URL, or the
        // placeholder when there is none.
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

        // Each bind installs a fresh listener that captures this job. A null callback makes clicks
        // do nothing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onJobClickListener != null) {
                    onJobClickListener.jobSelected(job);
                }
            }
        });
    }
}
