/*
 * Runs BaseApiCaller against a local HTTP server. /echo returns the request method, raw query and
 * body as JSON, /missing answers 404 with a JSON body, and /text answers 200 with plain text. Each
 * call waits for two callbacks, onFinish first and then one outcome, and the listener keeps the
 * last JSON and error code for the checks.
 */
package com.tg.smartsoccer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tg.smartsoccer.Waits;
import com.tg.smartsoccer.api.listeners.ApiResponseListener;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApiCallerTest {
	private HttpServer server;
	private String base;

	/** Records the callbacks in the order they came. */
	private final List<String> calls = new ArrayList<String>();
	private JSONObject json;
	private int errorCode;
	private final ApiResponseListener listener = new ApiResponseListener() {
		public void onFinish() {
			calls.add("finish");
		}

		public void onReceiveJSON(JSONObject jsonObject) {
			calls.add("json");
			json = jsonObject;
		}

		public void onErrorJSONResponse(JSONObject jsonObject) {
			calls.add("errorJson");
			json = jsonObject;
		}

		public void onError(Exception e, String data, int error_code) {
			calls.add("error:" + data);
			errorCode = error_code;
		}
	};

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			JSONObject echo = new JSONObject();
			try {
				echo.put("method", exchange.getRequestMethod());
				// A request with no query gives the string null rather than failing.
				echo.put("query", String.valueOf(exchange.getRequestURI().getRawQuery()));
				echo.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} catch (org.json.JSONException e) {
				throw new RuntimeException(e);
			}
			send(exchange, 200, echo.toString());
		});
		server.createContext("/missing", exchange -> send(exchange, 404, "{\"error\":\"no such item\"}"));
		server.createContext("/text", exchange -> send(exchange, 200, "plain text"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String body)
			throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * params alternate key and value, and each pair is added with addParam before the call.
	 */
	private void call(String path, int type, String... params) {
		calls.clear();
		BaseApiCaller caller = new BaseApiCaller(base + path, type, listener);
		for (int i = 0; i < params.length; i += 2) {
			caller.addParam(params[i], params[i + 1]);
		}
		caller.call();
		// Waits.until runs the main looper for up to 10 seconds, so callbacks posted there are
		// delivered.
		assertTrue(Waits.until(() -> calls.size() == 2));
		assertEquals("finish", calls.get(0));
	}

	@Test
	public void everyMethodReachesTheServerAndOnReceiveJSON() throws Exception {
		call("/echo", Communicator.GET, "a", "1", "b", "x y");
		assertEquals("json", calls.get(1));
		assertEquals("GET", json.getString("method"));
		// GET params travel in the query, form-encoded, so the space in x y arrives as a plus
		// sign.
		assertEquals("a=1&b=x+y", json.getString("query"));

		call("/echo", Communicator.POST, "name", "Rondo");
		assertEquals("POST", json.getString("method"));
		// POST and PUT params travel in the body in the same form encoding.
		assertEquals("name=Rondo", json.getString("body"));

		call("/echo", Communicator.PUT, "name", "Sprint");
		assertEquals("PUT", json.getString("method"));
		assertEquals("name=Sprint", json.getString("body"));

		// DELETE adds no params here; the query written in the path reaches the server unchanged.
		call("/echo?id=4", Communicator.DELETE);
		assertEquals("json", calls.get(1));
		assertEquals("DELETE", json.getString("method"));
		assertEquals("id=4", json.getString("query"));
	}

	@Test
	public void jsonWithAnotherStatusReachesOnErrorJSONResponse() throws Exception {
		call("/missing", Communicator.GET);
		assertEquals("errorJson", calls.get(1));
		assertEquals("no such item", json.getString("error"));
	}

	@Test
	public void aBodyThatIsNotJsonOrNoAnswerReachesOnError() {
		call("/text", Communicator.POST);
		// A 200 answer that is not JSON goes to onError with the raw body as data and the HTTP
		// status as the code.
		assertEquals("error:plain text", calls.get(1));
		assertEquals(200, errorCode);

		// With the server stopped no answer arrives, and onError gets null data and code -1.
		server.stop(0);
		call("/echo", Communicator.GET);
		assertEquals("error:null", calls.get(1));
		assertEquals(-1, errorCode);
	}
}
