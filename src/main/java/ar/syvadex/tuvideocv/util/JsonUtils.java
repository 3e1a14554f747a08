/*
 * Keeps two shared Gson instances, each built on its first request and reused afterwards. The
 * plain one uses default settings. The network one also writes any TaxonomyTerm as just its id.
 */
package ar.syvadex.tuvideocv.util;

import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson gsonInstance = null;
    private static Gson networkGsonInstance = null;

    public static Gson getGson() {
        if (gsonInstance != null)
            return gsonInstance;

        return gsonInstance = new GsonBuilder()
                .create();
    }

    public static Gson getNetworkGson() {
        if (networkGsonInstance != null)
            return networkGsonInstance;

        return networkGsonInstance = new GsonBuilder()
                .registerTypeAdapter(TaxonomyTerm.class, new TaxonomyTermSerializer())
                .create();
    }

    /**
     * Only the write direction is customized: a TaxonomyTerm with id 12 is written as the bare
     * number 12 instead of a JSON object. Reading still goes through Gson's default handling.
     */
    private static class TaxonomyTermSerializer implements JsonSerializer<TaxonomyTerm> {

        @Override
        public JsonElement serialize(TaxonomyTerm src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getId());
        }
    }
}
