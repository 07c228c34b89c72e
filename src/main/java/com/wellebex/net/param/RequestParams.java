package com.wellebex.net.param;

/**
 * 表单/文件上传参数，put(String, String) 与 put(String, File, String mime)
 */
public class RequestParams extends com.wellebex.asynchttp.RequestParams {
}
