// Stand-in for org.ksoap2.HeaderProperty (ksoap2-android, which no registry here serves), written
// from its callers in this app: the Seamless binding passes a List<HeaderProperty> of extra HTTP
// headers to Transport.call.
package org.ksoap2;

/** One HTTP header: a name and its value. */
public class HeaderProperty {

    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
