// Stand-in for org.ksoap2.SoapEnvelope (ksoap2-android, which no registry here serves), written
// from its callers in this app: the Seamless SOAP client (integrations/seamless) uses VER11/VER12,
// the namespace fields xsi/xsd, version and bodyIn; the transports write and parse through it.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * A SOAP envelope: writes {@link #bodyOut} inside Envelope/Body and reads a response Body into
 * {@link #bodyIn} (a {@link SoapFault} when the server reports one). Subclasses decide how the
 * body content is written and read.
 */
public class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD1999 = "http://www.w3.org/1999/XMLSchema";
    public static final String XSI1999 = "http://www.w3.org/1999/XMLSchema-instance";

    /** The parsed response body: its first element, or a SoapFault. */
    public Object bodyIn;
    /** The request body object. */
    public Object bodyOut;
    /** VER10, VER11 or VER12. */
    public int version;
    /** Namespaces of this version: envelope, encoding, schema and schema instance. */
    public String env;
    public String enc;
    public String xsd;
    public String xsi;

    public SoapEnvelope(int version) {
        this.version = version;
        if (version == VER10) {
            xsi = XSI1999;
            xsd = XSD1999;
        } else {
            xsi = XSI;
            xsd = XSD;
        }
        if (version < VER12) {
            env = ENV;
            enc = ENC;
        } else {
            env = ENV2003;
            enc = ENC2003;
        }
    }

    /** Writes the whole envelope (the serializer's output must already be set). */
    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        // No Header element is written in this stub, while ksoap2's SoapEnvelope writes one
        // holding headerOut.
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    /** Writes the body content; this base class writes bodyOut as text. */
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut != null) {
            writer.text(bodyOut.toString());
        }
    }

    /**
     * Reads a whole envelope from {@code parser} (namespace processing on, positioned before the
     * document element); any Header is skipped.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG
                && env.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
            // The Header is skipped here; ksoap2 reads its elements into headerIn.
            skipElement(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        parseBody(parser);
        parser.require(XmlPullParser.END_TAG, env, "Body");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, env, "Envelope");
    }

    /**
     * Reads the Body, from its start tag to its end tag: a Fault becomes a SoapFault in bodyIn;
     * this base class skips any other content.
     */
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (env.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                SoapFault fault = new SoapFault();
                fault.parse(parser);
                bodyIn = fault;
            } else {
                // Other body content is skipped in this stub; ksoap2's base class parses it into
                // bodyIn.
                skipElement(parser);
            }
        }
    }

    /** Moves from an element's start tag to its end tag, skipping everything inside. */
    protected static void skipElement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }
}
