package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Web requests on the client's HttpFetcher worker, JSON bodies (JsonContent), images by URL (LazyLoader). */
class WebServicesTest {
	ServerSocket server;
	UrlFetcher fetcher;

	@BeforeEach
	void start() throws Exception {
		// Port 0 takes any free port on the loopback address only, with a backlog of 5.
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		fetcher = new HttpFetcher(client.BUILD);
	}

	@AfterEach
	void stop() throws Exception {
		fetcher.shutdown();
		server.close();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getLocalPort() + path;
	}

	static byte[] await(UrlRequest request) throws InterruptedException {
		// Polls up to 4 s. isPending turns true once the request has finished, as the assertion
		// message reads.
		for (long end = System.currentTimeMillis() + 4000; !request.isPending(0) && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
		assertTrue(request.isPending(0), "request finished");
		return request.getPayload((byte) 0);
	}

	/** A 2 x 1 PNG, red then blue; a failed image stays null and is not fetched again. */
	@Test
	void loadsAnImageByUrl() throws Exception {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFFFF0000);
		image.setRGB(1, 0, 0xFF0000FF);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// Answers go out in connection order. The request order asserted below shows the 404 goes
		// to /missing.png.
		List<String> requests = TestWeb.serve(server, "404 Not Found", new byte[0], "200 OK", png.toByteArray());

		LazyLoader missing = new LazyLoader(url("/missing.png"), fetcher);
		LazyLoader icon = new LazyLoader(url("/icon.png"), fetcher);
		Sprite sprite = null;
		// The image arrives asynchronously, so getTexture is polled for up to 4 s.
		for (long end = System.currentTimeMillis() + 4000; sprite == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
			sprite = icon.getTexture((byte) 12);
		}
		assertEquals(2, sprite.width);
		assertEquals(1, sprite.height);
		// Only the RGB bits are compared.
		assertEquals(0xFF0000, sprite.pixels[0] & 0xFFFFFF);
		assertEquals(0x0000FF, sprite.pixels[1] & 0xFFFFFF);
		// The failed image stays null, and with only two requests served it was fetched just once.
		assertNull(missing.getTexture((byte) 12));
		assertNull(missing.source);
		assertEquals(2, requests.size());
		assertTrue(requests.get(0).startsWith("GET /missing.png "), requests.get(0));
		assertTrue(requests.get(1).startsWith("GET /icon.png "), requests.get(1));
	}

	/** A gzip body is unpacked; a body without a length is read to the end; both parse as JSON bodies. */
	@Test
	void fetchesJsonBodies() throws Exception {
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
			gzip.write("{\"token\":\"abc\",\"ttl\":60}".getBytes(StandardCharsets.UTF_8));
		}
		byte[] list = new byte[12000]; // longer than one 5000-byte read
		java.util.Arrays.fill(list, (byte) ' ');
		list[0] = '[';
		// "1,2,3]" fills the last 6 bytes, leaving spaces between it and the "[".
		System.arraycopy("1,2,3]".getBytes(StandardCharsets.UTF_8), 0, list, list.length - 6, 6);
		// "200 OK*" answers without Content-Length, so the list is read until the connection
		// closes.
		TestWeb.serve(server, "200 OK", packed.toByteArray(), "200 OK*", list);

		JSONObject token = new JsonContent(await(fetcher.fetchGZipped(new URL(url("/token")), 0))).getJson(0);
		assertEquals("abc", token.getString("token"));
		assertEquals(60, token.getInt("ttl"));
		// A top-level array is wrapped under "arrayValues".
		JSONObject wrapped = new JsonContent(await(fetcher.submit(new URL(url("/list")), 0))).getJson(0);
		assertEquals(3, wrapped.getJSONArray("arrayValues").getInt(2));

		// Text that is not an object or array, or is broken, is refused with the same exception.
		assertThrows(UnsupportedEncodingException.class, () -> new JsonContent(" {}"));
		assertThrows(UnsupportedEncodingException.class, () -> new JsonContent("{\"token\":"));
	}
}
