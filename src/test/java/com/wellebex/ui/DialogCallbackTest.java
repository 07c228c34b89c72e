/*
 * Tests the callbacks of MaterialDialog buttons and list items, and the confirm callback of
 * MultiWheelDialog. Each test builds dialogs on a plain Robolectric activity. Callbacks append
 * strings to one list, which the test compares with the expected order of events. The tests also
 * check whether each dialog is still showing after the callback.
 */
package com.wellebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellebex.bridge.wigdet.multiWheelDialog.MultiWheelDialog;
import com.wellebex.bridge.wigdet.multiWheelDialog.adapter.base.MultiWheelBaseAdapter;
import com.wellebex.bridge.wigdet.multiWheelDialog.listener.IWheelDialogSelectListener;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 对话框按下的按钮、选中的列表项和滚轮的确定回调
 */
@RunWith(RobolectricTestRunner.class)
public class DialogCallbackTest {

	private Activity activity;
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Records which button fired; both dialogs in the first test share the list, so its order
	 * shows the order of presses.
	 */
	private MaterialDialog.ButtonCallback recorder() {
		return new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(MaterialDialog dialog) {
				calls.add("positive");
			}

			@Override
			public void onNegative(MaterialDialog dialog) {
				calls.add("negative");
			}
		};
	}

	@Test
	public void buttonsCallBackAndDismissUnlessAutoDismissIsOff() {
		MaterialDialog dialog = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).title("标题").content("内容")
				.positiveText("确定").negativeText("取消").callback(recorder()).show();
		dialog.getActionButton(DialogAction.NEGATIVE).performClick();
		// A negative press records "negative" and closes the dialog with the default auto-dismiss.
		assertFalse(dialog.isShowing());

		MaterialDialog kept = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).customView(android.R.layout.simple_list_item_1, true)
				.positiveText("确定").autoDismiss(false).callback(recorder()).build();
		// 按钮和自定义视图在 show 之前即可取到
		View positive = kept.getActionButton(DialogAction.POSITIVE);
		assertTrue(kept.getCustomView().findViewById(android.R.id.text1) != null);
		kept.show();
		positive.performClick();
		// With autoDismiss(false) the positive callback runs but the dialog stays open.
		assertTrue(kept.isShowing());
		assertEquals("[negative, positive]", calls.toString());
	}

	@Test
	public void listItemReportsIndexAndText() {
		MaterialDialog dialog = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).items("拍照", "从相册中选择")
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						calls.add(which + ":" + text);
					}
				}).show();
		ListView list = findList((ViewGroup) dialog.getWindow().getDecorView());
		// Clicking position 1 reports which = 1 and that row's text.
		list.performItemClick(null, 1, 1);
		assertEquals("[1:从相册中选择]", calls.toString());
		// Choosing a list item also dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wheelDialogConfirmsPreselectedValue() {
		// The wheel shows each item's text and reports the value "v" + index.
		MultiWheelBaseAdapter<String> adapter = new MultiWheelBaseAdapter<String>(activity) {
			@Override
			public CharSequence getItemText(int index) {
				return getItem(index);
			}

			@Override
			public String getItemValue(int index) {
				return "v" + index;
			}
		};
		adapter.setDataList(Arrays.asList("甲", "乙", "丙"));
		List<MultiWheelBaseAdapter<String>> adapters = new ArrayList<MultiWheelBaseAdapter<String>>();
		adapters.add(adapter);
		// The preselected value "v2" matches index 2, so confirming untouched reports "丙" with
		// value v2.
		MultiWheelDialog<String> dialog = new MultiWheelDialog<String>(activity, new String[] { "v2" },
				new IWheelDialogSelectListener() {
					@Override
					public void onConfirmed(String text, String[] values) {
						calls.add(text + "=" + Arrays.toString(values));
					}
				}, 1);
		dialog.setAdapterList(adapters);
		dialog.show();
		// The button bar is the first child of the content view's first child; its third child is
		// the confirm button.
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		bar.getChildAt(2).performClick(); // 确定
		assertEquals("[丙=[v2]]", calls.toString());
		assertFalse(dialog.isShowing());
	}

	/**
	 * Searches depth-first and returns the first ListView found, or null when the tree holds none.
	 */
	private static ListView findList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			}
			if (child instanceof ViewGroup && findList((ViewGroup) child) != null) {
				return findList((ViewGroup) child);
			}
		}
		return null;
	}
}
