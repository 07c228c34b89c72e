/*
 * Subclasses the library task that draws a code image, and adapts this module's three-method
 * listener onto the library's listener. Each library callback (start, success with the bitmap,
 * fail) is forwarded to the matching method of the caller's listener.
 */
package com.wellebex.register.v1.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.wellebex.zxing.enums.QrCodeTypeEnum;

/**
 * 在后台把取号密码生成二维码(codeType 为 "2" 时为条形码)图片, 由 zxing 的 CreateQrCodeTask 生成
 */
public class CreateQrCodeTask extends com.wellebex.zxing.task.CreateQrCodeTask {

	/** 生成的开始、成功与失败 */
	public interface QrTaskListener {
		void onTaskStart();

		void onTaskSuccess(Bitmap entity);

		void onTaskFail();
	}

	private static final int SIZE = 400;

	public CreateQrCodeTask(Context context, final QrTaskListener listener, String content, String codeType) {
		// codeType "2" selects a bar code with size arguments 400 and 133 (400 / 3 in integer
		// division). Any other value, null included, selects a QR code with 400 and 400.
		super(context, new com.wellebex.zxing.task.CreateQrCodeTask.QrTaskListener() {
			@Override
			public void onQrTaskFail() {
				listener.onTaskFail();
			}

			@Override
			public void onQrTaskStart() {
				listener.onTaskStart();
			}

			@Override
			public void onQrTaskSuccess(Bitmap bitmap) {
				listener.onTaskSuccess(bitmap);
			}
		}, content, "2".equals(codeType) ? QrCodeTypeEnum.CODE_BAR.getCodeType() : QrCodeTypeEnum.CODE_QR.getCodeType(),
				SIZE, "2".equals(codeType) ? SIZE / 3 : SIZE, 0);
	}
}
