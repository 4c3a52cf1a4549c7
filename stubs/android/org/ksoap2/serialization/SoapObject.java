// Stand-in for org.ksoap2.serialization.SoapObject (ksoap2-android, which no registry here
// serves), written from its callers in this app: the Seamless client builds requests with it
// (addProperty) and reads parsed responses through it (hasProperty, getProperty,
// getPropertyAsString, getPropertyCount, getPropertyInfo).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A complex element: a name and namespace with an ordered list of named properties (child
 * elements). A property's value is a String, number, Boolean, another SoapObject, a
 * SoapPrimitive, a KvmSerializable or null.
 */
public class SoapObject extends AttributeContainer implements KvmSerializable {

    protected final String namespace;
    protected final String name;
    protected final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    /** Appends a property described by {@code propertyInfo} (kept as given, with its value). */
    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /** Appends a property with no namespace, typed by its value's class. */
    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.type = value == null ? Object.class : value.getClass();
        info.setValue(value);
        return addProperty(info);
    }

    public boolean hasProperty(String name) {
        return indexOf(name) >= 0;
    }

    /**
     * The value of the first property called {@code name}.
     *
     * @throws RuntimeException when there is none
     */
    public Object getProperty(String name) {
        int index = indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return properties.get(index).getValue();
    }

    /** The value of property {@code name} as text, or null when the value is null. */
    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    @Override
    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public void setProperty(int index, Object value) {
        properties.get(index).setValue(value);
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
            PropertyInfo info) {
        getPropertyInfo(index, info);
    }

    /** Copies name, namespace, type, multiRef and value of property {@code index} into info. */
    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo p = properties.get(index);
        info.name = p.name;
        info.namespace = p.namespace;
        info.type = p.type;
        info.multiRef = p.multiRef;
        info.setValue(p.getValue());
    }

    private int indexOf(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (name.equals(properties.get(i).name)) {
                return i;
            }
        }
        return -1;
    }
}
