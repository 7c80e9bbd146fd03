/*
 * Static helpers that find and fill macros in tracking URLs: content playhead, error code, in-view
 * ratio and timestamp. Each has* method tests for a literal substring. Each replace* method
 * substitutes only the first occurrence. Every value except the error code is URL-encoded as UTF-8
 * before it is inserted.
 */
package jp.co.privonia.gnadsdk.internal.videoplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GNSVastMacro {

	/**
	 * Example: 3725004 ms gives 3725004/3600000=1 h, 62%60=2 min, 3725%60=5 s and 4 ms, which
	 * formats as "01:02:05.004". Hours wrap at 24.
	 */
	static public String formatOffset(int offset) {
		long hours = offset / 3600000 % 24;
		long minutes = offset / 60000 % 60;
		long seconds = offset / 1000 % 60;
		long ms = offset % 1000;

		return String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, ms);
	}

	static public String replaceInviewRatioMacro(String str, float ratio) {
		try {
			// Locale.US keeps the dot as the decimal separator. For example, 0.5 becomes "0.500".
			str = str.replaceFirst("\\$\\{inview_ratio\\}",
					URLEncoder.encode(String.format(Locale.US, "%.3f", ratio), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	static public String replacePlayheadMacro(String str, int position) {
		try {
			str = str.replaceFirst("\\[CONTENTPLAYHEAD\\]",
					URLEncoder.encode(formatOffset(position), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	static public boolean hasPlayheadMacro(String str) {
		int idx = str.indexOf("[CONTENTPLAYHEAD]");
		return (idx != -1);
	}

	static public String replaceErrorCodeMacro(String str, int errorcode) {
		// The code is mapped through GNSVastErrorCode and inserted as a plain number, without URL
		// encoding.
		return str.replaceFirst("\\[ERRORCODE\\]",
				String.valueOf(GNSVastErrorCode.getVastErrorCode(errorcode)));
	}

	static public boolean hasErrorCodeMacro(String str) {
		int idx = str.indexOf("[ERRORCODE]");
		return (idx != -1);
	}

	static public boolean hasInviewRatioMacro(String str) {
		int idx = str.indexOf("${inview_ratio}");
		return (idx != -1);
	}

	static public boolean hasTimestampMacro(String str) {
		int idx = str.indexOf("[TIMESTAMP]");
		return (idx != -1);
	}

	static public String replaceTimestampMacro(String str) {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		String timestamp = sdf.format(d);
		final int len = timestamp.length();
		// turn the "+hhmm" zone offset into "+hh:mm"
		if (len >= 28) {
			timestamp = timestamp.substring(0, 26) + ":"
					+ timestamp.substring(26, 28);
		}
		try {
			// Encoding turns ':' into %3A and '+' into %2B.
			str = str.replaceFirst("\\[TIMESTAMP\\]",
					URLEncoder.encode(timestamp, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
}
