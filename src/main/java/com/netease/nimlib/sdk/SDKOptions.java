package com.netease.nimlib.sdk;

/**
 * SDK 配置。serverConfig 为空时使用内置默认地址（EnvConfig）。
 */
public class SDKOptions {

    public String appKey;

    /** SDK 存储根目录，为空时用应用的 files 目录 */
    public String sdkStorageRootPath;

    /** LBS 和默认连接地址 */
    public ServerAddresses serverConfig;

    /** 文件存储地址 */
    public ServerAddresses serverAddresses;
}
