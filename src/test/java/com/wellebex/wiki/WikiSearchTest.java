/*
 * Tests the wiki search screen under Robolectric. Each test opens the search activity by its
 * intent action, waits on the main looper for the hot words, types a keyword and sends the
 * keyboard's search action. It then reads the result popup and the request bodies recorded by the
 * HospitalServerRule's server. The first test follows 更多 into the module's full list and then taps
 * a row to start an article detail. The second checks that a blank keyword sends nothing and that
 * an unmatched one shows a toast and no popup.
 */
package com.wellebex.wiki;

import static com.wellebex.wiki.WikiScreens.await;
import static com.wellebex.wiki.WikiScreens.click;
import static com.wellebex.wiki.WikiScreens.next;
import static com.wellebex.wiki.WikiScreens.open;
import static com.wellebex.wiki.WikiScreens.tapRow;
import static com.wellebex.wiki.WikiScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.netbus.v1.HospitalServerRule;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J11, J12: search with hot words and history, the results by module, a module's full results.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiSearchTest {
	@Rule
	public final HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void searchShowsResultsByModuleAndTheFullList() throws Exception {
		final Activity search = open(new Intent(WikiScreens.PKG + "wiki.v1.WikiSearchActivity"));
		final LinearLayout hot = (LinearLayout) search.findViewById(R.id.wikiSearchHot);
		// hot words, most searched first, each with its rank
		await(() -> texts(hot).size() > 2);
		// The expected value is List.toString of the first five visible texts: the heading, then
		// rank and word pairs in order.
		assertEquals("[热门搜索, 1, 感冒, 2, 胃炎]", texts(hot).subList(0, 5).toString());

		TextView keyWord = (TextView) search.findViewById(R.id.wikiSearchEtKeyWord);
		keyWord.setText("炎");
		// IME_ACTION_SEARCH acts like the keyboard's search key, so the screen's own editor-action
		// handling starts the search.
		keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The popup field stays null until results arrive, so both null and isShowing are checked
		// on every poll.
		await(() -> popup(search) != null && popup(search).isShowing());
		View popup = popup(search).getContentView();
		ListView results = (ListView) popup.findViewById(R.id.wikiSearchPhLvResult);
		// one section per module with its first three matches; 呼吸系统疾病 has more
		assertEquals("[呼吸系统疾病, 更多, 急性支气管炎, 肺炎, 咽炎, 消化系统疾病, 慢性胃炎]", sections(results));
		// the keyword went into the history
		assertTrue(texts(search.findViewById(R.id.wikiSearchHistory)).contains("炎"));

		// 更多 opens the module's full results
		View more = results.getAdapter().getView(0, null, results).findViewById(R.id.wikiSearchResultTvMore);
		click(more);
		// next asserts that the search screen started this action, then opens a copy of that
		// intent, extras included.
		final Activity full = next(search, "wiki.v1.WikiSearchResultActivity");
		final ListView list = ((RefreshAndMoreListView) full.findViewById(R.id.wikiArticleLvList)).getListView();
		// 急性喉炎 is not among the three rows the popup showed, so seeing it proves the full list has
		// loaded.
		await(() -> sections(list).contains("急性喉炎"));
		// The last 60500/103 body must carry metaId 11 for the module opened through 更多.
		assertEquals(11, rule.server.lastBody("hal/rest", "60500", "103").getIntValue("metaId"));
		assertEquals("呼吸系统疾病", full.getTitle().toString());
		// rowOf counts positions as the adapter does, header rows included, which is the position
		// that tapRow expects.
		tapRow(list, WikiScreens.rowOf(list, "肺炎"));
		Intent detail = shadowOf(full).getNextStartedActivity();
		assertEquals(WikiScreens.PKG + "wiki.v1.WikiArticleDetailActivity", detail.getAction());
		// With a default of 0, a missing extra fails the comparison with 1004.
		assertEquals(1004L, detail.getLongExtra("wikiArticleId", 0));
	}

	@Test
	public void blankSearchSendsNothingAndNoMatchSaysSo() throws Exception {
		final Activity search = open(new Intent(WikiScreens.PKG + "wiki.v1.WikiSearchActivity"));
		await(() -> texts(search.findViewById(R.id.wikiSearchHot)).size() > 2);
		TextView keyWord = (TextView) search.findViewById(R.id.wikiSearchEtKeyWord);
		keyWord.setText("   ");
		keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Runs queued work so that any request the blank keyword caused would be recorded before
		// the null check.
		WikiScreens.idle();
		assertNull(rule.server.lastBody("hal/rest", "60500", "103"));

		keyWord.setText("骨折");
		keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// toast() returns List.toString of the toast's texts, hence the brackets.
		await(() -> "[没有搜索到相关文章]".equals(WikiScreens.toast()));
		assertNull(popup(search));
	}

	/** The search screen's result popup (made on the first results). */
	private static PopupWindow popup(Activity search) throws Exception {
		// getDeclaredField searches only the activity's own class, so a field declared in a
		// superclass would throw NoSuchFieldException.
		Field field = search.getClass().getDeclaredField("popupWindow");
		field.setAccessible(true);
		return (PopupWindow) field.get(search);
	}

	/** Headers and rows of the result list, as shown. */
	private static String sections(ListView results) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			// Each view is made fresh by getView(i, null, ...), and its texts are joined with ",
			// ", so headers and rows read as one list string.
			for (String text : texts(results.getAdapter().getView(i, null, results))) {
				sb.append(sb.length() > 0 ? ", " : "").append(text);
			}
		}
		return "[" + sb + "]";
	}
}
