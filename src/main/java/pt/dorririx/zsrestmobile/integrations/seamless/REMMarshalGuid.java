/*
 * Maps the SOAP guid type to java.util.UUID for ksoap2. Once register has added the mapping to an
 * envelope, reading parses the element's text with UUID.fromString, and writing emits the object's
 * toString text. Malformed text makes reading throw IllegalArgumentException.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

///////////////////////////////////////////////////////////////////////////////
//        	MARSHALL GUID
///////////////////////////////////////////////////////////////////////////////
public class REMMarshalGuid implements Marshal {
	public Object readInstance(XmlPullParser parser, String namespace,
			String name, PropertyInfo expected) throws IOException,	XmlPullParserException {
		return UUID.fromString(parser.nextText());
	}

	public void register(SoapSerializationEnvelope cm) {
		cm.addMapping("http://microsoft.com/wsdl/types/", "guid", UUID.class, this);
	}

	public void writeInstance(XmlSerializer writer, Object obj)
	throws IOException {
		writer.text(obj.toString());
	}
}
