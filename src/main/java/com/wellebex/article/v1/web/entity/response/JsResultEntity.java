/*
 * Reply envelope that the bridge handlers and the client's default handler send to the page. The
 * fields are fixed at construction and read only through getters, which JSON serialization uses.
 */
package com.wellebex.article.v1.web.entity.response;

import com.alibaba.fastjson.JSON;
import com.ali.fixHelper;

public class JsResultEntity {


    static {
        fixHelper.fixfunc(new int[]{6401, 6402, 6403, 6404, 6405, 6406, 6407});
    }

    boolean result;
    String errMsg;
    Object data;


    /**
     * errMsg and data stay null here, so only result is written.
     */
    public JsResultEntity(boolean result) {
        this.result = result;
    }

    public JsResultEntity(boolean result, String errMsg) {
        this.result = result;
        this.errMsg = errMsg;
    }

    public JsResultEntity(boolean result, String errMsg, Object data) {
        this.result = result;
        this.errMsg = errMsg;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * {"result": true|false, "errMsg": ..., "data": ...}; null members are left out.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
