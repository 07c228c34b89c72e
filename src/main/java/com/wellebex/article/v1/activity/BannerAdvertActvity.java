package com.wellebex.article.v1.activity;

import com.ali.fixHelper;
import com.wellebex.R;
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
	 * The page gets the JS bridge client and shows its title. No share button until the page sets
	 * one (setToolBarActionBtn), so the toolbar menu listener ignores clicks until then.
	 */
	@Override
	protected String getWebViewClient()
	{
		return getString(R.string.wellebex_article_module_advert_webviewclient);
	}

	@Override
	protected String getWebChromeClient()
	{
		return getString(R.string.wellebex_article_module_advert_webchromeclient);
	}

	@Override
	protected String getJavascriptInterface()
	{
		return getString(R.string.wellebex_article_module_advert_javascriptinterface);
	}

	@Override
	protected JsToolBarActionBtnEntity.ActionItemType getActionEnum()
	{
		return null;
	}

}
