/*
 * Shows one prescription screen from intent extras: the first image of the PRESRIPTION_IMAGE JSON
 * array is loaded into the image view. RECIPE_PATH becomes the text, with a fixed "none" string
 * when that extra is missing.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;

import org.json.JSONArray;

/**
 * 问诊单的处方: 由问诊单列表的科室提示打开, 带doctorId、biid、PRESRIPTION_IMAGE(JSON数组, 元素为
 * {id, url})、RECIPE_PATH与patId; 显示处方图片与处方说明
 */
public class InterrogationnetChatActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ImageView interrogationnetIvRecipe;
    @InjectView
    private TextView interrogationnetTvRecipe;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_recipe_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        showTitle(R.string.wellebex_interrogationnet_prescription_title);
        String url = null;
        // Any exception leaves url null, and the loader is then called without an address. This
        // covers a missing extra, malformed JSON or an empty array.
        try {
            url = new JSONArray(getIntent().getStringExtra("PRESRIPTION_IMAGE")).getJSONObject(0).optString("url", null);
        } catch (Exception e) {
        }
        loadIvContents(interrogationnetIvRecipe, R.drawable.wellebex_icon_photo, url);
        String path = getIntent().getStringExtra("RECIPE_PATH");
        // The literal text "null" counts as empty here, the same as a null or zero-length extra.
        interrogationnetTvRecipe.setText(path == null || path.length() == 0 || "null".equals(path)
                ? getString(R.string.wellebex_interrogationnet_prescription_none) : path);
    }
}
