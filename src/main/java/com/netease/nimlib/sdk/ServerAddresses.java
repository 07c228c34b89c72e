/*
 * Plain holder of server address strings; every field is public and unchecked.
 */
package com.netease.nimlib.sdk;

/**
 * 服务器地址配置：LBS 地址、默认连接地址（host:port）、文件存储上传和下载地址（host:port/path）。
 */
public class ServerAddresses {

    public String lbs;

    public String defaultLink;

    public String nosUpload;

    public String nosDownload;
}
