/*
 * Gson naming strategy that upper-cases the first letter of a field name to form its JSON key, so
 * deviceId becomes DeviceId.
 */
package sibs.pedsdkandroidlib.framework.helpers;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

final class CapitalizingNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(final Field f) {
        return JsonBuilder.capitalize(f.getName());
    }
}
