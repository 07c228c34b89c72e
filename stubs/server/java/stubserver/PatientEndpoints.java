package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of PatientRequestManager: each logged-in user's patients and their bound cards,
 * the hospital's card types and the cards the hospital has registered under an ID number.
 * Seed: data/patient.json {"patients": [{usId, patId, patName, idCardNo, phoneNo, relation, sex,
 * birthday, guardianName, guardianIdCardNo, defaultPatFlag, cards: [{pcId, cardType, patCardNo,
 * phoneNo, defaultFlag, psvFlag, psvTime, verifyFlag}]}], "cardTypes", "hospitalCards":
 * [{idCardNo, cardType, patCardNo, phoneNo, inDate, outDays}], "cardHelpProtocol", "nextPatId", "nextPcId"}.
 * <pre>
 * hal/rest 60200 patients: 100 list, 101 detail {patId}, 102 default patient (null when none),
 *   103 add, 104 modify {patId, fields to change}, 105 delete, 106/107 set/cancel default {patId}
 * hal/rest 60210 cards: 100 list {patId}, 101 detail {patId, pcId} (null when gone), 102 new detail
 *   {patId, pcId|null: the default card}, 103/104 set/cancel default {pcId}, 105 release {pcId},
 *   106 card types, 107 hospital cards under the patient's ID {patId, cardType?}, 108 bind help,
 *   109 bind {patId, cardType, patCardNo}: the card must be registered under the patient's ID,
 *   110 apply for a new card by mail, 111 SMS code to the card's phone, 112 voice code (same code),
 *   113 verify {patId, pcId, smsCode}: sets the card's psvTime (identity checked) and psvFlag "Y"
 * hal/web report/list {patId, idCardNo, cardNo}: the patient's reports ("reports" in the seed) when the
 *   ID number and card belong to that patient; hal/web card/help: how to find a card number
 * </pre>
 * Every call needs a real login (3003 otherwise); a patient or card of another account is 4004.
 */
public class PatientEndpoints {
	private static final Map<HospitalServer, PatientEndpoints> REGISTERED = new WeakHashMap<HospitalServer, PatientEndpoints>();
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[\\dX]");

	private final HospitalServer server;
	private final JSONArray patients;
	private final JSONArray cardTypes;
	private final JSONArray hospitalCards;
	private final String helpProtocol;
	private final JSONArray reports;
	private long nextPatId;
	private long nextPcId;
	private long nextApplyNo = 1;
	/** pcId -> phone the last code went to */
	private final JSONObject codePhones = new JSONObject();
	/** applications for new cards (for tests) */
	private final JSONArray applications = new JSONArray();

	PatientEndpoints(HospitalServer server) {
		this.server = server;
		REGISTERED.put(server, this);
		JSONObject seed = server.seed("patient");
		patients = seed.containsKey("patients") ? seed.getJSONArray("patients") : new JSONArray();
		cardTypes = seed.containsKey("cardTypes") ? seed.getJSONArray("cardTypes") : new JSONArray();
		hospitalCards = seed.containsKey("hospitalCards") ? seed.getJSONArray("hospitalCards") : new JSONArray();
		helpProtocol = seed.getString("cardHelpProtocol");
		reports = seed.containsKey("reports") ? seed.getJSONArray("reports") : new JSONArray();
		nextPatId = seed.containsKey("nextPatId") ? seed.getLongValue("nextPatId") : 2001;
		nextPcId = seed.containsKey("nextPcId") ? seed.getLongValue("nextPcId") : 3001;
		String p = "60200", c = "60210";
		server.on("hal/rest", p, "100", call -> patientList(call));
		server.on("hal/rest", p, "101", call -> patientView(patient(call), true));
		server.on("hal/rest", p, "102", this::defaultPatient);
		server.on("hal/rest", p, "103", this::addPatient);
		server.on("hal/rest", p, "104", this::modifyPatient);
		server.on("hal/rest", p, "105", call -> patients.remove(patient(call)) ? null : null);
		server.on("hal/rest", p, "106", call -> setDefaultPatient(call, "Y"));
		server.on("hal/rest", p, "107", call -> setDefaultPatient(call, "N"));
		server.on("hal/rest", c, "100", call -> cards(patient(call)));
		server.on("hal/rest", c, "101", this::cardDetail);
		server.on("hal/rest", c, "102", this::cardNewDetail);
		server.on("hal/rest", c, "103", call -> setDefaultCard(call, "Y"));
		server.on("hal/rest", c, "104", call -> setDefaultCard(call, "N"));
		server.on("hal/rest", c, "105", call -> ownerOf(call).getJSONArray("cards").remove(card(call)) ? null : null);
		server.on("hal/rest", c, "106", call -> cardTypes);
		server.on("hal/rest", c, "107", this::hospitalCardsOf);
		server.on("hal/rest", c, "108", call -> {
			call.user();
			JSONObject help = new JSONObject();
			help.put("protocol", helpProtocol);
			return help;
		});
		server.on("hal/rest", c, "109", this::bindCard);
		server.on("hal/rest", c, "110", this::applyCard);
		server.on("hal/rest", c, "111", this::sendCode);
		server.on("hal/rest", c, "112", this::sendCode);
		server.on("hal/rest", c, "113", this::verifyCode);
		server.on("hal/web", "report", "list", this::reportPage);
		server.on("hal/web", "card", "help", call -> new HospitalServer.Page(
				"<html><body><h3>如何获取卡号</h3><p>就诊卡号印在卡的正面；住院卡号见住院押金单。</p></body></html>"));
	}

	/** The logged-in account's patients, in seed/add order. */
	private JSONArray mine(Call call) {
		String usId = call.user().getString("usId");
		JSONArray list = new JSONArray();
		for (int i = 0; i < patients.size(); i++) {
			if (usId.equals(patients.getJSONObject(i).getString("usId"))) {
				list.add(patients.getJSONObject(i));
			}
		}
		return list;
	}

	/** The endpoints registered on a server (tests read the state through it). */
	public static PatientEndpoints of(HospitalServer server) {
		return REGISTERED.get(server);
	}

	/** The patients of an account with their cards (the live records). */
	public JSONArray patientsOf(String usId) {
		JSONArray list = new JSONArray();
		for (int i = 0; i < patients.size(); i++) {
			if (usId.equals(patients.getJSONObject(i).getString("usId"))) {
				list.add(patients.getJSONObject(i));
			}
		}
		return list;
	}

	public JSONArray applications() {
		return applications;
	}

	private JSONObject patient(Call call) {
		long patId = call.body.getLongValue("patId");
		for (Object o : mine(call)) {
			if (((JSONObject) o).getLongValue("patId") == patId) {
				return (JSONObject) o;
			}
		}
		throw new Fail("4004", "就诊人不存在");
	}

	private JSONObject ownerOf(Call call) {
		long pcId = call.body.getLongValue("pcId");
		for (Object o : mine(call)) {
			for (Object card : cardsOf((JSONObject) o)) {
				if (((JSONObject) card).getLongValue("pcId") == pcId) {
					return (JSONObject) o;
				}
			}
		}
		throw new Fail("4004", "就诊卡不存在");
	}

	private JSONObject card(Call call) {
		long pcId = call.body.getLongValue("pcId");
		for (Object card : cardsOf(ownerOf(call))) {
			if (((JSONObject) card).getLongValue("pcId") == pcId) {
				return (JSONObject) card;
			}
		}
		throw new Fail("4004", "就诊卡不存在");
	}

	private static JSONArray cardsOf(JSONObject patient) {
		if (!patient.containsKey("cards")) {
			patient.put("cards", new JSONArray());
		}
		return patient.getJSONArray("cards");
	}

	private static JSONObject defaultCard(JSONObject patient) {
		JSONArray cards = cardsOf(patient);
		for (Object card : cards) {
			if ("Y".equals(((JSONObject) card).getString("defaultFlag"))) {
				return (JSONObject) card;
			}
		}
		return cards.isEmpty() ? null : cards.getJSONObject(0);
	}

	/** A patient as the app reads it: its fields plus the default card's. */
	private JSONObject patientView(JSONObject patient, boolean detail) {
		JSONObject view = new JSONObject(true);
		for (String key : new String[] { "patId", "patName", "idCardNo", "phoneNo", "relation", "sex", "defaultPatFlag" }) {
			view.put(key, patient.get(key));
		}
		if (detail) {
			for (String key : new String[] { "birthday", "guardianName", "guardianIdCardNo" }) {
				view.put(key, patient.get(key));
			}
		}
		JSONObject card = defaultCard(patient);
		view.put("pcId", card == null ? 0 : card.getLongValue("pcId"));
		if (card != null) {
			view.put("patCardNo", card.getString("patCardNo"));
			view.put("patCardName", cardName(card.getIntValue("cardType")));
			view.put("psvFlag", card.getString("psvFlag"));
		}
		return view;
	}

	private Object patientList(Call call) {
		JSONArray list = new JSONArray();
		for (Object o : mine(call)) {
			list.add(patientView((JSONObject) o, false));
		}
		return list;
	}

	private Object defaultPatient(Call call) {
		for (Object o : mine(call)) {
			if ("Y".equals(((JSONObject) o).getString("defaultPatFlag"))) {
				return patientView((JSONObject) o, true);
			}
		}
		return null;
	}

	private Object addPatient(Call call) {
		JSONObject b = call.body;
		JSONArray mine = mine(call);
		if (isBlank(b.getString("patName"))) {
			throw new Fail("4001", "请输入就诊人姓名");
		}
		if (!PHONE.matcher(String.valueOf(b.getString("phoneNo"))).matches()) {
			throw new Fail("4001", "手机号不正确");
		}
		String idCardNo = b.getString("idCardNo");
		if (idCardNo == null ? isBlank(b.getString("guardianIdCardNo")) : !ID_CARD.matcher(idCardNo.toUpperCase()).matches()) {
			throw new Fail("4001", "身份证号不正确");
		}
		for (Object o : mine) {
			if (idCardNo != null && idCardNo.equalsIgnoreCase(((JSONObject) o).getString("idCardNo"))) {
				throw new Fail("4002", "该就诊人已添加");
			}
		}
		JSONObject patient = new JSONObject(true);
		patient.put("usId", call.user().getString("usId"));
		patient.put("patId", nextPatId++);
		for (String key : new String[] { "patName", "idCardNo", "phoneNo", "relation", "sex", "birthday", "guardianName", "guardianIdCardNo" }) {
			patient.put(key, b.get(key));
		}
		patient.put("defaultPatFlag", "N");
		patient.put("cards", new JSONArray());
		patients.add(patient);
		if ("Y".equals(b.getString("defaultPatFlag")) || mine.isEmpty()) {
			makeDefault(call, patient);
		}
		return patientView(patient, true);
	}

	private Object modifyPatient(Call call) {
		JSONObject patient = patient(call);
		for (String key : new String[] { "patName", "phoneNo", "idCardNo", "relation" }) {
			String value = call.body.getString(key);
			if (value != null) {
				if (key.equals("phoneNo") && !PHONE.matcher(value).matches() || key.equals("idCardNo") && !ID_CARD.matcher(value.toUpperCase()).matches()) {
					throw new Fail("4001", key.equals("phoneNo") ? "手机号不正确" : "身份证号不正确");
				}
				patient.put(key, value);
			}
		}
		return patientView(patient, true);
	}

	private Object setDefaultPatient(Call call, String flag) {
		JSONObject patient = patient(call);
		if ("Y".equals(flag)) {
			makeDefault(call, patient);
		} else {
			patient.put("defaultPatFlag", "N");
		}
		return null;
	}

	private void makeDefault(Call call, JSONObject patient) {
		for (Object o : mine(call)) {
			((JSONObject) o).put("defaultPatFlag", o == patient ? "Y" : "N");
		}
	}

	private String cardName(int cardType) {
		for (Object o : cardTypes) {
			if (((JSONObject) o).getIntValue("cardType") == cardType) {
				return ((JSONObject) o).getString("cardName");
			}
		}
		return null;
	}

	private JSONObject cardView(JSONObject card) {
		JSONObject view = new JSONObject(true);
		view.putAll(card);
		view.put("patCardName", cardName(card.getIntValue("cardType")));
		view.put("canDefaultFlag", "Y");
		view.put("accountRelationStatus", 6);
		return view;
	}

	private Object cards(JSONObject patient) {
		JSONArray list = new JSONArray();
		for (Object card : cardsOf(patient)) {
			list.add(cardView((JSONObject) card));
		}
		return list;
	}

	private Object cardDetail(Call call) {
		patient(call);
		try {
			return cardView(card(call));
		} catch (Fail gone) {
			return null;
		}
	}

	private Object cardNewDetail(Call call) {
		JSONObject patient = patient(call);
		JSONObject card = call.body.get("pcId") == null ? defaultCard(patient) : card(call);
		return card == null ? null : cardView(card);
	}

	private Object setDefaultCard(Call call, String flag) {
		JSONObject owner = ownerOf(call);
		JSONObject card = card(call);
		for (Object o : cardsOf(owner)) {
			((JSONObject) o).put("defaultFlag", "Y".equals(flag) ? (o == card ? "Y" : "N") : ((JSONObject) o).getString("defaultFlag"));
		}
		if ("N".equals(flag)) {
			card.put("defaultFlag", "N");
		}
		return null;
	}

	private Object hospitalCardsOf(Call call) {
		JSONObject patient = patient(call);
		Integer cardType = call.body.getInteger("cardType");
		JSONArray list = new JSONArray();
		for (Object o : hospitalCards) {
			JSONObject hc = (JSONObject) o;
			if (hc.getString("idCardNo").equalsIgnoreCase(String.valueOf(patient.getString("idCardNo")))
					&& (cardType == null || cardType == hc.getIntValue("cardType"))) {
				JSONObject view = new JSONObject(true);
				view.put("cardType", hc.get("cardType"));
				view.put("patCardNo", hc.get("patCardNo"));
				view.put("patCardIdno", hc.get("idCardNo"));
				list.add(view);
			}
		}
		return list;
	}

	private Object bindCard(Call call) {
		JSONObject patient = patient(call);
		int cardType = call.body.getIntValue("cardType");
		String cardNo = call.body.getString("patCardNo");
		JSONObject registered = null;
		for (Object o : hospitalCards) {
			JSONObject hc = (JSONObject) o;
			if (hc.getIntValue("cardType") == cardType && hc.getString("patCardNo").equals(cardNo)) {
				registered = hc;
			}
		}
		if (registered == null || !registered.getString("idCardNo").equalsIgnoreCase(String.valueOf(patient.getString("idCardNo")))) {
			throw new Fail("4003", "卡号与就诊人身份证号不符");
		}
		for (Object o : cardsOf(patient)) {
			if (cardNo.equals(((JSONObject) o).getString("patCardNo"))) {
				throw new Fail("4002", "该就诊卡已绑定");
			}
		}
		JSONObject card = new JSONObject(true);
		card.put("pcId", nextPcId++);
		card.put("cardType", cardType);
		card.put("patCardNo", cardNo);
		card.put("phoneNo", registered.getString("phoneNo"));
		card.put("defaultFlag", cardsOf(patient).isEmpty() ? "Y" : "N");
		card.put("psvFlag", null);
		card.put("psvTime", null);
		card.put("verifyFlag", isBlank(registered.getString("phoneNo")) ? "N" : "Y");
		card.put("inDate", registered.get("inDate"));
		card.put("outDays", registered.get("outDays"));
		cardsOf(patient).add(card);
		JSONObject res = new JSONObject(true);
		res.put("pcId", card.get("pcId"));
		res.put("cardType", cardType);
		res.put("patCardNo", cardNo);
		return res;
	}

	private Object applyCard(Call call) {
		JSONObject patient = patient(call);
		if (isBlank(call.body.getString("province")) || call.body.get("patCardType") == null) {
			throw new Fail("4001", "请选择卡类型和配送地区");
		}
		JSONObject apply = new JSONObject(true);
		apply.putAll(call.body);
		apply.put("patName", patient.getString("patName"));
		apply.put("returnCode", String.format("BK%06d", nextApplyNo++));
		applications.add(apply);
		JSONObject res = new JSONObject();
		res.put("returnCode", apply.getString("returnCode"));
		return res;
	}

	/** SMS or voice: the code goes to the phone the card is registered with. */
	private Object sendCode(Call call) {
		JSONObject card = card(call);
		String phone = card.getString("phoneNo");
		if (!"Y".equals(card.getString("verifyFlag")) || isBlank(phone)) {
			throw new Fail("4005", "该就诊卡没有登记手机号");
		}
		server.sendSms(phone);
		codePhones.put(card.getString("pcId"), phone);
		return null;
	}

	private Object verifyCode(Call call) {
		JSONObject card = card(call);
		String phone = codePhones.getString(card.getString("pcId"));
		String code = phone == null ? null : server.smsCode(phone);
		if (code == null || !code.equals(call.body.getString("smsCode"))) {
			throw new Fail("4006", "验证码不正确");
		}
		codePhones.remove(card.getString("pcId"));
		card.put("psvFlag", "Y");
		card.put("psvTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return null;
	}

	/** The reports of a patient whose ID number and card match the request; a notice otherwise. */
	private Object reportPage(Call call) {
		long patId = call.body.getLongValue("patId");
		JSONObject patient = null;
		for (Object o : patients) {
			JSONObject p = (JSONObject) o;
			if (p.getLongValue("patId") == patId && String.valueOf(p.getString("idCardNo")).equalsIgnoreCase(call.body.getString("idCardNo"))) {
				for (Object card : cardsOf(p)) {
					if (((JSONObject) card).getString("patCardNo").equals(call.body.getString("cardNo"))) {
						patient = p;
					}
				}
			}
		}
		StringBuilder html = new StringBuilder("<html><body>");
		if (patient == null) {
			html.append("<p>就诊人信息不符，不能查询报告</p>");
		} else {
			html.append("<h3>").append(patient.getString("patName")).append("的报告</h3><ul>");
			int n = 0;
			for (Object o : reports) {
				JSONObject r = (JSONObject) o;
				if (r.getLongValue("patId") == patId) {
					html.append("<li>").append(r.getString("sheetDate")).append(" ").append(r.getString("sheetName"))
							.append("：").append(r.getString("result")).append("</li>");
					n++;
				}
			}
			html.append("</ul>").append(n == 0 ? "<p>暂无报告</p>" : "");
		}
		return new HospitalServer.Page(html.append("</body></html>").toString());
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
