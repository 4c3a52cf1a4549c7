// Stand-in for org.ksoap2.serialization.Marshal (ksoap2-android, which no registry here serves),
// written from its callers in this app: the Seamless date and GUID marshals implement it.
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/** Reads and writes the text of elements of one XML schema type as a Java type. */
public interface Marshal {

    /**
     * Reads the value of the element the parser is on (at its start tag), leaving the parser on
     * its end tag.
     *
     * @param namespace namespace of the element's xsi:type
     * @param name      local name of the element's xsi:type
     */
    Object readInstance(XmlPullParser parser, String namespace, String name,
            PropertyInfo expected) throws IOException, XmlPullParserException;

    /** Writes the content of an element holding {@code instance}. */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    /** Adds this marshal's type mappings to {@code envelope}. */
    void register(SoapSerializationEnvelope envelope);
}
