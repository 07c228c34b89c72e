package com.wellebex.article.v1.web.entity.request.base;

import com.ali.fixHelper;

/**
 * Base request payload that carries hosId.
 */
public class JsBaseEntity {

    static {
        fixHelper.fixfunc(new int[]{1228, 1229, 1230});
    }

    protected String hosId;

    native public String getHosId();

    native public void setHosId(String hosId);


}
