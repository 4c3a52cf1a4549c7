package pt.dorririx.zsrestmobile.integrations.seamless;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

///////////////////////////////////////////////////////////////////////////////
//        	HELPER
///////////////////////////////////////////////////////////////////////////////
public class REMHelper {

	// xsd:dateTime as sent to the web service
	public static SimpleDateFormat getDateFormat() {
		// A new instance on each call, since SimpleDateFormat is not thread-safe. The pattern has
		// no zone, so dates are written in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
	}

	// Parses an xsd:dateTime (optional fraction and time zone) or xsd:date; null when empty or not
	// parseable.
	public static Date ConvertFromWebService(String strDate) {
		if (strDate == null || strDate.trim().length() == 0) return null;
		String value = strDate.trim();
		boolean hasZone = false;
		if (value.endsWith("Z")) {
			value = value.substring(0, value.length() - 1) + "+0000";
			hasZone = true;
		} else if (value.matches(".*T.*[+-]\\d{2}:\\d{2}$")) {
			// SimpleDateFormat's Z reads +hhmm, so "+01:00" becomes "+0100"; a trailing "Z" became
			// "+0000" above.
			value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
			hasZone = true;
		}
		// Fractions of any length are cut to milliseconds.
		value = value.replaceFirst("(\\.\\d{3})\\d+", "$1");
		// Most specific pattern first: parse ignores trailing text, so "yyyy-MM-dd" would match a
		// full date-time and drop its time. Without a zone the value is read in the default time
		// zone.
		String[] patterns = hasZone
				? new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ"}
				: new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.US).parse(value);
			} catch (ParseException ignored) {
			}
		}
		return null;
	}

	// The first key mapped to the given value, or null when there is none.
	public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
		// Linear scan; with several matches, which key comes back depends on the map's iteration
		// order. A null value matches a null entry.
		for (Map.Entry<K, V> entry : map.entrySet()) {
			if (Objects.equals(value, entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}
}
