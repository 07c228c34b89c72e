package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in for the inpatient bills (FeeRequestManager, hal/rest 60440). Seed: data/fee.json
 * {"bills": [{patCardNo, day, feeName, amount}]}: the fees of a hospital stay by day of the stay
 * (0 = the admission day, the bound card's inDate).
 * <pre>
 * 100 the bills of one of the caller's cards {patCardNo, startTime?, endTime? (MM/dd/yyyy)}
 *     -> [{feeDate, feeName, amount}]: the fees dated within the period and not after today; none for
 *     a card without an admission date; 4004 for a card the account has not bound
 * </pre>
 */
public class FeeEndpoints {
	private final HospitalServer server;
	private final JSONArray bills;

	FeeEndpoints(HospitalServer server) {
		this.server = server;
		bills = HospitalServer.array(server.seed("fee"), "bills");
		server.on("hal/rest", "60440", "100", this::bills);
	}

	private Object bills(Call call) throws ParseException {
		String cardNo = call.body.getString("patCardNo");
		JSONObject card = card(call.user().getString("usId"), cardNo);
		JSONArray list = new JSONArray();
		if (card.getString("inDate") == null) {
			return list;
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String today = day.format(new Date());
		String start = date(call.body.getString("startTime"), "");
		String end = date(call.body.getString("endTime"), today);
		Calendar in = Calendar.getInstance();
		in.setTime(day.parse(card.getString("inDate")));
		for (Object o : bills) {
			JSONObject bill = (JSONObject) o;
			Calendar date = (Calendar) in.clone();
			date.add(Calendar.DATE, bill.getIntValue("day"));
			String feeDate = day.format(date.getTime());
			if (cardNo.equals(bill.getString("patCardNo")) && feeDate.compareTo(start) >= 0 && feeDate.compareTo(end) <= 0
					&& feeDate.compareTo(today) <= 0) {
				JSONObject row = new JSONObject(true);
				row.put("feeDate", feeDate);
				row.put("feeName", bill.getString("feeName"));
				row.put("amount", bill.getDoubleValue("amount"));
				list.add(row);
			}
		}
		return list;
	}

	/** A period bound MM/dd/yyyy as yyyy-MM-dd; the default when not given. */
	private static String date(String given, String none) throws ParseException {
		return given == null ? none : new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("MM/dd/yyyy").parse(given));
	}

	/** The account's bound card with that number. */
	private JSONObject card(String usId, String cardNo) {
		for (Object p : PatientEndpoints.of(server).patientsOf(usId)) {
			JSONArray cards = ((JSONObject) p).getJSONArray("cards");
			for (int i = 0; cards != null && i < cards.size(); i++) {
				if (cards.getJSONObject(i).getString("patCardNo").equals(cardNo)) {
					return cards.getJSONObject(i);
				}
			}
		}
		throw new Fail("4004", "住院号不存在");
	}
}
