/*
 * Shows a QR image and a share button built from server share data, plus the user's invitation
 * code when logged in. initLayout creates the ShareContentManager before requesting, because
 * doSuccessEvent fills it and both the share button and onActivityResult hand work to it. A
 * successful request leads to doSuccessEvent and then, for a real login, a second request for the
 * invitation code. A failed request leads to doFailEvent, which makes the QR image a retry control
 * for getShareMsg.
 */
package com.wellebex.menu.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.PixValue;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
import com.wellebex.netbus.v1.response.user.InvitationCodeRes;
import com.wellebex.umeng.manager.ShareContentManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 分享
 */
public class ShareActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private View shareTvLabel;

    @InjectView
    private View shareInviteLabel;

    @InjectView
    private View shareFriBtn;

    @InjectView
    private ImageView shareQRIv;

    @InjectView
    private TextView shareInviteCode;

    /**
     * 统一分享管理者
     */
    private ShareContentManager shareContentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_share_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        shareContentManager = new ShareContentManager(this);
        getShareMsg();
    }

    /**
     * 获取二维码，分享内容
     */
    private void getShareMsg() {
        showProgressDialog(ShareActivity.this);
        // Asks for share info of type AppShareEnum.Hos with a null third argument; the progress
        // dialog opened above is cancelled in both callbacks.
        SystemRequestManager.getShareInfoRes(this, SystemRequestManager.AppShareEnum.Hos, null,
                new IHttpRequestListener<MenuShareRes>() {
                    @Override
                    public void onSuccess(MenuShareRes shareRes, List<MenuShareRes> valueList, String
                            jsonStr) {
                        cancelProgressDialog();
                        doSuccessEvent(shareRes);

                        // 获取邀请码
                        if (WellebexUserManager.isUserRealLogined()) {
                            // Requested after doSuccessEvent, even when shareRes was null, and
                            // only for a real login; its result touches nothing but the invite
                            // label and code.
                            UserCenterRequestManager.getInvitationCodeRes(ShareActivity.this, new
                                    IHttpRequestListener<InvitationCodeRes>() {
                                        @Override
                                        public void onSuccess(InvitationCodeRes codeRes, List<InvitationCodeRes>
                                                dataList, String
                                                                      jsonStr) {
                                            // A null or blank code leaves both invite views
                                            // untouched, so an empty code is never shown.
                                            if (codeRes != null && !Handler_String.isBlank(codeRes.getInvitedCode()))
                                            {
                                                shareInviteLabel.setVisibility(View.VISIBLE);
                                                shareInviteCode.setVisibility(View.VISIBLE);
                                                shareInviteCode.setText(codeRes.getInvitedCode());
                                            }
                                        }

                                        @Override
                                        public void onFail(String errorCode, String failMsg) {
                                            // A failed code lookup is only logged; the share
                                            // content already shown is unaffected.
                                            Ioc.getIoc().getLogger().e(failMsg);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String failMsg) {
                        cancelProgressDialog();
                        doFailEvent();
                    }
                });
    }

    /**
     * 成功的处理
     */
    private void doSuccessEvent(MenuShareRes shareRes) {
        if (shareRes != null) {
            // shareCode serves as the image URI for the QR picture.
            ImageLoader.getInstance().displayImage(shareRes.getShareCode(), shareQRIv, new
                    ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            try {
                                // On load the view is set to a square of half PixValue.width(); a
                                // width of 1080 gives 540 by 540. Any exception is only logged,
                                // leaving the image as loaded.
                                shareQRIv.getLayoutParams().width = PixValue.width() / 2;
                                shareQRIv.getLayoutParams().height = PixValue.width() / 2;
                            } catch (Exception e) {
                                Ioc.getIoc().getLogger().e(e);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

            shareContentManager.setContentViewType(ShareContentManager.ContentViewType.Ver);
            // The image argument falls back to shareCode when the logo is blank, so a response
            // with an empty logo shares the QR image URI as its picture.
            shareContentManager.addShareInfo(shareRes.getShareTitle(), shareRes.getShareContent(),
                    shareRes.getShareUrl(), Handler_String.isBlank(shareRes.getLogo()) ?
                            shareRes.getShareCode() : shareRes.getLogo());

            shareFriBtn.setOnClickListener(viewOnClickListener);
            shareFriBtn.setVisibility(View.VISIBLE);
            shareTvLabel.setVisibility(View.VISIBLE);
        } else {
            // A null response shows the empty image and hides the share controls, without the
            // retry listener that the failure path sets.
            shareQRIv.setImageResource(R.drawable.wellebex_emptyview_img);
            shareFriBtn.setVisibility(View.INVISIBLE);
            shareTvLabel.setVisibility(View.INVISIBLE);
        }
        // Runs on both branches and removes any retry listener left by an earlier doFailEvent, so
        // tapping the QR image no longer re-requests.
        shareQRIv.setOnClickListener(null);
    }

    /**
     * Created at construction but reads shareContentManager only on click, by which time
     * initLayout has assigned it; it is attached to shareFriBtn only on the success path.
     */
    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            shareContentManager.startShare();
        }
    };

    /**
     * 失败的处理
     */
    private void doFailEvent() {
        shareQRIv.setImageResource(R.drawable.wellebex_failview_img);
        // Tapping the fail image repeats the whole request, progress dialog included; a later
        // doSuccessEvent clears this listener again.
        shareQRIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getShareMsg();
            }
        });

        shareFriBtn.setVisibility(View.INVISIBLE);
        shareTvLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the share manager; the null check covers a call made before
        // initLayout has created it.
        if (shareContentManager != null) {
            shareContentManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
