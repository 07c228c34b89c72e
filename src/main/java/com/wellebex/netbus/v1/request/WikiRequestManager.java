/*
 * Builds the health-wiki requests of service 60500: boards, modules, paged article lists, article
 * detail, search, hot search words, and saving, unsaving and counting articles. Every method puts
 * its arguments into a BaseJSONObject and calls postRest with a sub code. Each request therefore
 * goes to getRestBusUrl with the session header, and the response is parsed into the class passed
 * in. The three saved-state calls share postArticle, which sends only the article id under knlId
 * and expects a Boolean. Module article lists page with pageNo and pageSize, while search, hot
 * words and the saved list use pageOff and num.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDetailRes;
import com.wellebex.netbus.v1.response.wiki.WikiArticleListRes;
import com.wellebex.netbus.v1.response.wiki.WikiHotSearchRes;
import com.wellebex.netbus.v1.response.wiki.WikiModuleRes;
import com.wellebex.netbus.v1.response.wiki.WikiMoudleDetailRes;
import com.wellebex.netbus.v1.response.wiki.WikiMyArticleNumRes;
import com.wellebex.netbus.v1.response.wiki.WikiMyArticlePageListRes;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;

/**
 * 健康百科(知识库)的请求。服务号 60500。
 */
public class WikiRequestManager extends BaseRequestManager {

	/**
	 * The sub codes below pick the operation under this shared service code. Their numbers do not
	 * follow call order; for example, the board list is 110 while the module list is 100.
	 */
	private static final String SERVICE_CODE = "60500";
	private static final String SUB_MODULE_LIST = "100";
	private static final String SUB_ARTICLE_LIST = "101";
	private static final String SUB_ARTICLE_DETAIL = "102";
	private static final String SUB_SEARCH = "103";
	private static final String SUB_HOT_SEARCH = "104";
	private static final String SUB_FOLLOW = "105";
	private static final String SUB_UNFOLLOW = "106";
	private static final String SUB_FAV_STATUS = "107";
	private static final String SUB_FOLLOW_NUM = "108";
	private static final String SUB_FOLLOW_LIST = "109";
	private static final String SUB_BOARD_LIST = "110";

	/** 版块列表 */
	public static void getWikiBoardListRes(Context context, IHttpRequestListener<WikiMoudleDetailRes> listener) {
		// Sends an empty body. Unlike the other list calls, it needs no boardId.
		postRest(context, SERVICE_CODE, SUB_BOARD_LIST, new BaseJSONObject(), listener, WikiMoudleDetailRes.class);
	}

	/** 版块下的模块列表 */
	public static void getWikiModuleListRes(Context context, long boardId, IHttpRequestListener<WikiModuleRes> listener) {
		// boardId is the only body field. It is sent as a long, so a board id must always be
		// given.
		postRest(context, SERVICE_CODE, SUB_MODULE_LIST, param("boardId", boardId), listener, WikiModuleRes.class);
	}

	/**
	 * 模块的文章列表(分页)
	 *
	 * @param classifyId 分类id; null 时返回模块的分类, 文章为第一个分类的(无分类时为整个模块的)
	 */
	public static void getWikiArticleListRes(Context context, long moduleId, long boardId, Long classifyId, int pageNo,
			int pageSize, IHttpRequestListener<WikiArticleListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("moduleId", moduleId);
		param.put("boardId", boardId);
		// classifyId is a nullable Long and is put even when null. Per the javadoc, null asks for
		// the module's classes together with the first class's articles.
		param.put("classifyId", classifyId);
		param.put("pageNo", pageNo);
		param.put("pageSize", pageSize);
		postRest(context, SERVICE_CODE, SUB_ARTICLE_LIST, param, listener, WikiArticleListRes.class);
	}

	/** 文章详情 */
	public static void getWikiArticleDetailRes(Context context, long boardId, long articleId,
			IHttpRequestListener<WikiArticleDetailRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("boardId", boardId);
		// The article id travels under the key knlId, the same key postArticle uses, not as
		// articleId.
		param.put("knlId", articleId);
		postRest(context, SERVICE_CODE, SUB_ARTICLE_DETAIL, param, listener, WikiArticleDetailRes.class);
	}

	/**
	 * 搜索文章, 按模块分组
	 *
	 * @param metaId 模块id, 0 为所有模块(每个模块取前 num 条)
	 */
	public static void getWikiSearchRes(Context context, long metaId, String key, int pageOff, int num,
			IHttpRequestListener<WikiSearchPageArticleRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("metaId", metaId);
		// The search key is sent as given. pageOff and num page the result, and with metaId 0 num
		// applies to each module.
		param.put("key", key);
		param.put("pageOff", pageOff);
		param.put("num", num);
		postRest(context, SERVICE_CODE, SUB_SEARCH, param, listener, WikiSearchPageArticleRes.class);
	}

	/** 热门搜索词 */
	public static void getWikiHotSearchRes(Context context, int pageOff, int num, IHttpRequestListener<WikiHotSearchRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("pageOff", pageOff);
		param.put("num", num);
		// Only the paging pair is sent; no search key or module applies to hot words.
		postRest(context, SERVICE_CODE, SUB_HOT_SEARCH, param, listener, WikiHotSearchRes.class);
	}

	/** 收藏文章(需登录) */
	public static void getFollowArticleRes(Context context, long articleId, IHttpRequestListener<Boolean> listener) {
		postArticle(context, SUB_FOLLOW, articleId, listener);
	}

	/** 取消收藏(需登录) */
	public static void getUnFollowArticleRes(Context context, long articleId, IHttpRequestListener<Boolean> listener) {
		postArticle(context, SUB_UNFOLLOW, articleId, listener);
	}

	/** 是否已收藏: 已收藏时成功, 未收藏时失败 */
	public static void checkArticleFavStatusRes(Context context, long articleId, IHttpRequestListener<Boolean> listener) {
		// Per the javadoc, the answer arrives through the listener's success or failure path
		// rather than as a Boolean value. A failure may therefore just mean the article is not
		// saved.
		postArticle(context, SUB_FAV_STATUS, articleId, listener);
	}

	/** 收藏的文章数 */
	public static void getFollowWikiNumRes(Context context, IHttpRequestListener<WikiMyArticleNumRes> listener) {
		// The body is empty. The count is for the user named in the session header that postRest
		// always adds.
		postRest(context, SERVICE_CODE, SUB_FOLLOW_NUM, new BaseJSONObject(), listener, WikiMyArticleNumRes.class);
	}

	/** 收藏的文章(分页) */
	public static void getFollowWikiListRes(Context context, int pageOff, int num,
			IHttpRequestListener<WikiMyArticlePageListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("pageOff", pageOff);
		param.put("num", num);
		postRest(context, SERVICE_CODE, SUB_FOLLOW_LIST, param, listener, WikiMyArticlePageListRes.class);
	}

	private static void postArticle(Context context, String subCode, long articleId, IHttpRequestListener<Boolean> listener) {
		// Passes Boolean.class as the response class, whereas the user-centre Boolean calls pass
		// null.
		postRest(context, SERVICE_CODE, subCode, param("knlId", articleId), listener, Boolean.class);
	}
}
