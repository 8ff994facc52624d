// STAND-IN (stubs/): see the class comment below and README.md.
package com.lornetor.sxfw.stubserver;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.utils.SXUtils;
import com.lornetor.sxfw.business.utils.json.simple.JSONArray;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the framework's servers, in one HTTPS server on this machine (port 443): the
 * notification server (notification.php), the SXFW game server (function.php, with server_pkg
 * beside it) and the Yahoo geocoding service (/geocode). Runs point the code's host names here
 * with -Djdk.net.hosts.file (stubs/hosts) and trust its key (-Dstub.keystore, made by keytool at
 * build time).
 * <p>
 * It keeps in memory what calls give it: profiles, highscores, money accounts and items per user
 * and app, and what a run posts: the notification to notification.php, the server's app packages
 * (ServerAppPkg JSON) to server_pkg, and addresses with their lat and lon to /geocode, which
 * answers the posted address nearest to the asked q=lat,lon.
 * A call from a uid it does not know (but reg_user), a reg_user from a uid it knows, a call whose
 * token does not fit the user's secret, or a transaction without an issued transaction id, is
 * answered "-1". A friend's Facebook id is taken as the SXFW user id it is linked to.
 */
public class StubServer {

	private static HttpsServer server;

	private static final Map<String, JSONObject> profiles = new HashMap<String, JSONObject>();
	private static final Map<String, JSONObject> apps = new HashMap<String, JSONObject>();
	private static final List<JSONObject> highscores = new ArrayList<JSONObject>();
	private static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private static final Map<String, Map<String, Object>> items = new HashMap<String, Map<String, Object>>();
	private static final Set<String> transactions = new HashSet<String>();
	private static String notification = "-1";
	private static final List<JSONObject> addresses = new ArrayList<JSONObject>();

	private static final Set<String> TRANSACTION_FUNCTIONS = Set.of("get_account", "submit_account", "submit_items",
			"submit_item_list", "get_items");

	/** The asked location, q=lat,lon, in a geocoding query */
	private static final Pattern GEOCODE_LOCATION = Pattern.compile("(^|&)q=([^,&]+),([^&]+)");

	/** The geographic dimensions in the order of the address fields */
	private static final String[] DIM_FIELDS = { "country", "state", "city", "zip", "street" };

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			keyStore.load(in, password);
		}
		javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
		kmf.init(keyStore, password);
		javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/sxfw/api/notification.php", exchange -> {
			synchronized (StubServer.class) {
				if (exchange.getRequestMethod().equals("POST")) {
					notification = body(exchange);
				}
				reply(exchange, notification);
			}
		});
		server.createContext("/sxfw/api/server_pkg", exchange -> {
			synchronized (StubServer.class) {
				JSONObject app = JSONObject.getInstance(body(exchange));
				apps.put(app.getString("pkg"), app);
				reply(exchange, app.toJSONString());
			}
		});
		server.createContext("/geocode", exchange -> {
			synchronized (StubServer.class) {
				if (exchange.getRequestMethod().equals("POST")) {
					addresses.add(JSONObject.getInstance(body(exchange)));
				}
				String query = String.valueOf(exchange.getRequestURI().getQuery());
				Matcher at = GEOCODE_LOCATION.matcher(query);
				JSONObject resultSet = new JSONObject();
				JSONArray results = new JSONArray();
				if (query.contains("appid=") && at.find() && !addresses.isEmpty()) {
					double lat = Double.parseDouble(at.group(2));
					double lon = Double.parseDouble(at.group(3));
					results.add(Collections.min(addresses, Comparator.comparingDouble(
							(JSONObject address) -> Math.hypot(address.getFloat("lat") - lat, address.getFloat("lon") - lon))));
				}
				resultSet.put("Found", results.size());
				resultSet.put("Results", results);
				JSONObject answer = new JSONObject();
				answer.put("ResultSet", resultSet);
				reply(exchange, answer.toJSONString());
			}
		});
		server.createContext("/sxfw/api/function.php", exchange -> {
			synchronized (StubServer.class) {
				String answer;
				try {
					answer = function(body(exchange));
				} catch (RuntimeException e) {
					e.printStackTrace();
					answer = "-1";
				}
				reply(exchange, answer);
			}
		});
		server.start();
	}

	/**
	 * Answers one envelope "token;json" of the SXFW functions.
	 */
	private static String function(String envelope) {
		int split = envelope.indexOf(';');
		String json = envelope.substring(split + 1);
		JSONObject env = JSONObject.getInstance(json);
		String function = env.getString("fnc");
		String uid = env.getString("uid");
		String user = uid + "|" + env.getString("pkg");
		JSONObject params = env.getJSONObject("fnc_parameters");

		// Only a reg_user comes from a uid it does not know, and a reg_user only from such a uid.
		if (function.equals("reg_user") == profiles.containsKey(uid)) {
			return "-1";
		}
		JSONObject profile = function.equals("reg_user") ? params.getJSONObject("profile") : profiles.get(uid);
		if (!envelope.substring(0, split)
				.equals(SXUtils.generateToken(json, uid, profile.getString("secret"), SXFWSettings.STATIC_SECRET))) {
			return "-1";
		}
		if (TRANSACTION_FUNCTIONS.contains(function) && !transactions.remove(env.getString("trans"))) {
			return "-1";
		}

		JSONObject answer = new JSONObject();
		switch (function) {
		case "reg_user":
		case "update_user":
			profiles.put(uid, params.getJSONObject("profile"));
			break;
		case "app_started":
			break;
		case "get_server_pkg":
			JSONObject known = apps.get(params.getJSONObject("appRequest").getString("pkg"));
			return known == null ? "-1" : known.toJSONString();
		case "submit_hs":
			JSONObject highscore = params.getJSONObject("highscore");
			highscore.put("uid", uid);
			highscore.put("ts", System.currentTimeMillis());
			highscores.add(highscore);
			break;
		case "get_web_hs":
			JSONObject request = params.getJSONObject("hsRequest");
			answer.put("highscore", highscoreList(uid, request.getJSONObject("highscore"), request.getInt("dim"), null));
			break;
		case "get_fb_hs":
			answer.put("highscore", highscoreList(uid, params.getJSONObject("highscore"), SXHighscoreSettings.DIM_ALL,
					params.getJSONObject("fbFriends").getJSONArray("ids")));
			break;
		case "get_trans_id":
			String transaction = UUID.randomUUID().toString();
			transactions.add(transaction);
			answer.put("trans", transaction);
			break;
		case "get_account":
			JSONObject account = accounts.get(user);
			answer.put("balance", account == null ? 0 : account.get("balance"));
			answer.put("buyCount", account == null ? 0 : account.get("buyCount"));
			break;
		case "submit_account":
			accounts.put(user, params.getJSONObject("moneyAccount"));
			break;
		case "submit_items":
			addItem(user, params.getJSONObject("userItem"));
			break;
		case "submit_item_list":
			JSONArray list = params.getJSONArray("userItems");
			for (int i = 0; i < list.length(); i++) {
				addItem(user, list.getJSONObject(i));
			}
			break;
		case "get_items":
			JSONArray userItems = new JSONArray();
			if (items.containsKey(user)) {
				userItems.addAll(items.get(user).values());
			}
			answer.put("items", userItems);
			break;
		default:
			return "-1";
		}
		return answer.toJSONString();
	}

	private static void addItem(String user, JSONObject item) {
		if (!items.containsKey(user)) {
			items.put(user, new LinkedHashMap<String, Object>());
		}
		items.get(user).put(item.getString("id"), item);
	}

	/**
	 * The highscores of one dimension around the asked one (all of them for DIM_ALL, else those
	 * with the same address down to that dimension's field), or of the given friends; best first.
	 * The asking user's row with the asked score is marked "now" (-1).
	 */
	private static JSONArray highscoreList(String uid, JSONObject asked, int dim, JSONArray friendIds) {
		JSONObject askedAddress = asked == null ? null : asked.getJSONObject("address");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject highscore : highscores) {
			JSONObject rowAddress = highscore.getJSONObject("address");
			boolean inDim = true;
			for (int field = 0; field <= dim - SXHighscoreSettings.DIM_COUNTRY && field < DIM_FIELDS.length; field++) {
				inDim &= askedAddress != null && rowAddress != null
						&& Objects.equals(askedAddress.get(DIM_FIELDS[field]), rowAddress.get(DIM_FIELDS[field]));
			}
			if (inDim && (friendIds == null || friendIds.contains(highscore.getString("uid")))) {
				JSONObject row = new JSONObject();
				row.put("uid", highscore.get("uid"));
				row.put("fbId", highscore.get("uid"));
				row.put("nick", highscore.get("uid"));
				row.put("location", rowAddress == null ? "" : rowAddress.get("city") + ", " + rowAddress.get("country"));
				row.put("main", highscore.get("main"));
				boolean now = asked != null && uid.equals(highscore.get("uid")) && asked.get("main").equals(highscore.get("main"));
				row.put("ts", now ? -1L : highscore.get("ts"));
				rows.add(row);
			}
		}
		Collections.sort(rows, Comparator.comparingInt((JSONObject row) -> row.getInt("main")).reversed());
		JSONArray answer = new JSONArray();
		answer.addAll(rows);
		return answer;
	}

	private static String body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void reply(HttpExchange exchange, String answer) throws IOException {
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
