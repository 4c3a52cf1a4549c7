/*
 * ksoap2 marshal that maps xsd dateTime elements to and from java.util.Date. REMHelper does the
 * actual text parsing and formatting.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.io.IOException;
import java.util.Date;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

///////////////////////////////////////////////////////////////////////////////
//        	MARSHALL DATE
///////////////////////////////////////////////////////////////////////////////
public class REMMarshalDate implements Marshal {
	/**
	 * nextText reads the element's text and leaves the parser on its end tag. REMHelper then
	 * converts that text.
	 */
	public Object readInstance(XmlPullParser parser, String namespace,
			String name, PropertyInfo expected) throws IOException,	XmlPullParserException {
		return REMHelper.ConvertFromWebService(parser.nextText());
	}

	/**
	 * REMExtendedSoapSerializationEnvelope calls this in its constructor.
	 */
	public void register(SoapSerializationEnvelope cm) {
		// The mapping covers xsd "dateTime" exactly as spelled, so both reading and writing depend
		// on this registration.
		cm.addMapping(cm.xsd, "dateTime", Date.class, this);
	}

	/**
	 * Assumes obj is a Date, since a different type throws ClassCastException. The output uses
	 * REMHelper's shared format, so writing and reading stay consistent.
	 */
	public void writeInstance(XmlSerializer writer, Object obj)
	throws IOException {
		writer.text(REMHelper.getDateFormat().format((Date) obj));
	}
}
