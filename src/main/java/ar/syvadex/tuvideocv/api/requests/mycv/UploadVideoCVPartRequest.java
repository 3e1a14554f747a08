/*
 * Describes one video file of a multi-file video CV upload and converts it into multipart pieces.
 * It produces text parts for the index, the total file count, the question and the optional job
 * and blog ids, plus a video/mp4 file part named "file". VideoCVService passes both pieces to the
 * upload call, and filePath must be set before getFilePart is called.
 */
package ar.syvadex.tuvideocv.api.requests.mycv;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadVideoCVPartRequest extends BaseRequest {

    protected int index;
    protected int totalFiles;
    /**
     * jobId and blogId are boxed so that null can leave them out; questionId is primitive and is
     * always sent, as 0 if never set.
     */
    protected Long jobId;
    protected long questionId;
    protected Long blogId;

    protected String filePath;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotalFiles(int totalFiles) {
        this.totalFiles = totalFiles;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Map<String, RequestBody> getParametersMap() {
        // The capacity of 3 is only an initial size; the map grows to hold up to five entries.
        Map<String, RequestBody> map = new HashMap<>(3);
        // A null media type creates plain text parts that carry no content type.
        map.put("index", RequestBody.create(null, String.valueOf(index)));
        if(jobId != null)
            map.put("jobId", RequestBody.create(null, String.valueOf(jobId)));

        if (blogId != null)
            map.put("blogId", RequestBody.create(null, String.valueOf(blogId)));

        // Sent under the key totalFileCount, although the field is named totalFiles.
        map.put("totalFileCount", RequestBody.create(null, String.valueOf(totalFiles)));
        map.put("questionId", RequestBody.create(null, String.valueOf(questionId)));

        return map;
    }

    public MultipartBody.Part getFilePart() {
        // Only the name is used here; OkHttp reads the file's bytes when the request body is
        // written, so the file must still exist at send time.
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), file);

        // The part's filename is the last path segment of filePath.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        return body;
    }

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }
}
