/*
 * Holds the settings for one HTTP request, which CloudUtil fills in and then reads when it sends
 * and parses: method type, content type, header map, optional params, target bean class and two
 * flags. Headers live in a map set by setHeader or grown by addHeadInfo. getHeaderParamsArray
 * turns that map into a Header array on its first read and then keeps returning that same array. A
 * non-null params object steers a POST onto the params-based send path instead of the JSON body.
 */
package com.wellebex.net.param;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.HashMap;

/**
 * 请求设置封装类
 */
public class RequestEntity {
    /**
     * CloudUtil sets this once as the user agent of its shared client, so every request it sends
     * carries it.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.1.1; zh-CN; MI 2S Build/JRO03L) " +
            " AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 UCBrowser/10.5.2.598 U3/0.8.0 Mobile Safari/534.30";

    /**
     * 请求类型
     */
    public enum RequestType {
        /**
         * CloudUtil.ajax dispatches only POST, GET, DELETE and PUT; with any other value it sends
         * nothing.
         */
        POST, GET, FILE, WEBSERVICE, FORM, DELETE, PUT,
    }

    /**
     * 请求数据类型
     */
    public enum ContentType {
        /**
         * val() gives the string to use as the content type for each kind.
         */
        TYPE_MAP("application/x-www-form-urlencoded"), TYPE_JSON("application/json;charset=utf-8"), TYPE_XML("text/xml; charset=utf-8");
        private String contentType;

        private ContentType(String contentType) {
            this.contentType = contentType;
        }

        public String val() {
            return this.contentType;
        }
    }

    private RequestType requestType;
    private String contentType;
    private HashMap<String, String> header;
    private RequestParams params;

    /**
     * The map is created lazily, so header stays null until the first call or a setHeader; a
     * repeated key replaces its earlier value.
     */
    public void addHeadInfo(String key, String val) {
        if (header == null) {
            header = new HashMap<String, String>();
        }
        header.put(key, val);
    }

    /**
     * 目标类
     */
    private Class<?> classBean;
    /**
     * 是否打印测试日志
     */
    private boolean isDebug;
    /**
     * 是否为匿名用户身份发出的请求；匿名登录成功后只替换这类请求的 token/usId/unicode 头
     */
    private boolean isAnonymousReq;
    /**
     * 请求头数组，首次读取时由 header 生成
     */
    private Header[] headerParamsArray;

    public boolean isAnonymousReq() {
        return isAnonymousReq;
    }

    public void setAnonymousReq(boolean isAnonymousReq) {
        this.isAnonymousReq = isAnonymousReq;
    }

    /**
     * Built once from the map as it is at that moment; headers added afterwards do not appear in
     * the returned array. Returns null while header is null, and the order follows HashMap
     * iteration, not insertion.
     */
    public Header[] getHeaderParamsArray() {
        if (headerParamsArray == null && header != null) {
            headerParamsArray = new Header[header.size()];
            int i = 0;
            for (String key : header.keySet()) {
                headerParamsArray[i++] = new BasicHeader(key, header.get(key));
            }
        }
        return headerParamsArray;
    }

    /**
     * 保存请求头数组，并把其中各项写入发送时使用的 header
     */
    public void setHeaderParamsArray(Header[] headerParamsArray) {
        // The array is kept as given, so getHeaderParamsArray returns it instead of building one
        // from the map. Each entry is also copied into the map, and a name repeated in the array
        // keeps only its last value there.
        this.headerParamsArray = headerParamsArray;
        if (headerParamsArray != null) {
            for (Header h : headerParamsArray) {
                addHeadInfo(h.getName(), h.getValue());
            }
        }
    }

    public Class<?> getClassBean() {
        return classBean;
    }

    public String getContentType() {
        return contentType;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public RequestParams getParams() {
        return params;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setClassBean(Class<?> classBean) {
        this.classBean = classBean;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * Replaces the whole map, including anything added earlier by addHeadInfo or
     * setHeaderParamsArray; CloudUtil passes the caller's map here, which may be null.
     */
    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

}
