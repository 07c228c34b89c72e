package com.wellebex.article;

import static com.wellebex.wiki.WikiScreens.await;
import static com.wellebex.wiki.WikiScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.article.v1.fragment.DiscoverFragment;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.wiki.WikiScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * J14 to J16: an article page and the discover tab load the stand-in's pages; the page talks to the
 * app through the JS bridge (its messages are fed in as the page's script would send them).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {
	private static final String PAGE = "http://127.0.0.1:18090/hal/web/wiki/article?knlId=1001";
	@Rule
	public final HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void articlePageSetsItsShareButtonAndOpensTheWiki() throws Exception {
		Intent intent = new Intent(WikiScreens.PKG + "article.v1.ArticleModuleActivity");
		intent.putExtra("articlelUrl", PAGE);
		intent.putExtra("articleTitle", "健康百科");
		Activity page = open(intent);
		WebView web = ((CustomWebView) page.findViewById(R.id.articleWebView)).getWebView();
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		// the page the web view loads is the article's, built by the stand-in
		String html = fetch(PAGE);
		assertTrue(html.contains("<h2>普通感冒</h2>") && html.contains("setToolBarActionBtn"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, PAGE);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.WellebexJSBridge"));
		Toolbar toolbar = (Toolbar) page.findViewById(R.id.wellebexToolBar);
		assertFalse(toolbar.getMenu().findItem(R.id.toolbarArticleBtn).isVisible());

		// the page's script: setToolBarActionBtn(Share) -> the share button shows, the page gets true
		JSONObject reply = send(client, web, "setToolBarActionBtn", "{\"type\":\"Share\",\"param\":{\"archiveId\":\"1001\"}}");
		assertTrue(JSON.parseObject(reply.getString("responseData")).getBooleanValue("result"));
		assertTrue(toolbar.getMenu().findItem(R.id.toolbarArticleBtn).isVisible());
		toolbar.getMenu().performIdentifierAction(R.id.toolbarArticleBtn, 0);
		await(() -> WikiScreens.shownView(R.id.wellebex_socialize_shareboard_wholeview) != null);
		assertEquals("Article", rule.server.lastBody("hal/rest", "60330", "103").getString("shareType"));
		assertEquals(1001L, rule.server.lastBody("hal/rest", "60330", "103").getLongValue("id"));

		// a toast without text is refused; callNative WIKI opens the wiki
		reply = send(client, web, "callToast", "{\"message\":\" \"}");
		assertEquals("The message In Param Is Null", JSON.parseObject(reply.getString("responseData")).getString("errMsg"));
		send(client, web, "callNative", "{\"module\":\"WIKI\"}");
		assertEquals(WikiScreens.PKG + "wiki.v1.WikiMainActivity", shadowOf(page).getNextStartedActivity().getAction());
	}

	@Test
	public void pageAsksForLoginAndLearnsTheOutcome() throws Exception {
		Intent intent = new Intent(WikiScreens.PKG + "article.v1.ArticleModuleActivity");
		intent.putExtra("articlelUrl", PAGE);
		Activity page = open(intent);
		WebView web = ((CustomWebView) page.findViewById(R.id.articleWebView)).getWebView();
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, PAGE);
		client.shouldOverrideUrlLoading(web, "wellebex://__QUEUE_MESSAGE__/");
		// a reply whose callback is already gone does not hold up the request behind it
		client.shouldOverrideUrlLoading(web, "wellebex://return/_fetchQueue/"
				+ URLEncoder.encode("[{\"responseId\":\"gone\",\"responseData\":\"x\"},{\"handlerName\":\"callNative\",\"data\":\"{\\\"module\\\":\\\"LOGIN\\\"}\",\"callbackId\":\"cb_login\"}]", "UTF-8"));
		Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(WikiScreens.PKG + "user.v1.UserLoginActivity", login.getAction());
		// back from the login screen: the page's callback gets the outcome
		shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
		WikiScreens.idle();
		String js = shadowOf(web).getLastLoadedUrl();
		assertTrue(js, js.contains("cb_login") && js.replace("\\", "").contains("\"result\":true"));
	}

	@Test
	public void confirmTellsThePageTheUsersChoice() throws Exception {
		Activity page = open(new Intent(WikiScreens.PKG + "article.v1.ArticleModuleActivity").putExtra("articlelUrl", PAGE));
		WebView web = ((CustomWebView) page.findViewById(R.id.articleWebView)).getWebView();
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		// the page runs the bridge script the app injects, and asks for a confirm
		Script script = new Script(web);
		script.eval("var replies = []; WellebexJSBridge.callHandler('callConfirm', '{\"message\":\"确定要退出吗？\"}',"
				+ " function (data) { replies.push(data); });");
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		script.pump();
		// the callback hears of the dialog, then of the user's choice
		assertEquals("2", script.eval("String(replies.length)"));
		assertTrue(script.eval("replies[1]").contains("positive"));
	}

	@Test
	public void discoverTabLoadsTheConfiguredPage() throws Exception {
		SysConfigDB config = new SysConfigDB();
		config.setModule("other");
		config.setType("2");
		config.setKey("otherFoundWebAddr");
		config.setValue("http://127.0.0.1:18090/hal/web/wiki/discover?hosId=%s");
		Ioc.getIoc().getDb().save(config);
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		WikiScreens.idle();
		WebView web = ((CustomWebView) host.findViewById(R.id.articleWebView)).getWebView();
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18090/hal/web/wiki/discover?hosId="));
		// the page lists the ten newest articles, newest first, each opening its own page
		String html = fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(html.indexOf("孕期产检时间表") >= 0 && html.indexOf("孕期产检时间表") < html.indexOf("感冒后咳嗽"));
		assertFalse(html.contains("普通感冒"));
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		JSONObject reply = send(shadowOf(web).getWebViewClient(), web, "callNative",
				"{\"module\":\"WEB\",\"param\":{\"url\":\"http://127.0.0.1:18090/hal/web/wiki/article?knlId=2101\"}}");
		assertTrue(JSON.parseObject(reply.getString("responseData")).getBooleanValue("result"));
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(WikiScreens.PKG + "article.v1.ArticleModuleActivity", next.getAction());
		assertEquals("http://127.0.0.1:18090/hal/web/wiki/article?knlId=2101", next.getStringExtra("articlelUrl"));
	}

	/**
	 * Sends one message as the page's bridge script does (announce, hand over the queue) and returns
	 * the app's reply message to the page.
	 */
	private static JSONObject send(WebViewClient client, WebView web, String handler, String data) throws Exception {
		client.shouldOverrideUrlLoading(web, "wellebex://__QUEUE_MESSAGE__/");
		assertEquals("javascript:WellebexJSBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
		JSONObject message = new JSONObject();
		message.put("handlerName", handler);
		message.put("data", data);
		message.put("callbackId", "cb_" + handler);
		client.shouldOverrideUrlLoading(web, "wellebex://return/_fetchQueue/" + URLEncoder.encode("[" + message + "]", "UTF-8"));
		WikiScreens.idle();
		String js = shadowOf(web).getLastLoadedUrl();
		String prefix = "javascript:WellebexJSBridge._handleMessageFromNative('";
		assertTrue(js, js.startsWith(prefix));
		JSONObject reply = JSON.parseObject(js.substring(prefix.length(), js.length() - 3).replace("\\'", "'").replace("\\\\", "\\"));
		assertEquals("cb_" + handler, reply.getString("responseId"));
		return reply;
	}

	private static String fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return scanner.next();
		}
	}

	/**
	 * A page in Rhino: runs each script the web view loads, and hands the URLs its bridge frame goes to
	 * to the web view's client, as the browser would.
	 */
	public static class Script {
		private final WebView web;
		private final Context cx = Context.enter();
		private final Scriptable scope = cx.initStandardObjects();
		private String ran;

		Script(WebView web) {
			this.web = web;
			ScriptableObject.putProperty(scope, "browser", Context.javaToJS(this, scope));
			cx.evaluateString(scope, "var window = this, frame = {style: {}}; Object.defineProperty(frame, 'src', {set: function (url) {"
					+ " browser.open(String(url)); }}); var document = {documentElement: {appendChild: function () {}},"
					+ " createElement: function () { return frame; }, createEvent: function () { return {initEvent: function () {}}; },"
					+ " dispatchEvent: function () {}};", "page", 1, null);
			pump();
		}

		public void open(String url) {
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
			pump();
		}

		/** Runs what the web view loaded last, once. */
		void pump() {
			WikiScreens.idle();
			String url = shadowOf(web).getLastLoadedUrl();
			if (url != ran && url.startsWith("javascript:")) {
				ran = url;
				eval(url.substring("javascript:".length()));
			}
		}

		String eval(String js) {
			return Context.toString(cx.evaluateString(scope, js, "page", 1, null));
		}
	}

	/** The main screen's discover tab, hosted alone. */
	public static class Host extends WellebexBaseActivity {
		@Override
		protected int getLayoutId() {
			return R.layout.wellebex_activity_article_detail_v1;
		}

		@Override
		protected void initLayout() {
			getSupportFragmentManager().beginTransaction().replace(R.id.articleFragmentContainer, new DiscoverFragment()).commitNow();
		}
	}
}
