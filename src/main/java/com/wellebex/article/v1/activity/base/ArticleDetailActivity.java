/*
 * Article detail screen that hosts a web page fragment and its toolbar action button. Subclasses
 * choose the web client classes and button type, which reach the fragment as class names in its
 * arguments. The activity keeps the callbacks the page registers for photo picking and login and
 * answers them from onActivityResult. Through package-private fields it shares the share manager,
 * share info and photo callback with the menu, photo and share helper classes.
 */
package com.wellebex.article.v1.activity.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.article.v1.fragment.base.ArticleDetailFragment;
import com.wellebex.article.v1.listener.IArticleLoginListener;
import com.wellebex.article.v1.listener.IArticlePhotoListener;
import com.wellebex.article.v1.listener.IArticleWebViewListener;
import com.wellebex.article.v1.web.entity.request.JsToolBarActionBtnEntity;
import com.wellebex.article.v1.web.entity.response.JsResultEntity;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.netbus.v1.config.WellebexConfig;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.umeng.manager.ShareContentManager;

/**
 * 活动(文章)详情页面
 * 
 */
public abstract class ArticleDetailActivity extends WellebexBaseActivity
		implements IArticlePhotoListener, IArticleLoginListener
{
	/**
	 * 文章ID
	 */
	long articleId;

	/**
	 * 分享实体
	 */
	MenuShareRes shareInfo;

	/**
	 * 分享管理器
	 */
	ShareContentManager shareContentManager;

	/**
	 * 标题栏
	 */
	@InjectView
	protected Toolbar wellebexToolBar;

	/**
	 * 菜单点击监听
	 */
	Toolbar.OnMenuItemClickListener menuItemOnCLickListener;

	/**
	 * 标题栏分享按钮
	 */
	private ActionMenuItemView toolBarShareBtn;

	/**
	 * 当前的web页面按钮操作类型
	 */
	JsToolBarActionBtnEntity.ActionItemType actionEnum;

	/**
	 * 当前的文章详情webView监听
	 */
	IArticleWebViewListener articleWebViewListener;

	/**
	 * 选择照片页面返回Callback
	 */
	WellebexCallBackFunction articlePhotoCallBack;

	/**
	 * 登录页面返回Callback
	 */
	private WellebexCallBackFunction articleLoginCallBack;

	/**
	 * 选择照片页面上传图片地址url
	 */
	private String articlePhotoPath;

	/**
	 * 标题
	 */
	private String articleTitle;

	/**
	 * 文章URL
	 */
	private String articleUrl;

	/**
	 * 管理器
	 */
	private FragmentManager fragmentManager;

	/**
	 * 文章Fragment
	 */
	private String articleFragment;

	static
	{
		fixHelper.fixfunc(new int[] { 7190, 7191, 7192, 7193, 7194, 7195, 7196, 7197, 7198, 7199, 7200,
				7201, 7202, 7203 });
	}

	/**
	 * 获取webView的客户端子类名称,由具体活动页面决定
	 */
	protected abstract String getWebViewClient();

	/**
	 * 获取WebChromeClient子类名称,由具体活动页面决定
	 */
	protected abstract String getWebChromeClient();

	/**
	 * 获取JavaScriptInterface子类名称,由具体活动页面决定
	 */
	protected abstract String getJavascriptInterface();

	/**
	 * 获取标题栏按钮操作类型,由具体活动页面决定
	 */
	protected abstract JsToolBarActionBtnEntity.ActionItemType getActionEnum();

	@Override
	protected int getLayoutId()
	{
		return R.layout.wellebex_activity_article_detail_v1;
	}

	@Override
	protected void initBundle(Bundle savedInstanceState)
	{
		// Restores the values onSaveInstanceState wrote. The key "articlelUrl" is spelled the same
		// way in every put and get here and in the fragment arguments.
		articleId = savedInstanceState.getLong("articleId", 0);
		articleUrl = savedInstanceState.getString("articlelUrl");
		articleTitle = savedInstanceState.getString("articleTitle");
		setTitle(articleTitle);
	}

	@Override
	protected void initLayout()
	{
		setToolBar(wellebexToolBar);
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_article);
		menuItemOnCLickListener = new ArticleMenuItemClickListener(this);
		wellebexToolBar.setOnMenuItemClickListener(menuItemOnCLickListener);
		// Intent extras overwrite these fields; a missing id extra gives 0 and a missing address
		// gives null.
		articleId = getIntent().getLongExtra("articleId", 0);
		articleUrl = getIntent().getStringExtra("articlelUrl");
		articleTitle = getIntent().getStringExtra("articleTitle");
		if (!TextUtils.isEmpty(articleTitle))
			setTitle(articleTitle);
		// The page's own button choice (setToolBarActionBtn) replaces this one later.
		changeActionBtn(getActionEnum());
		// With neither an id nor an address, no fragment is added and the page stays empty.
		if (getInitData())
			initViewData();
	}

	/**
	 * 查找文章Fragment
	 * 
	 * @param layout
	 *            容器ID
	 * @param fragment
	 *            Fragment类名
	 * @param params
	 *            参数
	 */
	private void initFragment(int layout, String fragment, Bundle params)
	{
		// Reuses a fragment already in the container, e.g. after recreation, so no second copy is
		// added; only a newly made fragment receives params.
		fragmentManager = getSupportFragmentManager();
		Fragment page = fragmentManager.findFragmentById(layout);
		if (page == null)
		{
			page = Fragment.instantiate(this, fragment, params);
			fragmentManager.beginTransaction().replace(layout, page).commit();
		}
		// Set only when the fragment implements the interface; otherwise back presses skip the web
		// history.
		if (page instanceof IArticleWebViewListener)
			articleWebViewListener = (IArticleWebViewListener) page;
	}

	/**
	 * 页面初始化参数
	 */
	private boolean getInitData()
	{

		// False only when the id is 0 and the address is null or empty; either one is enough to
		// load a page.
		if (articleId == 0 && TextUtils.isEmpty(articleUrl))
			return false;
		else
			return true;
	}

	/**
	 * 页面初始化viewData
	 */
	private void initViewData()
	{
		articleFragment = ArticleDetailFragment.class.getName();
		// An id without an address opens the article's page on the server.
		if (TextUtils.isEmpty(articleUrl))
			articleUrl = WellebexConfig.getHybridHtmlUrl(this, "hal/web/wiki/article?knlId=" + articleId);
		// The fragment reads the address and the three class names under these keys.
		Bundle params = new Bundle();
		params.putString("articlelUrl", articleUrl);
		params.putString("articleWebViewClient", getWebViewClient());
		params.putString("articleWebChromeClient", getWebChromeClient());
		params.putString("articleJavascriptInterface", getJavascriptInterface());
		initFragment(R.id.articleFragmentContainer, articleFragment, params);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saved so initBundle can restore the id, address and title after recreation.
		outState.putLong("articleId", articleId);
		outState.putString("articlelUrl", articleUrl);
		outState.putString("articleTitle", articleTitle);
		super.onSaveInstanceState(outState);
	}

	public void setArticleId(long articleId)
	{
		this.articleId = articleId;
	}

	/**
	 * 修改标题栏的动作按钮
	 * 
	 * @param value
	 *            动作类型枚举对象
	 */
	@TargetApi(21)
	public void changeActionBtn(JsToolBarActionBtnEntity.ActionItemType value)
	{
		// Null hides the button, and the click listener ignores clicks while actionEnum is null.
		actionEnum = value;
		// findItem returns null until the menu is inflated in initLayout; in that case only
		// actionEnum changes.
		MenuItem item = wellebexToolBar.getMenu().findItem(R.id.toolbarArticleBtn);
		if (item != null)
			item.setVisible(value != null);
	}

	/**
	 * 应用内跳转到选择图片(返回界面)
	 */
	@Override
	public void setArticlePhotoCallBack(
			WellebexCallBackFunction articlePhotoCallBack, String photoPath)
	{
		// The result handlers pass nulls here after replying, so each page callback is answered at
		// most once.
		this.articlePhotoCallBack = articlePhotoCallBack;
		this.articlePhotoPath = photoPath;
	}

	/**
	 * 应用内跳转到登录页面(回调接口)
	 */
	@Override
	public void setArticleLoginCallBack(WellebexCallBackFunction articleLoginCallBack)
	{
		this.articleLoginCallBack = articleLoginCallBack;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes back in the page's history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && articleWebViewListener != null
				&& articleWebViewListener.getCustomWebView() != null
				&& articleWebViewListener.getCustomWebView().canGoBack())
		{
			articleWebViewListener.getCustomWebView().getWebView().goBack();
			// post runs the history check on the view's queue after the goBack call.
			articleWebViewListener.getCustomWebView().post(new ClearHistoryRunnable(this));
			// Returning true consumes the key, so the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 3002:
		case 3003:
			// 3002 took a photo into articlePhotoPath, 3003 picked one from the album.
			String uri = null;
			// Any result other than RESULT_OK is treated as a cancel.
			if (resultCode == RESULT_OK)
				uri = requestCode == 3002 ? "file://" + articlePhotoPath
						: (data == null || data.getData() == null ? null : data.getData().toString());
			// The image loads asynchronously, and ArticlePhotoLoadingListener answers the page and
			// clears the callback.
			if (uri != null)
				ImageLoader.getInstance().loadImage(uri, new ArticlePhotoLoadingListener(this));
			else if (articlePhotoCallBack != null)
			{
				articlePhotoCallBack.onCallBack(new JsResultEntity(false, "用户主动取消").toJsonString());
				setArticlePhotoCallBack(null, null);
			}
			break;
		case 3004:
			// The page learns whether the login went through.
			if (articleLoginCallBack != null)
			{
				articleLoginCallBack.onCallBack(new JsResultEntity(resultCode == RESULT_OK).toJsonString());
				setArticleLoginCallBack(null);
			}
			break;
		default:
			// Other request codes go to the share manager, which exists only after the share
			// button has been used.
			if (shareContentManager != null)
				shareContentManager.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}
