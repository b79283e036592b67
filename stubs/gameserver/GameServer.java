package gameserver;

import com.google.daemonservice.MMPayUtils;
import com.google.purchase.cmgbpay.CmgbPayConfig;
import com.google.purchase.uppay.UpPayConfig;
import com.google.purchase.yeepay.YeePayConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game's servers (not part of this project), on 127.0.0.1: the channel switch
 * server, the phone-bill server, the UnionPay order server and the card server. start() points
 * the app's URL settings at it. Phone-bill payments and cards are unpaid unless a test sets
 * billPaid or cardAccepted.
 */
public class GameServer {
	/** The switch values the channel server answers. */
	public static int qpayOnOff = 0;
	public static String giftSequence = "";
	public static int giftDelay = -1;

	public static boolean billPaid = false;
	public static boolean cardAccepted = false;

	/** Each request as path and its decoded fields. */
	public static final List<String> requests = new ArrayList<String>();

	private static HttpServer server;
	private static int trades;

	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String path = exchange.getRequestURI().getPath();
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					String reply = answer(path, body.toString("utf-8"));
					byte[] data = reply.getBytes("utf-8");
					exchange.sendResponseHeaders(200, data.length);
					OutputStream out = exchange.getResponseBody();
					out.write(data);
					out.close();
				}
			});
			server.start();
		}
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		MMPayUtils.REQUEST_URL = base + "/channel";
		CmgbPayConfig.REQUEST_URL = base + "/cmgb";
		UpPayConfig.REQUEST_URL = base + "/uppay";
		YeePayConfig.REQUEST_URL = base + "/card";
		return base;
	}

	/** Splits a=1&b=2 into its fields. */
	private static Map<String, String> fields(String text) {
		Map<String, String> map = new TreeMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	private static boolean filled(Map<String, String> map, String... names) {
		for (String name : names) {
			String value = map.get(name);
			if (value == null || value.length() == 0) {
				return false;
			}
		}
		return true;
	}

	static synchronized String answer(String path, String body) {
		Map<String, String> form = fields(body);
		if (path.equals("/channel")) {
			requests.add(path + " " + form);
			return "<xml><qpayOnOff>" + qpayOnOff + "</qpayOnOff><giftSequence>" + giftSequence
					+ "</giftSequence><giftDelay>" + giftDelay + "</giftDelay></xml>";
		}
		// The pay servers take value=BASE64 of the order's fields.
		String value = form.get("value");
		Map<String, String> order = fields(value == null ? ""
				: new String(Base64.getMimeDecoder().decode(value)));
		requests.add(path + " " + order);
		int code = 1;
		if (path.equals("/cmgb") && filled(order, "d", "v", "p")) {
			// Without s the code is sent to the phone; with it the payment is made.
			code = (!order.containsKey("s") || billPaid) ? 0 : 1;
		} else if (path.equals("/uppay") && filled(order, "d", "v")) {
			return "<xml><resultCode>0</resultCode><resultNum>" + System.currentTimeMillis()
					+ (++trades) + "</resultNum></xml>";
		} else if (path.equals("/card")) {
			code = cardAccepted && filled(order, "d", "kv", "kn", "kp", "kd") ? 1 : 0;
			return "<xml><resultCode>" + code + "</resultCode><resultMsg>"
					+ (code == 1 ? "提交成功" : "充值卡无效") + "</resultMsg></xml>";
		}
		return "<xml><resultCode>" + code + "</resultCode></xml>";
	}
}
