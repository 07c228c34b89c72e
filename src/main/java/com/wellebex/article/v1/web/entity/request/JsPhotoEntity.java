/*
 * Bean holding one type string, filled and read through its getter and setter.
 */
package com.wellebex.article.v1.web.entity.request;

import com.ali.fixHelper;

public class JsPhotoEntity {

    private String type;

    static {
        fixHelper.fixfunc(new int[]{7948, 7949, 7950});
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
