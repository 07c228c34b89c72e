package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of the user centre: registration, forgotten password, password change,
 * invitations (UserCenterRequestManager), account security and security questions
 * (UserSecurityRequestManager), the push setting (UserSettingRequestManager) and the profile edits
 * and head photo (UserRequestManager / UserSystemRequestManager). The accounts are UserEndpoints'
 * (the same records login checks). Seed: data/user.json "protocolUrl", "securityQuestions"
 * [{id, q}], and per user "inviteCode", "invitedCount", "secretSwitch" (1 on), "secretQuestions"
 * [{id, answer}], "patients" [{patName, idCardNo}].
 *
 * SMS codes go through HospitalServer.sendSms (GET /sms?phone= serves the last one).
 * Forgotten password: the account value is V1_2 with security questions switched on, V1_1 with
 * patients, else V0; V1_x must pass its check (question answer or patient) before the new
 * password is taken.
 *
 * udb/auth 60033/100 phone registered?   101 send registration SMS   102 check it
 *          103 sign up (no session: the app logs in)   104 protocol url   105 check invite code
 *          110 send forgotten-password SMS   111 check it   112 voice code   113 set new password
 *          120 image code {image: Base64 PNG}, kept per session (lastImageCode)   121 check it (a
 *          passed check lets that session's next login through after repeated wrong passwords)
 * hal/web  protocol/register: the agreement page (seed "protocolText") that protocolUrl names
 * udb/bus  60033/200 change password (logged in)   201 invited count   202 own invite code
 * udb/auth 60038/100 account value   101 verify question answer (301002 on a wrong answer)
 *          102 verify patient
 * udb/bus  60038/200 questions switch   201 set switch   202 questions set?   203 question list
 *          204 save questions   205 check login password
 * udb/bus  60035/101 save a setting   60034/101 update profile   60034/102 upload head photo (the
 *          multipart part "file"; served at hal/img/head/{usId}_{n}, the headPhoto it answers)
 */
class UserCenterEndpoints {
	private static final int MIN_PSW = 6, MAX_PSW = 16, MIN_QUESTIONS = 3;

	private final HospitalServer server;
	private final JSONObject seed;
	private final JSONArray accounts;
	/** phones whose forgotten-password check (question or patient) has passed */
	private final Set<String> verified = new HashSet<String>();
	/** image codes by the caller's accessToken (or unicode) */
	private final java.util.Map<String, String> imageCodes = new java.util.HashMap<String, String>();
	private String lastImageCode;
	private long nextUsId = 20001;
	private int headVersion;

	UserCenterEndpoints(HospitalServer server) {
		this.server = server;
		this.seed = server.seed("user");
		this.accounts = accounts(server.users);
		server.on("udb/auth", "60033", "100", this::phoneReged);
		server.on("udb/auth", "60033", "101", this::regSms);
		server.on("udb/auth", "60033", "102", c -> checkSms(c));
		server.on("udb/auth", "60033", "103", this::signup);
		server.on("udb/auth", "60033", "104", c -> obj("url", seed.getString("protocolUrl")));
		server.on("hal/web", "protocol", "register", c -> new HospitalServer.Page("<html><body><h3>用户服务协议</h3><p>"
				+ seed.getString("protocolText") + "</p></body></html>"));
		server.on("udb/auth", "60033", "105", this::checkInvite);
		server.on("udb/auth", "60033", "110", this::forPswSms);
		server.on("udb/auth", "60033", "111", c -> checkSms(c));
		server.on("udb/auth", "60033", "112", this::forPswSms);
		server.on("udb/auth", "60033", "113", this::forPswModify);
		server.on("udb/bus", "60033", "200", this::modifyPsw);
		server.on("udb/bus", "60033", "201", c -> obj("count", c.user().getIntValue("invitedCount")));
		server.on("udb/bus", "60033", "202", c -> obj("invitedCode", c.user().getString("inviteCode")));
		server.on("udb/auth", "60033", "120", this::imageCode);
		server.on("udb/auth", "60033", "121", this::checkImageCode);
		server.on("udb/auth", "60038", "100", this::accountValue);
		server.on("udb/auth", "60038", "101", this::verifyAnswer);
		server.on("udb/auth", "60038", "102", this::verifyPatient);
		server.on("udb/bus", "60038", "200", c -> obj("status", c.user().getIntValue("secretSwitch")));
		server.on("udb/bus", "60038", "201", this::setSwitch);
		server.on("udb/bus", "60038", "202", c -> obj("flag", !questionsOf(c.user()).isEmpty()));
		server.on("udb/bus", "60038", "203", c -> questions());
		server.on("udb/bus", "60038", "204", this::saveQuestions);
		server.on("udb/bus", "60038", "205", this::checkPassword);
		server.on("udb/bus", "60035", "101", this::saveSetting);
		server.on("udb/bus", "60034", "101", this::updateInfo);
		server.on("udb/bus", "60034", "102", this::uploadHead);
	}

	/** UserEndpoints keeps the accounts in a private field; login and these endpoints share that list. */
	private static JSONArray accounts(UserEndpoints users) {
		try {
			Field field = UserEndpoints.class.getDeclaredField("users");
			field.setAccessible(true);
			return (JSONArray) field.get(users);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	JSONObject account(String phone) {
		for (int i = 0; i < accounts.size(); i++) {
			JSONObject user = accounts.getJSONObject(i);
			if (phone != null && (phone.equals(user.getString("phoneNo")) || phone.equals(user.getString("userName")))) {
				return user;
			}
		}
		return null;
	}

	private JSONObject registered(Call call) {
		JSONObject user = account(call.body.getString("phoneNo"));
		if (user == null) {
			throw new Fail("3001", "该手机号未注册");
		}
		return user;
	}

	private static JSONObject obj(String key, Object value) {
		JSONObject res = new JSONObject(true);
		res.put(key, value);
		return res;
	}

	private Object phoneReged(Call call) {
		return obj("flag", account(call.body.getString("phoneNo")) != null);
	}

	private Object regSms(Call call) {
		String phone = call.body.getString("phoneNo");
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Fail("4001", "手机号格式不正确");
		}
		if (account(phone) != null) {
			throw new Fail("3101", "该手机号已注册");
		}
		server.sendSms(phone);
		return null;
	}

	private Object checkSms(Call call) {
		String code = server.smsCode(call.body.getString("phoneNo"));
		if (code == null || !code.equals(call.body.getString("smsCode"))) {
			throw new Fail("3102", "验证码错误");
		}
		return null;
	}

	private static void checkPasswordRule(String password) {
		if (password == null || password.length() < MIN_PSW || password.length() > MAX_PSW) {
			throw new Fail("3103", "密码为6-16位");
		}
	}

	private Object signup(Call call) {
		String phone = call.body.getString("phoneNo");
		if (account(phone) != null) {
			throw new Fail("3101", "该手机号已注册");
		}
		checkSms(call);
		String password = call.body.getString("password");
		checkPasswordRule(password);
		String invite = call.body.getString("inviteCode");
		if (invite != null && !invite.isEmpty()) {
			inviter(invite).put("invitedCount", inviter(invite).getIntValue("invitedCount") + 1);
		}
		JSONObject user = new JSONObject(true);
		user.put("usId", String.valueOf(nextUsId++));
		user.put("phoneNo", phone);
		user.put("userName", phone);
		user.put("password", password);
		user.put("nickname", "");
		user.put("sex", null);
		user.put("workUnit", "");
		user.put("address", "");
		user.put("headPhoto", "");
		JSONObject push = new JSONObject(true);
		push.put("id", Long.parseLong(user.getString("usId")) * 10 + 1);
		push.put("name", "push");
		push.put("currentStat", 0);
		JSONArray settings = new JSONArray();
		settings.add(push);
		user.put("settings", settings);
		accounts.add(user);
		JSONObject res = new JSONObject(true);
		res.put("usId", user.getString("usId"));
		res.put("phoneNo", phone);
		return res;
	}

	private JSONObject inviter(String code) {
		for (int i = 0; i < accounts.size(); i++) {
			if (code.equalsIgnoreCase(accounts.getJSONObject(i).getString("inviteCode"))) {
				return accounts.getJSONObject(i);
			}
		}
		throw new Fail("3105", "推荐码无效");
	}

	private Object checkInvite(Call call) {
		inviter(String.valueOf(call.body.getString("inviteCode")));
		return null;
	}

	private Object forPswSms(Call call) {
		server.sendSms(registered(call).getString("phoneNo"));
		return null;
	}

	private Object forPswModify(Call call) {
		JSONObject user = registered(call);
		checkSms(call);
		String phone = user.getString("phoneNo");
		if (!"V0".equals(accountValueOf(user)) && !verified.contains(phone)) {
			throw new Fail("3104", "请先完成身份验证");
		}
		String password = call.body.getString("newPassword");
		checkPasswordRule(password);
		user.put("password", password);
		verified.remove(phone);
		return null;
	}

	private Object modifyPsw(Call call) {
		JSONObject user = call.user();
		if (!user.getString("password").equals(call.body.getString("oldPassword"))) {
			throw new Fail("3201", "原密码错误");
		}
		String password = call.body.getString("newPassword");
		checkPasswordRule(password);
		user.put("password", password);
		return null;
	}

	private JSONArray questionsOf(JSONObject user) {
		JSONArray set = user.getJSONArray("secretQuestions");
		return set == null ? new JSONArray() : set;
	}

	private JSONArray questions() {
		JSONArray list = seed.getJSONArray("securityQuestions");
		return list == null ? new JSONArray() : list;
	}

	private String questionText(String id) {
		for (int i = 0; i < questions().size(); i++) {
			if (questions().getJSONObject(i).getString("id").equals(id)) {
				return questions().getJSONObject(i).getString("q");
			}
		}
		return null;
	}

	private String accountValueOf(JSONObject user) {
		if (user.getIntValue("secretSwitch") == 1 && !questionsOf(user).isEmpty()) {
			return "V1_2";
		}
		JSONArray patients = user.getJSONArray("patients");
		return patients != null && !patients.isEmpty() ? "V1_1" : "V0";
	}

	private Object accountValue(Call call) {
		JSONObject user = registered(call);
		JSONObject res = new JSONObject(true);
		res.put("accountValue", accountValueOf(user));
		JSONArray list = new JSONArray();
		if ("V1_2".equals(res.getString("accountValue"))) {
			for (int i = 0; i < questionsOf(user).size(); i++) {
				String id = questionsOf(user).getJSONObject(i).getString("id");
				JSONObject q = new JSONObject(true);
				q.put("id", id);
				q.put("q", questionText(id));
				list.add(q);
			}
		}
		res.put("secuQsList", list);
		return res;
	}

	private Object verifyAnswer(Call call) {
		JSONObject user = registered(call);
		JSONArray set = questionsOf(user);
		for (int i = 0; i < set.size(); i++) {
			JSONObject q = set.getJSONObject(i);
			if (q.getString("id").equals(call.body.getString("questionId"))
					&& q.getString("answer").equals(call.body.getString("answer"))) {
				verified.add(user.getString("phoneNo"));
				return null;
			}
		}
		throw new Fail("301002", "密保问题的答案不正确");
	}

	private Object verifyPatient(Call call) {
		JSONObject user = registered(call);
		JSONArray patients = user.getJSONArray("patients");
		for (int i = 0; patients != null && i < patients.size(); i++) {
			JSONObject p = patients.getJSONObject(i);
			if (p.getString("patName").equals(call.body.getString("patName"))
					&& p.getString("idCardNo").equalsIgnoreCase(call.body.getString("idCardNo"))) {
				verified.add(user.getString("phoneNo"));
				return null;
			}
		}
		throw new Fail("3106", "就诊人信息不匹配");
	}

	private Object setSwitch(Call call) {
		JSONObject user = call.user();
		int status = call.body.getIntValue("status");
		if (status == 1 && questionsOf(user).isEmpty()) {
			throw new Fail("3107", "请先设置密保问题");
		}
		user.put("secretSwitch", status == 1 ? 1 : 0);
		return null;
	}

	private Object saveQuestions(Call call) {
		JSONObject user = call.user();
		JSONArray posted = call.body.getJSONArray("questions");
		Set<String> ids = new HashSet<String>();
		JSONArray set = new JSONArray();
		for (int i = 0; posted != null && i < posted.size(); i++) {
			JSONObject q = posted.getJSONObject(i);
			String answer = q.getString("answer");
			if (questionText(q.getString("id")) == null || answer == null || answer.trim().isEmpty()) {
				throw new Fail("4001", "密保问题或答案无效");
			}
			if (!ids.add(q.getString("id"))) {
				throw new Fail("3108", "密保问题不能重复");
			}
			JSONObject saved = new JSONObject(true);
			saved.put("id", q.getString("id"));
			saved.put("answer", answer.trim());
			set.add(saved);
		}
		if (set.size() < MIN_QUESTIONS) {
			throw new Fail("4001", "请设置" + MIN_QUESTIONS + "个密保问题");
		}
		user.put("secretQuestions", set);
		return null;
	}

	private Object checkPassword(Call call) {
		if (!call.user().getString("password").equals(call.body.getString("password"))) {
			throw new Fail("3002", "密码错误");
		}
		return null;
	}

	private Object saveSetting(Call call) {
		JSONArray settings = call.user().getJSONArray("settings");
		for (int i = 0; settings != null && i < settings.size(); i++) {
			if (settings.getJSONObject(i).getLongValue("id") == call.body.getLongValue("setId")) {
				settings.getJSONObject(i).put("currentStat", call.body.getIntValue("currentStat") == 0 ? 0 : 1);
				return null;
			}
		}
		throw new Fail("4004", "设置项不存在");
	}

	private Object updateInfo(Call call) {
		JSONObject user = call.user();
		if (call.body.get("nickname") != null && call.body.getString("nickname").trim().isEmpty()) {
			throw new Fail("4001", "昵称不能为空");
		}
		if (call.body.get("sex") != null) {
			user.put("sex", call.body.getInteger("sex"));
		}
		for (String key : new String[] { "isMarry", "nickname", "address", "workUnit" }) {
			if (call.body.get(key) != null) {
				user.put(key, call.body.getString(key));
			}
		}
		return null;
	}

	/** Keeps the uploaded picture and serves it at hal/img/head/{usId}_{n} on this server's port. */
	private Object uploadHead(Call call) {
		JSONObject user = call.user();
		Object file = call.body.get("file");
		if (!(file instanceof byte[]) || ((byte[]) file).length == 0) {
			throw new Fail("4001", "请选择头像图片");
		}
		String name = user.getString("usId") + "_" + (++headVersion);
		server.on("hal/img", "head", name, c -> new HospitalServer.Page((byte[]) file, "image/jpeg"));
		user.put("headPhoto", "http://127.0.0.1:" + server.port + "/hal/img/head/" + name);
		JSONObject res = new JSONObject(true);
		res.put("usId", user.getString("usId"));
		res.put("nickname", user.getString("nickname"));
		res.put("headPhoto", user.getString("headPhoto"));
		return res;
	}

	/** The last image code drawn (for tests, as /sms serves the SMS codes). */
	String lastImageCode() {
		return lastImageCode;
	}

	static String caller(Call call) {
		return call.header("accessToken").isEmpty() ? call.header("unicode") : call.header("accessToken");
	}

	private Object imageCode(Call call) {
		String code = String.format("%04d", new java.util.Random().nextInt(10000));
		imageCodes.put(caller(call), code);
		lastImageCode = code;
		System.out.println("[IMAGE] " + caller(call) + " <- " + code);
		return obj("image", java.util.Base64.getEncoder().encodeToString(Png.digits(code)));
	}

	private Object checkImageCode(Call call) {
		String code = imageCodes.remove(caller(call));
		if (code == null || !code.equals(call.body.getString("imageCode"))) {
			throw new Fail("3109", "图片验证码错误");
		}
		server.users.captchaPassed.add(caller(call));
		return null;
	}

	/** Grey-scale PNGs: digits in a 3x5 pixel font, each pixel drawn 6x6, or any grey image. */
	static final class Png {
		private static final String[] FONT = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
				"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111" };
		private static final int SCALE = 6;

		static byte[] digits(String code) {
			int w = (code.length() * 4 + 1) * SCALE, h = 7 * SCALE;
			byte[] raw = new byte[(w + 1) * h];
			for (int y = 0; y < h; y++) {
				raw[y * (w + 1)] = 0;
				for (int x = 0; x < w; x++) {
					int cx = x / SCALE - 1, cy = y / SCALE - 1, d = cx / 4, gx = cx % 4;
					boolean ink = cx >= 0 && d < code.length() && gx < 3 && cy >= 0 && cy < 5
							&& FONT[code.charAt(d) - '0'].charAt(cy * 3 + gx) == '1';
					raw[y * (w + 1) + 1 + x] = (byte) (ink ? 0x20 : 0xF0);
				}
			}
			return gray(w, h, raw);
		}

		/** A grey PNG of w x h pixels; raw holds each row as a 0 (filter) byte and then a byte per pixel. */
		static byte[] gray(int w, int h, byte[] raw) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			try {
				out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
				java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
				ihdr.put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
				chunk(out, "IHDR", ihdr.array());
				java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
				java.util.zip.DeflaterOutputStream deflate = new java.util.zip.DeflaterOutputStream(z);
				deflate.write(raw);
				deflate.close();
				chunk(out, "IDAT", z.toByteArray());
				chunk(out, "IEND", new byte[0]);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		}

		private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
			out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
			byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
			out.write(typeBytes);
			out.write(data);
			java.util.zip.CRC32 crc = new java.util.zip.CRC32();
			crc.update(typeBytes);
			crc.update(data);
			out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
		}
	}
}
