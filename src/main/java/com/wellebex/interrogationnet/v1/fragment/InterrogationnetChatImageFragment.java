/*
 * Shows one chat picture full screen. The URL comes from the arguments under
 * BUNDLE_DATA_CHAT_PICURL, the shared ImageLoader loads it into a zoomable PhotoView, and tapping
 * the photo closes the page through mParent. The loader's start callback starts progress, and its
 * complete, fail and cancel callbacks each end it.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.interrogationnet.v1.contants.InterrogationnetContants;
import com.wellebex.ui.photoview.PhotoView;
import com.wellebex.ui.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 点击聊天图片进入界面
 */
public class InterrogationnetChatImageFragment extends WellebexBaseFragment {
    @InjectView
    private PhotoView chatPicView;              //图片显示的控件
    @InjectView
    private LinearLayout chatPicLayout;          //该fragment最底层的layout
    private String onlineChatpicUrl;            //点击跳入该fragment后传入的聊天图片的url
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_interrogationnet_imageshower_a1;
    }

    @Override
    protected void initLayout() {
        Bundle bundle = getArguments();
        // With no arguments nothing is set up: initWholeView is not called, no tap listener is
        // attached, and no load starts.
        if (bundle != null) {
            onlineChatpicUrl = bundle.getString(InterrogationnetContants.BUNDLE_DATA_CHAT_PICURL);
        }else {
            return;
        }
        initWholeView(R.id.chatPicView,null, 0,true);       //对整体view进行初始化
        //点击图片的时候关闭当前界面
        chatPicView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                mParent.closeCurShowFragmentPage(true);
            }
        });
        ImageLoader.getInstance().displayImage(onlineChatpicUrl, chatPicView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // 开始加载
                startProgress();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                endProgress();
                // Only a failed load changes the page status. A cancelled load just hides the
                // progress and leaves the view as it was.
                setViewByStatus(FAIL_VIEW);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                endProgress();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                //加载取消
                endProgress();
            }
        });
    }


}
