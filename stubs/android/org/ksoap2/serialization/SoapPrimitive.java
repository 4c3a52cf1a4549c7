// Stand-in for org.ksoap2.serialization.SoapPrimitive (ksoap2-android, which no registry here
// serves), written from its callers in this app: parsed simple elements reach the Seamless data
// classes as SoapPrimitives (read through toString()), and NullSkip / NullNilElement mark values
// to leave out or to send as nil.
package org.ksoap2.serialization;

/** A simple (text-only) element of a parsed response. */
public class SoapPrimitive extends AttributeContainer {

    /** As a property value: leave the element out of the request. */
    public static final Object NullSkip = new Object();
    /** As a property value: write the element with xsi:nil. */
    public static final Object NullNilElement = new Object();

    private final String name;
    private final String value;

    /** A simple element with text {@code value} (its namespace is not kept: nothing reads it). */
    public SoapPrimitive(String namespace, String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The element's name. */
    public String getName() {
        return name;
    }

    /** The element's text. */
    @Override
    public String toString() {
        return value;
    }
}
