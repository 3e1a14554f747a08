/*
 * Shows one job offer and lets the user apply to it or withdraw an application. loadData reads the
 * job, or the job inside a passed application, from the arguments. It fills the views through show
 * and labels the call-to-action button by whether an application exists; the click handler uses
 * the same test to choose its path. Applying may first send the user to record a video CV, then a
 * video answering the job's questions, with onActivityResult resuming the flow. Otherwise a
 * confirmed request goes to JobsService, whose callbacks store or drop the applied job in
 * Preferences and finish the activity with a result code.
 */
package ar.syvadex.tuvideocv.fragments.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.model.Job;
import ar.syvadex.tuvideocv.api.model.JobApplication;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.requests.jobs.JobRequest;
import ar.syvadex.tuvideocv.api.services.JobsService;
import ar.syvadex.tuvideocv.events.JobApplicationChanged;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.util.DialogHelper;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;
import ar.syvadex.tuvideocv.util.VideoPlayer;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobDetailFragment extends BaseFragment {
    @BindView(R.id.video_player) VideoView videoPlayer;
    @BindView(R.id.video_player_play) ImageView videoPlayerPlay;
    @BindView(R.id.my_cv_video_container) RelativeLayout videoContainer;
    @BindView(R.id.my_cv_video_loading_player) ProgressBar videoPlayerLoading;

    @BindView(R.id.joboffer_company_logo)
    protected ImageView companyLogo;
    @BindView(R.id.joboffer_company_name)
    protected TextView companyname;
    @BindView(R.id.joboffer_title)
    protected TextView title;
    @BindView(R.id.joboffer_availability)
    protected TextView availability;
    @BindView(R.id.joboffer_salary)
    protected TextView salary;
    @BindView(R.id.joboffer_positions)
    protected TextView positions;
    @BindView(R.id.joboffer_areas)
    protected TextView areas;
    @BindView(R.id.joboffer_date)
    protected TextView date;
    @BindView(R.id.joboffer_location)
    protected TextView location;
    @BindView(R.id.joboffer_description)
    protected TextView description;
    @BindView(R.id.joboffer_cta)
    protected TextView cta;
    /**
     * Set only when the arguments carry an application; its presence, or a non-null user
     * application id on job, makes the button withdraw instead of apply.
     */
    protected JobApplication jobApplication;
    /**
     * Replaced by the application's job whenever an application is passed, so both fields then
     * describe the same offer.
     */
    protected Job job;
    /**
     * Request codes for the two recording screens; onActivityResult tells their results apart by
     * these values, so they must differ.
     */
    private static final int VIDEO_RESPONSE_ACTIVITY = 1011;
    private static final int VIDEO_CV_ACTIVITY = 1022;

    /**
     * The arguments need a parceled "job" or "jobApplication" entry, because loadData and show use
     * the job with no null check.
     */
    public static JobDetailFragment newInstance(Bundle args) {
        JobDetailFragment fragment = new JobDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty: JobDetailFragment_ViewBinding assigns every view field, and show fills them.
     */
    @Override
    protected void initializeViews() {
    }

    /**
     * The branch test is the same expression loadData uses for the button label, so the action
     * taken matches the text shown.
     */
    @OnClick(R.id.joboffer_cta)
    protected void onJobOfferCTAClick() {
        if (jobApplication == null && job.getUserApplicationId() == null) {
            // A video CV counts as present while one is still being processed or uploaded, so only
            // a user with no stored path and no such work in progress is sent to record one.
            if (TextUtils.isEmpty(Preferences.getMyCv().getVideoPath()) && !TuVideoCVApplication.getInstance().isProcessingVideo() && !TuVideoCVApplication.getInstance().isUploadingVideo()) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content(R.string.job_my_cv_needed)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Crashlytics.log(Log.INFO, "JobDetails", "VideoCV Needed");
                                // Starts the recorder with a fresh context on the application
                                // singleton and clears any pending context in Preferences; the
                                // result returns under VIDEO_CV_ACTIVITY.
                                TuVideoCVApplication.getInstance().setMyCVContext(new MyCVContext());
                                Preferences.setPendingMyCvContext(null);
                                startActivityForResult(IntentFactory.getMyCvActivityIntent(true), VIDEO_CV_ACTIVITY);
                            }
                        })
                        .positiveText(R.string.record)
                        .negativeText(R.string.cancel)
                        .negativeColorRes(R.color.colorCTA)
                        .show();
            } else if (job.getQuestions() != null){
                // With a CV in place but questions on the job, the user is sent to record answers
                // instead of applying here. The recorder gets a context built from the job and
                // blog ids plus the questions.
                new MaterialDialog.Builder(getContext())
                    .title(R.string.app_name)
                    .content(R.string.job_questions_needed)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Crashlytics.log(Log.INFO, "JobDetails", "Video Response Needed");
                            JobRequest jobRequest = new JobRequest();
                            jobRequest.setId(job.getId());
                            jobRequest.setBlogId(job.getBlogId());
                            MyCVContext context = new MyCVContext(jobRequest);
                            context.setVideoQuestions(job.getQuestions());
                            Preferences.setPendingMyCvContext(null);
                            startActivityForResult(IntentFactory.getMyCvActivityIntent(context, true), VIDEO_RESPONSE_ACTIVITY);
                        }
                    })
                    .positiveText(R.string.record)
                    .negativeText(R.string.cancel)
                    .negativeColorRes(R.color.colorCTA)
                    .show();
            } else {
                // Neither a CV nor questions stand in the way, so the user confirms and the
                // request is sent directly. cancelable(false) means only the two buttons close the
                // dialog.
                new MaterialDialog.Builder(getNavigationActivity())
                        .title(getString(R.string.app_name))
                        .content(R.string.job_apply_confirm)
                        .positiveText(R.string.accept)
                        .negativeText(R.string.cancel)
                        .positiveColorRes(R.color.colorAccent)
                        .negativeColorRes(R.color.colorCTA)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Loading is switched on here and switched off in each path of
                                // getApplyForJobCallback.
                                getNavigationActivity().setLoading(true);
                                JobsService service = new JobsService();
                                JobRequest jobRequest = new JobRequest();
                                jobRequest.setId(job.getId());
                                jobRequest.setBlogId(job.getBlogId());
                                service.applyForJob(jobRequest, getApplyForJobCallback());
                            }
                        })
                        .show();
            }
        } else {
            // Each id is assigned once in each branch, which keeps it effectively final for
            // capture in the dialog callback. When jobApplication is null, the outer test
            // guarantees getUserApplicationId() is non-null, so unboxing it into applicationId
            // does not throw.
            long blogId, jobId, applicationId;
            if (jobApplication == null) {
                blogId = job.getBlogId();
                jobId = job.getId();
                applicationId = job.getUserApplicationId();
            } else {
                blogId = jobApplication.getJob().getBlogId();
                jobId = jobApplication.getJob().getId();
                applicationId = jobApplication.getId();
            }
            new MaterialDialog.Builder(getNavigationActivity())
                    .title(getString(R.string.app_name))
                    .content(R.string.job_cancel_apply_confirm)
                    .positiveText(R.string.accept)
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.colorAccent)
                    .negativeColorRes(R.color.colorCTA)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getNavigationActivity().setLoading(true);
                            JobsService service = new JobsService();
                            // The withdrawal request is keyed by the application id and the blog
                            // id; the job id goes only to the callback, which uses it to clear the
                            // stored entry.
                            service.cancelApplyForJob(applicationId, blogId, getCancelApplyForJobCallback(jobId));
                        }
                    })
                    .show();
        }
    }

    /**
     * On a 2xx response the body is read as the new application id: a body of 57 stores the job id
     * with 57 in Preferences, posts JobApplicationChanged on the default bus and finishes with
     * RESULT_FIRST_USER. A body that cannot be read shows the error. A non-2xx response shows
     * nothing and only clears the loading state.
     */
    private Callback<ResponseBody> getApplyForJobCallback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The whole body must be a decimal number, such as 57.
                        long userApplicationId = Long.parseLong(response.body().string());
                        Preferences.addAppliedJob(job.getId(), userApplicationId);
                        EventBus.getDefault().post(new JobApplicationChanged(job.getId(), userApplicationId));
                        DialogHelper.showLongToast(R.string.job_apply_success);
                        getNavigationActivity().setResult(Activity.RESULT_FIRST_USER);
                        getNavigationActivity().finish();
                    } catch (IOException e) {
                        DialogHelper.showErrorMessage(getNavigationActivity(), e);
                    }
                }
                // Also runs after finish(), so the loading indicator is cleared on every response.
                getNavigationActivity().setLoading(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getNavigationActivity().setLoading(false);
                DialogHelper.showErrorMessage(getNavigationActivity(), t);
            }
        };
    }

    /**
     * A 2xx response drops the stored applied job and closes the screen; an error response or a
     * transport failure shows its message and keeps the screen open.
     */
    private Callback<ResponseBody> getCancelApplyForJobCallback(final long jobId) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Preferences.removeAppliedJob(jobId);
                    // Result code 2 differs from RESULT_FIRST_USER (1), which is set after
                    // applying, so the two outcomes reach the caller as different codes.
                    getNavigationActivity().setResult(2);
                    getNavigationActivity().finish();
                } else {
                    getNavigationActivity().setLoading(false);
                    DialogHelper.showErrorMessage(getNavigationActivity(), call, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DialogHelper.showErrorMessage(getNavigationActivity(), t);
                getNavigationActivity().setLoading(false);
            }
        };
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        // When both keys are present, the application's job overrides the plain one.
        if (getArguments().containsKey("job")) {
            job = Parcels.unwrap(getArguments().getParcelable("job"));
        }
        if (getArguments().containsKey("jobApplication")) {
            jobApplication = Parcels.unwrap(getArguments().getParcelable("jobApplication"));
            job = jobApplication.getJob();
        }
        show(job);
        if (jobApplication == null && job.getUserApplicationId() == null) {
            cta.setText(R.string.job_apply);
        } else {
            cta.setText(R.string.job_cancel_apply);
        }
    }

    /**
     * Each optional field is hidden when null or empty and filled and shown otherwise, so a
     * repeated call for another job resets those views. The date, title and content are used
     * without null checks.
     */
    public void show(Job job) {
        if (job.getAvailability() == null || job.getAvailability().size() == 0) {
            availability.setVisibility(View.GONE);
        } else {
            availability.setText(TaxonomyTerm.getTaxonomyStringFromList(job.getAvailability()));
            availability.setVisibility(View.VISIBLE);
        }
        if (job.getAreas() == null || job.getAreas().size() == 0) {
            areas.setVisibility(View.GONE);
        } else {
            areas.setText(TaxonomyTerm.getTaxonomyStringFromList(job.getAreas()));
            areas.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(job.getLocation())) {
            location.setVisibility(View.GONE);
        } else {
            location.setText(job.getLocation());
            location.setVisibility(View.VISIBLE);
        }
        if (job.getPositionsAvailable() == null) {
            positions.setVisibility(View.GONE);
        } else {
            // The count both selects the plural form and fills the format argument, e.g. 3 selects
            // the form for 3 and is printed as 3.
            positions.setText(ResourcesHelper.getQuantityString(R.plurals.job_positions, job.getPositionsAvailable(), job.getPositionsAvailable()));
            positions.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(job.getSalary())) {
            salary.setVisibility(View.GONE);
        } else {
            salary.setText(job.getSalary());
            salary.setVisibility(View.VISIBLE);
        }
        // Keeps the first ten characters, so the date string must have at least ten or substring
        // throws; the view is hidden right after.
        date.setText(job.getDate().substring(0, 10));
        date.setVisibility(View.GONE);
        title.setText(job.getTitle());
        // The job content is HTML and is rendered as styled text.
        description.setText(Html.fromHtml(job.getContent()));
        if (job.getCompany() == null) {
            companyname.setVisibility(View.GONE);
        } else {
            companyname.setText(job.getCompany().getTitle());
            companyname.setVisibility(View.VISIBLE);
            // The logo is loaded only when present; with no company or no logo, the logo view is
            // left as it was.
            if (job.getCompany().getLogo() != null) {
                ImageLoader.getInstance().displayImage(job.getCompany().getLogo().getSourceUrl(), companyLogo);
            }
        }
        // The video block is filled only for jobs with a video; its width and height are read from
        // the media details.
        if (job.getVideo() != null) {
            loadVideo(job.getVideo().getSourceUrl(), job.getVideo().getMediaDetails().getWidth(), job.getVideo().getMediaDetails().getHeight());
        }
    }

    /**
     * Reveals the container, then hands the video view, the play button, the progress bar and the
     * width and height to the shared VideoPlayer.
     */
    private void loadVideo(String path, int videoWidth, int videoHeight) {
        showView(videoContainer);
        Uri uri = Uri.parse(path);
        VideoPlayer.getInstance().setup(this, videoPlayer, uri, videoWidth, videoHeight, videoPlayerPlay, videoPlayerPlay, videoPlayerLoading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues either flow; any other result leaves the screen as it was.
        if (requestCode == VIDEO_RESPONSE_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                // After the answers are recorded, this dialog's accept button closes the screen.
                new MaterialDialog.Builder(getNavigationActivity())
                        .positiveText(R.string.accept)
                        .content(R.string.my_cv_uploading_dialog_video_question)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getNavigationActivity().finish();
                            }
                        })
                        .show();
            }

        } else if (requestCode == VIDEO_CV_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                // Once a CV exists, the flow resumes where the button click would have gone next:
                // the questions prompt first, otherwise the direct confirmation.
                if (job.getQuestions() != null){
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.app_name)
                            .content(R.string.job_questions_needed)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    JobRequest jobRequest = new JobRequest();
                                    jobRequest.setId(job.getId());
                                    jobRequest.setBlogId(job.getBlogId());
                                    MyCVContext context = new MyCVContext(jobRequest);
                                    context.setVideoQuestions(job.getQuestions());
                                    Preferences.setPendingMyCvContext(null);
                                    startActivityForResult(IntentFactory.getMyCvActivityIntent(context, true), VIDEO_RESPONSE_ACTIVITY);
                                }
                            })
                            .positiveText(R.string.record)
                            .negativeText(R.string.cancel)
                            .negativeColorRes(R.color.colorCTA)
                            .show();
                } else {
                    new MaterialDialog.Builder(getNavigationActivity())
                            .title(getString(R.string.app_name))
                            .content(R.string.job_apply_confirm)
                            .positiveText(R.string.accept)
                            .negativeText(R.string.cancel)
                            .positiveColorRes(R.color.colorAccent)
                            .negativeColorRes(R.color.colorCTA)
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getNavigationActivity().setLoading(true);
                                    JobsService service = new JobsService();
                                    JobRequest jobRequest = new JobRequest();
                                    jobRequest.setId(job.getId());
                                    jobRequest.setBlogId(job.getBlogId());
                                    service.applyForJob(jobRequest, getApplyForJobCallback());
                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_job_detail;
    }
}
