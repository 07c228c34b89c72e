package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in for the queue services (QueueRequestManager, hal/rest 60430), built by PayEndpoints.
 * Seed (pay.json "queues"): [{queId, deptName, docName, schType, location, intervalTime, queuePhoto,
 * currentNum, patients: [{patId, patCardNo, patName, num, time}]}]; currentNum 0 = calling not begun.
 * <pre>
 * 100 the queues a patient is in {patName, patIdCard (card number), patId?} -> [QueueListRes]:
 *     current number, the patient's number and status, beforeTeamNum = numbers still before the
 *     patient, isQueued + notifyRecord when a reminder is set
 * 101 set a reminder {patIdCard, queueId, setFormerNum (1..numbers before the patient), ringType} for the
 *     device of the request (header unicode, the app's push account)
 * 102 remove it {patIdCard, queueId}; 4004 when there is none
 * 190 the hospital calls the next number {queueId} -> {queId, currentNum, alerts: [{patCardNo,
 *     queContent, queRingType}]}: the reminders now due, each pushed to its device (PushServer, title
 *     叫号提醒, msg {queContent, queRingType})
 * </pre>
 */
public class QueueEndpoints {
	static final String SVC = "60430";
	private final JSONArray queues;
	/** queId/patCardNo -> {setFormerNum, ringType} */
	private final Map<String, JSONObject> reminders = new HashMap<String, JSONObject>();

	QueueEndpoints(HospitalServer server, JSONArray queues) {
		this.queues = queues == null ? new JSONArray() : queues;
		server.on("hal/rest", SVC, "100", this::list);
		server.on("hal/rest", SVC, "101", this::addReminder);
		server.on("hal/rest", SVC, "102", this::deleteReminder);
		server.on("hal/rest", SVC, "190", this::callNext);
	}

	public JSONObject reminder(String queId, String patCardNo) {
		return reminders.get(queId + "/" + patCardNo);
	}

	private JSONObject queue(String queId) {
		for (Object o : queues) {
			if (((JSONObject) o).getString("queId").equals(queId)) {
				return (JSONObject) o;
			}
		}
		throw new Fail("4004", "队列不存在");
	}

	/** The patient's entry in a queue, by card number or id; null when not in it. */
	private static JSONObject entry(JSONObject queue, String cardNo, Long patId) {
		for (Object o : queue.getJSONArray("patients")) {
			JSONObject p = (JSONObject) o;
			if ((cardNo != null && cardNo.equals(p.getString("patCardNo"))) || (patId != null && patId == p.getLongValue("patId"))) {
				return p;
			}
		}
		return null;
	}

	private Object list(Call call) {
		call.user();
		String cardNo = call.body.getString("patIdCard");
		Long patId = call.body.getLong("patId");
		JSONArray list = new JSONArray();
		for (Object o : queues) {
			JSONObject queue = (JSONObject) o;
			JSONObject p = entry(queue, cardNo, patId);
			if (p == null) {
				continue;
			}
			int current = queue.getIntValue("currentNum"), num = p.getIntValue("num");
			JSONObject item = new JSONObject(true);
			for (String key : new String[]{"queId", "deptName", "docName", "schType", "location", "intervalTime", "queuePhoto"}) {
				item.put(key, queue.get(key));
			}
			item.put("name", p.getString("patName"));
			item.put("currentRecord", record(String.valueOf(current), null, null, null));
			item.put("patientRecord", record(String.valueOf(num), p.getString("patName"), p.getString("time"),
					current == 0 ? "未开始" : num == current ? "就诊中" : num < current ? "已过号" : "候诊"));
			item.put("beforeTeamNum", Math.max(0, num - current));
			if (num == current) {
				item.put("visitDesc", "请到" + queue.getString("location") + "就诊");
			}
			JSONObject reminder = reminders.get(queue.getString("queId") + "/" + p.getString("patCardNo"));
			item.put("isQueued", reminder != null);
			if (reminder != null) {
				item.put("notifyRecord", record(reminder.getString("setFormerNum"), null, null, null));
			}
			item.put("notify", 0);
			list.add(item);
		}
		return list;
	}

	private static JSONObject record(String num, String patName, String time, String desc) {
		JSONObject record = new JSONObject(true);
		record.put("num", num);
		record.put("showNum", num);
		record.put("patName", patName);
		record.put("time", time);
		record.put("queueStatusDesc", desc);
		return record;
	}

	private Object addReminder(Call call) {
		call.user();
		JSONObject queue = queue(call.body.getString("queueId"));
		JSONObject p = entry(queue, call.body.getString("patIdCard"), call.body.getLong("patId"));
		if (p == null) {
			throw new Fail("4004", "就诊人不在该队列中");
		}
		int before = p.getIntValue("num") - queue.getIntValue("currentNum");
		int former;
		try {
			former = Integer.parseInt(call.body.getString("setFormerNum"));
		} catch (NumberFormatException e) {
			former = 0;
		}
		if (former < 1 || former > before) {
			throw new Fail("4001", "提前的号数应在1到" + before + "之间");
		}
		JSONObject reminder = new JSONObject(true);
		reminder.put("setFormerNum", String.valueOf(former));
		reminder.put("ringType", call.body.getIntValue("ringType"));
		reminder.put("unicode", call.header("unicode"));
		reminders.put(queue.getString("queId") + "/" + p.getString("patCardNo"), reminder);
		return true;
	}

	private Object deleteReminder(Call call) {
		call.user();
		if (reminders.remove(call.body.getString("queueId") + "/" + call.body.getString("patIdCard")) == null) {
			throw new Fail("4004", "没有设置叫号提醒");
		}
		return true;
	}

	private Object callNext(Call call) {
		JSONObject queue = queue(call.body.getString("queueId"));
		int current = queue.getIntValue("currentNum") + 1;
		queue.put("currentNum", current);
		JSONArray alerts = new JSONArray();
		for (Object o : queue.getJSONArray("patients")) {
			JSONObject p = (JSONObject) o;
			JSONObject reminder = reminders.get(queue.getString("queId") + "/" + p.getString("patCardNo"));
			int before = p.getIntValue("num") - current;
			if (reminder != null && before == reminder.getIntValue("setFormerNum")) {
				JSONObject alert = new JSONObject(true);
				alert.put("patCardNo", p.getString("patCardNo"));
				alert.put("queContent", queue.getString("deptName") + "当前叫到" + current + "号，<br>您是" + p.getIntValue("num")
						+ "号，前面还有" + before + "位，请到" + queue.getString("location") + "候诊");
				alert.put("queRingType", reminder.getIntValue("ringType"));
				alerts.add(alert);
				JSONObject msg = new JSONObject(true);
				msg.put("queContent", alert.getString("queContent"));
				msg.put("queRingType", alert.getIntValue("queRingType"));
				MessageEndpoints.push().push(reminder.getString("unicode"), "wellebex-push", "叫号提醒", msg.toJSONString());
			}
		}
		JSONObject res = new JSONObject(true);
		res.put("queId", queue.getString("queId"));
		res.put("currentNum", current);
		res.put("alerts", alerts);
		return res;
	}
}
