// Stand-in for org.ksoap2.transport.HttpTransportSE (ksoap2-android, which no registry here
// serves), written from its callers in this app: the Seamless client and binding create it with
// a URL (and a timeout) and call(soapAction, envelope).
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Posts the envelope over HTTP(S) with HttpURLConnection. A 2xx answer is parsed as the
 * response; a 500 answer is parsed too, as it carries the SOAP Fault; any other status is an
 * IOException.
 */
public class HttpTransportSE extends Transport {

    private static final int DEFAULT_TIMEOUT_MS = 20000;

    public HttpTransportSE(String url) {
        this(url, DEFAULT_TIMEOUT_MS);
    }

    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope,
            List<HeaderProperty> headers) throws IOException, XmlPullParserException {
        byte[] request = createRequestData(envelope);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(request.length);
            if (envelope.version == SoapEnvelope.VER12) {
                connection.setRequestProperty("Content-Type",
                        "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            } else {
                connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
                connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            }
            // Asks the server for an uncompressed response and reads the body as sent, unlike
            // ksoap2-android, which requests gzip and unzips gzip-encoded responses.
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }

            int status = connection.getResponseCode();
            boolean fault = status == HttpURLConnection.HTTP_INTERNAL_ERROR;
            if ((status < 200 || status >= 300) && !fault) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            InputStream in = fault ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                byte[] body = readAll(in);
                if (debug) {
                    responseDump = new String(body, StandardCharsets.UTF_8);
                }
                try {
                    parseResponse(envelope, new ByteArrayInputStream(body));
                } catch (XmlPullParserException e) {
                    if (fault) {
                        // Not a SOAP answer: report the HTTP error itself.
                        throw new IOException("HTTP request failed, HTTP status: " + status, e);
                    }
                    throw e;
                }
            } finally {
                in.close();
            }
            return responseHeaders(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static List<HeaderProperty> responseHeaders(HttpURLConnection connection) {
        List<HeaderProperty> result = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                result.add(new HeaderProperty(entry.getKey(), value));
            }
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
