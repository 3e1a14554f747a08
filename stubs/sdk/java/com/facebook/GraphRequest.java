// Stand-in for the Facebook SDK's GraphRequest, only the "me" request: it answers, on the main
// looper, a JSONObject with the id, name and email of the account setting (limited to the
// requested "fields" when that parameter is set). A token other than the setting's, or no
// account set, answers an error (code 190) and a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public GraphRequestAsyncTask executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
        return new GraphRequestAsyncTask();
    }

    private GraphResponse execute() {
        String token = StubAccount.get("facebook.token");
        if (!StubAccount.isSet() || accessToken == null || !token.equals(accessToken.getToken())) {
            return new GraphResponse(null, new FacebookRequestError(190, "Invalid OAuth access token."));
        }
        // Without a fields parameter the Graph API answers id and name.
        String fields = parameters.getString("fields", "id,name");
        List<String> requested = Arrays.asList(fields.split("\\s*,\\s*"));
        JSONObject me = new JSONObject();
        try {
            put(me, requested, "id", StubAccount.get("facebook.id"));
            put(me, requested, "name", StubAccount.get("facebook.name"));
            put(me, requested, "email", StubAccount.get("facebook.email"));
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(-1, e.getMessage()));
        }
        return new GraphResponse(me, null);
    }

    private static void put(JSONObject me, List<String> requested, String field, String value) throws JSONException {
        if (requested.contains(field) && value != null) {
            me.put(field, value);
        }
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
