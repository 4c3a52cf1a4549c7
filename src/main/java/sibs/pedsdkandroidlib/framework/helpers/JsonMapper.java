/*
 * Minimal Gson wrapper that keeps field names as keys and otherwise uses Gson defaults: enums by
 * name, null fields omitted on write and default date handling. A new Gson is built per call, and
 * parse errors propagate.
 */
package sibs.pedsdkandroidlib.framework.helpers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

public class JsonMapper {

    private JsonMapper() {
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Object fromJson(String json, Class classOfT) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);

        return gsonBuilder.create().fromJson(json, classOfT);
    }

    public static String toJson(Object object) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);

        return gsonBuilder.create().toJson(object);
    }
}
