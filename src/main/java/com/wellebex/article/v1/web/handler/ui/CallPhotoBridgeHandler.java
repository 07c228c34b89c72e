/*
 * Starts a camera capture or a gallery pick for the page and hands the target path and callback to
 * the parent activity. A null type shows a two-item chooser dialog that is built once and reused,
 * while take and select skip the dialog. The latest callback sits in a field because the dialog's
 * listeners, built on the first call, read it only when the user acts. onChoosePicMethod prepares
 * the directory, registers the callback with an IArticlePhotoListener parent and launches an
 * activity for a result; onDestroy dismisses the dialog and drops the callback.
 */
package com.wellebex.article.v1.web.handler.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.wellebex.article.v1.listener.IArticlePhotoListener;
import com.wellebex.article.v1.util.ArticleJsImageUtil;
import com.wellebex.article.v1.web.entity.request.JsPhotoEntity;
import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.io.File;

/**
 * 选择照片
 * 
 */
public class CallPhotoBridgeHandler extends BaseBridgeHandler {

	/**
	 * Created lazily on the first call without a type and kept until onDestroy.
	 */
	private Dialog selectPhotoDialog = null;

	public CallPhotoBridgeHandler(
	        CustomWebView webView, WellebexBaseActivity parent) {
		super(webView, parent);
	}

	/**
	 * Overwritten on every call, so a reused chooser answers the most recent caller.
	 */
	private WellebexCallBackFunction function = null;

	@Override
	public void handler(String data, WellebexCallBackFunction function) {
		this.function = function;
		try {
			checkHosId(data, function);
			JsPhotoEntity entity = JSON.parseObject(data, JsPhotoEntity.class);
			if (entity.getType() == null) {
				if (selectPhotoDialog == null) {
					selectPhotoDialog = new MaterialDialog.Builder(mParent)
					        .theme(Theme.LIGHT).items("拍照", "从相册中选择")
					        .itemsCallback(new MaterialDialog.ListCallback() {

						        @Override
						        public void onSelection(MaterialDialog dialog,
						                View view, int which, CharSequence text) {
							        // which is the item index, 0 for 拍照 and 1 for 从相册中选择, and it
							        // matches the cases in onChoosePicMethod.
							        onChoosePicMethod(which, CallPhotoBridgeHandler.this.function);
						        }

					        }).cancelListener(new DialogInterface.OnCancelListener() {

						        @Override
						        public void onCancel(DialogInterface dialog) {
							        // Dismissing the chooser without picking an item reports
							        // failure to the current callback.
							        callBackFail(CallPhotoBridgeHandler.this.function, "用户主动取消");
						        }
					        }).build();
				}
				// The isShowing check keeps a repeated call from showing the same dialog twice.
				if (selectPhotoDialog != null && !selectPhotoDialog.isShowing()) {
					selectPhotoDialog.show();
				}
			}
			else if (JS_PHOTO_TAKE.equals(entity.getType())) {
				onChoosePicMethod(0, function);
			}
			else if (JS_PHOTO_SELECT.equals(entity.getType())) {
				onChoosePicMethod(1, function);
			}
			else {
				throw new IllegalArgumentException("Wrong Type");
			}
		}
		catch (Exception e) {
			// The field is cleared so a failed call's callback is not reused by later chooser
			// events.
			this.function = null;
			callBackFail(function, e.getMessage());
		}
	}

	private void onChoosePicMethod(
	        int which, WellebexCallBackFunction function) {
		// imagePath is treated as a directory and is created together with its parents if it does
		// not exist.
		String imagePath = ArticleJsImageUtil.getImagePath(mParent);
		File f = new File(imagePath);
		if (!f.exists()) {
			f.mkdirs();
		}
		String imageName = ArticleJsImageUtil.getImageName();
		// The listener gets imagePath and imageName joined as plain strings, while the camera gets
		// a File built from the directory and the name.
		if (mParent instanceof IArticlePhotoListener) {
			((IArticlePhotoListener) mParent).setArticlePhotoCallBack(function,
			        imagePath + imageName);
		}
		switch (which) {
		case 0:
			// The camera writes its full image to the file given in EXTRA_OUTPUT, and the result
			// comes back under request code 3002.
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
			        Uri.fromFile(new File(f, imageName)));
			camera.putExtra("android.intent.extra.videoQuality", 0);
			mParent.startActivityForResult(camera, 3002);
			break;
		case 1:
			// The gallery pick reads external image storage and returns under request code 3003;
			// it gets no output file, but the listener already holds the generated path.
			Intent album = new Intent(Intent.ACTION_PICK,
			        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			        "image/*");
			mParent.startActivityForResult(album, 3003);
			break;
		// Any other index launches nothing, although the listener has already been registered.
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed before its reference is dropped so its window is not left on a
		// destroyed activity.
		if (selectPhotoDialog != null) {
			if (selectPhotoDialog.isShowing()) {
				selectPhotoDialog.dismiss();
			}
			selectPhotoDialog = null;
		}
		function = null;
		super.onDestroy();
	}

	/**
	 * 拍照JS回调方法
	 */
	private static final String JS_PHOTO_TAKE = "take";

	/**
	 * 相册选择JS回调方法
	 */
	private static final String JS_PHOTO_SELECT = "select";

}
