/*
 * Carries a file's local path, byte size and server url and converts them to and from JSON. toJson
 * writes url and size, adds path only for the local form, then calls save so a subclass appends
 * its keys. fromJson reads the same keys and then calls load, so the two hooks must use matching
 * keys.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带文件的附件：本地路径、大小和上传后的地址。
 */
public class FileAttachment implements MsgAttachment {

    protected String path;

    protected long size;

    protected String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected void save(JSONObject json) throws JSONException {
    }

    protected void load(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("size", size);
            // The server form omits path, since it names a file on this device.
            if (!send && path != null) {
                json.put("path", path);
            }
            save(json);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * 从 toJson 的结果恢复字段；attach 为空或无法解析时保持默认值。
     */
    public final FileAttachment fromJson(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            // A missing url or path key gives null, matching a field that was never set.
            url = json.optString("url", null);
            size = json.optLong("size");
            path = json.optString("path", null);
            load(json);
        } catch (Exception e) {
        }
        return this;
    }
}
