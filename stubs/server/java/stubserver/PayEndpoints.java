package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in for the pay services (PayRequestManager, hal/rest 60400): orders, their signatures per
 * channel and their settling. Also builds the self-pay, recharge and queue endpoints, which share
 * its state (one line in HospitalServer registers all four). Seed: data/pay.json
 * {"channels": {bussinessType: "codes,..."}, "wxAppId", "partnerId", "signKey", "nextOrderId",
 *  "selfpay": {...}, "recharge": {...}, "queues": [...]} (see the other three classes).
 * <pre>
 * 100 channels {bussinessType 1 registration | 2 self-pay | 3 recharge} -> {payChannel: "1,2,...", view}
 * 101 registration order {bussinessId, accBizId}, 104 online consultation, 105 drugs, 106 consultation
 *     request: the amount comes from the module that owns the business ({@link #business}); 4004 without it
 * 102 self-pay order {patId, pcId, costIds}: the unpaid costs of the patient, amount = their self-pay sum
 * 103 recharge order {pcId, amount > 0}
 *     -> {orderId, amount}; every order starts unpaid (status 0)
 * 110 Alipay {orderId} -> {view: the signed order string, tradeTime}; the Alipay SDK answers the app, the
 *     order stays unpaid here (no notification from Alipay)
 * 111 WeChat {orderId} -> {appid, partnerId, prepayId, nonceStr, timeStamp, tenPackage, sign, tradeTime}
 * 112 MoLian / 113 YunRong {orderId} -> {view: the HTML pay page}, whose form posts to 190
 * 114 health card -> false (no health card account here; the order stays unpaid)
 * 115 card balance {orderId}: takes the amount from the order's card and settles the order
 *     -> {orderId, balance, tradeTime}; 4003 when the balance is short
 * 190 the web pay page's form {orderId, token}: settles the order -> {orderId, status}
 * Orders of another user are 4004; paying a paid order is 4002.
 * </pre>
 */
public class PayEndpoints {
	static final String SVC = "60400";
	private static final Map<HospitalServer, PayEndpoints> REGISTERED = new WeakHashMap<HospitalServer, PayEndpoints>();

	/** A business whose orders another module prices and settles (registration, consultation...). */
	public interface Business {
		/** {amount, patId?, pcId?} of the business, or null when there is none. */
		JSONObject lookup(Call call, long bussinessId, String accBizId);

		void paid(JSONObject order);
	}

	final HospitalServer server;
	private final JSONObject seed;
	private final Map<Long, JSONObject> orders = new LinkedHashMap<Long, JSONObject>();
	private final Map<String, Business> businesses = new HashMap<String, Business>();
	private long nextOrderId;
	final SelfpayEndpoints selfpay;
	final RechargeEndpoints recharge;
	final QueueEndpoints queue;

	PayEndpoints(HospitalServer server) {
		this.server = server;
		REGISTERED.put(server, this);
		seed = server.seed("pay");
		nextOrderId = seed.containsKey("nextOrderId") ? seed.getLongValue("nextOrderId") : 880001L;
		selfpay = new SelfpayEndpoints(this, seed.getJSONObject("selfpay"));
		recharge = new RechargeEndpoints(this, seed.getJSONObject("recharge"));
		queue = new QueueEndpoints(server, seed.getJSONArray("queues"));
		server.on("hal/rest", SVC, "100", this::channels);
		server.on("hal/rest", SVC, "101", call -> businessOrder(call, "1"));
		server.on("hal/rest", SVC, "102", this::selfpayOrder);
		server.on("hal/rest", SVC, "103", this::rechargeOrder);
		server.on("hal/rest", SVC, "104", call -> businessOrder(call, "5"));
		server.on("hal/rest", SVC, "105", call -> businessOrder(call, "6"));
		server.on("hal/rest", SVC, "106", call -> businessOrder(call, "7"));
		server.on("hal/rest", SVC, "110", this::alipay);
		server.on("hal/rest", SVC, "111", this::weixin);
		server.on("hal/rest", SVC, "112", this::webPage);
		server.on("hal/rest", SVC, "113", this::webPage);
		server.on("hal/rest", SVC, "114", call -> {
			unpaid(call);
			return false;
		});
		server.on("hal/rest", SVC, "115", this::cardPay);
		server.on("hal/rest", SVC, "190", this::webSettle);
	}

	/** The endpoints registered on a server (tests and other modules reach the state through it). */
	public static PayEndpoints of(HospitalServer server) {
		return REGISTERED.get(server);
	}

	/** Lets a module price and settle its orders (payCaller "1" registration, "5", "6", "7"). */
	public void business(String payCaller, Business business) {
		businesses.put(payCaller, business);
	}

	public JSONObject order(long orderId) {
		return orders.get(orderId);
	}

	public SelfpayEndpoints selfpay() {
		return selfpay;
	}

	public RechargeEndpoints recharge() {
		return recharge;
	}

	public QueueEndpoints queue() {
		return queue;
	}

	private Object channels(Call call) {
		call.session();
		String codes = seed.getJSONObject("channels").getString(String.valueOf(call.body.getString("bussinessType")));
		if (codes == null) {
			throw new Fail("4001", "不支持的业务类型");
		}
		JSONObject res = new JSONObject(true);
		res.put("payChannel", codes);
		res.put("view", "0");
		return res;
	}

	private Object businessOrder(Call call, String payCaller) {
		JSONObject user = call.user();
		Business business = businesses.get(payCaller);
		JSONObject found = business == null ? null
				: business.lookup(call, call.body.getLongValue("bussinessId"), call.body.getString("accBizId"));
		if (found == null) {
			throw new Fail("4004", "业务不存在");
		}
		JSONObject order = newOrder(user, payCaller, found.getDoubleValue("amount"), call);
		order.put("bussinessId", call.body.getLongValue("bussinessId"));
		order.put("patId", found.getLongValue("patId"));
		order.put("pcId", found.getLongValue("pcId"));
		return orderView(order);
	}

	private Object selfpayOrder(Call call) {
		JSONObject user = call.user();
		JSONArray costIds = call.body.getJSONArray("costIds");
		double amount = selfpay.unpaidAmount(user, call.body.getLongValue("patId"), costIds);
		JSONObject order = newOrder(user, "2", amount, call);
		order.put("patId", call.body.getLongValue("patId"));
		order.put("pcId", call.body.getLongValue("pcId"));
		order.put("costIds", costIds);
		return orderView(order);
	}

	private Object rechargeOrder(Call call) {
		JSONObject user = call.user();
		long pcId = call.body.getLongValue("pcId");
		recharge.cardOf(user, pcId);
		double amount = call.body.getDoubleValue("amount");
		if (amount <= 0) {
			throw new Fail("4001", "充值金额不正确");
		}
		JSONObject order = newOrder(user, "4", amount, call);
		order.put("pcId", pcId);
		return orderView(order);
	}

	private JSONObject newOrder(JSONObject user, String payCaller, double amount, Call call) {
		JSONObject order = new JSONObject(true);
		order.put("orderId", nextOrderId++);
		order.put("usId", user.getString("usId"));
		order.put("payCaller", payCaller);
		order.put("amount", round(amount));
		order.put("payChannel", call.body.getString("payChannel"));
		order.put("status", 0);
		order.put("token", UUID.randomUUID().toString().replace("-", ""));
		orders.put(order.getLong("orderId"), order);
		return order;
	}

	private static JSONObject orderView(JSONObject order) {
		JSONObject res = new JSONObject(true);
		res.put("orderId", order.getLongValue("orderId"));
		res.put("amount", order.getDoubleValue("amount"));
		return res;
	}

	/** The caller's unpaid order of the request. */
	private JSONObject unpaid(Call call) {
		JSONObject user = call.user();
		JSONObject order = orders.get(call.body.getLongValue("orderId"));
		if (order == null || !order.getString("usId").equals(user.getString("usId"))) {
			throw new Fail("4004", "订单不存在");
		}
		if (order.getIntValue("status") != 0) {
			throw new Fail("4002", "订单已支付");
		}
		if (call.body.getString("payChannel") != null) {
			order.put("payChannel", call.body.getString("payChannel"));
		}
		return order;
	}

	private Object alipay(Call call) throws Exception {
		JSONObject order = unpaid(call);
		String content = "partner=\"" + seed.getString("partnerId") + "\"&out_trade_no=\"" + order.getLong("orderId")
				+ "\"&subject=\"医院缴费\"&total_fee=\"" + order.getDoubleValue("amount") + "\"";
		JSONObject res = new JSONObject(true);
		res.put("view", content + "&sign=\"" + sign(content) + "\"&sign_type=\"MD5\"");
		res.put("tradeTime", now());
		return res;
	}

	private Object weixin(Call call) throws Exception {
		JSONObject order = unpaid(call);
		JSONObject res = new JSONObject(true);
		res.put("appid", seed.getString("wxAppId"));
		res.put("partnerId", seed.getString("partnerId"));
		res.put("prepayId", "wx" + order.getLong("orderId") + order.getString("token").substring(0, 8));
		res.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
		res.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		res.put("tenPackage", "Sign=WXPay");
		res.put("sign", sign(res.toJSONString()));
		res.put("tradeTime", now());
		return res;
	}

	/** The HTML pay page of a web channel; its form posts the order and its token to 190. */
	private Object webPage(Call call) {
		JSONObject order = unpaid(call);
		String action = "http://" + call.header("Host") + "/hal/rest/" + SVC + "/190";
		JSONObject res = new JSONObject(true);
		res.put("view", "<html><body><h3>订单 " + order.getLong("orderId") + " 应付 ￥" + order.getDoubleValue("amount")
				+ "</h3><form method=\"post\" action=\"" + action + "\"><input type=\"hidden\" name=\"orderId\" value=\""
				+ order.getLong("orderId") + "\"/><input type=\"hidden\" name=\"token\" value=\"" + order.getString("token")
				+ "\"/><button type=\"submit\">确认支付</button></form></body></html>");
		return res;
	}

	private Object webSettle(Call call) {
		JSONObject order = orders.get(call.body.getLongValue("orderId"));
		if (order == null || !order.getString("token").equals(call.body.getString("token"))) {
			throw new Fail("4004", "订单不存在");
		}
		if (order.getIntValue("status") != 0) {
			throw new Fail("4002", "订单已支付");
		}
		settle(order);
		JSONObject res = new JSONObject(true);
		res.put("orderId", order.getLong("orderId"));
		res.put("status", order.getIntValue("status"));
		return res;
	}

	private Object cardPay(Call call) {
		JSONObject order = unpaid(call);
		double balance = recharge.take(call.user(), order.getLongValue("pcId"), order.getDoubleValue("amount"));
		settle(order);
		JSONObject res = new JSONObject(true);
		res.put("orderId", order.getLong("orderId"));
		res.put("balance", balance);
		res.put("tradeTime", order.getString("tradeTime"));
		return res;
	}

	/** Marks the order paid and hands it to the module it pays for. */
	private void settle(JSONObject order) {
		order.put("status", 1);
		order.put("tradeTime", now());
		String payCaller = order.getString("payCaller");
		if ("2".equals(payCaller)) {
			selfpay.paid(order);
		} else if ("4".equals(payCaller)) {
			recharge.credit(order);
		} else if (businesses.containsKey(payCaller)) {
			businesses.get(payCaller).paid(order);
		}
	}

	private String sign(String content) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest((content + seed.getString("signKey")).getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** The name of a channel code, as the history and recharge records show it. */
	static String channelName(String code) {
		String[] names = {"支付宝", "微信支付", "就诊卡余额", "摩联卡", "健康卡", "支付宝(网页)", "银行卡", "微信(网页)"};
		int i = code == null ? 0 : Integer.parseInt(code);
		return i >= 1 && i <= names.length ? names[i - 1] : "";
	}

	static double round(double amount) {
		return new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
