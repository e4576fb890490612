// Plain stand-in for the ad service at AdViewInterstitialActivity.HOST_URL, for the tests: it listens
// on 127.0.0.1 port 80 (the hosts file beside it points adservice.example there) and serves under
// /prank_adservice/ the ads its caller gives it, records each request, and serves the files of this folder.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {

	/** Each ad: app_name, package_name, app_icon. */
	public final List<String[]> ads = new ArrayList<String[]>();
	/** Each request: the file asked for, "?" and the posted form, as sent. */
	public final List<String> requests = new ArrayList<String>();
	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/prank_adservice/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String file = exchange.getRequestURI().getPath().substring("/prank_adservice/".length());
		int status = 200;
		byte[] body;
		if (exchange.getRequestMethod().equals("POST")) {
			synchronized (requests) {
				requests.add(file + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
			body = (file.equals("getadinterstitial.php") ? adList() : "{\"success\":1}").getBytes(StandardCharsets.UTF_8);
		} else {
			try {
				body = Files.readAllBytes(Paths.get("stubs/adserver", file));
			} catch (NoSuchFileException e) {
				status = 404;
				body = new byte[0];
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String adList() {
		if (ads.isEmpty()) {
			return "{\"success\":0}";
		}
		try {
			JSONArray data = new JSONArray();
			for (String[] ad : ads) {
				data.put(new JSONObject().put("app_name", ad[0]).put("package_name", ad[1]).put("app_icon", ad[2]));
			}
			return new JSONObject().put("success", 1).put("data", data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
