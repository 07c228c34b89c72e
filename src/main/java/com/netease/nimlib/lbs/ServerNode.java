package com.netease.nimlib.lbs;

import com.ali.fixHelper;

/**
 * After construction, host starts null and port starts at 0.
 */
public final class ServerNode {

    static {
        fixHelper.fixfunc(new int[]{544, 545, 546});
    }

    public ServerNode(String url)
    {

    }

    public String host;
 public int port;

    public final native boolean isValid();

    @Override
    public final native String toString();
}
