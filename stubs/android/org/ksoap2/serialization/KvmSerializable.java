// Stand-in for org.ksoap2.serialization.KvmSerializable (ksoap2-android, which no registry here
// serves), written from its callers in this app: the Seamless data classes implement it so the
// envelope can write them as elements.
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object written as an element whose children are its indexed properties. */
public interface KvmSerializable {

    /** The value of property {@code index}; SoapPrimitive.NullSkip leaves the element out. */
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills {@code info} with the element name, namespace and declared type of a property. */
    void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
            PropertyInfo info);
}
