package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in for the card recharge services (RechargeRequestManager, hal/rest 60420), built by
 * PayEndpoints. The cards and their holders are PatientEndpoints'; the balances and the recharge
 * records are kept here. Seed (pay.json "recharge"): "balances": {pcId: yuan}, "records": [{pcId,
 * orderId, amount, payChannelName, payTime}].
 * <pre>
 * 100 balance {pcId} -> {balance, patName, idCardNo, patCardNo, patCardName}
 * 101 recharge records {pcId} -> {list: [{orderId, amount, payChannelName, payTime}]}, newest first
 * </pre>
 * A paid recharge order adds its amount to the card; a card-balance payment (PayEndpoints 115) takes it.
 */
public class RechargeEndpoints {
	static final String SVC = "60420";
	private final PayEndpoints pay;
	private final JSONObject balances;
	private final JSONArray records;

	RechargeEndpoints(PayEndpoints pay, JSONObject seed) {
		this.pay = pay;
		seed = seed == null ? new JSONObject() : seed;
		balances = seed.containsKey("balances") ? seed.getJSONObject("balances") : new JSONObject();
		records = seed.containsKey("records") ? seed.getJSONArray("records") : new JSONArray();
		pay.server.on("hal/rest", SVC, "100", this::balance);
		pay.server.on("hal/rest", SVC, "101", this::list);
	}

	/** The balance of a card in yuan (0 when it never had one). */
	public double balanceOf(long pcId) {
		return balances.getDoubleValue(String.valueOf(pcId));
	}

	/** [patient, card] of a card of the user's patients; 4004 otherwise. */
	JSONObject[] cardOf(JSONObject user, long pcId) {
		for (Object o : PatientEndpoints.of(pay.server).patientsOf(user.getString("usId"))) {
			JSONArray cards = ((JSONObject) o).getJSONArray("cards");
			for (int i = 0; cards != null && i < cards.size(); i++) {
				if (cards.getJSONObject(i).getLongValue("pcId") == pcId) {
					return new JSONObject[]{(JSONObject) o, cards.getJSONObject(i)};
				}
			}
		}
		throw new Fail("4004", "就诊卡不存在");
	}

	private Object balance(Call call) {
		long pcId = call.body.getLongValue("pcId");
		JSONObject[] card = cardOf(call.user(), pcId);
		JSONObject res = new JSONObject(true);
		res.put("balance", balanceOf(pcId));
		res.put("patName", card[0].getString("patName"));
		res.put("idCardNo", card[0].getString("idCardNo"));
		res.put("patCardNo", card[1].getString("patCardNo"));
		res.put("patCardName", cardName(card[1].getIntValue("cardType")));
		return res;
	}

	private String cardName(int cardType) {
		for (Object o : pay.server.seed("patient").getJSONArray("cardTypes")) {
			if (((JSONObject) o).getIntValue("cardType") == cardType) {
				return ((JSONObject) o).getString("cardName");
			}
		}
		return "";
	}

	private Object list(Call call) {
		long pcId = call.body.getLongValue("pcId");
		cardOf(call.user(), pcId);
		JSONArray list = new JSONArray();
		for (int i = records.size() - 1; i >= 0; i--) {
			if (records.getJSONObject(i).getLongValue("pcId") == pcId) {
				list.add(records.getJSONObject(i));
			}
		}
		JSONObject res = new JSONObject(true);
		res.put("list", list);
		return res;
	}

	/** A paid recharge order: the card gets the amount and a record. */
	void credit(JSONObject order) {
		long pcId = order.getLongValue("pcId");
		balances.put(String.valueOf(pcId), PayEndpoints.round(balanceOf(pcId) + order.getDoubleValue("amount")));
		JSONObject record = new JSONObject(true);
		record.put("pcId", pcId);
		record.put("orderId", order.getLong("orderId"));
		record.put("amount", order.getDoubleValue("amount"));
		record.put("payChannelName", PayEndpoints.channelName(order.getString("payChannel")));
		record.put("payTime", order.getString("tradeTime"));
		records.add(record);
	}

	/** Takes an amount from a card of the user's patients; 4003 when the balance is short. Returns what is left. */
	double take(JSONObject user, long pcId, double amount) {
		cardOf(user, pcId);
		double balance = balanceOf(pcId);
		if (balance < amount) {
			throw new Fail("4003", "就诊卡余额不足");
		}
		balances.put(String.valueOf(pcId), PayEndpoints.round(balance - amount));
		return balanceOf(pcId);
	}
}
