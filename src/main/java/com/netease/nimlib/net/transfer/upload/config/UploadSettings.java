package com.netease.nimlib.net.transfer.upload.config;

/**
 * 上传配置（现在没有可配置的项）。
 */
public final class UploadSettings {
}
