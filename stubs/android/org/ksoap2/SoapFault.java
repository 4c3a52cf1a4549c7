// Stand-in for org.ksoap2.SoapFault (ksoap2-android, which no registry here serves), written from
// its callers in this app: the Seamless client catches it from getResponse() and reads
// faultstring of the fault a call returned.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** A SOAP Fault returned by the server. */
public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;

    public SoapFault() {
    }

    /**
     * Reads a Fault element, from its start tag to its end tag: the faultcode and faultstring
     * texts (SOAP 1.1), or Code/Value and Reason/Text (SOAP 1.2). Other children are skipped.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // This stub also reads SOAP 1.2 faults, which ksoap2 leaves to SoapFault12, and drops
        // faultactor and detail, which ksoap2 reads.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("faultcode".equals(name)) {
                faultcode = parser.nextText();
            } else if ("faultstring".equals(name)) {
                faultstring = parser.nextText();
            } else if ("Code".equals(name) || "Reason".equals(name)) {
                // SOAP 1.2: the value sits in a Value or Text child.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String childName = parser.getName();
                    if ("Value".equals(childName) && faultcode == null) {
                        faultcode = parser.nextText();
                    } else if ("Text".equals(childName) && faultstring == null) {
                        faultstring = parser.nextText();
                    } else {
                        SoapEnvelope.skipElement(parser);
                    }
                }
            } else {
                SoapEnvelope.skipElement(parser);
            }
        }
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
