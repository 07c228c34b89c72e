/*
 * Walks the wiki from its boards through a board's modules and a module's article tabs to one
 * article, then checks the font-size setting and the favourite toggle and finds the favourite in
 * the user center's list. Activities are opened and matched by WikiScreens.PKG plus a class name,
 * and list rows are tapped by index. A second test opens an article directly while logged out and
 * checks that the favourite button sends the user to login instead of the server.
 */
package com.wellebex.wiki;

import static com.wellebex.wiki.WikiScreens.await;
import static com.wellebex.wiki.WikiScreens.click;
import static com.wellebex.wiki.WikiScreens.login;
import static com.wellebex.wiki.WikiScreens.next;
import static com.wellebex.wiki.WikiScreens.open;
import static com.wellebex.wiki.WikiScreens.tapRow;
import static com.wellebex.wiki.WikiScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.netbus.v1.HospitalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J9, J10, J13: the wiki's boards, a board's modules, a module's articles by category, an article
 * with its font size and favourite, and the user center's favourites list.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiBrowseTest {
	@Rule
	public final HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void browseToAnArticleChangeFontAndFavouriteIt() throws Exception {
		login("13800000000", "123456");
		final Activity main = open(new Intent(WikiScreens.PKG + "wiki.v1.WikiMainActivity"));
		final ListView boards = (ListView) main.findViewById(R.id.wikiMainLvBoards);
		// Boards load asynchronously; two are expected before the first one is tapped.
		await(() -> boards.getAdapter() != null && boards.getAdapter().getCount() == 2);
		tapRow(boards, 0);

		final Activity modules = next(main, "wiki.v1.WikiModuleActivity");
		final ListView moduleList = (ListView) modules.findViewById(R.id.wikiModuleLvContainer);
		await(() -> moduleList.getAdapter() != null && moduleList.getAdapter().getCount() == 2);
		// the search box filters the modules on the screen
		((TextView) modules.findViewById(R.id.wikiModuleRtSearch)).setText("消化");
		// The search box filters the loaded modules on the screen, at once and with no await, and
		// clearing it shows both again.
		assertEquals(1, moduleList.getAdapter().getCount());
		((TextView) modules.findViewById(R.id.wikiModuleRtSearch)).setText("");
		assertEquals(2, moduleList.getAdapter().getCount());
		tapRow(moduleList, 0);

		final Activity articles = next(modules, "wiki.v1.WikiArticleListActivity");
		// the first tab (常见病) shows the articles that came with the categories, 10 of its 11
		await(() -> texts(articles.getWindow().getDecorView()).contains("普通感冒"));
		assertTrue(texts(articles.findViewById(R.id.wikiArticleTabView)).contains("慢性病"));
		ListView articleList = ((RefreshAndMoreListView) articles.findViewById(R.id.wikiArticleLvList)).getListView();
		// rowOf finds the index of the row showing the given title, so the tap does not depend on
		// list order.
		tapRow(articleList, WikiScreens.rowOf(articleList, "普通感冒"));

		final Activity detail = next(articles, "wiki.v1.WikiArticleDetailActivity");
		await(() -> texts(detail.findViewById(R.id.wellebexWholeView)).contains("普通感冒"));
		assertTrue(texts(detail.findViewById(R.id.wellebexWholeView)).contains("来源：第四人民医院健康教育科  更新时间：2026-11-01"));

		// 更多: the share sheet with the font and favourite buttons
		Toolbar toolbar = (Toolbar) detail.findViewById(R.id.wellebexToolBar);
		toolbar.getMenu().performIdentifierAction(R.id.toolbarMoreBtn, 0);
		await(() -> WikiScreens.shownView(R.id.wikiArticleShareFavText) != null);
		final TextView favText = (TextView) WikiScreens.shownView(R.id.wikiArticleShareFavText);
		// The favourite button is used only once it is enabled and the text reads 收藏, so the
		// favourite state has loaded first.
		await(() -> WikiScreens.shownView(R.id.wikiArticleShareFavBtn).isEnabled() && "收藏".equals(favText.getText().toString()));
		click(WikiScreens.shownView(R.id.wikiArticleShareFavBtn));
		await(() -> "取消收藏".equals(favText.getText().toString()));

		click(WikiScreens.shownView(R.id.wikiArticleShareFontBtn));
		// Choosing row 4 in the font list saves "4" under wellebexWikiArticleDimen.
		tapRow(WikiScreens.shownList(), 4);
		assertEquals("4", SharedPreferencesUtil.getXmlStringData("wellebexWikiArticleDimen"));

		// the favourite shows in the user center's list
		final Activity mine = open(new Intent(WikiScreens.PKG + "user.v1.MyWikiListActivity"));
		// The favourite made above is what fills the user center's favourites list.
		await(() -> texts(mine.findViewById(R.id.myWikiLvList)).contains("普通感冒"));
	}

	@Test
	public void favouriteWithoutLoginAsksToLogIn() throws Exception {
		Intent intent = new Intent(WikiScreens.PKG + "wiki.v1.WikiArticleDetailActivity");
		intent.putExtra("wikiArticleId", 2102L);
		intent.putExtra("wikiBoardId", 2L);
		final Activity detail = open(intent);
		// Opened straight from an intent with article 2102 and board 2, without logging in.
		await(() -> texts(detail.findViewById(R.id.wellebexWholeView)).contains("如何推算预产期"));
		((Toolbar) detail.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarMoreBtn, 0);
		await(() -> WikiScreens.shownView(R.id.wikiArticleShareFavBtn) != null && WikiScreens.shownView(R.id.wikiArticleShareFavBtn).isEnabled());
		click(WikiScreens.shownView(R.id.wikiArticleShareFavBtn));
		assertEquals(WikiScreens.PKG + "user.v1.UserLoginActivity", shadowOf(detail).getNextStartedActivity().getAction());
		// Logged out, the favourite button starts the login screen, and no 60500/105 request is
		// recorded.
		assertEquals(null, rule.server.lastBody("hal/rest", "60500", "105"));
	}
}
