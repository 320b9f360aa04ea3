/*
 * Robolectric tests of ImageLoader.DisplayImage against a local HTTP server started before each
 * test. The server returns a 5 by 3 PNG for /pic.png and 404 for any other path, and counts each
 * request after answering it. A test tells the placeholder from a downloaded image by bitmap
 * width: 64 for the placeholder, 5 for the download.
 */
package com.tg.smartsoccer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.tg.smartsoccer.Waits;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private HttpServer server;
	private String base;
	/**
	 * The count is atomic because the server's handler thread updates it while the test thread
	 * reads it.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void serve() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/pic.png");
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
			if (found) {
				exchange.getResponseBody().write(png.toByteArray());
			}
			exchange.close();
			requests.incrementAndGet();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static int width(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void showsThePlaceholderThenTheDownloadedImage() {
		ImageView view = new ImageView(activity);
		new ImageLoader(activity).DisplayImage(base + "pic.png", activity, view);
		// The placeholder is already set when DisplayImage returns; the downloaded image replaces
		// it later.
		assertEquals(64, width(view));
		assertTrue(Waits.until(() -> width(view) == 5));
	}

	@Test
	public void keepsThePlaceholderWhenTheDownloadFailsOrTheViewMovedOn() {
		ImageView failed = new ImageView(activity);
		ImageView reused = new ImageView(activity);
		ImageLoader loader = new ImageLoader(activity);
		loader.DisplayImage(base + "missing.png", activity, failed);
		loader.DisplayImage(base + "pic.png", activity, reused);
		// The view is asked for other.png after pic.png, so the earlier pic.png result must not be
		// shown in it, and the other.png request only returns 404.
		loader.DisplayImage(base + "other.png", activity, reused);
		// All three responses are counted before settling, so any image that was going to be
		// applied has had its chance.
		assertTrue(Waits.until(() -> requests.get() == 3));
		Waits.settle();
		assertEquals(64, width(failed));
		assertEquals(64, width(reused));
	}
}
