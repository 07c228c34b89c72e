package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of the user login state (UserRequestManager) and the session checks every
 * module's endpoints use through {@link Call#session()} / {@link Call#user()}.
 * Seed: data/user.json {"users": [{usId, phoneNo, userName, password, nickname, ...}],
 * "anonymousUsIdStart", "tokenWarnSeconds"}.
 *
 * udb/auth 60032/100  login: loginType 0 anonymous (a new session), 1 by user name and password
 *                     (DES-encrypted fields are decrypted); a real login signs the user's other
 *                     sessions out (3014 on their next request); after 3 wrong passwords in a
 *                     row each try answers 3016 (image code needed) until the caller passes an
 *                     image code (60033/121), which lets the next try through
 * udb/auth 60032/200  logout
 * udb/bus  60036/100  refresh token
 * udb/bus  60034/100  user info (real login only)
 * udb/bus  60035/100  the user's settings, a list (real login only)
 */
class UserEndpoints {
	private final HospitalServer server;
	/** The accounts, shared with the other user-centre endpoints (sign-up, password reset). */
	final JSONArray users;
	/** accessToken -> {usId, phoneNo (real users), unicode, refreshToken, issued, kicked} */
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private long nextAnonymousUsId;
	private final long tokenWarnMillis;
	/** callers (UserCenterEndpoints.caller) whose image code passed: their next login is checked */
	final Set<String> captchaPassed = new HashSet<String>();
	private static final int MAX_WRONG_PASSWORDS = 3;

	UserEndpoints(HospitalServer server) {
		this.server = server;
		JSONObject seed = server.seed("user");
		users = seed.containsKey("users") ? seed.getJSONArray("users") : new JSONArray();
		nextAnonymousUsId = seed.containsKey("anonymousUsIdStart") ? seed.getLongValue("anonymousUsIdStart") : 900000L;
		tokenWarnMillis = (seed.containsKey("tokenWarnSeconds") ? seed.getLongValue("tokenWarnSeconds") : 1800L) * 1000L;
		server.on("udb/auth", "60032", "100", this::login);
		server.on("udb/auth", "60032", "200", this::logout);
		server.on("udb/bus", "60036", "100", this::refreshToken);
		server.on("udb/bus", "60034", "100", this::userInfo);
		server.on("udb/bus", "60035", "100", this::settings);
	}

	private Object login(Call call) {
		int loginType = call.body.getIntValue("loginType");
		if (loginType == 0) {
			JSONObject session = newSession(String.valueOf(nextAnonymousUsId++), null);
			String unicode = call.body.getString("unicode");
			session.put("unicode", unicode == null || unicode.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : unicode);
			JSONObject res = new JSONObject(true);
			res.put("accessToken", session.getString("accessToken"));
			res.put("usId", session.getString("usId"));
			res.put("unicode", session.getString("unicode"));
			return res;
		}
		if (loginType != 1) {
			throw new Fail("4001", "登录类型错误");
		}
		String userName = server.decrypt(call.body.getString("userName"));
		String password = server.decrypt(call.body.getString("password"));
		JSONObject user = findUser(userName);
		if (user == null) {
			throw new Fail("3001", "该用户不存在");
		}
		if (user.getIntValue("wrongPasswords") >= MAX_WRONG_PASSWORDS && !captchaPassed.remove(UserCenterEndpoints.caller(call))) {
			throw new Fail("3016", "请先输入图片验证码");
		}
		if (!user.getString("password").equals(password)) {
			user.put("wrongPasswords", user.getIntValue("wrongPasswords") + 1);
			throw new Fail("3002", "用户名或密码错误");
		}
		user.put("wrongPasswords", 0);
		for (JSONObject other : sessions.values()) {
			if (user.getString("usId").equals(other.getString("usId"))) {
				other.put("kicked", true);
			}
		}
		JSONObject session = newSession(user.getString("usId"), user.getString("phoneNo"));
		session.put("unicode", call.header("unicode"));
		JSONObject res = new JSONObject(true);
		res.put("accessToken", session.getString("accessToken"));
		res.put("refreshToken", session.getString("refreshToken"));
		res.put("usId", session.getString("usId"));
		res.put("phoneNo", session.getString("phoneNo"));
		return res;
	}

	private Object logout(Call call) {
		call.session();
		sessions.remove(call.header("accessToken"));
		return null;
	}

	private Object refreshToken(Call call) {
		String refreshToken = call.body.getString("refreshToken");
		for (Iterator<JSONObject> it = sessions.values().iterator(); it.hasNext();) {
			JSONObject old = it.next();
			if (refreshToken != null && refreshToken.equals(old.getString("refreshToken")) && !old.getBooleanValue("kicked")) {
				it.remove();
				JSONObject session = newSession(old.getString("usId"), old.getString("phoneNo"));
				session.put("unicode", old.getString("unicode"));
				JSONObject res = new JSONObject(true);
				res.put("accessToken", session.getString("accessToken"));
				res.put("refreshToken", session.getString("refreshToken"));
				res.put("usId", session.getString("usId"));
				return res;
			}
		}
		throw new Fail("3007", "登录已过期，请重新登录");
	}

	private Object userInfo(Call call) {
		JSONObject user = call.user();
		JSONObject res = new JSONObject(true);
		for (String key : new String[] { "usId", "userName", "nickname", "realName", "sex", "isMarry", "workUnit", "address", "email", "headPhoto" }) {
			res.put(key, user.get(key));
		}
		res.put("phoneNoStr", user.getString("phoneNo"));
		return res;
	}

	private Object settings(Call call) {
		JSONArray settings = call.user().getJSONArray("settings");
		return settings == null ? new JSONArray() : settings;
	}

	JSONObject session(Call call) {
		String token = call.header("accessToken");
		if (token.isEmpty()) {
			throw new Fail("3010", "请先登录");
		}
		JSONObject session = sessions.get(token);
		if (session == null) {
			throw new Fail("3009", "登录信息已失效");
		}
		if (session.getBooleanValue("kicked")) {
			sessions.remove(token);
			throw new Fail("3014", "您的账号已在其他设备登录");
		}
		if (System.currentTimeMillis() - session.getLongValue("issued") > tokenWarnMillis) {
			call.warn = true;
		}
		return session;
	}

	JSONObject user(Call call) {
		JSONObject session = session(call);
		JSONObject user = session.getString("phoneNo") == null ? null : findUser(session.getString("phoneNo"));
		if (user == null) {
			throw new Fail("3003", "请先登录");
		}
		return user;
	}

	void clearSessions() {
		sessions.clear();
	}

	private JSONObject newSession(String usId, String phoneNo) {
		JSONObject session = new JSONObject(true);
		session.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
		session.put("refreshToken", phoneNo == null ? null : UUID.randomUUID().toString().replace("-", ""));
		session.put("usId", usId);
		session.put("phoneNo", phoneNo);
		session.put("issued", System.currentTimeMillis());
		sessions.put(session.getString("accessToken"), session);
		return session;
	}

	private JSONObject findUser(String name) {
		for (int i = 0; i < users.size(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (name != null && (name.equals(user.getString("phoneNo")) || name.equals(user.getString("userName")))) {
				return user;
			}
		}
		return null;
	}
}
