package com.wellebex.article.v1.activity;

import com.ali.fixHelper;
import com.wellebex.article.v1.activity.base.ArticleDetailActivity;
import com.wellebex.article.v1.web.entity.request.JsToolBarActionBtnEntity;

/**
 * 广告页
 * 
 */
public class BannerAdvertActvity extends ArticleDetailActivity
{
	static
	{
		fixHelper.fixfunc(new int[] { 6423, 6424, 6425, 6426, 6427 });
	}

	/**
	 * All four hooks return null. If this null reaches actionEnum, the toolbar menu listener
	 * ignores every click.
	 */
	@Override
	protected String getWebViewClient()
	{
		return null;
	}

	@Override
	protected String getWebChromeClient()
	{
		return null;
	}

	@Override
	protected String getJavascriptInterface()
	{
		return null;
	}

	@Override
	protected JsToolBarActionBtnEntity.ActionItemType getActionEnum()
	{
		return null;
	}

}
