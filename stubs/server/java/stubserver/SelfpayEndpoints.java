package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in for the self-pay services (SelfpayRequestManager, hal/rest 60410), built by PayEndpoints.
 * Seed (pay.json "selfpay"): "visits": [{patId, accessVisitNo, unpaidFeeType, unpaidFeeTypeName,
 * deptName, docName, creatDaysAgo, costs: [{costId, costName, items: [{itemName, itemSpec,
 * itemUintPrice, itemNum, itemPrice, itemSelfCost}]}]}] (the unpaid fees), "history": [{patId,
 * orderId, costId, costType, costTypeName, payBy, payDaysAgo, totalFee, items: [{costItemId,
 * itemName, itemSpec, itemUintPrice, itemNum, totalFee, healFee, selfFee}]}].
 * <pre>
 * 100 unpaid visits {patId, pageNo, pageSize} -> {list: [{accessVisitNo, unpaidFeeTypeName, deptName,
 *     docName, creatDate, totalCost}], total}
 * 101 unpaid fees of a patient {patId} and 102 of a visit {patId | patCardNo, accessVisitNo?, fees?}
 *     -> {totalCost, unpaidFeeType, unpaidFeeTypeName, childs: [{costId, costName, items}]}
 * 103 paid fees {patId, pageNo, pageSize, startTime, endTime} -> {list, total, pageNum, pages, ...}
 * 104 one paid fee {patId, costId, orderId} -> {orderId, costId, ..., costItemVos}
 * </pre>
 * A paid self-pay order (PayEndpoints) moves its costs from the unpaid visits to the history.
 */
public class SelfpayEndpoints {
	static final String SVC = "60410";
	private final PayEndpoints pay;
	private final JSONArray visits;
	private final JSONArray history;

	SelfpayEndpoints(PayEndpoints pay, JSONObject seed) {
		this.pay = pay;
		seed = seed == null ? new JSONObject() : seed;
		visits = seed.containsKey("visits") ? seed.getJSONArray("visits") : new JSONArray();
		history = seed.containsKey("history") ? seed.getJSONArray("history") : new JSONArray();
		for (Object o : visits) {
			((JSONObject) o).put("creatDate", daysAgo(((JSONObject) o).getIntValue("creatDaysAgo")) + " 09:30:00");
		}
		for (Object o : history) {
			((JSONObject) o).put("payTime", daysAgo(((JSONObject) o).getIntValue("payDaysAgo")) + " 10:15:00");
			((JSONObject) o).put("payStatus", 2);
		}
		HospitalServer server = pay.server;
		server.on("hal/rest", SVC, "100", this::pendingList);
		server.on("hal/rest", SVC, "101", call -> detail(unpaidCosts(patient(call, call.body.getLong("patId")), null, null)));
		server.on("hal/rest", SVC, "102", this::pendingByVisit);
		server.on("hal/rest", SVC, "103", this::historyList);
		server.on("hal/rest", SVC, "104", this::historyDetail);
	}

	/** The unpaid visits (live records). */
	public JSONArray visits() {
		return visits;
	}

	/** The patient of the caller's account; by id, or by one of its card numbers when the id is null. */
	private JSONObject patient(Call call, Long patId) {
		String cardNo = call.body.getString("patCardNo");
		for (Object o : PatientEndpoints.of(pay.server).patientsOf(call.user().getString("usId"))) {
			JSONObject patient = (JSONObject) o;
			if (patId != null ? patId == patient.getLongValue("patId") : hasCard(patient, cardNo)) {
				return patient;
			}
		}
		throw new Fail("4004", "就诊人不存在");
	}

	private static boolean hasCard(JSONObject patient, String cardNo) {
		JSONArray cards = patient.getJSONArray("cards");
		for (int i = 0; cards != null && cardNo != null && i < cards.size(); i++) {
			if (cardNo.equals(cards.getJSONObject(i).getString("patCardNo"))) {
				return true;
			}
		}
		return false;
	}

	/** [visit, cost] pairs of the patient's unpaid costs, of one visit and of the given cost ids when set. */
	private List<JSONObject[]> unpaidCosts(JSONObject patient, String accessVisitNo, List<Long> costIds) {
		List<JSONObject[]> costs = new ArrayList<JSONObject[]>();
		for (Object v : visits) {
			JSONObject visit = (JSONObject) v;
			if (visit.getLongValue("patId") != patient.getLongValue("patId")
					|| (accessVisitNo != null && !accessVisitNo.equals(visit.getString("accessVisitNo")))) {
				continue;
			}
			for (Object c : visit.getJSONArray("costs")) {
				JSONObject cost = (JSONObject) c;
				if (!cost.getBooleanValue("paid") && (costIds == null || costIds.contains(cost.getLong("costId")))) {
					costs.add(new JSONObject[]{visit, cost});
				}
			}
		}
		return costs;
	}

	private static double selfCost(JSONObject cost) {
		double sum = 0;
		for (Object i : cost.getJSONArray("items")) {
			sum += ((JSONObject) i).getDoubleValue("itemSelfCost");
		}
		return sum;
	}

	private Object pendingList(Call call) {
		JSONObject patient = patient(call, call.body.getLong("patId"));
		JSONArray rows = new JSONArray();
		for (Object v : visits) {
			JSONObject visit = (JSONObject) v;
			List<JSONObject[]> costs = unpaidCosts(patient, visit.getString("accessVisitNo"), null);
			if (visit.getLongValue("patId") == patient.getLongValue("patId") && !costs.isEmpty()) {
				JSONObject row = new JSONObject(true);
				for (String key : new String[]{"accessVisitNo", "unpaidFeeType", "unpaidFeeTypeName", "deptName", "docName", "creatDate"}) {
					row.put(key, visit.get(key));
				}
				double total = 0;
				for (JSONObject[] cost : costs) {
					total += selfCost(cost[1]);
				}
				row.put("totalCost", PayEndpoints.round(total));
				rows.add(row);
			}
		}
		return page(rows, call);
	}

	private Object pendingByVisit(Call call) {
		JSONObject patient = patient(call, call.body.getLong("patId"));
		List<Long> costIds = null;
		JSONArray fees = call.body.getJSONArray("fees");
		if (fees != null && !fees.isEmpty()) {
			costIds = new ArrayList<Long>();
			for (Object fee : fees) {
				costIds.add(fee instanceof JSONObject ? ((JSONObject) fee).getLong("costId") : Long.valueOf(String.valueOf(fee)));
			}
		}
		return detail(unpaidCosts(patient, call.body.getString("accessVisitNo"), costIds));
	}

	private static JSONObject detail(List<JSONObject[]> costs) {
		JSONObject res = new JSONObject(true);
		JSONArray childs = new JSONArray();
		double total = 0;
		for (JSONObject[] cost : costs) {
			if (childs.isEmpty()) {
				res.put("unpaidFeeType", cost[0].get("unpaidFeeType"));
				res.put("unpaidFeeTypeName", cost[0].get("unpaidFeeTypeName"));
			}
			JSONObject child = new JSONObject(true);
			child.put("costId", cost[1].get("costId"));
			child.put("costName", cost[1].get("costName"));
			child.put("items", cost[1].get("items"));
			childs.add(child);
			total += selfCost(cost[1]);
		}
		res.put("totalCost", PayEndpoints.round(total));
		res.put("childs", childs);
		return res;
	}

	/** The self-pay sum of the patient's unpaid costs; 4001 when a cost is not an unpaid one of the patient. */
	double unpaidAmount(JSONObject user, long patId, JSONArray costIds) {
		if (costIds == null || costIds.isEmpty()) {
			throw new Fail("4001", "没有要缴的费用");
		}
		double amount = 0;
		for (Object id : costIds) {
			JSONObject[] cost = find(Long.valueOf(String.valueOf(id)));
			if (cost == null || cost[1].getBooleanValue("paid") || cost[0].getLongValue("patId") != patId
					|| !ownsPatient(user, patId)) {
				throw new Fail("4001", "费用不存在或已缴");
			}
			amount += selfCost(cost[1]);
		}
		return amount;
	}

	private boolean ownsPatient(JSONObject user, long patId) {
		for (Object o : PatientEndpoints.of(pay.server).patientsOf(user.getString("usId"))) {
			if (((JSONObject) o).getLongValue("patId") == patId) {
				return true;
			}
		}
		return false;
	}

	private JSONObject[] find(long costId) {
		for (Object v : visits) {
			for (Object c : ((JSONObject) v).getJSONArray("costs")) {
				if (((JSONObject) c).getLongValue("costId") == costId) {
					return new JSONObject[]{(JSONObject) v, (JSONObject) c};
				}
			}
		}
		return null;
	}

	/** A paid self-pay order: its costs are paid and go to the history. */
	void paid(JSONObject order) {
		String channel = order.getString("payChannel");
		for (Object id : order.getJSONArray("costIds")) {
			JSONObject[] cost = find(Long.valueOf(String.valueOf(id)));
			cost[1].put("paid", true);
			JSONObject record = new JSONObject(true);
			record.put("patId", cost[0].getLongValue("patId"));
			record.put("orderId", order.getLong("orderId"));
			record.put("costId", cost[1].getLong("costId"));
			record.put("costType", cost[0].get("unpaidFeeType"));
			record.put("costTypeName", cost[0].get("unpaidFeeTypeName"));
			// 1 微信，2 订单中心，3 闪付(银行卡)
			record.put("payBy", "2".equals(channel) ? 1 : "7".equals(channel) ? 3 : 2);
			record.put("payTime", order.getString("tradeTime"));
			record.put("payStatus", 2);
			JSONArray items = new JSONArray();
			double total = 0;
			for (Object i : cost[1].getJSONArray("items")) {
				JSONObject item = (JSONObject) i;
				JSONObject paidItem = new JSONObject(true);
				paidItem.put("costItemId", items.size() + 1);
				paidItem.put("itemName", item.get("itemName"));
				paidItem.put("itemSpec", item.get("itemSpec"));
				paidItem.put("itemUintPrice", String.valueOf(item.get("itemUintPrice")));
				paidItem.put("itemNum", item.get("itemNum"));
				paidItem.put("totalFee", item.getDoubleValue("itemPrice"));
				paidItem.put("selfFee", item.getDoubleValue("itemSelfCost"));
				paidItem.put("healFee", PayEndpoints.round(item.getDoubleValue("itemPrice") - item.getDoubleValue("itemSelfCost")));
				items.add(paidItem);
				total += item.getDoubleValue("itemPrice");
			}
			record.put("totalFee", PayEndpoints.round(total));
			record.put("items", items);
			history.add(record);
		}
	}

	private Object historyList(Call call) {
		JSONObject patient = patient(call, call.body.getLong("patId"));
		String start = call.body.getString("startTime"), end = call.body.getString("endTime");
		JSONArray rows = new JSONArray();
		for (int i = history.size() - 1; i >= 0; i--) {
			JSONObject record = history.getJSONObject(i);
			String day = record.getString("payTime").substring(0, 10);
			if (record.getLongValue("patId") == patient.getLongValue("patId")
					&& (start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0)) {
				JSONObject row = new JSONObject(true);
				for (String key : new String[]{"costId", "orderId", "costTypeName", "payBy", "payStatus", "payTime", "totalFee"}) {
					row.put(key, record.get(key));
				}
				rows.add(row);
			}
		}
		return page(rows, call);
	}

	private Object historyDetail(Call call) {
		JSONObject patient = patient(call, call.body.getLong("patId"));
		for (Object o : history) {
			JSONObject record = (JSONObject) o;
			if (record.getLongValue("patId") == patient.getLongValue("patId")
					&& record.getLongValue("costId") == call.body.getLongValue("costId")
					&& record.getLongValue("orderId") == call.body.getLongValue("orderId")) {
				JSONObject res = new JSONObject(true);
				for (String key : new String[]{"orderId", "costId", "costType", "costTypeName", "payBy", "payTime", "totalFee", "payStatus"}) {
					res.put(key, record.get(key));
				}
				res.put("costItemVos", record.get("items"));
				return res;
			}
		}
		throw new Fail("4004", "缴费记录不存在");
	}

	/** One page (pageNo from 1) of the rows. */
	private static JSONObject page(JSONArray rows, Call call) {
		int size = Math.max(1, call.body.containsKey("pageSize") ? call.body.getIntValue("pageSize") : 10);
		int no = Math.max(1, call.body.containsKey("pageNo") ? call.body.getIntValue("pageNo") : 1);
		int pages = (rows.size() + size - 1) / size;
		JSONObject res = HospitalServer.page(rows, no, size);
		res.put("pageNum", no);
		res.put("pageSize", size);
		res.put("pages", pages);
		res.put("hasPreviousPage", no > 1);
		res.put("hasNextPage", no < pages);
		return res;
	}

	private static String daysAgo(int days) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}
}
