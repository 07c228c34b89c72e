/*
 * One setter keeps the pending photo callback and capture path. Passing null for both clears them.
 */
package com.wellebex.article.v1.listener;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;

/**
 * 网页要照片时, 保存照片选好后回给网页的回调与拍照保存的路径
 */
public interface IArticlePhotoListener {

	void setArticlePhotoCallBack(WellebexCallBackFunction articlePhotoCallBack, String photoPath);
}
