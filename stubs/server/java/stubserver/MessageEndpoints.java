package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;
import stubserver.push.PushServer;

/**
 * Stand-in for the message centre's broadcast service and the door to the push server, seeded from
 * data/message.json {"publishers": [{publishId, name, logo, role sys|hos|news}], "messages":
 * [{publishId, summary, notificationMessage}], "pages": {name: text}} (each seeded message gets a uuid
 * and a time; each page, the one a news message links to, is served at hal/web/news/{name}).
 * <pre>
 * hal/rest 60360: 100 the broadcasts the client lacks (the app's "loadNotificationList")
 *     {broadCast, data: [{publishId, uuid: the newest one it has}], securityParam: [field names]} ->
 *     [{notificationId, notificationMessage, notificationTitle {name, logo}, publishId, role, summary,
 *       uuid, notificationTime (ms), hosId, ...}] oldest first, each row cut to securityParam when given;
 *     every message of a publisher whose uuid the client does not name; none when broadCast is false
 *   101 publishes a broadcast {publishId, summary, notificationMessage} -> the new row
 *   102 pushes a notification over XMPP {username (none: every logged-in client), title, msg,
 *     apiKey (default "wellebex-push")} -> {sent: clients reached, online: [usernames]}
 * </pre>
 * The push server ({@link PushServer}, port 18093) starts with the first HospitalServer of the JVM.
 */
public class MessageEndpoints {
	private final Map<String, JSONObject> publishers = new HashMap<String, JSONObject>();
	private final JSONArray messages = new JSONArray();
	private final PushServer push;

	/** The push server of this JVM (port: system property stubserver.push.port, else 18093). */
	static PushServer push() {
		return PushServer.shared(Integer.getInteger("stubserver.push.port", PushServer.DEFAULT_PORT));
	}

	/** time of the newest message; each new one is later, so uuids order the messages */
	private long lastTime;

	MessageEndpoints(HospitalServer server) {
		JSONObject seed = server.seed("message");
		for (Object o : seed.getJSONArray("publishers")) {
			publishers.put(((JSONObject) o).getString("publishId"), (JSONObject) o);
		}
		for (Object o : seed.getJSONArray("messages")) {
			publish((JSONObject) o);
		}
		JSONObject pages = seed.getJSONObject("pages");
		for (String page : pages.keySet()) {
			server.on("hal/web", "news", page, call -> new HospitalServer.Page("<html><body><p>" + pages.getString(page) + "</p></body></html>"));
		}
		push = push();
		server.on("hal/rest", "60360", "100", this::broadcasts);
		server.on("hal/rest", "60360", "101", call -> publish(call.body));
		server.on("hal/rest", "60360", "102", this::pushNotification);
	}

	private Object broadcasts(Call call) {
		JSONArray rows = new JSONArray();
		if (!call.body.getBooleanValue("broadCast")) {
			return rows;
		}
		Map<String, String> newest = new HashMap<String, String>();
		JSONArray data = call.body.getJSONArray("data");
		for (int i = 0; data != null && i < data.size(); i++) {
			newest.put(data.getJSONObject(i).getString("publishId"), data.getJSONObject(i).getString("uuid"));
		}
		JSONArray fields = call.body.getJSONArray("securityParam");
		for (Object o : messages) {
			JSONObject message = (JSONObject) o;
			String uuid = newest.get(message.getString("publishId"));
			if (uuid == null || isAfter(message, uuid)) {
				rows.add(fields == null ? message : cut(message, fields));
			}
		}
		return rows;
	}

	/** Whether the message came after the one with this uuid (an unknown uuid counts as before all). */
	private boolean isAfter(JSONObject message, String uuid) {
		for (Object o : messages) {
			if (uuid.equals(((JSONObject) o).getString("uuid"))) {
				return message.getLongValue("notificationTime") > ((JSONObject) o).getLongValue("notificationTime");
			}
		}
		return true;
	}

	private static JSONObject cut(JSONObject message, JSONArray fields) {
		JSONObject row = new JSONObject(true);
		for (Object field : fields) {
			if (message.containsKey(field)) {
				row.put((String) field, message.get(field));
			}
		}
		return row;
	}

	private synchronized JSONObject publish(JSONObject body) {
		JSONObject publisher = publishers.get(body.getString("publishId"));
		if (publisher == null) {
			throw new Fail("4004", "没有该消息分组: " + body.getString("publishId"));
		}
		if (body.getString("notificationMessage") == null) {
			throw new Fail("4001", "消息内容为空");
		}
		lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
		JSONObject title = new JSONObject(true);
		title.put("name", publisher.getString("name"));
		title.put("logo", publisher.getString("logo"));
		JSONObject message = new JSONObject(true);
		message.put("notificationId", String.valueOf(messages.size() + 1));
		message.put("notificationMessage", body.getString("notificationMessage"));
		message.put("notificationTitle", title);
		message.put("publishId", publisher.getString("publishId"));
		message.put("role", publisher.getString("role"));
		message.put("summary", body.getString("summary"));
		message.put("uuid", UUID.randomUUID().toString());
		message.put("notificationTime", lastTime);
		message.put("hosId", "1001");
		messages.add(message);
		return message;
	}

	private Object pushNotification(Call call) {
		String msg = call.body.getString("msg");
		if (msg == null || msg.isEmpty()) {
			throw new Fail("4001", "推送内容为空");
		}
		String apiKey = call.body.getString("apiKey");
		JSONObject res = new JSONObject(true);
		res.put("sent", push.push(call.body.getString("username"), apiKey == null ? "wellebex-push" : apiKey,
				call.body.getString("title"), msg));
		res.put("online", push.onlineUsers());
		return res;
	}
}
