/*
 * Builds and fills one district list row. createView inflates district_listitem and caches the
 * name, address and logo views, and showData later writes one HosAreaListRes into them, so
 * createView must run before showData on the same holder.
 */
package com.wellebex.district.v1.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.image.Image;
import com.wellebex.district.R;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

/**
 * 院区列表ViewHolder
 */
public class DistrictListViewHolder extends ViewHolderBase<HosAreaListRes> {

    /**
     * 院区名称
     */
    private TextView districtTvName;
    /**
     * 院区地址
     */
    private TextView districtTvAddr;
    /**
     * 院区logo
     */
    private ImageView districtIvLogo;

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so the row is not attached here.
        View itemView = inflater.inflate(R.layout.district_listitem, null);
        districtTvName = findViewById(itemView, R.id.district_tv_name);
        districtTvAddr = findViewById(itemView, R.id.district_tv_addr);
        districtIvLogo = findViewById(itemView, R.id.district_iv_logo);
        return itemView;
    }

    @Override
    @SuppressWarnings("all")
    public void showData(int position, HosAreaListRes data, View view) {
        // Null data returns without touching the cached views.
        if (data == null) {
            return;
        } else {
            // Null or empty names and addresses are shown as an empty string.
            districtTvName.setText(
                !TextUtils.isEmpty(data.getHosAreaName()) ? data.getHosAreaName() : "");
            districtTvAddr.setText(
                !TextUtils.isEmpty(data.getHosAreaAddr()) ? data.getHosAreaAddr() : "");
            // Passes the image URL and the default_list_big_icon drawable to Image for the logo
            // view.
            Image.getInstance(districtIvLogo)
                .displayImage(data.getHosAreaImgUrl(), R.drawable.default_list_big_icon);
        }
    }
}
