package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of GravidaRequestManager: each logged-in user's due date (EDD) and prenatal-exam
 * reminder date, kept in memory (no seed).
 * <pre>
 * hal/rest 60520 (real login, 3003 otherwise):
 *   100 set the EDD {date yyyy-MM-dd, dateType DATE_TYPE_EXPECT | DATE_TYPE_LAST_MENSES (the EDD is then
 *       280 days later)} -> true; the EDD must lie from today to 280 days ahead (4001 otherwise),
 *   101 set the exam reminder {date} -> true; it needs an EDD first (4002) and must lie from today to it
 * </pre>
 * {@link #record} gives a user's {edd, examDate} to tests.
 */
public class GravidaEndpoints {
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final Map<HospitalServer, GravidaEndpoints> REGISTERED = new java.util.WeakHashMap<HospitalServer, GravidaEndpoints>();

	/** usId -> {edd, examDate} */
	private final Map<String, JSONObject> records = new HashMap<String, JSONObject>();

	GravidaEndpoints(HospitalServer server) {
		REGISTERED.put(server, this);
		server.on("hal/rest", "60520", "100", this::setEdd);
		server.on("hal/rest", "60520", "101", this::setExamDate);
	}

	/** The record of a user of that server, or null. */
	public static JSONObject record(HospitalServer server, String usId) {
		return REGISTERED.get(server).records.get(usId);
	}

	private Object setEdd(Call call) {
		JSONObject record = record(call);
		long date = parse(call.body.getString("date"));
		if ("DATE_TYPE_LAST_MENSES".equals(call.body.getString("dateType"))) {
			date += 280 * DAY;
		} else if (!"DATE_TYPE_EXPECT".equals(call.body.getString("dateType"))) {
			throw new Fail("4001", "日期类型不对");
		}
		if (date < today() || date > today() + 280 * DAY) {
			throw new Fail("4001", "预产期应在今天起280天内");
		}
		record.put("edd", format(date));
		return true;
	}

	private Object setExamDate(Call call) {
		JSONObject record = record(call);
		if (record.getString("edd") == null) {
			throw new Fail("4002", "请先设置预产期");
		}
		long date = parse(call.body.getString("date"));
		if (date < today() || date > parse(record.getString("edd"))) {
			throw new Fail("4001", "产检日期应在今天到预产期之间");
		}
		record.put("examDate", format(date));
		return true;
	}

	private JSONObject record(Call call) {
		String usId = call.user().getString("usId");
		JSONObject record = records.get(usId);
		if (record == null) {
			record = new JSONObject(true);
			records.put(usId, record);
		}
		return record;
	}

	private static long today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static long parse(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		} catch (ParseException | NullPointerException e) {
			throw new Fail("4001", "日期格式不对: " + date);
		}
	}

	private static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
