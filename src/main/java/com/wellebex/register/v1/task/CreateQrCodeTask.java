package com.wellebex.register.v1.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * 在后台把取号密码生成二维码(codeType 为 "2" 时为条形码)图片
 */
public class CreateQrCodeTask extends AsyncTask<Integer, Void, Bitmap> {

	/** 生成的开始、成功与失败 */
	public interface QrTaskListener {
		void onTaskStart();

		void onTaskSuccess(Bitmap entity);

		void onTaskFail();
	}

	private static final int SIZE = 400;

	private final QrTaskListener listener;
	private final String content;
	private final String codeType;

	public CreateQrCodeTask(Context context, QrTaskListener listener, String content, String codeType) {
		this.listener = listener;
		this.content = content;
		this.codeType = codeType;
	}

	@Override
	protected void onPreExecute() {
		listener.onTaskStart();
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		try {
			boolean isBarcode = "2".equals(codeType);
			BitMatrix matrix = new MultiFormatWriter().encode(content,
					isBarcode ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE, SIZE, isBarcode ? SIZE / 3 : SIZE);
			int width = matrix.getWidth(), height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			listener.onTaskSuccess(bitmap);
		} else {
			listener.onTaskFail();
		}
	}
}
