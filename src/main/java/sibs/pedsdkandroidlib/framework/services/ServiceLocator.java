/*
 * Maps a service class to its registered factory and asks that factory for an instance on each
 * create call, returning null for unregistered classes.
 */
package sibs.pedsdkandroidlib.framework.services;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

    /**
     * One static registry shared by all callers; registering the same class again replaces the
     * earlier factory.
     */
    private static Map<Class<?>, ServiceFactory<?>> factories = new HashMap<>();

    public static <T> Object createService(Class<T> service) {
        ServiceFactory factory = factories.get(service);

        if (factory == null)
            return null;

        return factory.create();
    }

    public static <T> Object createService(Class<T> service, Object... constructorParam) {
        ServiceFactory factory = factories.get(service);

        if (factory == null)
            return null;

        return factory.create(constructorParam);
    }

    public static <T> void registerService(Class<T> iface, ServiceFactory<T> factory) {
        factories.put(iface, factory);
    }

}
