/*
 * Full-screen view of one chat image. The picture address from the intent is copied into a new
 * arguments bundle under the same key, and the image fragment is placed into the layout's
 * container.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.interrogationnet.v1.contants.InterrogationnetContants;
import com.wellebex.interrogationnet.v1.fragment.InterrogationnetChatImageFragment;

/**
 * 聊天图片全屏查看, 承载InterrogationnetChatImageFragment; 图片地址为onlinechatPicUrl
 */
public class InterrogationnetImageZoomActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_fragment_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        showTitle(R.string.wellebex_interrogationnet_image_title);
        Bundle bundle = new Bundle();
        bundle.putString(InterrogationnetContants.BUNDLE_DATA_CHAT_PICURL,
                getIntent().getStringExtra(InterrogationnetContants.BUNDLE_DATA_CHAT_PICURL));
        InterrogationnetChatImageFragment fragment = new InterrogationnetChatImageFragment();
        fragment.setArguments(bundle);
        // replace clears any fragment already in the container, so running this again does not
        // stack copies.
        getSupportFragmentManager().beginTransaction().replace(R.id.interrogationnetFragmentContainer, fragment).commit();
    }
}
