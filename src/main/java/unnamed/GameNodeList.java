package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * The list that the setting codecs (ActionHandler, IntSetting and the other ProtocolCodec
 * classes) belong to, and the statics that the scene builder, the menu and the account login
 * read from it.
 */
public class GameNodeList {

	/** When set, the menu offers no "use" entry for a selected item. No file sets it yet. */
	static boolean initialized;

	/** True for the two centrepiece location types, straight (10) and diagonal (11). */
	static boolean isCentrepiece(int type, int guard) {
		// Every other type, negative ones included, gives false; guard is not read.
		return type == 10 || type == 11;
	}

	static boolean isInRange(int type, int guard) {
		return isCentrepiece(type, guard);
	}

	static boolean isObjectType(int type, int guard) {
		return isCentrepiece(type, guard);
	}

	/**
	 * Second step of the account login (NamedEntry.attemptAccountLogin): posts the id that the
	 * first request returned and the login name to the same service, and returns the result code
	 * in the first byte of the reply (2 to 7 select the login messages). A failure gives 1.
	 */
	static int login(long accountId, String name, int guard) {
		try {
			URLConnection connection = new URL(CharArraySorter.buildUrl("services", false, 2081163367)
					+ "m=accountappeal/login.ws").openConnection();
			connection.setRequestProperty("connection", "close");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// Only the connect is bounded at 5000 ms; with no read timeout set, input.read can
			// wait indefinitely for a reply.
			connection.setConnectTimeout(5000);
			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
			// The name is URL-encoded as UTF-8; the id is sent in plain decimal.
			writer.write("data2=" + accountId + "&name=" + URLEncoder.encode(name, "UTF-8"));
			writer.flush();
			InputStream input = connection.getInputStream();
			int result = input.read();
			input.close();
			// read gives -1 on an empty reply, which maps to 1 like a failure.
			return result < 0 ? 1 : result;
		} catch (Exception e) {
			// Any failure, such as a refused connection or an I/O error, gives 1.
			return 1;
		}
	}
}
