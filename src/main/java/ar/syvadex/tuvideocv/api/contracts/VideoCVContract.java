/*
 * Declares the Retrofit endpoints for uploading a video CV in parts, sending its settings, and
 * fetching the video questions that follow from given answers.
 */
package ar.syvadex.tuvideocv.api.contracts;

import ar.syvadex.tuvideocv.api.model.VideoQuestion;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * getVideoQuestions sends one answers[] parameter per list element, so [3, 7] sends the parameter
 * twice, with values 3 and 7.
 */
public interface VideoCVContract {

    /**
     * Sent as a multipart form: each map entry becomes a named part beside the file part.
     */
    @Multipart
    @POST("media/upload-video-cv-part")
    Call<ResponseBody> uploadVideoCVPart(
            @PartMap Map<String, RequestBody> data,
            @Part MultipartBody.Part file
    );

    /**
     * The map goes out as the JSON request body through the configured converter.
     */
    @POST("media/upload-video-cv-settings")
    Call<ResponseBody> uploadVideoCVSettings(@Body Map<String, Integer> data);

    // Get the video questions for the given answers
    @GET("questions")
    Call<List<VideoQuestion>> getVideoQuestions(@Query("answers[]") List<Integer> answers);
}
