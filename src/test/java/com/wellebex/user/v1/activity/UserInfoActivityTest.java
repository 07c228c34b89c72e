/*
 * Checks the profile screen and its editors for a logged-in account whose data comes from the fake
 * server. Each test starts from openProfile, which logs in, opens the profile and waits until
 * userInfo has loaded. Edits run as a round trip: a row opens an editor, save goes through the
 * editor's toolbar menu, the editor finishes, and result hands its answer back so the profile row
 * updates. The tests also check the body the server received and the state kept in
 * WellebexUserManager.
 */
package com.wellebex.user.v1.activity;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.result;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.user.v1.util.HeadPhotoHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class UserInfoActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();
	private UserInfoActivity info;

	@Before
	public void openProfile() throws Exception {
		login("13800000000", "123456");
		info = open(UserCenterActionContants.ACTION_USER_INFO_V1.val());
		// userInfo is filled by an asynchronous request, so reading the rows before it is set
		// would show empty text.
		await(() -> info.userInfo != null);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Presses the toolbar's save item through its menu, the same path a tap on the toolbar would
	 * take.
	 */
	private void save(Activity activity) {
		((android.support.v7.widget.Toolbar) activity.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarSaveBtn, 0);
	}

	@Test
	public void profileShowsTheServersDataAndANicknameEditGoesBack() throws Exception {
		assertEquals("小张", text(info, R.id.userTvNickName));
		assertEquals("男", text(info, R.id.userTvSex));
		assertEquals("重庆市渝中区", text(info, R.id.userTvAddr));
		assertEquals("13800000000", text(info, R.id.userTvPhone));

		click(info, R.id.userBtnNickName);
		UserInfoModifyActivity modify = next(info, UserCenterActionContants.ACTION_USER_INFOMODIFY_V1.val());
		assertEquals("小张", text(modify, R.id.userTvInput));
		// A nickname made only of spaces counts as empty and is refused on the screen, with no
		// request.
		type(modify, R.id.userTvInput, "  ");
		save(modify);
		assertEquals("请输入昵称", toast());

		type(modify, R.id.userTvInput, "张医生的病人");
		save(modify);
		await(modify::isFinishing);
		result(info, modify);
		assertEquals("张医生的病人", text(info, R.id.userTvNickName));
		assertEquals("张医生的病人", WellebexUserManager.getInstance().getNickName());
		// The new nickname reaches the server in the 60034/101 body, the same request the sex
		// editor uses.
		assertEquals("张医生的病人", rule.server.lastBody("udb/bus", "60034", "101").getString("nickname"));

		click(info, R.id.userBtnAddr);
		UserInfoModifyActivity addr = next(info, UserCenterActionContants.ACTION_USER_INFOMODIFY_V1.val());
		// Unlike the nickname, an empty address is saved, and the row becomes empty.
		type(addr, R.id.userTvInput, "");
		save(addr);
		await(addr::isFinishing);
		result(info, addr);
		assertEquals("", text(info, R.id.userTvAddr));
	}

	@Test
	public void sexSelectSavesFemale() throws Exception {
		click(info, R.id.userBtnSex);
		UserInfoSexSelectActivity sex = next(info, UserCenterActionContants.ACTION_USER_INFOSEXSELECT_V1.val());
		click(sex, R.id.userTvFemale);
		save(sex);
		await(sex::isFinishing);
		// Choosing female sends sex 0.
		assertEquals(0, rule.server.lastBody("udb/bus", "60034", "101").getIntValue("sex"));
		result(info, sex);
		assertEquals("女", text(info, R.id.userTvSex));
	}

	@Test
	public void headPhotoTakenCroppedAndUploaded() throws Exception {
		click(info, R.id.userBtnPhoto);
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.userTvTakePhoto));
		// The take-photo item starts the camera for a result, which the test reads from the shadow
		// instead of running a camera.
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// the camera writes its photo where it was asked to
		new FileOutputStream(HeadPhotoHelper.getInstance().getTakePhotoFilePath()).close();
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// Only after a successful camera result does the app start the crop step, again for a
		// result.
		assertEquals("com.android.camera.action.CROP", crop.getAction());

		// the cropper writes the cropped photo
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Written to the crop's EXTRA_OUTPUT file so the upload has known bytes that can be
		// compared after download.
		byte[] picture = { (byte) 0xFF, (byte) 0xD8, 'h', 'e', 'a', 'd', (byte) 0xFF, (byte) 0xD9 };
		FileOutputStream photo = new FileOutputStream(new File(out.getPath()));
		photo.write(picture);
		photo.close();
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(out));
		// The upload is asynchronous, and its success toast is the signal that the head-photo
		// address has been updated.
		await(() -> "头像上传成功".equals(toast()));
		// the server keeps the picture and serves it at the address the app now shows
		String url = WellebexUserManager.getInstance().getHeadPhoto();
		assertTrue(url, url.contains("/head/10001_"));
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream back = new ByteArrayOutputStream();
			// Reads one byte at a time until read returns -1, collecting the whole served file.
			for (int b; (b = in.read()) >= 0;) {
				back.write(b);
			}
			assertArrayEquals(picture, back.toByteArray());
		}
	}
}
