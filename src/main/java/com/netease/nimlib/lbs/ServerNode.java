package com.netease.nimlib.lbs;

import com.ali.fixHelper;

/**
 * Parsed from "host:port"; an unparsable address leaves host null and port 0.
 */
public final class ServerNode {

    static {
        fixHelper.fixfunc(new int[]{544, 545, 546});
    }

    /**
     * Parses "host:port"; anything else leaves the node invalid.
     */
    public ServerNode(String url)
    {
        int colon = url == null ? -1 : url.lastIndexOf(':');
        if (colon > 0) {
            try {
                port = Integer.parseInt(url.substring(colon + 1));
                host = url.substring(0, colon);
            } catch (NumberFormatException e) {
            }
        }
    }

    public String host;
 public int port;

    public final boolean isValid() {
        return host != null && host.length() > 0 && port > 0 && port < 65536;
    }

    @Override
    public final String toString() {
        return host + ":" + port;
    }
}
