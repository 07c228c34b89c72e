package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;
import stubserver.im.ImServer;

/**
 * Stand-in endpoints of InterrogationnetRequestManager (online consultation) and of
 * UserIMRequestManager (the IM accounts). Doctors, departments and the hospital come from
 * HosEndpoints; the patients from PatientEndpoints; paying goes through PayEndpoints (payCaller "5",
 * bussinessId = consId); the IM accounts live in the running ImServer. Seed: data/interrogationnet.json
 * {"nextConsId", "payMinutes" (time to pay), "consultDays" (time to chat once paid), "doctors": [{docId,
 * imAccid, visitCount, bizs: [{bizId, bsnName, bsnPicAddr, description, fee, unit, state, dcbStatus?}]}]}.
 * <pre>
 * hal/rest 60600: 100 online doctors page {sectId?, pageOff, numPerPage}, 101 a doctor's services {docId},
 *   102 new consultation {docId, bizId, patId (0: the default patient), patWords, images: [Base64]} (real
 *   login) -> the consultation, unpaid, to pay within payMinutes; 103 a consultation {consId}; 104 my
 *   consultations page {pageOff?, numPerPage?} (all when absent), newest first
 * udb/bus 60037/101 IM account {usId, docId?}: with docId the doctor's account (no token), else the
 *   user's own account pat_&lt;usId&gt; with a token the IM server accepts (real login)
 * Consultation status: 0 to pay, 1 paid (chat open), -1 closed (payment time or chat time over).
 * </pre>
 */
public class InterrogationnetEndpoints {
	static final String SVC = "60600";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private final HospitalServer server;
	private final JSONObject seed;
	private final Map<Long, JSONObject> consultations = new LinkedHashMap<Long, JSONObject>();
	private long nextConsId;

	InterrogationnetEndpoints(HospitalServer server) {
		this.server = server;
		seed = server.seed("interrogationnet");
		nextConsId = seed.containsKey("nextConsId") ? seed.getLongValue("nextConsId") : 300001L;
		server.on("hal/rest", SVC, "100", this::doctors);
		server.on("hal/rest", SVC, "101", this::services);
		server.on("hal/rest", SVC, "102", this::create);
		server.on("hal/rest", SVC, "103", call -> view(mine(call, call.body.getLongValue("consId"))));
		server.on("hal/rest", SVC, "104", this::list);
		server.on("udb/bus", "60037", "101", this::imAccount);
		PayEndpoints.of(server).business("5", new PayEndpoints.Business() {
			@Override
			public JSONObject lookup(Call call, long consId, String accBizId) {
				JSONObject cons = consultations.get(consId);
				if (cons == null || !cons.getString("usId").equals(call.user().getString("usId")) || status(cons) != 0) {
					return null;
				}
				JSONObject found = new JSONObject();
				found.put("amount", cons.getDoubleValue("fee"));
				found.put("patId", cons.getLongValue("patId"));
				return found;
			}

			@Override
			public void paid(JSONObject order) {
				JSONObject cons = consultations.get(order.getLongValue("bussinessId"));
				cons.put("payStatus", 1);
				cons.put("endTime", later(System.currentTimeMillis(), seed.getIntValue("consultDays") * 24 * 60));
			}
		});
	}

	private HosEndpoints hos() {
		return HosEndpoints.of(server);
	}

	private JSONArray onlineDoctors() {
		return seed.containsKey("doctors") ? seed.getJSONArray("doctors") : new JSONArray();
	}

	private JSONObject online(long docId) {
		for (Object o : onlineDoctors()) {
			if (((JSONObject) o).getLongValue("docId") == docId) {
				return (JSONObject) o;
			}
		}
		throw new Fail("4004", "该医生未开通在线问诊");
	}

	private Object doctors(Call call) {
		Long sectId = call.body.get("sectId") == null ? null : call.body.getLong("sectId");
		String hosName = server.seed("hos").getJSONObject("hospital").getString("name");
		List<Object> list = new ArrayList<Object>();
		for (Object o : onlineDoctors()) {
			JSONObject online = (JSONObject) o;
			JSONObject doc = hos().doctor(online.getLongValue("docId"));
			if (sectId != null && doc.getLongValue("sectId") != sectId.longValue()) {
				continue;
			}
			JSONObject item = new JSONObject(true);
			item.put("docId", doc.getLongValue("docId"));
			item.put("doctorName", doc.getString("name"));
			item.put("doctorTitle", doc.getString("titleShown"));
			item.put("hosDepaName", hos().section(doc.getLongValue("sectId")).getString("name"));
			item.put("hospitalName", hosName);
			item.put("picAddr", doc.getString("headPhoto"));
			item.put("specialtyDesc", doc.getString("goodAt"));
			int paid = 0;
			for (JSONObject cons : consultations.values()) {
				paid += cons.getLongValue("docId") == doc.getLongValue("docId") && cons.getIntValue("payStatus") == 1 ? 1 : 0;
			}
			item.put("visitCount", online.getIntValue("visitCount") + paid);
			list.add(item);
		}
		return HosEndpoints.page(list, call);
	}

	private Object services(Call call) {
		JSONArray list = new JSONArray();
		for (Object o : online(call.body.getLongValue("docId")).getJSONArray("bizs")) {
			JSONObject biz = (JSONObject) o;
			JSONObject item = new JSONObject(true);
			item.put("bizId", biz.getLongValue("bizId"));
			item.put("bsnName", biz.getString("bsnName"));
			item.put("bsnPicAddr", biz.getString("bsnPicAddr"));
			item.put("dcbStatus", biz.containsKey("dcbStatus") ? biz.getString("dcbStatus") : "VALID");
			item.put("description", biz.getString("description"));
			item.put("fee", biz.getDoubleValue("fee"));
			item.put("price", PayEndpoints.round(biz.getDoubleValue("fee")) + biz.getString("unit"));
			item.put("state", biz.getString("state"));
			list.add(item);
		}
		return list;
	}

	private JSONObject biz(JSONObject online, long bizId) {
		for (Object o : online.getJSONArray("bizs")) {
			if (((JSONObject) o).getLongValue("bizId") == bizId) {
				return (JSONObject) o;
			}
		}
		throw new Fail("4004", "问诊业务不存在");
	}

	private Object create(Call call) {
		JSONObject user = call.user();
		JSONObject online = online(call.body.getLongValue("docId"));
		JSONObject biz = biz(online, call.body.getLongValue("bizId"));
		if ("INVALID".equals(biz.getString("dcbStatus")) || !"1".equals(biz.getString("state"))) {
			throw new Fail("4002", "该问诊业务已暂停");
		}
		String words = call.body.getString("patWords");
		if (words == null || words.trim().isEmpty()) {
			throw new Fail("4001", "请填写病情描述");
		}
		JSONObject patient = patient(user.getString("usId"), call.body.getLongValue("patId"));
		JSONArray images = call.body.getJSONArray("images");
		JSONObject cons = new JSONObject(true);
		long consId = nextConsId++;
		cons.put("consId", consId);
		cons.put("usId", user.getString("usId"));
		cons.put("docId", online.getLongValue("docId"));
		cons.put("bizId", biz.getLongValue("bizId"));
		cons.put("serviceName", biz.getString("bsnName"));
		cons.put("fee", biz.getDoubleValue("fee"));
		cons.put("patId", patient.getLongValue("patId"));
		cons.put("patName", patient.getString("patName"));
		cons.put("patWords", words.trim());
		List<String> paths = new ArrayList<String>();
		for (int i = 0; images != null && i < images.size(); i++) {
			paths.add("consult/" + consId + "/" + (i + 1) + ".jpg");
		}
		cons.put("imagePaths", paths);
		cons.put("images", images == null ? new JSONArray() : images);
		long now = System.currentTimeMillis();
		cons.put("createTime", new SimpleDateFormat(TIME).format(new Date(now)));
		cons.put("expireTime", later(now, seed.getIntValue("payMinutes")));
		cons.put("payStatus", 0);
		consultations.put(consId, cons);
		return view(cons);
	}

	/** The user's patient (patId 0: the default one, else the first); 4004 when there is none. */
	private JSONObject patient(String usId, long patId) {
		JSONArray patients = PatientEndpoints.of(server).patientsOf(usId);
		JSONObject first = null;
		for (Object o : patients) {
			JSONObject p = (JSONObject) o;
			if (patId == 0 ? "Y".equals(p.getString("defaultPatFlag")) : p.getLongValue("patId") == patId) {
				return p;
			}
			first = first == null ? p : first;
		}
		if (patId == 0 && first != null) {
			return first;
		}
		throw new Fail("4004", "请先添加就诊人");
	}

	private JSONObject mine(Call call, long consId) {
		JSONObject cons = consultations.get(consId);
		if (cons == null || !cons.getString("usId").equals(call.user().getString("usId"))) {
			throw new Fail("4004", "问诊单不存在");
		}
		return cons;
	}

	private Object list(Call call) {
		String usId = call.user().getString("usId");
		List<Object> list = new ArrayList<Object>();
		for (JSONObject cons : consultations.values()) {
			if (cons.getString("usId").equals(usId)) {
				list.add(view(cons));
			}
		}
		Collections.reverse(list);
		if (call.body.get("numPerPage") == null) {
			JSONObject res = new JSONObject(true);
			res.put("list", list);
			res.put("total", list.size());
			return res;
		}
		return HosEndpoints.page(list, call);
	}

	/** 0 to pay, 1 paid and open, -1 closed (time to pay or to chat is over). */
	private static int status(JSONObject cons) {
		String now = new SimpleDateFormat(TIME).format(new Date());
		if (cons.getIntValue("payStatus") == 0) {
			return now.compareTo(cons.getString("expireTime")) < 0 ? 0 : -1;
		}
		return now.compareTo(cons.getString("endTime")) < 0 ? 1 : -1;
	}

	/** The consultation as both the chat screen and the order list read it. */
	private JSONObject view(JSONObject cons) {
		JSONObject doc = hos().doctor(cons.getLongValue("docId"));
		String sect = hos().section(doc.getLongValue("sectId")).getString("name");
		int status = status(cons);
		JSONObject res = new JSONObject(true);
		res.put("consId", cons.getLongValue("consId"));
		res.put("createTime", cons.getString("createTime"));
		res.put("expectTime", cons.getString("createTime"));
		res.put("expireTime", cons.getIntValue("payStatus") == 0 ? cons.getString("expireTime") : cons.getString("endTime"));
		res.put("endTime", cons.getString("endTime"));
		res.put("cost", cons.getDoubleValue("fee"));
		res.put("patWords", cons.getString("patWords"));
		res.put("imagePaths", cons.get("imagePaths"));
		res.put("docId", doc.getLongValue("docId"));
		res.put("patId", cons.getLongValue("patId"));
		res.put("docName", doc.getString("name"));
		res.put("patName", cons.getString("patName"));
		res.put("titleShown", doc.getString("titleShown"));
		res.put("headPhoto", doc.getString("headPhoto"));
		res.put("mediLevelName", sect);
		res.put("hosName", server.seed("hos").getJSONObject("hospital").getString("name"));
		res.put("consStatus", status == -1 ? "N" : "NORMAL");
		res.put("payStatus", cons.getIntValue("payStatus"));
		res.put("doctorId", doc.getLongValue("docId"));
		res.put("patientId", cons.getLongValue("patId"));
		res.put("doctorName", doc.getString("name"));
		res.put("patientName", cons.getString("patName"));
		res.put("doctorTitle", doc.getString("titleShown"));
		res.put("hosDepaName", sect);
		res.put("picAddr", doc.getString("headPhoto"));
		res.put("consultationStatus", String.valueOf(status));
		res.put("consultationFee", String.format("%.2f", cons.getDoubleValue("fee")));
		res.put("consultationServiceDate", cons.getString("createTime").substring(0, 10));
		res.put("serviceName", cons.getString("serviceName"));
		res.put("bsnInstId", cons.getLongValue("bizId"));
		return res;
	}

	private Object imAccount(Call call) {
		JSONObject user = call.user();
		ImServer im = ImServer.current();
		if (im == null) {
			throw new Fail("5003", "即时通讯服务不可用");
		}
		JSONObject res = new JSONObject(true);
		if (call.body.get("docId") != null) {
			res.put("accid", online(call.body.getLongValue("docId")).getString("imAccid"));
			return res;
		}
		String accid = "pat_" + user.getString("usId");
		if (im.token(accid) == null) {
			im.putAccount(accid, UUID.randomUUID().toString().replace("-", ""));
		}
		res.put("accid", accid);
		res.put("token", im.token(accid));
		return res;
	}

	/** The IM account of a user (pat_&lt;usId&gt;), for tests that post as the doctor. */
	public static String imAccountOf(String usId) {
		return "pat_" + usId;
	}

	private static String later(long from, int minutes) {
		return new SimpleDateFormat(TIME).format(new Date(from + minutes * 60000L));
	}
}
