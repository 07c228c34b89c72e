package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of MenuRequestManager and of SystemRequestManager's menu calls, seeded from
 * data/menu.json {"about", "help", "callPhones", "upgrade": {curUpVersion, forceBelow, path, remark, type},
 * "share": {Hos|Article|KnowLedge: {shareTitle, shareContent, shareUrl, shareCode, logo}}}.
 * <pre>
 * hal/rest 60340: 100 about the hospital, 101 upgrade {curVersion, pathType} -> the newer version
 *   {curUpVersion, isUp (1 when curVersion is below forceBelow), path, remark, type}, null when up to date
 * hal/rest 60330: 101 call phones, 102 help {cateValue: page address},
 *   103 share info {shareType Hos|Article|KnowLedge, id (needed but for Hos)} -> {shareTitle, shareContent,
 *   shareUrl (an article's gets its id), shareCode, logo}
 * hal/img/share/Hos: the QR code (PNG) of the hospital share's shareUrl, the Hos shareCode image
 * hal/web/menu/download: the download page that shareUrl names
 * </pre>
 */
public class MenuEndpoints {
	private final JSONObject seed;

	MenuEndpoints(HospitalServer server) {
		seed = server.seed("menu");
		server.on("hal/rest", "60340", "100", call -> seed.getJSONObject("about"));
		server.on("hal/rest", "60340", "101", this::upgrade);
		server.on("hal/rest", "60330", "101", call -> seed.getJSONArray("callPhones"));
		server.on("hal/rest", "60330", "102", call -> seed.getJSONObject("help"));
		server.on("hal/rest", "60330", "103", this::share);
		server.on("hal/web", "menu", "help", call -> helpPage());
		server.on("hal/web", "menu", "download", call -> downloadPage());
		server.on("hal/img", "share", "Hos", call -> qrImage(seed.getJSONObject("share").getJSONObject("Hos").getString("shareUrl")));
	}

	/** A QR code of the text as a PNG, black on white, 240 pixels wide with its quiet zone. */
	private static HospitalServer.Page qrImage(String text) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		int w = matrix.getWidth(), h = matrix.getHeight();
		byte[] raw = new byte[(w + 1) * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				raw[y * (w + 1) + 1 + x] = (byte) (matrix.get(x, y) ? 0x00 : 0xFF);
			}
		}
		return new HospitalServer.Page(UserCenterEndpoints.Png.gray(w, h, raw), "image/png");
	}

	/** The help page the help screen loads: a section per question of the seed's "helpItems". */
	private HospitalServer.Page helpPage() {
		StringBuilder html = new StringBuilder("<html><body>");
		for (Object o : seed.getJSONArray("helpItems")) {
			JSONObject item = (JSONObject) o;
			html.append("<h4>").append(item.getString("q")).append("</h4><p>").append(item.getString("a")).append("</p>");
		}
		return new HospitalServer.Page(html.append("</body></html>").toString());
	}

	/** The app's download page (the hospital share's shareUrl): the current version and its link. */
	private HospitalServer.Page downloadPage() {
		JSONObject upgrade = seed.getJSONObject("upgrade");
		return new HospitalServer.Page("<html><body><h3>" + seed.getJSONObject("about").getString("name") + "客户端 "
				+ upgrade.getString("curUpVersion") + "</h3><a href=\"" + upgrade.getString("path") + "\">下载安装</a></body></html>");
	}

	private Object upgrade(Call call) {
		JSONObject upgrade = seed.getJSONObject("upgrade");
		String current = call.body.getString("curVersion");
		if (current == null || current.isEmpty()) {
			throw new Fail("4001", "缺少当前版本");
		}
		if (compare(current, upgrade.getString("curUpVersion")) >= 0) {
			return null;
		}
		JSONObject res = new JSONObject(true);
		res.put("curUpVersion", upgrade.getString("curUpVersion"));
		res.put("isUp", compare(current, upgrade.getString("forceBelow")) < 0 ? 1 : 0);
		res.put("path", upgrade.getString("path"));
		res.put("remark", upgrade.getString("remark"));
		res.put("type", upgrade.getString("type"));
		return res;
	}

	private Object share(Call call) {
		String type = call.body.getString("shareType");
		JSONObject template = type == null ? null : seed.getJSONObject("share").getJSONObject(type);
		if (template == null) {
			throw new Fail("4001", "不支持的分享类型: " + type);
		}
		JSONObject res = (JSONObject) template.clone();
		if (!"Hos".equals(type)) {
			Long id = call.body.getLong("id");
			if (id == null) {
				throw new Fail("4001", "缺少分享对象的id");
			}
			res.put("shareUrl", template.getString("shareUrl") + id);
		}
		return res;
	}

	/** Compares dotted version numbers: "1.10" > "1.9". */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int v = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (u != v) {
				return u < v ? -1 : 1;
			}
		}
		return 0;
	}
}
