// Stand-in for org.ksoap2.transport.Transport (ksoap2-android, which no registry here serves),
// written from its callers in this app: the Seamless binding calls call(soapAction, envelope,
// headers) and reads debug, requestDump and responseDump.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Sends a SOAP envelope to a service URL and parses the answer back into the envelope. */
public abstract class Transport {

    /** When true, the last request and response are kept as text in the dumps below. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    protected final String url;
    /** Connect and read timeout in ms. */
    protected final int timeout;

    protected Transport(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends {@code envelope} (with the SOAPAction {@code soapAction} and the extra HTTP
     * {@code headers}, which may be null) and parses the response into envelope.bodyIn.
     *
     * @return the response's HTTP headers
     */
    public abstract List<HeaderProperty> call(String soapAction, SoapEnvelope envelope,
            List<HeaderProperty> headers) throws IOException, XmlPullParserException;

    /** {@link #call(String, SoapEnvelope, List)} without extra headers. */
    public void call(String soapAction, SoapEnvelope envelope)
            throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /** The envelope as a UTF-8 XML document. */
    protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
            serializer.setOutput(out, "UTF-8");
            // Writes an XML declaration first; ksoap2 writes none unless its xmlVersionTag is set.
            serializer.startDocument("UTF-8", null);
            envelope.write(serializer);
            serializer.endDocument();
            serializer.flush();
        } catch (XmlPullParserException e) {
            throw new IOException("No XML serializer available", e);
        }
        byte[] data = out.toByteArray();
        if (debug) {
            requestDump = new String(data, StandardCharsets.UTF_8);
        }
        return data;
    }

    /** Parses a response document into {@code envelope}. */
    protected void parseResponse(SoapEnvelope envelope, InputStream in)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        envelope.parse(parser);
    }
}
