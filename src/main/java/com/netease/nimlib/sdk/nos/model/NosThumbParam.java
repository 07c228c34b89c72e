/*
 * Width and height asked for when downloading an image thumbnail.
 */
package com.netease.nimlib.sdk.nos.model;

/**
 * 缩略图尺寸。
 */
public class NosThumbParam {

    public int width;

    public int height;
}
