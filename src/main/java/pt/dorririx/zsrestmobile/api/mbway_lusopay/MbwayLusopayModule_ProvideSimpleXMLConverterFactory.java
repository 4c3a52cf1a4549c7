/*
 * Supplies Retrofit's SimpleXmlConverterFactory from MbwayLusopayModule.INSTANCE and throws if the
 * module returns null; it has no dependencies, so one factory object serves every request.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class MbwayLusopayModule_ProvideSimpleXMLConverterFactory implements Factory<SimpleXmlConverterFactory> {
    @Override
    public SimpleXmlConverterFactory get() {
        // Calls the module on every get(); only the factory object is shared, not the converter it
        // returns.
        return provideSimpleXMLConverter();
    }

    public static MbwayLusopayModule_ProvideSimpleXMLConverterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SimpleXmlConverterFactory provideSimpleXMLConverter() {
        return Preconditions.checkNotNullFromProvides(MbwayLusopayModule.INSTANCE.provideSimpleXMLConverter());
    }

    private static final class InstanceHolder {
        static final MbwayLusopayModule_ProvideSimpleXMLConverterFactory INSTANCE = new MbwayLusopayModule_ProvideSimpleXMLConverterFactory();
    }
}
