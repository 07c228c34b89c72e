package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.HospitalServer.array;
import static stubserver.HospitalServer.find;
import static stubserver.HospitalServer.select;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;
import stubserver.HospitalServer.Page;

/**
 * Stand-in endpoints of WikiRequestManager (the health wiki) and the article web pages, seeded from
 * data/wiki.json {"boards": [{boardId, name}], "modules": [{moduleId, boardId, name}], "categories":
 * [{classifyId, moduleId, name}], "articles": [{knlId, moduleId, classifyId?, title, summary, source,
 * updateTime, sections: [{title, content (HTML)}]}], "hotWords": [{name, count}]}. Each search adds one
 * to its word's count; favourites are kept per user.
 * <pre>
 * hal/rest 60500: 100 modules {boardId} -> {cfgMetadataVOList: [{metaId, name, total}]},
 *   101 articles {moduleId, boardId, classifyId?, pageNo, pageSize} -> {cfgMetadataVOList: the module's
 *       categories [{metaId, name}], knowleggeVoList: the page of that category (none given: of the first
 *       category, or of the module when it has none), total},
 *   102 article {boardId, knlId} -> {knlId, boardType, title, columnInfo {来源, 更新时间}, contentList},
 *   103 search {metaId (0: every module), key, pageOff, num} -> [{metaId, name, total, hasNext,
 *       knowleggeVoList}] per module with matches in title or summary (empty: none; blank key 4001),
 *   104 hot words {pageOff, num} -> [{name, count}] most searched first,
 *   105/106 favourite/unfavourite {knlId} (real login, 3003 otherwise) -> true (4005 unfavouriting a
 *       non-favourite),
 *   107 favourite status {knlId} -> true, or 3001 (no toast in the app) when not a favourite,
 *   108 number of favourites -> {total}, 109 favourites page {pageOff, num} -> {total, knowleggeVoList:
 *       [{knlId, title, boardType, favTime}]} newest first,
 *   110 boards -> [{metaId, name, total: its modules}]
 * hal/web wiki: index (the wiki's entry page), discover (the newest articles) and article {knlId}:
 *   HTML pages built from the articles; their links and the share button go through the JS bridge.
 * </pre>
 * Unknown ids are 4004.
 */
public class WikiEndpoints {
	private final JSONArray boards, modules, categories, articles;
	/** hot word -> times searched */
	private final Map<String, Integer> hotWords = new LinkedHashMap<String, Integer>();
	/** usId -> knlId -> time it was made a favourite, in that order */
	private final Map<String, LinkedHashMap<Long, String>> favourites = new HashMap<String, LinkedHashMap<Long, String>>();

	WikiEndpoints(HospitalServer server) {
		JSONObject seed = server.seed("wiki");
		boards = array(seed, "boards");
		modules = array(seed, "modules");
		categories = array(seed, "categories");
		articles = array(seed, "articles");
		for (Object o : array(seed, "hotWords")) {
			hotWords.put(((JSONObject) o).getString("name"), ((JSONObject) o).getIntValue("count"));
		}
		String w = "60500";
		server.on("hal/rest", w, "100", this::moduleList);
		server.on("hal/rest", w, "101", this::articleList);
		server.on("hal/rest", w, "102", this::articleDetail);
		server.on("hal/rest", w, "103", this::search);
		server.on("hal/rest", w, "104", this::hotWords);
		server.on("hal/rest", w, "105", call -> favourite(call, true));
		server.on("hal/rest", w, "106", call -> favourite(call, false));
		server.on("hal/rest", w, "107", call -> {
			if (!favouritesOf(call).containsKey(article(call).getLong("knlId"))) {
				// a "does not exist" code, which the app takes without a toast
				throw new Fail("3001", "未收藏该文章");
			}
			return true;
		});
		server.on("hal/rest", w, "108", call -> {
			JSONObject res = new JSONObject(true);
			res.put("total", favouritesOf(call).size());
			return res;
		});
		server.on("hal/rest", w, "109", this::favouriteList);
		server.on("hal/rest", w, "110", call -> {
			JSONArray res = new JSONArray();
			for (Object o : boards) {
				JSONObject board = (JSONObject) o;
				res.add(meta(board.getLongValue("boardId"), board.getString("name"), select(modules, "boardId", board.getLongValue("boardId")).size()));
			}
			return res;
		});
		server.on("hal/web", "wiki", "index", call -> indexPage());
		server.on("hal/web", "wiki", "discover", call -> discoverPage());
		server.on("hal/web", "wiki", "article", call -> articlePage(article(call)));
	}

	private Object moduleList(Call call) {
		long boardId = call.body.getLongValue("boardId");
		find(boards, "boardId", boardId, "版块");
		JSONArray list = new JSONArray();
		for (JSONObject module : select(modules, "boardId", boardId)) {
			list.add(meta(module.getLongValue("moduleId"), module.getString("name"),
					select(articles, "moduleId", module.getLongValue("moduleId")).size()));
		}
		JSONObject res = new JSONObject(true);
		res.put("cfgMetadataVOList", list);
		return res;
	}

	private Object articleList(Call call) {
		JSONObject module = find(modules, "moduleId", call.body.getLongValue("moduleId"), "模块");
		if (module.getLongValue("boardId") != call.body.getLongValue("boardId")) {
			throw new Fail("4004", "模块不在该版块中");
		}
		List<JSONObject> classes = select(categories, "moduleId", module.getLongValue("moduleId"));
		JSONArray classList = new JSONArray();
		for (JSONObject c : classes) {
			classList.add(meta(c.getLongValue("classifyId"), c.getString("name"), -1));
		}
		Long classifyId = call.body.getLong("classifyId");
		if (classifyId == null && !classes.isEmpty()) {
			classifyId = classes.get(0).getLong("classifyId");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject article : select(articles, "moduleId", module.getLongValue("moduleId"))) {
			if (classifyId == null || classifyId.equals(article.getLong("classifyId"))) {
				found.add(article);
			}
		}
		JSONObject res = new JSONObject(true);
		res.put("total", found.size());
		res.put("cfgMetadataVOList", classList);
		res.put("knowleggeVoList", digests(page(found, call.body.getIntValue("pageNo"), call.body.getIntValue("pageSize"))));
		return res;
	}

	private Object articleDetail(Call call) {
		JSONObject article = article(call);
		long boardType = boardOf(article);
		if (boardType != call.body.getLongValue("boardId")) {
			throw new Fail("4004", "文章不在该版块中");
		}
		JSONObject info = new JSONObject(true);
		info.put("来源", article.getString("source"));
		info.put("更新时间", article.getString("updateTime"));
		JSONObject res = new JSONObject(true);
		res.put("knlId", article.getLongValue("knlId"));
		res.put("boardType", boardType);
		res.put("title", article.getString("title"));
		res.put("columnInfo", info);
		res.put("contentList", article.getJSONArray("sections"));
		return res;
	}

	private Object search(Call call) {
		String key = call.body.getString("key");
		if (key == null || key.trim().isEmpty()) {
			throw new Fail("4001", "请输入搜索内容");
		}
		key = key.trim();
		Integer count = hotWords.get(key);
		hotWords.put(key, count == null ? 1 : count + 1);
		long metaId = call.body.getLongValue("metaId");
		int num = Math.max(1, call.body.getIntValue("num"));
		int pageOff = metaId == 0 ? 1 : call.body.getIntValue("pageOff");
		JSONArray res = new JSONArray();
		for (Object o : modules) {
			JSONObject module = (JSONObject) o;
			if (metaId != 0 && module.getLongValue("moduleId") != metaId) {
				continue;
			}
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject article : select(articles, "moduleId", module.getLongValue("moduleId"))) {
				if (article.getString("title").contains(key) || String.valueOf(article.getString("summary")).contains(key)) {
					found.add(article);
				}
			}
			if (found.isEmpty() && metaId == 0) {
				continue;
			}
			JSONObject section = new JSONObject(true);
			section.put("metaId", module.getLongValue("moduleId"));
			section.put("name", module.getString("name"));
			section.put("total", found.size());
			section.put("hasNext", found.size() > Math.max(1, pageOff) * num);
			section.put("knowleggeVoList", digests(page(found, pageOff, num)));
			res.add(section);
		}
		return res;
	}

	private Object hotWords(Call call) {
		List<Map.Entry<String, Integer>> words = new ArrayList<Map.Entry<String, Integer>>(hotWords.entrySet());
		Collections.sort(words, (a, b) -> b.getValue() - a.getValue());
		JSONArray res = new JSONArray();
		List<Map.Entry<String, Integer>> shown = page(words, call.body.getIntValue("pageOff"), call.body.getIntValue("num"));
		for (Map.Entry<String, Integer> word : shown) {
			JSONObject item = new JSONObject(true);
			item.put("name", word.getKey());
			item.put("count", word.getValue());
			res.add(item);
		}
		return res;
	}

	private Object favourite(Call call, boolean add) {
		LinkedHashMap<Long, String> mine = favouritesOf(call);
		long knlId = article(call).getLongValue("knlId");
		if (add) {
			mine.remove(knlId);
			mine.put(knlId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		} else if (mine.remove(knlId) == null) {
			throw new Fail("4005", "未收藏该文章");
		}
		return true;
	}

	private Object favouriteList(Call call) {
		List<Map.Entry<Long, String>> mine = new ArrayList<Map.Entry<Long, String>>(favouritesOf(call).entrySet());
		Collections.reverse(mine);
		JSONArray list = new JSONArray();
		for (Map.Entry<Long, String> fav : page(mine, call.body.getIntValue("pageOff"), call.body.getIntValue("num"))) {
			JSONObject article = find(articles, "knlId", fav.getKey(), "文章");
			JSONObject item = new JSONObject(true);
			item.put("knlId", fav.getKey());
			item.put("title", article.getString("title"));
			item.put("boardType", boardOf(article));
			item.put("favTime", fav.getValue());
			list.add(item);
		}
		JSONObject res = new JSONObject(true);
		res.put("total", mine.size());
		res.put("knowleggeVoList", list);
		return res;
	}

	/** The logged-in user's favourites (3003 for an anonymous session). */
	private LinkedHashMap<Long, String> favouritesOf(Call call) {
		String usId = call.user().getString("usId");
		LinkedHashMap<Long, String> mine = favourites.get(usId);
		if (mine == null) {
			mine = new LinkedHashMap<Long, String>();
			favourites.put(usId, mine);
		}
		return mine;
	}

	// ------------------------------------------------------------------ web pages

	private Page indexPage() {
		StringBuilder body = new StringBuilder("<h2>健康百科</h2><ul>");
		for (Object o : boards) {
			JSONObject board = (JSONObject) o;
			body.append("<li>").append(board.getString("name")).append("（")
					.append(select(modules, "boardId", board.getLongValue("boardId")).size()).append("个模块）</li>");
		}
		body.append("</ul><button onclick=\"callNative({module:'WIKI'})\">进入健康百科</button>");
		return page("健康百科", body.toString(), "");
	}

	private Page discoverPage() {
		List<JSONObject> newest = new ArrayList<JSONObject>();
		for (Object o : articles) {
			newest.add((JSONObject) o);
		}
		Collections.sort(newest, (a, b) -> b.getString("updateTime").compareTo(a.getString("updateTime")));
		StringBuilder body = new StringBuilder("<h2>发现</h2><ul>");
		for (JSONObject article : page(newest, 1, 10)) {
			body.append("<li><a href=\"javascript:void(0)\" onclick=\"callNative({module:'WEB',param:{url:location.origin+'/hal/web/wiki/article?knlId=")
					.append(article.getLongValue("knlId")).append("'}})\">").append(article.getString("title"))
					.append("</a><p>").append(article.getString("summary")).append("</p></li>");
		}
		return page("发现", body.append("</ul>").toString(), "");
	}

	private Page articlePage(JSONObject article) {
		StringBuilder body = new StringBuilder("<h2>").append(article.getString("title")).append("</h2><p><small>来源：")
				.append(article.getString("source")).append(" 更新时间：").append(article.getString("updateTime")).append("</small></p>");
		for (Object o : article.getJSONArray("sections")) {
			JSONObject section = (JSONObject) o;
			body.append("<h3>").append(section.getString("title")).append("</h3>").append(section.getString("content"));
		}
		String ready = "WellebexJSBridge.callHandler('setToolBarActionBtn', JSON.stringify({type:'Share',param:{archiveId:'"
				+ article.getLongValue("knlId") + "'}}), function(r){});";
		return page(article.getString("title"), body.toString(), ready);
	}

	/** A page whose script runs {@code onReady} once the app has put the JS bridge in. */
	private static Page page(String title, String body, String onReady) {
		return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title><script>"
				+ "function callNative(data){WellebexJSBridge.callHandler('callNative',JSON.stringify(data),function(r){});}"
				+ "document.addEventListener('WellebexJSBridgeReady',function(){" + onReady + "});"
				+ "</script></head><body>" + body + "</body></html>");
	}

	// ------------------------------------------------------------------ helpers

	private JSONObject article(Call call) {
		return find(articles, "knlId", call.body.getLongValue("knlId"), "文章");
	}

	private long boardOf(JSONObject article) {
		return find(modules, "moduleId", article.getLongValue("moduleId"), "模块").getLongValue("boardId");
	}

	private JSONArray digests(List<JSONObject> list) {
		JSONArray res = new JSONArray();
		for (JSONObject article : list) {
			JSONObject item = new JSONObject(true);
			item.put("knlId", article.getLongValue("knlId"));
			item.put("title", article.getString("title"));
			item.put("boardType", boardOf(article));
			item.put("summary", article.getString("summary"));
			res.add(item);
		}
		return res;
	}

	private static JSONObject meta(long metaId, String name, int total) {
		JSONObject res = new JSONObject(true);
		res.put("metaId", metaId);
		res.put("name", name);
		if (total >= 0) {
			res.put("total", total);
		}
		return res;
	}

	/** The asked page (pageOff from 1; a size under 1 means all). */
	private static <T> List<T> page(List<T> list, int pageOff, int size) {
		if (size < 1) {
			return list;
		}
		int from = Math.max(0, (Math.max(1, pageOff) - 1) * size);
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}
}
