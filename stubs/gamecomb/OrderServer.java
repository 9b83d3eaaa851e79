// Stand-in for the GameComb order server (billing backend), on 127.0.0.1 for tests and tries.
package gamecomb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderServer {

	private static final AtomicInteger lastOrderId = new AtomicInteger();

	/** POST /order: money a positive whole number gives result 20 and a new order; else 21. */
	public static HttpServer start(int port) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/order", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
				String money = null;
				for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
					if (pair.startsWith("money=")) {
						money = URLDecoder.decode(pair.substring(6), "UTF-8");
					}
				}
				String reply;
				if (money != null && money.matches("[1-9][0-9]{0,8}")) {
					reply = "{\"result\":20,\"message\":\"ok\",\"orderId\":\"" + lastOrderId.incrementAndGet()
							+ "\",\"notifyUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/notify\"}";
				} else {
					reply = "{\"result\":21,\"message\":\"money must be a positive whole number\"}";
				}
				byte[] body = reply.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
