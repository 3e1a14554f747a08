/*
 * Video CV API calls through a VideoCVContract whose adapter is built with an extra true argument,
 * which the other services shown do not pass. The service fetches questions from the request's
 * answers, uploads one video part as a parameter map plus a file part, and uploads the settings.
 * Every call is enqueued, with its result going to the given Retrofit Callback.
 */
package ar.syvadex.tuvideocv.api.services;

import ar.syvadex.tuvideocv.api.Api;
import ar.syvadex.tuvideocv.api.contracts.VideoCVContract;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.api.requests.mycv.UploadVideoCVPartRequest;
import ar.syvadex.tuvideocv.api.requests.mycv.UploadVideoCVSettingsRequest;
import ar.syvadex.tuvideocv.api.requests.mycv.VideoQuestionsRequest;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public class VideoCVService extends BaseService {

    private VideoCVContract contract;

    public VideoCVService() {
        contract = Api.getBaseAdapter(Api.URL_API, VideoCVContract.class, true);
    }

    public void getVideoQuestions(VideoQuestionsRequest request, Callback<List<VideoQuestion>> callback) {
        contract.getVideoQuestions(request.getAnswers()).enqueue(callback);
    }

    public void uploadVideoCVPart(UploadVideoCVPartRequest request, Callback<ResponseBody> callback) {
        // Both parts are built when this method is called; the video file itself is read when the
        // request is sent.
        contract.uploadVideoCVPart(request.getParametersMap(), request.getFilePart()).enqueue(callback);
    }

    public void uploadVideoSettings(UploadVideoCVSettingsRequest request, Callback<ResponseBody> callback) {
        contract.uploadVideoCVSettings(request.getSettings()).enqueue(callback);
    }

}
