/*
 * File attachment adding pixel width and height, stored as w and h in its JSON.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片附件。
 */
public class ImageAttachment extends FileAttachment {

    private int width;

    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Sits beside the inherited setSize(long): two ints set the dimensions, one long sets the byte
     * size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 缩略图地址：本地图片就用原路径，否则用服务器缩略图地址。
     */
    public String getThumbPath() {
        // Example: no local path and url u give u?thumbnail=200x200; with neither set the result
        // is null.
        return path != null ? path : url == null ? null : url + "?thumbnail=" + 200 + "x" + 200;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("w", width);
        json.put("h", height);
    }

    @Override
    protected void load(JSONObject json) {
        width = json.optInt("w");
        height = json.optInt("h");
    }
}
