/*
 * Turns the image loaded for the page into a reply to its photo callback. On success the bitmap is
 * re-encoded as PNG, then Base64, and sent with its file name and byte size. Cancel, failure or an
 * exception sends an error reply instead. Every path then clears the activity's callback and photo
 * path, so a request is answered at most once and later loads find no callback.
 */
package com.wellebex.article.v1.activity.base;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.wellebex.article.v1.web.entity.response.JsPhotoResultEntity;
import com.wellebex.article.v1.web.entity.response.JsResultEntity;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

class ArticlePhotoLoadingListener
  extends SimpleImageLoadingListener
{
  final ArticleDetailActivity activity;

  ArticlePhotoLoadingListener(ArticleDetailActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view)
  {
    if (activity.articlePhotoCallBack != null)
      activity.articlePhotoCallBack.onCallBack(new JsResultEntity(false, "图片加载失败").toJsonString());
    activity.setArticlePhotoCallBack(null, null);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    try
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // PNG is lossless and ignores the quality value, so the reported size is that of the PNG
      // bytes, not of the original file.
      loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
      byte[] buffer = baos.toByteArray();
      double fileSize = buffer.length;
      String fileName = null;
      try
      {
        fileName = imageUri.substring(1 + imageUri.lastIndexOf("/"), imageUri.length());
      }
      catch (Exception e)
      {
      }
      // Flag 0 is Base64.DEFAULT, which wraps lines; removing the newlines leaves a single line
      // for the JSON reply.
      String fileData = Base64.encodeToString(buffer, 0).replaceAll("\\n", "");
      List<JsPhotoResultEntity> files = new ArrayList<JsPhotoResultEntity>();
      files.add(new JsPhotoResultEntity(fileData, fileName, Double.valueOf(fileSize)));
      if (activity.articlePhotoCallBack != null)
      {
        WellebexCallBackFunction js = activity.articlePhotoCallBack;
        JsResultEntity jrs = new JsResultEntity(true, null, files);
        String string = jrs.toJsonString();
        js.onCallBack(string);
      }
    } 
	catch (Exception e)
    {
	  // Errors while compressing or building the reply are sent as a failure carrying the
	  // exception message.
	  if(activity.articlePhotoCallBack != null)
	  {
		WellebexCallBackFunction js = activity.articlePhotoCallBack;
		JsResultEntity jrs = new JsResultEntity(false, e.getMessage());
		String string = jrs.toJsonString();
		js.onCallBack(string);
	  }
	}
	finally 
	{
	  // Runs on success and on failure, so the callback never outlives this load.
	  activity.setArticlePhotoCallBack(null, null);
    }  	
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    if (activity.articlePhotoCallBack != null)
      activity.articlePhotoCallBack.onCallBack(new JsResultEntity(false, "图片加载失败").toJsonString());
    activity.setArticlePhotoCallBack(null, null);
  }
}
