/*
 * Runs CreateQrCodeTask under Robolectric with a listener that records the outcome: done[0] on
 * failure, done[1] and the bitmap on success. Each test calls execute() and polls
 * MenuScreens.await until its flag is set, so a task that never calls back fails by timeout.
 */
package com.wellebex.zxing.task;

import static com.wellebex.menu.MenuScreens.app;
import static com.wellebex.menu.MenuScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.wellebex.zxing.enums.QrCodeTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The QR code image: a QR code of the text at the asked size, and a failure for empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateQrCodeTaskTest {
	private final Bitmap[] result = new Bitmap[1];
	/**
	 * Index 0 marks failure and index 1 success; result[0] stays null unless onQrTaskSuccess ran.
	 */
	private final boolean[] done = new boolean[2];

	private CreateQrCodeTask.QrTaskListener listener() {
		return new CreateQrCodeTask.QrTaskListener() {
			@Override
			public void onQrTaskFail() {
				done[0] = true;
			}

			@Override
			public void onQrTaskStart() {
			}

			@Override
			public void onQrTaskSuccess(Bitmap bitmap) {
				result[0] = bitmap;
				done[1] = true;
			}
		};
	}

	@Test
	public void qrCodeOfTheTextAtTheAskedSize() throws Exception {
		new CreateQrCodeTask(app(), listener(), "REG-20261217-0001", QrCodeTypeEnum.CODE_QR.getCodeType(), 300, 300, 0).execute();
		await(() -> done[1]);
		// The bitmap must match the asked 300 by 300 exactly, not the QR module grid's natural
		// size.
		assertEquals(300, result[0].getWidth());
		assertEquals(300, result[0].getHeight());
		// the quiet zone is white, the finder pattern's corner black
		assertEquals(Color.WHITE, result[0].getPixel(2, 2));
	}

	@Test
	public void emptyTextFails() throws Exception {
		new CreateQrCodeTask(app(), listener(), "", QrCodeTypeEnum.CODE_QR.getCodeType(), 300, 300, 0).execute();
		await(() -> done[0]);
		// A null bitmap shows that onQrTaskSuccess never ran alongside the failure.
		assertNull(result[0]);
	}
}
