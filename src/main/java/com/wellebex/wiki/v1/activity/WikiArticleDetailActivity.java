/*
 * Shows one wiki article, loaded by board id and article id, and lets the user favourite it,
 * change its font size and share it. initLayout reads the ids, builds the article view config and
 * the custom share panel, then requests the article. After the article loads, the favourite state
 * is resolved from the server or reset. The share sheet is created on the first toolbar tap and
 * hosts the panel with the font and favourite buttons. isFocused and the favourite button's
 * enabled flag hold the shared favourite state. The activity also follows login and logout through
 * WellebexUserManager until onDestroy.
 */
package com.wellebex.wiki.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDetailRes;
import com.wellebex.umeng.manager.ShareContentManager;
import com.wellebex.wiki.v1.config.WikiArticleDetailConfig;
import com.wellebex.wiki.v1.dialog.WikiArticleFontSetDialog;
import com.wellebex.wiki.v1.event.FavArticleUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WikiArticleDetailActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private LinearLayout wellebexWholeView;
    @InjectView
    private Toolbar wellebexToolBar;

    private long wikiBoardId;
    long articleId;
    private WikiArticleDetailConfig articleDetailConfig;
    View customShareView;
    private View wikiArticleShareFontBtn, wikiArticleShareFavBtn;
    private TextView wikiArticleShareFavText;
    /**
     * True once the favourite state is known to be set. A favourite tap reads it to choose between
     * unfollow and follow.
     */
    private boolean isFocused = false;
    /**
     * Stays null until the first toolbar menu tap. The font button calls dismissDialog on it,
     * which works because that button lives in the share sheet this manager shows.
     */
    ShareContentManager shareContentManager;
    /**
     * Caches the share data. While it is null, the next menu tap fetches it again.
     */
    MenuShareRes wikiArticleShareInfo;
    /**
     * Font size level handed to the article config. It defaults to 2 when the preference is blank
     * or unparseable; for example, a stored "abc" throws NumberFormatException and falls back to
     * 2.
     */
    private int dimenSuit;
    private String articleName;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_article_detail_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_more);
        wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
        WellebexUserManager.getInstance().register(this);
        initWholeView();

        //字体大小初始化
        String dimenSuitStr = SharedPreferencesUtil.getXmlStringData("wellebexWikiArticleDimen");
        if (Handler_String.isBlank(dimenSuitStr)) {
            dimenSuit = 2;
        } else {
            try {
                dimenSuit = Integer.parseInt(dimenSuitStr);
            } catch (Exception e) {
                dimenSuit = 2;
            }
        }

        // The config is created before the request starts so that the success callback can call
        // initArticleInfo on it.
        articleDetailConfig = new WikiArticleDetailConfig(this, wellebexWholeView);
        articleDetailConfig.setDimenSuit(dimenSuit);
        initCustomShareView();
        if (getInitData()) {
            getWikiArticleDetail();
        }
    }

    /**
     * Returns true only when both ids are nonzero. For example, an intent without "wikiBoardId"
     * reads 0, returns false, and no request is made.
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            // onSaveInstanceState and initBundle use the same key.
            articleId = intent.getLongExtra("wikiArticleId", 0);
            wikiBoardId = intent.getLongExtra("wikiBoardId", 0);
            articleName = intent.getStringExtra("wikiArticleName");
            if (articleId != 0 && wikiBoardId != 0) {
                return true;
            }
        }

        return false;
    }

    private void initCustomShareView() {
        // Inflated without a parent because the share manager attaches it later through
        // addCustomView.
        customShareView = getLayoutInflater().inflate(R.layout.wellebex_item_wiki_article_share_v1, null);
        wikiArticleShareFontBtn = customShareView.findViewById(R.id.wikiArticleShareFontBtn);
        wikiArticleShareFavBtn = customShareView.findViewById(R.id.wikiArticleShareFavBtn);
        wikiArticleShareFavText = (TextView) customShareView.findViewById(R.id.wikiArticleShareFavText);
        // The favourite button starts disabled until setFollowStatus or setUnFollowStatus runs
        // after the article loads.
        wikiArticleShareFavBtn.setEnabled(false);
        wikiArticleShareFavText.setSelected(false);
        wikiArticleShareFavBtn.setOnClickListener(shareViewBtnClickListener);
        wikiArticleShareFontBtn.setOnClickListener(shareViewBtnClickListener);
    }

    /**
     * Shows progress, then fills the view or shows the empty view. On failure it shows the fail
     * view, and tapping that view repeats this same request.
     */
    private void getWikiArticleDetail() {
        startProgress();
        WikiRequestManager.getWikiArticleDetailRes(this, wikiBoardId, articleId, new IHttpRequestListener<WikiArticleDetailRes>() {
            @Override
            public void onSuccess(WikiArticleDetailRes data, List<WikiArticleDetailRes> dataList, String responseMark) {
                endProgress();
                if (data != null) {
                    articleDetailConfig.initArticleInfo(data);
                    setViewByStatus(SUCCESS_VIEW);
                } else {
                    setViewByStatus(EMPTY_VIEW);
                }

                // The favourite state is resolved even when data is null. A logged-out user gets
                // the unfollowed state, which also re-enables the favourite button.
                if (WellebexUserManager.isUserRealLogined()) {
                    checkFollowArticleStatus();
                } else {
                    setUnFollowStatus();
                }
            }

            @Override
            public void onFail(String type, String errorMsg) {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        getWikiArticleDetail();
                    }
                });
            }
        });
    }

    OnClickEffectiveListener shareViewBtnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            if (R.id.wikiArticleShareFavBtn == v.getId()) {
                // A logged-out tap opens the login screen. After login, onUserLogin refreshes the
                // state.
                if (!WellebexUserManager.isUserRealLogined()) {
                    openLoginActivity();
                } else {
                    // Disabling before the request blocks a second tap while one is pending. Only
                    // setFollowStatus and setUnFollowStatus turn the button back on.
                    wikiArticleShareFavBtn.setEnabled(false);
                    if (isFocused) {
                        unFollowArticle();
                    } else {
                        followArticle();
                    }
                }
            } else if (R.id.wikiArticleShareFontBtn == v.getId()) {
                // Closes the share sheet first, then opens the font dialog at the current level.
                // On change, the listener saves the level, applies it and re-renders the article
                // already held by the config.
                shareContentManager.dismissDialog();
                WikiArticleFontSetDialog mDialog = new WikiArticleFontSetDialog(WikiArticleDetailActivity.this, dimenSuit);
                mDialog.setArticleFontSizeChageListener(new WikiArticleFontSetDialog.ArticleFontSizeChageListener() {
                    @Override
                    public void onFontSizeChage(int suit) {
                        dimenSuit = suit;
                        SharedPreferencesUtil.setData("wellebexWikiArticleDimen", String.valueOf(suit));
                        articleDetailConfig.setDimenSuit(suit);
                        articleDetailConfig.initArticleInfo();
                    }
                });
                mDialog.show();
            }
        }
    };

    /**
     * Marks the text selected before the request returns. Success commits the followed state and
     * posts FavArticleUpdateEvent(1). Failure reverts to unfollowed and shows the server message.
     */
    private void followArticle() {
        wikiArticleShareFavText.setSelected(true);
        wikiArticleShareFavBtn.setEnabled(false);
        WikiRequestManager.getFollowArticleRes(this, articleId, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String responseMark) {
                setFollowStatus();
                EventBus.getDefault().post(new FavArticleUpdateEvent(1));
            }

            @Override
            public void onFail(String type, String errorMsg) {
                setUnFollowStatus();
                ToastUtil.showCustomToast(WikiArticleDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * Mirror of followArticle. Success posts FavArticleUpdateEvent(2), and failure restores the
     * followed state.
     */
    private void unFollowArticle() {
        wikiArticleShareFavText.setSelected(false);
        wikiArticleShareFavBtn.setEnabled(false);
        WikiRequestManager.getUnFollowArticleRes(this, articleId, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String responseMark) {
                setUnFollowStatus();
                EventBus.getDefault().post(new FavArticleUpdateEvent(2));
            }

            @Override
            public void onFail(String type, String errorMsg) {
                setFollowStatus();
                ToastUtil.showCustomToast(WikiArticleDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * Any success callback sets the followed state without reading data, and any failure sets the
     * unfollowed state. Either path re-enables the button.
     */
    private void checkFollowArticleStatus() {
        wikiArticleShareFavBtn.setEnabled(false);
        WikiRequestManager.checkArticleFavStatusRes(this, articleId, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String responseMark) {
                setFollowStatus();
            }

            @Override
            public void onFail(String type, String errorMsg) {
                setUnFollowStatus();
            }
        });
    }

    /**
     * The label switches to the unfavourite hint because the next tap on this button removes the
     * favourite.
     */
    private void setFollowStatus() {
        isFocused = true;
        wikiArticleShareFavText.setText(R.string.wellebex_wiki_article_detail_unfav_hint);
        wikiArticleShareFavText.setSelected(true);
        wikiArticleShareFavBtn.setEnabled(true);
    }

    private void setUnFollowStatus() {
        isFocused = false;
        wikiArticleShareFavText.setText(R.string.hundusn_wiki_article_detail_fav_hint);
        wikiArticleShareFavText.setSelected(false);
        wikiArticleShareFavBtn.setEnabled(true);
    }

    Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.toolbarMoreBtn) {
                // The manager is built once, and the custom panel is added only at that point, so
                // repeated taps do not add the panel again.
                if (shareContentManager == null) {
                    shareContentManager = new ShareContentManager(WikiArticleDetailActivity.this);
                    shareContentManager.setContentViewType(ShareContentManager.ContentViewType.Ver);
                    shareContentManager.showCancelBtn();
                    shareContentManager.addCustomView(customShareView);
                }

                // The first tap fetches share info and then opens the sheet. A later tap starts
                // sharing at once. A failure leaves the info null, so the next tap fetches again.
                if (wikiArticleShareInfo == null) {
                    showProgressDialog(WikiArticleDetailActivity.this);
                    SystemRequestManager.getShareInfoRes(WikiArticleDetailActivity.this, SystemRequestManager.AppShareEnum.KnowLedge, articleId, new IHttpRequestListener<MenuShareRes>() {
                        @Override
                        public void onSuccess(MenuShareRes data, List<MenuShareRes> dataList, String responseMark) {
                            cancelProgressDialog();
                            wikiArticleShareInfo = data;
                            // A null response still gets cached into wikiArticleShareInfo, so the
                            // next tap skips the fetch and calls startShare with no share info
                            // added.
                            if (data != null) {
                                shareContentManager.addShareInfo(data.getShareTitle(), data.getShareContent(), data.getShareUrl(), data.getLogo());
                                shareContentManager.startShare();
                            }
                        }

                        @Override
                        public void onFail(String type, String errorMsg) {
                            cancelProgressDialog();
                        }
                    });
                } else {
                    shareContentManager.startShare();
                }


            }
            // Returns false for every item, including the share button.
            return false;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the launching intent extras, so initBundle restores the same ids
        // that getInitData reads.
        outState.putLong("wikiBoardId", wikiBoardId);
        outState.putLong("wikiArticleId", articleId);
        outState.putString("wikiArticleName", articleName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Restores the ids and reloads the article only when both ids are nonzero, the same rule
        // that getInitData applies.
        wikiBoardId = savedInstanceState.getLong("wikiBoardId", 0);
        articleId = savedInstanceState.getLong("wikiArticleId", 0);
        articleName = savedInstanceState.getString("wikiArticleName");
        if (wikiBoardId != 0 && articleId != 0) {
            getWikiArticleDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the share manager exists, since share flows can only
        // begin through it.
        if (shareContentManager != null) {
            shareContentManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUserLogin() {
        // A login may change the favourite state, so it is checked again from the server. A logout
        // resets the state locally without any request.
        checkFollowArticleStatus();
    }

    @Override
    public void onUserLogout() {
        setUnFollowStatus();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initLayout, so the user manager stops calling back into
        // this activity once it is destroyed.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
