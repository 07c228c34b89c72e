package com.wellebex.article.v1.activity.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.internal.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ali.fixHelper;
import com.wellebex.article.v1.listener.IArticleLoginListener;
import com.wellebex.article.v1.listener.IArticlePhotoListener;
import com.wellebex.article.v1.listener.IArticleWebViewListener;
import com.wellebex.article.v1.web.entity.request.JsToolBarActionBtnEntity;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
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

	/**
	 * These lifecycle hooks are native, so the order in which fields get filled is not visible
	 * here.
	 */
	@Override
	protected native int getLayoutId();

	@Override
	protected native void initBundle(Bundle savedInstanceState);

	@Override
	protected native void initLayout();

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
	private native void initFragment(int layout, String fragment, Bundle params);

	/**
	 * 页面初始化参数
	 */
	private boolean getInitData()
	{

		// Either an article ID or a URL must be present. An ID of 0 counts as absent, so an ID of
		// 0 with a null or empty URL returns false.
		if (articleId == 0 && TextUtils.isEmpty(articleUrl))
			return false;
		else
			return true;
	}

	/**
	 * 页面初始化viewData
	 */
	private native void initViewData();

	@Override
	protected native void onSaveInstanceState(Bundle outState);

	/**
	 * The toolbar share request sends this ID, so set it before the share button is pressed.
	 */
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
	public native void changeActionBtn(JsToolBarActionBtnEntity.ActionItemType value);

	/**
	 * 应用内跳转到选择图片(返回界面)
	 */
	@Override
	public void setArticlePhotoCallBack(
			WellebexCallBackFunction articlePhotoCallBack, String photoPath)
	{
		// The callback and path are always replaced together. The image loading listener passes
		// nulls after every load outcome, so each pending photo request is answered at most once.
		this.articlePhotoCallBack = articlePhotoCallBack;
		this.articlePhotoPath = photoPath;
	}

	/**
	 * 应用内跳转到登录页面(回调接口)
	 */
	@Override
	public void setArticleLoginCallBack(WellebexCallBackFunction articleLoginCallBack)
	{
		// Plain setter. Passing null clears the pending login callback.
		this.articleLoginCallBack = articleLoginCallBack;
	}

	/**
	 * Key and activity result handling are native. They may consume the callbacks stored above.
	 */
	@Override
	public native boolean onKeyDown(int keyCode, KeyEvent event);

	@Override
	protected native void onActivityResult(int requestCode, int resultCode, Intent data);

}
