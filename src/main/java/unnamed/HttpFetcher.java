package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/**
 * The client's UrlFetcher: fetches each queued request with a plain URLConnection on the worker
 * thread. The world list and the web services go through the instance set when the client starts
 * (UrlFetcher.instance).
 */
public class HttpFetcher extends UrlFetcher {

	HttpFetcher(int version) {
		super(version);
	}

	/**
	 * Opens the connection, sets the default headers and reads the body into the request. A
	 * request that cannot be opened still finishes, with no data and the default response code.
	 * A body fetched with fetchGZipped is unpacked before the request is marked done.
	 */
	@Override
	void process(UrlRequest request, byte guard) throws IOException {
		URLConnection connection;
		try {
			// If the connection cannot be opened, the request ends at once with no data.
			connection = request.url.openConnection();
		} catch (IOException exception) {
			request.data = null;
			// Stored through the multiplier that endTick is read with.
			request.endTick = this.getResponseCodeOf(null, 0) * 242521711;
			return;
		}

		this.applyDefaultHeaders(connection, (byte) 0);
		if (!request.gzipped) {
			this.readResponse(connection, request, (byte) 0);
			return;
		}

		// The body goes into a separate request first, so the caller's request gets data only once
		// it is unpacked.
		UrlRequest raw = new UrlRequest(request.url);
		this.readResponse(connection, raw, (byte) 0);
		byte[] body = raw.data;
		if (body != null) {
			try {
				body = gunzip(body);
			} catch (IOException exception) {
				// A body that is not valid gzip leaves data null, while endTick keeps the fetched
				// result.
				body = null;
			}
		}
		request.data = body;
		request.endTick = raw.endTick;
	}

	private static byte[] gunzip(byte[] packed) throws IOException {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(packed))) {
			// Four times the packed size is only the first capacity; the stream grows past it.
			ByteArrayOutputStream out = new ByteArrayOutputStream(packed.length * 4);
			byte[] chunk = new byte[5000];
			for (int read = in.read(chunk); read > -1; read = in.read(chunk)) {
				out.write(chunk, 0, read);
			}
			return out.toByteArray();
		}
	}

	// The hooks below are not called by UrlFetcher; process does the whole fetch.

	@Override
	void processError(UrlRequest request) {
	}

	@Override
	void onComplete(UrlRequest request) {
	}

	@Override
	void onStart(UrlRequest request) {
	}

	@Override
	void onRetry(UrlRequest request) {
	}
}
