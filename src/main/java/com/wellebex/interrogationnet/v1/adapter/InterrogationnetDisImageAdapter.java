package com.wellebex.interrogationnet.v1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class InterrogationnetDisImageAdapter extends ArrayAdapter {
    private String filePathFormat;
    private int imageMaxLimit;
    private ArrayList<String> imagePaths;
    private DisplayImageOptions defaultOption;

    static {
        fixHelper.fixfunc(new int[]{6850, 6851, 6852, 6853, 6854});
    }

    public InterrogationnetDisImageAdapter(Context context, ArrayList<String> imagePaths, int limitMaxSize) {
        // Resource 0 and no objects go to ArrayAdapter, because the overrides below supply the
        // count, the items and the views from imagePaths.
        super(context, 0);
        this.imageMaxLimit = limitMaxSize;
        this.imagePaths = imagePaths;
        // Pictures are decoded subsampled as RGB_565 and cached on disk only, not in memory, with
        // EXIF orientation applied. The photo icon is shown while loading, for an empty uri and on
        // failure.
        defaultOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.wellebex_icon_photo)
                .showImageForEmptyUri(R.drawable.wellebex_icon_photo)
                .showImageOnFail(R.drawable.wellebex_icon_photo)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(10))
                .build();
    }

    @Override
    public int getCount() {
        int size = 0;
        if (imagePaths != null) {
            size = imagePaths.size();
        }
        // Example: with a limit of 9 and 3 paths there are 4 cells (0-2 are images, 3 is the add
        // tile); with 9 paths there are 9 cells and no add tile.
        if (size < imageMaxLimit)
            return size + 1;
        else
            return size;
    }

    @Override
    public Object getItem(int position) {
        int size = 0;
        if (imagePaths != null) {
            size = imagePaths.size();
        }
        if (position == size && size < imageMaxLimit)
            return "+";
        else
            return imagePaths.get(position);
    }

    public String getItem_2(int position) {
        int size = 0;
        if (imagePaths != null) {
            size = imagePaths.size();
        }
        if (position == size && size < imageMaxLimit)
            return "+";
        else
            return imagePaths.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = 0;
        if (imagePaths != null) {
            size = imagePaths.size();
        }
        if (position == size && size < imageMaxLimit) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.wellebex_activity_onlinechat_image_add_a1, null);
            ImageView imgUrlView = (ImageView) convertView.findViewById(R.id.iv_addImage);
            if (imgUrlView == null)
                return convertView;
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.wellebex_icon_photo,
                    imgUrlView);

        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wellebex_item_img_a1, null);
            ImageView imgUrlView = (ImageView) convertView.findViewById(R.id.image_main_news_video_fragment);
            if (imgUrlView == null)
                return convertView;
            ImageLoader.getInstance().displayImage("file://" + imagePaths.get(position), imgUrlView, defaultOption);
        }
        return convertView;
    }
}
