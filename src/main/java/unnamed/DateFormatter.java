package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Formats an expiry time the way a cookie's Expires attribute takes it. */
public class DateFormatter {

	static String format(long timeMillis) {
		// English names whatever the default locale. A new formatter per call, as SimpleDateFormat
		// is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(timeMillis));
	}
}
