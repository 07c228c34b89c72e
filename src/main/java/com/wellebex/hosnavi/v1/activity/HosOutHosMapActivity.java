/*
 * Shows one location's static map picture with a marker placed on it, plus a line of text with its
 * name and address. getInitData reads the name, address, picture URL and point from the intent. A
 * non-blank URL hides the empty view and starts an image load; otherwise the photo view is hidden.
 * When the image finishes loading, ImageLoadingCallback parses the point into left and top and
 * calls addHosMarker. MatrixChangedListener calls it again on every matrix change so the marker
 * follows the picture.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 院内导航静态地图信息
 */
public class HosOutHosMapActivity extends WellebexBaseActivity {

    private String locationName;
    private String locationAddr;
    private String picUrl;
    /**
     * Raw "x,y" point from the intent, parsed by ImageLoadingCallback; that is why this field,
     * left, top and the two views below are package-visible.
     */
    String pointValue;

    @InjectView
    private View wellebexRLEmpty;
    @InjectView
    private TextView wellebexTvEmpty;
    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private FrameLayout naviOffLocFrameLayout;
    @InjectView
    ImageView naviOffLocMarkView;
    @InjectView
    PhotoView naviOffLocGraphView;
    @InjectView
    private TextView naviOffLocInfoTv;


    /**
     * Marker point in the picture's own pixel coordinates, set from pointValue once the image has
     * loaded.
     */
    int left;
    int top;


    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        wellebexTvEmpty.setText(R.string.wellebex_navi_inner_offpic_nodata);
        if (getInitData()) {
            // Builds "name:address"; a missing name drops the colon, and a missing address leaves
            // only "name:".
            StringBuilder sb = new StringBuilder();
            if (locationName != null) {
                sb.append(locationName).append(":");
            }
            if (locationAddr != null) {
                sb.append(locationAddr);
            }
            naviOffLocInfoTv.setText(sb.toString());
            if (!Handler_String.isBlank(picUrl)) {
                wellebexRLEmpty.setVisibility(View.GONE);
                setHosGraphData();
            } else {
                naviOffLocGraphView.setVisibility(View.GONE);
            }
        } else {
            naviOffLocGraphView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_navi_outhos_map_v1;
    }

    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            locationName = intent.getStringExtra("locationName");
            locationAddr = intent.getStringExtra("locationAddr");
            picUrl = intent.getStringExtra("picUrl");
            pointValue = intent.getStringExtra("pointValue");
            setTitle(locationName);
        }
        return true;
    }

    /**
     * 填充静态地图和标记点位置
     */
    private void setHosGraphData() {
        // The picture is decoded without scaling and cached in memory and on disk; the same
        // placeholder serves for both an empty URL and a failed load.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.wellebex_app_big_image_loading)
                .showImageForEmptyUri(R.drawable.wellebex_app_big_image_null)
                .showImageOnFail(R.drawable.wellebex_app_big_image_null)
                .cacheInMemory(true).cacheOnDisk(true).build();

        ImageLoader.getInstance().displayImage(picUrl, naviOffLocGraphView, options, new ImageLoadingCallback(this));
    }

    /**
     * 添加标记
     */
    final void addHosMarker() {
        // Converts the picture point into screen margins. The displayed width divided by the
        // intrinsic width gives the zoom factor, used for both axes, and the display rect's left
        // and top give the pan offset. The marker is then shifted left by half its width and up by
        // its full height. Example: a 1000-wide picture shown 500 wide at left 20 and top 40, with
        // point (300,200) and a 40x60 marker, gives left 300*0.5+20-20=150 and top
        // 200*0.5+40-60=80.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) naviOffLocMarkView.getLayoutParams();
        // 缩放比率
        float xScale = naviOffLocGraphView.getIPhotoViewImplementation().getDisplayRect().width() / naviOffLocGraphView.getDrawable().getIntrinsicWidth();
        float margin_left = naviOffLocGraphView.getIPhotoViewImplementation().getDisplayRect().left;
        float margin_top = naviOffLocGraphView.getIPhotoViewImplementation().getDisplayRect().top;

        int left_margin = (int) (left * xScale + margin_left - naviOffLocMarkView.getDrawable().getIntrinsicWidth() / 2);
        int top_margin = (int) (top * xScale + margin_top - naviOffLocMarkView.getDrawable().getIntrinsicHeight());
        params.setMargins(left_margin, top_margin, 0, 0);

        naviOffLocMarkView.setLayoutParams(params);
    }
}
