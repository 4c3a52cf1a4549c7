/*
 * Builds one shared Gson instance whose int, long, double and float adapters, primitive and boxed,
 * read a JSON number or a numeric string and return zero for anything else instead of throwing.
 * Callers either take the cached instance from getGson or get a fresh builder from createBuilder,
 * to which they can add their own settings before creating a Gson.
 */
package pt.dorririx.zsrestmobile.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Helper class that creates a shared GSON instance whose number adapters fall back to zero
 * instead of failing on null or unparseable values.
 */
public class GsonHelper {
    /**
     * Cached after the first getGson call and reused, so every caller shares the same
     * configuration.
     */
    private static Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            gson = createBuilder().create();
        }
        return gson;
    }

    /**
     * A new builder is returned on each call, so changes made to it do not affect the cached
     * instance.
     */
    public static GsonBuilder createBuilder() {
        // Allows NaN and infinite doubles and floats to be written instead of being rejected; each
        // adapter is registered for both the primitive and the boxed type because Gson looks them
        // up separately.
        return new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .registerTypeAdapter(int.class, new SafeIntegerAdapter())
                .registerTypeAdapter(Integer.class, new SafeIntegerAdapter())
                .registerTypeAdapter(long.class, new SafeLongAdapter())
                .registerTypeAdapter(Long.class, new SafeLongAdapter())
                .registerTypeAdapter(double.class, new SafeDoubleAdapter())
                .registerTypeAdapter(Double.class, new SafeDoubleAdapter())
                .registerTypeAdapter(float.class, new SafeFloatAdapter())
                .registerTypeAdapter(Float.class, new SafeFloatAdapter());
    }

    /**
     * Will convert all longs into zeros when it can't parse.
     **/
    private static class SafeLongAdapter extends TypeAdapter<Long> {
        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            out.value(value);
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            Long result = 0L;
            // Null, boolean, object and array values are consumed with skipValue so the reader
            // stays positioned on the next token, and the field reads as 0.
            if (in.peek() != JsonToken.STRING && in.peek() != JsonToken.NUMBER) {
                in.skipValue();
                return result;
            }
            try {
                // nextString also accepts JSON numbers, so both 12 and "12" parse. Booleans,
                // objects and arrays never reach here; they are skipped above and give 0.
                String stringValue = in.nextString();
                // An empty string or the text "null" in any case leaves the result at 0 without
                // trying to parse.
                if (stringValue != null && !stringValue.isEmpty() && !stringValue.equalsIgnoreCase("null")) {
                    // A value such as "12.5" or anything beyond the long range makes parseLong
                    // throw, and the catch below keeps 0.
                    result = Long.parseLong(stringValue);
                }
            } catch (Exception ignored) {
                //ignored
            }
            return result;
        }
    }

    /**
     * Will convert all integers into zeros when it can't parse.
     **/
    private static class SafeIntegerAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            Integer result = 0;
            if (in.peek() != JsonToken.STRING && in.peek() != JsonToken.NUMBER) {
                in.skipValue();
                return result;
            }
            try {
                String stringValue = in.nextString();
                if (stringValue != null && !stringValue.isEmpty() && !stringValue.equalsIgnoreCase("null")) {
                    // parseInt rejects decimals and values beyond the int range, so "3000000000"
                    // reads as 0 here, though the long adapter accepts it.
                    result = Integer.parseInt(stringValue);
                }
            } catch (Exception ignored) {
                //ignored
            }
            return result;
        }
    }

    /**
     * Will convert all doubles into zeros when it can't parse.
     **/
    private static class SafeDoubleAdapter extends TypeAdapter<Double> {
        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            out.value(value);
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            Double result = 0.0;
            if (in.peek() != JsonToken.STRING && in.peek() != JsonToken.NUMBER) {
                in.skipValue();
                return result;
            }
            try {
                String stringValue = in.nextString();
                if (stringValue != null && !stringValue.isEmpty() && !stringValue.equalsIgnoreCase("null")) {
                    // Any text parseDouble accepts is kept, for example "1.5e3" becomes 1500.0;
                    // text it rejects falls back to 0.0.
                    result = Double.parseDouble(stringValue);
                }
            } catch (Exception ignored) {
                //ignored
            }
            return result;
        }
    }

    /**
     * Will convert all floats into zeros when it can't parse.
     **/
    private static class SafeFloatAdapter extends TypeAdapter<Float> {
        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            out.value(value);
        }

        @Override
        public Float read(JsonReader in) throws IOException {
            Float result = 0.0f;
            if (in.peek() != JsonToken.STRING && in.peek() != JsonToken.NUMBER) {
                in.skipValue();
                return result;
            }
            try {
                String stringValue = in.nextString();
                if (stringValue != null && !stringValue.isEmpty() && !stringValue.equalsIgnoreCase("null")) {
                    // A string too large for a float is not an error: parseFloat returns infinity
                    // rather than falling back to 0.
                    result = Float.parseFloat(stringValue);
                }
            } catch (Exception ignored) {
                //ignored
            }
            return result;
        }
    }
    
}
