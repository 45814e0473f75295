// Replacement for the pay-config server: a small HTTP server on loopback at the address of the
// app's payconfig_url setting. It answers a POSTed {"gameId","channelId","sdkId"} with the three
// pay levels that stubs/paymode.txt holds for them, and 404 for any other.
package com.obdato.nativegame;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class PayConfigServer {
	HttpServer server;

	/** Starts it at the address given, a setting such as "http://127.0.0.1:18090/paymode". */
	public PayConfigServer(String address) throws IOException {
		URL url = new URL(address);
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), this::answer);
		server.start();
	}

	void answer(HttpExchange exchange) throws IOException {
		String answer = null;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			String key = request.getString("gameId") + " " + request.getString("channelId") + " "
					+ request.getString("sdkId") + " ";
			for (String line : Files.readAllLines(Paths.get("stubs/paymode.txt"))) {
				if (line.startsWith(key)) {
					String[] lv = line.substring(key.length()).trim().split("\\s+");
					answer = new JSONObject().put("payUILv", Integer.parseInt(lv[0]))
							.put("payButtonLv", Integer.parseInt(lv[1]))
							.put("payPriceLv", Integer.parseInt(lv[2])).toString();
				}
			}
		} catch (Exception e) {
			answer = null;
		}
		byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
