/*
 * Builds instances of a service type, with no arguments or with arbitrary ones.
 */
package sibs.pedsdkandroidlib.framework.services;

public interface ServiceFactory<IClass> {

    IClass create();

    IClass create(Object... args);
}
