/*
 * Gson naming strategy that logs each field name it is asked about, then lower-cases the first
 * letter to form the JSON key, so DeviceId becomes deviceId.
 */
package sibs.pedsdkandroidlib.framework.helpers;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

import sibs.pedsdkandroidlib.framework.utils.Logging;

final class DecapitalizingNamingStrategy implements FieldNamingStrategy {
    
    @Override
    public String translateName(Field f) {

        Logging.logw("translateName", f.getName());

        String name = JsonBuilder.decapitalize(f.getName());

        return name;
    }
}
