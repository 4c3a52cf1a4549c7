/*
 * Converts objects to and from JSON with Gson, keeping Java field names as keys and formatting
 * dates with a fixed pattern. Each method builds a new Gson per call, so no configuration is
 * shared between calls. The variants differ in whether nulls are written, whether enums go through
 * EnumTypeAdapterFactory or Gson's default name handling, and whether parse errors are swallowed.
 */
package sibs.pedsdkandroidlib.framework.helpers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonBuilder {

    /**
     * The trailing Z is a quoted literal, so the pattern writes the character Z and computes no
     * zone offset from the date.
     */
    public static final String DateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static String DateFormatWithTimezone = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

    static FieldNamingStrategy customPolicyFromJson = new DecapitalizingNamingStrategy();
    static FieldNamingStrategy customPolicyToJson = new CapitalizingNamingStrategy();

    private JsonBuilder() {
    }

    public static String capitalize(String s) {
        // Null and empty strings come back unchanged. Only the first char is changed, so deviceId
        // becomes DeviceId.
        if (s == null || s.length() == 0) {
            return (s);
        }

        char chars[] = s.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

    public static String decapitalize(String s) {
        // Mirror of capitalize: DeviceId becomes deviceId, and null and empty strings pass
        // through.
        if (s == null || s.length() == 0) {
            return (s);
        }

        char chars[] = s.toCharArray();
        chars[0] = Character.toLowerCase(chars[0]);
        return new String(chars);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object fromJson(String json, Class classOfT) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.IDENTITY);

        gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());

        gsonBuilder.setDateFormat(JsonBuilder.DateFormat);

        Gson gson = gsonBuilder.serializeNulls().create();

        // Any failure, including malformed JSON, returns null, so callers cannot tell a parse
        // error from an input of JSON null.
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception ex) {
            return null;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object fromJsonIgnoreNulls(String json, Class classOfT) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.IDENTITY);

        gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());

        gsonBuilder.setDateFormat(JsonBuilder.DateFormat);
        // Unlike fromJson, this method lets parse errors propagate to the caller as Gson
        // exceptions.
        return gsonBuilder.create().fromJson(json, classOfT);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object fromJsonWithoutEnumAdapter(String json, Class classOfT) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.IDENTITY);

        gsonBuilder.setDateFormat(JsonBuilder.DateFormat);

        // Without the enum adapter, Gson's default handling reads enums by constant name or
        // @SerializedName value, so ordinal numbers are not mapped to constants.
        return gsonBuilder.create().fromJson(json, classOfT);
    }

    public static String toJson(Object object) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.IDENTITY);

        gsonBuilder.setDateFormat(JsonBuilder.DateFormat);

        gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());

        // serializeNulls writes null fields as JSON null, whereas toJsonIgnoreNulls leaves them
        // out.
        return gsonBuilder.serializeNulls().create().toJson(object);
    }

    public static String toJsonIgnoreNulls(Object object) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.IDENTITY);

        gsonBuilder.setDateFormat(JsonBuilder.DateFormat);

        gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());

        return gsonBuilder.create().toJson(object);

    }

    public static String toJsonWithoutEnumAdapter(Object object) {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.IDENTITY);

        // Uses the zone-bearing pattern and default enum names, and omits null fields, unlike
        // toJson.
        gsonBuilder.setDateFormat(JsonBuilder.DateFormatWithTimezone);

        return gsonBuilder.create().toJson(object);
    }

    static class EnumEntry {
        public String label;
        public Enum value;
    }

    static class EnumTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings({"rawtypes", "unchecked"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

            final Class<? super T> rawType = type.getRawType();
            // Returning null tells Gson that this factory does not handle the type, so non-enum
            // types fall through to other adapters.
            if (!rawType.isEnum()) {
                return null;
            }

            final List<EnumEntry> entries = new ArrayList<JsonBuilder.EnumEntry>();

            // getEnumConstants returns constants in declaration order, so each entry's index
            // equals its ordinal. That is what lets read turn a number back into a constant.
            for (int lcv = 0; lcv < (((Class) rawType).getEnumConstants().length); lcv++) {

                EnumEntry entry = new EnumEntry();

                // The label comes from toString, so an enum that overrides toString is matched by
                // that text rather than by name().
                entry.label = ((Class) rawType).getEnumConstants()[lcv].toString();
                entry.value = (Enum) ((Class) rawType).getEnumConstants()[lcv];

                entries.add(entry);
            }

            // Writes enums as their ordinal; reads them by case-insensitive name or by ordinal
            return new TypeAdapter<T>() {
                public void write(JsonWriter out, T value) throws IOException {

                    if (value == null) {
                        out.nullValue();
                    } else {
                        // For enum Color { RED, GREEN }, GREEN is written as 1.
                        out.value(((Enum) value).ordinal());
                    }

                }

                public T read(JsonReader reader) throws IOException {

                    JsonToken token = reader.peek();

                    if (token == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    } else if (token == JsonToken.STRING) {
                        String label = reader.nextString();

                        for (EnumEntry entry : entries) {
                            // The first case-insensitive match wins. A string that matches no
                            // label is consumed and read as null.
                            if (entry.label.equalsIgnoreCase(label)) {
                                return ((T) entry.value);
                            }
                        }
                    } else if (token == JsonToken.NUMBER) {
                        int value = reader.nextInt();

                        // An out-of-range number, such as 5 for a two-constant enum, throws
                        // IndexOutOfBoundsException. A non-integer number makes nextInt throw
                        // NumberFormatException.
                        return ((T) entries.get(value).value);
                    }

                    return null;
                }
            };
        }
    }



}
