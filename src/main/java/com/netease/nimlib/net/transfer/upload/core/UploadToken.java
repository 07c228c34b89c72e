/*
 * Immutable upload token; fromJson rebuilds a list from a JSON array of objects with the keys
 * bucket, token, obj and expire.
 */
package com.netease.nimlib.net.transfer.upload.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传令牌：一个令牌可把一个对象上传到桶 bucket 的 obj，expire 为过期时间（毫秒）。
 */
public final class UploadToken {

    public final String bucket;

    public final String token;

    public final String obj;

    public final long expire;

    public UploadToken(String bucket, String token, String obj, long expire) {
        this.bucket = bucket;
        this.token = token;
        this.obj = obj;
        this.expire = expire;
    }

    /**
     * 读取保存的令牌数组；为空或无法解析时返回空列表。返回的列表可修改。
     */
    public static List<UploadToken> fromJson(String json) {
        List<UploadToken> tokens = new ArrayList<UploadToken>();
        if (json == null) {
            return tokens;
        }
        try {
            JSONArray array = new JSONArray(json);
            // Each element needs string values under bucket, token and obj; a missing expire reads
            // as 0 through optLong.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                tokens.add(new UploadToken(object.getString("bucket"), object.getString("token"),
                        object.getString("obj"), object.optLong("expire")));
            }
        } catch (Exception e) {
            // Any parse error discards everything read so far: with three elements where the
            // second lacks obj, the result is an empty list, not one token.
            tokens.clear();
        }
        return tokens;
    }
}
