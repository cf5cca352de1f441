// Stand-in for the cloud server: a small HTTP server (the JDK's com.sun.net.httpserver) on a port
// of this machine. It holds the accounts of the stub data file with their devices and push
// switch (kept per account while it runs), and answers the app's POST requests (form fields username and password, plus the
// request's own) with {errcode, errmsg, data}, refusing an unknown account or a wrong password.
// Alone: mvn -q compile exec:java -Dexec.mainClass=cloud.CloudServer -Dexec.args=8080
package cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudServer {

	private final JSONArray mAccounts = StubData.loadAccounts();
	private final HttpServer mServer;

	/** Starts on the port given, 0 for a free one. */
	public CloudServer(int port) throws Exception {
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/** The address the app's server_url setting takes. */
	public String url() {
		return "http://localhost:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Cloud server at " + new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		JSONObject reply = new JSONObject();
		JSONObject account = null;
		for (int i = 0; i < mAccounts.size(); i++) {
			if (mAccounts.getJSONObject(i).getString("name").equals(form.get("username"))) {
				account = mAccounts.getJSONObject(i);
			}
		}
		if (account == null) {
			reply.put("errcode", 1);
			reply.put("errmsg", "account does not exist");
		} else if (!account.getString("password").equals(form.get("password"))) {
			reply.put("errcode", 2);
			reply.put("errmsg", "wrong password");
		} else {
			Object data = answer(exchange.getRequestURI().getPath(), form, account);
			reply.put("errcode", data == null ? 3 : 0);
			reply.put("errmsg", data == null ? "bad request" : "");
			reply.put("data", data);
		}
		byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The data of a request, or null for one it does not know. */
	private Object answer(String path, Map<String, String> form, JSONObject account) {
		if (path.equals("/account/push")) {
			account.put("push", Integer.parseInt(form.get("push")));
			return "ok";
		}
		List<String> guids = Arrays.asList(String.valueOf(form.get("guids")).split(","));
		JSONArray list = new JSONArray();
		for (Object o : account.getJSONArray("devices")) {
			JSONObject dev = (JSONObject) o;
			String guid = dev.getString("deviceGuid");
			JSONObject item = new JSONObject();
			item.put("deviceGuid", guid);
			if (path.equals("/device/list") || path.equals("/device/third")) {
				if (dev.getBooleanValue("thirdParty") != path.equals("/device/third")) {
					continue;
				}
				for (String key : new String[]{"deviceNickName", "addtime", "permission", "deviceUsername", "devicePassword", "deviceType"}) {
					item.put(key, dev.get(key));
				}
			} else if (path.equals("/device/online") && guids.contains(guid)) {
				item.put("online", dev.getIntValue("online"));
			} else if (path.equals("/device/info") && guids.contains(guid)) {
				item.putAll(dev.getJSONObject("details"));
				for (String key : new String[]{"deviceUsername", "devicePassword", "deviceType"}) {
					item.put(key, dev.get(key));
				}
			} else if (path.equals("/device/stream") && guid.equals(form.get("guid"))) {
				return dev.getString("stream");
			} else if (path.matches("/cs/(detail|showball)") && guid.equals(form.get("guid"))) {
				item.put("status", dev.getJSONObject("details").getIntValue("csSwitch"));
				item.put("isShow", 0);
				return item;
			} else {
				continue;
			}
			list.add(item);
		}
		return path.matches("/device/(list|third|online|info)") ? list : null;
	}
}
