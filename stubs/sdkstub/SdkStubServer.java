/*
 * Stand-in for the game SDK's backend, which can't be had here: serves the SDK's five calls on loopback with one
 * player's state in memory, seeded in code. Verification codes go to this console in place of an SMS gateway.
 */
package sdkstub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class SdkStubServer {

	public static final int DEFAULT_PORT = 18088;

	private final HttpServer server;
	/** id -> {condition, threshold, money}: "lv" tasks go by the role level, the others by the recharge total */
	private final Map<String, String[]> tasks = new LinkedHashMap<>();
	private final int rechargeTotal = 50;
	private int roleLevel;
	private BigDecimal userAmount = BigDecimal.ZERO;
	private final Set<String> claimed = new HashSet<>();
	private final List<Map<String, String>> records = new ArrayList<>();
	private final Map<String, String> phones = new HashMap<>(Map.of("13800138000", "other"));
	/** phone -> {code, expiry millis} */
	private final Map<String, String[]> codes = new HashMap<>();

	private SdkStubServer(int port) throws IOException {
		for (String task : "lv10 10 1,lv30 30 2.5,lv60 60 8,pay6 6 1,pay30 30 3,pay98 98 10".split(",")) {
			String[] f = task.split(" ");
			tasks.put(f[0], new String[]{(f[0].startsWith("lv") ? "角色等级达到%s级" : "累计充值%s元").formatted(f[1]), f[1], f[2]});
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::respond);
	}

	public static SdkStubServer start(int port) throws IOException {
		SdkStubServer stub = new SdkStubServer(port);
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public String codeFor(String phone) {
		return codes.containsKey(phone) ? codes.get(phone)[0] : null;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
	}

	private void respond(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String path = exchange.getRequestURI().getPath();
		Object[] reply = path.equals("/redpack/task") ? userTask(params.get("role_lev"))
				: path.equals("/redpack/receive") ? receive(params.get("task_detail_id"))
				: path.equals("/redpack/records") ? new Object[]{"0", "ok", records}
				: path.equals("/phone/code") ? sendCode(params.get("phone"))
				: path.equals("/phone/bind") ? bind(params.get("phone"), params.get("code"))
				: new Object[]{"404", "no such call", null};
		Map<String, Object> json = new HashMap<>(Map.of("code", reply[0], "msg", reply[1]));
		json.put("body", reply[2]);
		byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private Object[] userTask(String level) {
		roleLevel = level != null && level.matches("\\d{1,6}") ? Integer.parseInt(level) : 0;
		BigDecimal total = BigDecimal.ZERO;
		List<Object> grade = new ArrayList<>();
		List<Object> pay = new ArrayList<>();
		for (String id : tasks.keySet()) {
			String[] task = tasks.get(id);
			total = total.add(new BigDecimal(task[2]));
			(id.startsWith("lv") ? grade : pay).add(Map.of("task_detail_id", id, "receiveState", state(id),
					"condition", task[0], "money", task[2]));
		}
		return new Object[]{"0", "ok", Map.of("userAmount", userAmount.toPlainString(), "taskName", "新手冲级红包",
				"days", 7, "totalMoney", total.toPlainString(), "lvTaskDetailList", grade, "payTaskDetailList", pay,
				"sectionList", List.of(Map.of("amount", "1"), Map.of("amount", "5"), Map.of("amount", "10")))};
	}

	/** 1: not reached, 2: can be claimed, 3: claimed */
	private int state(String id) {
		int progress = id.startsWith("lv") ? roleLevel : rechargeTotal;
		return claimed.contains(id) ? 3 : progress >= Integer.parseInt(tasks.get(id)[1]) ? 2 : 1;
	}

	private Object[] receive(String id) {
		if (!tasks.containsKey(id) || state(id) != 2) {
			return new Object[]{"30010", "任务未达成或已领取", null};
		}
		String[] task = tasks.get(id);
		claimed.add(id);
		userAmount = userAmount.add(new BigDecimal(task[2]));
		records.add(0, Map.of("title", task[0], "money", task[2], "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return new Object[]{"0", "领取成功", userAmount.toPlainString()};
	}

	private Object[] sendCode(String phone) {
		if (phones.containsKey(phone) && !"player".equals(phones.get(phone))) {
			return new Object[]{"30020", "手机号码已被占用", null};
		}
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
		System.out.println("[SMS] " + phone + " 验证码：" + code);
		return new Object[]{"0", "ok", "验证码已发送，请注意查收"};
	}

	private Object[] bind(String phone, String code) {
		String[] sent = codes.get(phone);
		if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() > Long.parseLong(sent[1])) {
			return new Object[]{"30021", "验证码过期或不存在", null};
		}
		codes.remove(phone);
		phones.values().remove("player");
		phones.put(phone, "player");
		return new Object[]{"0", "绑定成功", null};
	}
}
