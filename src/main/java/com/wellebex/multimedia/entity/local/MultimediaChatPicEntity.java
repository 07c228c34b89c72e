/*
 * Local model of a received image message. It holds the image locations and pixel size taken from
 * the SDK image attachment, together with the routing fields from the base class.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.local.base.MultimediaIMBaseEntity;

/**
 * 图片消息
 */
public class MultimediaChatPicEntity extends MultimediaIMBaseEntity{

    private String thumbUrl;//缩略图字符串，映射到im中的thumbPath
    private String imageUrl;//原图字符串, 映射到im中的url
    private int width;
    private int height;

    public MultimediaChatPicEntity() {
    }

    /**
     * Sets only the image fields; patId stays 0 and sessionId and classType stay null until set.
     */
    public MultimediaChatPicEntity(String thumbUrl, String imageUrl, int width, int height) {
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * Used by the message handler, which passes the patId and classType parsed from the remote
     * extension and the message's session id; time is set afterwards through setTime.
     */
    public MultimediaChatPicEntity(String thumbUrl, String imageUrl, int width, int height, long patId, String sessionId, String classType) {
        super(patId, sessionId, classType);
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
