/*
 * Holds the runtime environment as one static Env value, fixed at DEFAULT. Each Env constant
 * bundles an app key, a link lookup URL, a fallback long-connection address and two file-service
 * addresses.
 */
package com.netease.nimlib.settings;

/**
 * 运行环境。默认环境指向本机的 IM 服务（stubs/server 的 ImServer：HTTP 18091，长连接 18092）；
 * SDKOptions 的 serverConfig / serverAddresses 可改写这些地址。
 */
public final class EnvConfig {

    private static Env env = Env.DEFAULT;

    public enum Env {
        DEFAULT("wellebex-im", "http://127.0.0.1:18091/lbs/getLink", "127.0.0.1:18092", "127.0.0.1:18091/nos",
                "127.0.0.1:18091/nos");

        public final String appKey;

        public final String lbs;

        public final String defaultLink;

        public final String nosUpload;

        public final String nosDownload;

        Env(String appKey, String lbs, String defaultLink, String nosUpload, String nosDownload) {
            this.appKey = appKey;
            this.lbs = lbs;
            this.defaultLink = defaultLink;
            this.nosUpload = nosUpload;
            this.nosDownload = nosDownload;
        }
    }

    private EnvConfig() {
    }

    public static boolean isTest() {
        // These checks compare the constant's name as text. With DEFAULT as the only constant,
        // both isTest and isPre return false.
        return env.name().equals("TEST");
    }

    public static boolean isPre() {
        return env.name().equals("PRE");
    }
}
