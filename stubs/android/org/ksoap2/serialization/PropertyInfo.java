// Stand-in for org.ksoap2.serialization.PropertyInfo (ksoap2-android, which no registry here
// serves), written from its callers in this app: the Seamless binding and data classes fill
// name, namespace, type and the value of request parameters and properties.
package org.ksoap2.serialization;

import java.util.Vector;

/** Describes one property: its element name and namespace, declared type and value. */
public class PropertyInfo {

    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> LONG_CLASS = Long.class;
    public static final Class<?> VECTOR_CLASS = Vector.class;

    /** Element name. */
    public String name;
    /** Element namespace; null means none (or, for .NET-style envelopes, the parent's). */
    public String namespace;
    /** Declared type: a Class. */
    public Object type = Object.class;
    /**
     * Asks for the value to be written by reference (SOAP multiRef). This stand-in writes every
     * value inline; the flag is only read by envelope subclasses.
     */
    public boolean multiRef;

    private Object value;

    public PropertyInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    /**
     * BigDecimal is written with toPlainString, so never in exponent form; ksoap2's MarshalFloat
     * writes toString() for every type.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
