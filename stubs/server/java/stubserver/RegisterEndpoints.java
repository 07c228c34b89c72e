package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of RegisterRequestManager (and SystemRequestManager's appointment notice):
 * schedules and their slots (kept by {@link HosEndpoints}), and the registrations (orders) of each
 * account, whose patients come from {@link PatientEndpoints}. Registrations with a fee are paid
 * through {@link PayEndpoints} (business "1": bussinessId = regId).
 * Seed: data/register.json {"appointNotice": url, "noticeItems": [text], "nextRegId", "payMinutes", "orders": [...]}.
 * <pre>
 * hal/rest 60320: 100 schedules {docId (0: the clinic's general schedules), deptId?, hosAreaId?, schDate?,
 *   regType 0 booking | 1 today} -> [{schId, scheDate yyyyMMdd, cliType, fee, deptName, clinicAddr,
 *   hosDistName, remainNo}], 101 slots {schId} -> [{schId, signalId, takeIndex, expectStime, expectEtime,
 *   takenStatus "1" free | "2" taken, timeRemainNo}]
 * hal/rest 60321 (real login): 100 book {schId, patId, pcId?, signalId?, takeIndex, expectStime,
 *   expectEtime, regType}: takes the slot (the first free one without signalId) and makes an order,
 *   unpaid (status 3, payable for payMinutes, from payDaysBefore the visit day when the schedule
 *   sets it) when the schedule has a fee, else registered (1);
 *   4004 another account's patient, 4005 slot taken, 4006 the patient already holds this schedule.
 *   101 list page {patId?, patIsDeleted? "Y", pageOff, numPerPage}, newest first, without deleted ones;
 *   102 detail {regId} (400702000 when there is none); 103 cancel {regId, cancelReason}: unpaid or
 *   registered -> cancelled (7), paid -> refunded (9), frees the slot, 4002 otherwise;
 *   104 delete {regId}: only finished orders (cancelled, refunded, ...), 4002 otherwise.
 * hal/rest 60330: 100 appointment notice -> {cateValue: url}
 * hal/web/register/notice: the notice page, its noticeItems and the time left to pay (payMinutes)
 * </pre>
 */
public class RegisterEndpoints {
	private static final Map<HospitalServer, RegisterEndpoints> REGISTERED = new WeakHashMap<HospitalServer, RegisterEndpoints>();

	static final int REGISTER = 1, UNPAY = 3, PAYED = 5, CANCEL = 7, BACKED = 9;
	private static final String[] TEXTS = {"", "预约成功", "挂号中", "待支付", "支付中", "已支付", "支付失败", "已取消", "退号中",
			"已退号", "已就诊", "已作废", "已过期", "已过就诊日"};

	private final HospitalServer server;
	private final JSONObject seed;
	private final JSONArray orders;
	private long nextRegId;

	RegisterEndpoints(HospitalServer server) {
		this.server = server;
		REGISTERED.put(server, this);
		seed = server.seed("register");
		orders = seed.containsKey("orders") ? seed.getJSONArray("orders") : new JSONArray();
		nextRegId = seed.containsKey("nextRegId") ? seed.getLongValue("nextRegId") : 900001;
		payBusiness(PayEndpoints.of(server));
		server.on("hal/rest", "60320", "100", this::scheduleList);
		server.on("hal/rest", "60320", "101", this::sourceList);
		server.on("hal/rest", "60321", "100", this::submit);
		server.on("hal/rest", "60321", "101", this::list);
		server.on("hal/rest", "60321", "102", call -> view(order(call), true));
		server.on("hal/rest", "60321", "103", this::cancel);
		server.on("hal/rest", "60321", "104", this::delete);
		server.on("hal/rest", "60330", "100", call -> {
			JSONObject res = new JSONObject(true);
			res.put("cateValue", seed.getString("appointNotice"));
			return res;
		});
		server.on("hal/web", "register", "notice", call -> noticePage());
	}

	/** The appointment notice page (the seed's appointNotice address). */
	private HospitalServer.Page noticePage() {
		StringBuilder html = new StringBuilder("<html><body><h4>预约挂号须知</h4><ol>");
		for (Object item : seed.getJSONArray("noticeItems")) {
			html.append("<li>").append(item).append("</li>");
		}
		html.append("<li>需缴费的预约请在").append(seed.getIntValue("payMinutes")).append("分钟内完成支付，逾期自动取消。</li>");
		return new HospitalServer.Page(html.append("</ol></body></html>").toString());
	}

	/** The endpoints registered on a server (tests read the state through it). */
	public static RegisterEndpoints of(HospitalServer server) {
		return REGISTERED.get(server);
	}

	/** Every order (live records), oldest first. */
	public JSONArray orders() {
		return orders;
	}

	private HosEndpoints hos() {
		HosEndpoints hos = HosEndpoints.of(server);
		hos.register = this;
		return hos;
	}

	/** Prices and settles the registration orders that PayEndpoints makes (business "1"). */
	private void payBusiness(PayEndpoints pay) {
		if (pay != null) {
			pay.business("1", new PayEndpoints.Business() {
				@Override
				public JSONObject lookup(Call call, long regId, String accBizId) {
					JSONObject order = find(call.user().getString("usId"), regId);
					if (order == null || order.getIntValue("regStatus") != UNPAY) {
						return null;
					}
					JSONObject res = new JSONObject(true);
					res.put("amount", order.getDoubleValue("cost"));
					res.put("patId", order.getLongValue("patId"));
					res.put("pcId", order.getLongValue("pcId"));
					return res;
				}

				@Override
				public void paid(JSONObject payOrder) {
					for (Object o : orders) {
						JSONObject order = (JSONObject) o;
						if (order.getLongValue("regId") == payOrder.getLongValue("bussinessId")) {
							setStatus(order, PAYED);
						}
					}
				}
			});
		}
	}

	/** Active (not cancelled or refunded) registrations of a doctor or of a clinic. */
	int activeCount(Long docId, Long deptId) {
		int n = 0;
		for (Object o : orders) {
			JSONObject order = (JSONObject) o;
			int status = order.getIntValue("regStatus");
			if (status != CANCEL && status != BACKED && (docId == null || docId.longValue() == order.getLongValue("docId"))
					&& (deptId == null || deptId.longValue() == order.getLongValue("deptId"))) {
				n++;
			}
		}
		return n;
	}

	private Object scheduleList(Call call) {
		HosEndpoints hos = hos();
		long docId = call.body.getLongValue("docId");
		Long deptId = call.body.get("deptId") == null ? null : call.body.getLong("deptId");
		Long hosAreaId = call.body.get("hosAreaId") == null ? null : call.body.getLong("hosAreaId");
		JSONArray list = new JSONArray();
		for (JSONObject s : hos.schedules(call.body.getIntValue("regType"), call.body.getString("schDate"), deptId, hosAreaId)) {
			if (docId == 0 ? s.get("docId") != null : s.getLongValue("docId") != docId) {
				continue;
			}
			JSONObject clinic = hos.clinic(s.getLongValue("deptId"));
			JSONObject item = new JSONObject(true);
			item.put("schId", s.getLongValue("schId"));
			item.put("scheDate", HosEndpoints.date(s, "yyyyMMdd"));
			item.put("cliType", s.getString("cliType"));
			item.put("fee", s.getDoubleValue("fee"));
			item.put("deptName", clinic.getString("name"));
			item.put("clinicAddr", clinic.getString("addr"));
			item.put("hosDistName", hos.area(clinic.getLongValue("hosDistId")).getString("distName"));
			item.put("remainNo", HosEndpoints.freeSlots(s));
			list.add(item);
		}
		return list;
	}

	private Object sourceList(Call call) {
		JSONObject s = hos().schedule(call.body.getLongValue("schId"));
		JSONArray list = new JSONArray();
		for (Object o : s.getJSONArray("slots")) {
			JSONObject slot = (JSONObject) o;
			JSONObject item = new JSONObject(true);
			item.put("schId", s.getLongValue("schId"));
			item.put("accessSchId", "S" + s.getLongValue("schId"));
			item.put("signalId", HosEndpoints.signalId(s, slot));
			item.put("takeIndex", slot.getString("takeIndex"));
			item.put("expectStime", slot.getString("expectStime"));
			item.put("expectEtime", slot.getString("expectEtime"));
			item.put("takenStatus", slot.getBooleanValue("taken") ? "2" : "1");
			item.put("timeRemainNo", HosEndpoints.freeSlots(s));
			list.add(item);
		}
		return list;
	}

	private Object submit(Call call) {
		String usId = call.user().getString("usId");
		HosEndpoints hos = hos();
		JSONObject s = hos.schedule(call.body.getLongValue("schId"));
		JSONObject patient = null;
		for (Object o : PatientEndpoints.of(server).patientsOf(usId)) {
			if (((JSONObject) o).getLongValue("patId") == call.body.getLongValue("patId")) {
				patient = (JSONObject) o;
			}
		}
		if (patient == null) {
			throw new Fail("4004", "就诊人不存在");
		}
		for (Object o : orders) {
			JSONObject order = (JSONObject) o;
			int status = order.getIntValue("regStatus");
			if (order.getLongValue("schId") == s.getLongValue("schId") && order.getLongValue("patId") == patient.getLongValue("patId")
					&& status != CANCEL && status != BACKED) {
				throw new Fail("4006", "该就诊人已预约此排班");
			}
		}
		JSONObject slot = null;
		String signalId = call.body.getString("signalId");
		if (signalId != null) {
			slot = hos.slot(s, signalId);
		} else {
			for (Object o : s.getJSONArray("slots")) {
				if (slot == null && !((JSONObject) o).getBooleanValue("taken")) {
					slot = (JSONObject) o;
				}
			}
		}
		if (slot == null || slot.getBooleanValue("taken")) {
			throw new Fail("4005", "该号源已被预约，请选择其他号源");
		}
		JSONObject card = null;
		if (patient.containsKey("cards")) {
			for (Object o : patient.getJSONArray("cards")) {
				if (((JSONObject) o).getLongValue("pcId") == call.body.getLongValue("pcId")) {
					card = (JSONObject) o;
				}
			}
		}
		slot.put("taken", true);
		JSONObject clinic = hos.clinic(s.getLongValue("deptId"));
		JSONObject sect = hos.section(clinic.getLongValue("sectId"));
		double fee = s.getDoubleValue("fee");
		long regId = nextRegId++;
		JSONObject order = new JSONObject(true);
		order.put("regId", regId);
		order.put("accessRegId", "GH" + regId);
		order.put("usId", usId);
		order.put("schId", s.getLongValue("schId"));
		order.put("signalId", HosEndpoints.signalId(s, slot));
		order.put("regType", call.body.getIntValue("regType"));
		order.put("cost", fee);
		order.put("deptId", clinic.getLongValue("deptId"));
		order.put("deptName", clinic.getString("name"));
		order.put("sectId", sect.getLongValue("sectId"));
		order.put("sectName", sect.getString("name"));
		if (s.get("docId") != null) {
			JSONObject doc = hos.doctor(s.getLongValue("docId"));
			order.put("docId", doc.getLongValue("docId"));
			order.put("docName", doc.getString("name"));
			order.put("titleShown", doc.getString("titleShown"));
		}
		order.put("hosDistId", clinic.getLongValue("hosDistId"));
		order.put("hosDistName", hos.area(clinic.getLongValue("hosDistId")).getString("distName"));
		order.put("patId", patient.getLongValue("patId"));
		order.put("patName", patient.getString("patName"));
		order.put("idCardNo", patient.getString("idCardNo"));
		order.put("phoneNo", patient.getString("phoneNo"));
		if (card != null) {
			order.put("pcId", card.getLongValue("pcId"));
			order.put("patCardNo", card.getString("patCardNo"));
			order.put("patCardName", "就诊卡");
		}
		order.put("schDate", HosEndpoints.date(s, "yyyy-MM-dd"));
		order.put("expectStime", slot.getString("expectStime"));
		order.put("expectEtime", slot.getString("expectEtime"));
		order.put("takeIndex", slot.getString("takeIndex"));
		order.put("waitArea", clinic.getString("waitArea"));
		order.put("visitArea", clinic.getString("addr"));
		order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("takePsw", String.format("%06d", regId % 1000000));
		order.put("codeType", "1");
		if (fee > 0) {
			order.put("expiredStatus", 1);
			// payment opens payDaysBefore the visit day (at once when the schedule has none)
			order.put("payAbleStartTime", s.containsKey("payDaysBefore")
					? HosEndpoints.day(s.getIntValue("dayOffset") - s.getIntValue("payDaysBefore"), "yyyy-MM-dd") + " 00:00:00"
					: order.getString("createTime"));
			order.put("payCountDown", seed.getIntValue("payMinutes") * 60L);
			setStatus(order, UNPAY);
		} else {
			order.put("expiredStatus", 0);
			setStatus(order, REGISTER);
		}
		orders.add(order);
		return view(order, false);
	}

	private static void setStatus(JSONObject order, int status) {
		order.put("regStatus", status);
		order.put("regText", TEXTS[status]);
	}

	private JSONObject find(String usId, long regId) {
		for (Object o : orders) {
			JSONObject order = (JSONObject) o;
			if (order.getLongValue("regId") == regId && usId.equals(order.getString("usId")) && !order.getBooleanValue("deleted")) {
				return order;
			}
		}
		return null;
	}

	private JSONObject order(Call call) {
		JSONObject order = find(call.user().getString("usId"), call.body.getLongValue("regId"));
		if (order == null) {
			throw new Fail("400702000", "挂号记录不存在");
		}
		return order;
	}

	private static JSONObject view(JSONObject order, boolean detail) {
		JSONObject res = new JSONObject(true);
		res.putAll(order);
		res.remove("usId");
		res.remove("deleted");
		if (!detail) {
			res.remove("takePsw");
		}
		return res;
	}

	private Object list(Call call) {
		String usId = call.user().getString("usId");
		JSONArray patients = PatientEndpoints.of(server).patientsOf(usId);
		Long patId = call.body.get("patId") == null ? null : call.body.getLong("patId");
		boolean deletedPatients = "Y".equals(call.body.getString("patIsDeleted"));
		List<Object> list = new ArrayList<Object>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject order = orders.getJSONObject(i);
			if (!usId.equals(order.getString("usId")) || order.getBooleanValue("deleted")
					|| patId != null && patId.longValue() != order.getLongValue("patId")) {
				continue;
			}
			boolean patientGone = true;
			for (Object p : patients) {
				patientGone &= ((JSONObject) p).getLongValue("patId") != order.getLongValue("patId");
			}
			if (deletedPatients == patientGone) {
				list.add(view(order, false));
			}
		}
		return HosEndpoints.page(list, call);
	}

	private Object cancel(Call call) {
		JSONObject order = order(call);
		int status = order.getIntValue("regStatus");
		if (status == REGISTER || status == UNPAY || status == 6) {
			setStatus(order, CANCEL);
		} else if (status == PAYED) {
			setStatus(order, BACKED);
		} else {
			throw new Fail("4002", "该订单不能取消");
		}
		order.put("cancelReason", call.body.getString("cancelReason"));
		HosEndpoints hos = hos();
		hos.slot(hos.schedule(order.getLongValue("schId")), order.getString("signalId")).put("taken", false);
		return true;
	}

	private Object delete(Call call) {
		JSONObject order = order(call);
		int status = order.getIntValue("regStatus");
		if (status != CANCEL && status != BACKED && status < 10) {
			throw new Fail("4002", "该订单不能删除");
		}
		order.put("deleted", true);
		return true;
	}
}
