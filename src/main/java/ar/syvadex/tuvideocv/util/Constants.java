/*
 * Groups app-wide constant values under one non-instantiable class, with nested classes for
 * request codes, result codes, directions, HTTP header parts and intent extra keys. Callers read
 * them as static fields; UploadVideoResponseService, for example, reads its job id with the
 * ExtraKeys.JOB key.
 */
package ar.syvadex.tuvideocv.util;

public final class Constants {

    /**** CONSTANTES ****/

    public static final String FACEBOOK_IMAGE_URL = "https://graph.facebook.com/%1$s/picture";

    /**
     * An empty string literal, referenced through a named constant.
     */
    public static final String EMPTY_STRING = "";

    public static final long DOUBLE_CLICK_CHECK_TIMEOUT = 2000;

    public static final long REFRESH_RATE = 45000;

    /**
     * Values 101 and 102, distinct from the 1001 and 1002 used by ResultCodes.
     */
    public class RequestCodes {

        public static final int USER_LOGIN = 101;
        public static final int COMPANY_LOGIN = 102;

        private RequestCodes() { }
    }

    public class ResultCodes {

        public static final int SESSION_STARTED = 1001;
        public static final int FILTERS_UPDATED = 1002;

        private ResultCodes() { }
    }

    /**
     * Six distinct int codes from 0 to 5, with NONE as 0.
     */
    public class Directions {

        public static final int NONE = 0;
        public static final int RIGHT = 1;
        public static final int BOTTOM = 2;
        public static final int LEFT = 3;
        public static final int TOP = 4;
        public static final int POP = 5;

        private Directions() { }
    }

    public class HttpHeaders {

        public static final String AUTHORIZATION = "Authorization";
        /**
         * The trailing space lets a token be appended directly to build the header value.
         */
        public static final String AUTHORIZATION_BEARER = "Bearer ";

        private HttpHeaders() { }
    }

    public class ExtraKeys {

        public static final String URL = "url";
        public static final String DATA = "data";
        public static final String FINISH_ACTIVITY_ON_BACK = "finishActivityOnBack";
        public static final String IS_EDIT = "isEdit";
        public static final String STEP_INDEX = "stepIndex";
        public static final String EXPERIENCE_INDEX = "experienceIndex";
        public static final String IS_MY_JOBS_LIST = "isMyJobsList";
        public static final String VIDEO_QUESTION_INDEX = "videoQuestionIndex";
        /**
         * Key of the long extra that holds the job id for UploadVideoResponseService.
         */
        public static final String JOB = "job";
        public static final String MY_CV_CONTEXT = "myCVContext";
        public static final String IS_FOR_JOB_APPLY = "isForJobApply";
        public static final String SCROLL_POSITION = "scrollPosition";
        public static final String IS_LOADING = "isLoading";
        public static final String MY_JOBS_LIST = "myJobsList";
        public static final String JOB_APPLICATION = "jobApplication";
        public static final String JOBS_LISTING_CONTEXT = "jobsListingContext";

        private ExtraKeys() { }
    }

    /**** CONSTRUCTOR ****/

    private Constants() { }
}
