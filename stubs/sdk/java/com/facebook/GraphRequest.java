// Stand-in for the Facebook SDK's GraphRequest, only the "me" request: it answers, on the main
// looper, a JSONObject with the id, name and email of the account setting (whatever "fields"
// parameter is set). A token other than the setting's answers an error and a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.StubAccount;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        if (!accessToken.getToken().equals(StubAccount.get("facebook.token"))) {
            return new GraphResponse(null, new FacebookRequestError());
        }
        JSONObject me = new JSONObject();
        try {
            // A null value (an unset key) leaves the field out.
            me.put("id", StubAccount.get("facebook.id"));
            me.put("name", StubAccount.get("facebook.name"));
            me.put("email", StubAccount.get("facebook.email"));
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError());
        }
        return new GraphResponse(me, null);
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
