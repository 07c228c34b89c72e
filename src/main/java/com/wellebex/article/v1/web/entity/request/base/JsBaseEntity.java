/*
 * Bean holding a hosId. BaseBridgeHandler.checkHosId parses the page's JSON into it to compare
 * ids.
 */
package com.wellebex.article.v1.web.entity.request.base;

import com.ali.fixHelper;

public class JsBaseEntity {

    static {
        fixHelper.fixfunc(new int[]{1228, 1229, 1230});
    }

    protected String hosId;

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }


}
