/*
 * Static helpers that send HTTP requests through one shared async client and hand parsed results
 * to an IHttpResponseListener. The ajaxPost, ajaxGet, ajaxDelete and ajaxPut overloads fill in a
 * RequestEntity and funnel into ajax. ajax checks the context, the network and the URL, may
 * rewrite the host through DNS parsing, may pass the request to the security interceptor, and
 * otherwise dispatches on the request type with a text handler. Failures found before sending, and
 * each success or failure the handler reports, go through callBack. callBack parses the entity
 * with JsonParser, lets SessionManager claim it, and otherwise delivers it through
 * ContextUtil.httpInject. Only the SecurityConfig form of the full ajaxPost builds an encryption
 * factory.
 */
package com.wellebex.net.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wellebex.asynchttp.AsyncHttpClient;
import com.wellebex.asynchttp.AsyncHttpResponseHandler;
import com.wellebex.asynchttp.TextHttpResponseHandler;
import com.wellebex.net.factory.AesDataSecurityFactory;
import com.wellebex.net.factory.Base64DataSecurityFacyory;
import com.wellebex.net.factory.DesDataSecurityFactory;
import com.wellebex.net.factory.WellebexDNSParseFactory;
import com.wellebex.net.factory.WellebexSSLSocketFactory;
import com.wellebex.net.factory.RsaDataSecurityFactory;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.intercept.WellebexSecurityIntercept;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.manager.SessionManager;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.RequestEntity.RequestType;
import com.wellebex.net.param.RequestParams;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.param.ResponseEntity.ResponseStatus;
import com.wellebex.net.param.SecurityConfig;
import com.wellebex.net.parser.JsonParser;

import java.net.URL;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * AJAX提交工具类
 */
public class CloudUtil {

    private static final String LOG_TAG = CloudUtil.class.getSimpleName();
    /**
     * Used both when the network check fails and when the handler reports any failure, whatever
     * the failure's real cause.
     */
    private static final String ERROR_MSG_NO_NET_WORK = "网络状况不良，请检查后重试";
    private static final String ERROR_MSG_WRONG_URL = "请求地址错误";

        // 默认超时时间
    private static final int HTTP_TIMEOUT = 30000;
    /**
     * Built by getHttpClient on first use and then shared by every request in the process; its
     * setup runs only once.
     */
    private static AsyncHttpClient client = null;

    public static AsyncHttpClient getHttpClient(Context context) {
        if (client == null) {
            // The socket factory is built from the context of the first call only; ports 80 and
            // 443 are passed for plain and secure connections.
            client = new AsyncHttpClient(WellebexSSLSocketFactory.getWellebexSSLSocketFactory(context),80,443);
            client.setTimeout(HTTP_TIMEOUT);
            client.setMaxRetriesAndTimeout(1, HTTP_TIMEOUT);
            client.setUserAgent(RequestEntity.USER_AGENT);// ua固定
        }
        return client;
    }

    /**
     * Goes through getHttpClient, so calling this before any request creates and configures the
     * client first.
     */
    public static void cancelRequest(Context context) {
        getHttpClient(context).cancelRequest(context, true, true);
    }

    private static void sendPutRequest(final Context context, String url, String originalDomain, JSONObject jsonData, String contentType,
                                       HashMap<String, String> header, AsyncHttpResponseHandler httpHandler) {
        try {
            // A null body becomes an empty JSON object, so the PUT always carries at least the
            // text {}.
            if (jsonData == null) {
                jsonData = new JSONObject();
            }
            StringEntity stringEntity = new StringEntity(jsonData.toString(), "UTF-8");

            getHttpClient(context).put(context, url, originalDomain, header, stringEntity, contentType, httpHandler);
        } catch (Exception e) {
            // Any exception while building or sending is logged and passed to the handler as a
            // failure with status 0 and no body, so the listener still gets a callback through
            // onFailure.
            Log.e(LOG_TAG, e.getMessage());
            httpHandler.onFailure(0, null, (byte[]) null, e);
        }
    }

    private static void sendDeleteRequest(final Context context, String url, String originalDomain, JSONObject jsonData, String contentType,
                                          HashMap<String, String> header, AsyncHttpResponseHandler httpHandler) {
        // DELETE and GET send the JSON through RequestParamUtil.jsonToParams as params, not as a
        // request body.
        getHttpClient(context).delete(context, url, originalDomain, header, RequestParamUtil.jsonToParams(jsonData), contentType,
                httpHandler);
    }

    private static void sendGetRequest(final Context context, String url, String originalDomain, JSONObject jsonData, String contentType,
                                       HashMap<String, String> header, AsyncHttpResponseHandler httpHandler) {
        getHttpClient(context).get(context, url, originalDomain, header, RequestParamUtil.jsonToParams(jsonData), contentType,
                httpHandler);
    }

    private static void sendPostRequest(final Context context, String url, String originalDomain, JSONObject jsonData, String contentType,
                                        HashMap<String, String> header, DataSecurityFactory securityFactory,
                                        AsyncHttpResponseHandler httpHandler) {
        try {
            if (jsonData == null) {
                jsonData = new JSONObject();
            }
            // The body is the plain JSON text unless a factory exists with encryption enabled, in
            // which case the encrypted form is sent instead. A null result from encryptData
            // becomes an empty body rather than a failure.
            String data = jsonData.toString();
            if (securityFactory != null && securityFactory.isEncryptEnable()) {
                data = securityFactory.encryptData(jsonData.toString());
            }
            if (data == null) {
                data = "";
            }
            StringEntity stringEntity = new StringEntity(data, "UTF-8");
            getHttpClient(context).post(context, url, originalDomain, header, stringEntity, contentType, httpHandler);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
            httpHandler.onFailure(0, null, (byte[]) null, e);
        }
    }

    /**
     * Used when the RequestEntity carries params (see ajaxPostFile); the JSON param and any
     * security factory play no part on this path.
     */
    private static void sendPostRequest(final Context context, String url, String originalDomain, RequestParams params, String contentType,
                                        HashMap<String, String> header, AsyncHttpResponseHandler httpHandler) {

        getHttpClient(context).post(context, url, originalDomain, header, params, contentType, httpHandler);
    }

    /**
     * ajaxPost
     * 
     * @param url
     *            请求URL
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPost(String url, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        // Overloads without SecurityConfig all end in the six-argument ajaxPost, which never
        // builds a security factory.
        ajaxPost(url, null, null, context, httpHandler, classBean);
    }

    /**
     * ajaxPost
     */
    public static void ajaxPost(String url, Context context, IHttpResponseListener httpHandler, Class<?> classBean,
                                SecurityConfig config) {
        // Overloads with SecurityConfig all end in the seven-argument ajaxPost, which may build a
        // factory from the config.
        ajaxPost(url, null, null, context, httpHandler, classBean, config);
    }

    /**
     * ajaxPost
     * 
     * @param url
     *            请求URL
     * @param param
     *            请求参数
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPost(String url, JSONObject param, Context context,
                                IHttpResponseListener httpHandler, Class<?> classBean) {
        ajaxPost(url, param, null, context, httpHandler, classBean);
    }

    /**
     * ajaxPost
     */
    public static void ajaxPost(String url, JSONObject param, Context context,
                                IHttpResponseListener httpHandler, Class<?> classBean, SecurityConfig config) {
        ajaxPost(url, param, null, context, httpHandler, classBean, config);
    }

    /**
     * ajaxPost
     * 
     * @param url
     *            请求URL
     * @param header
     *            请求header头数据填充
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPost(String url, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler,
                                Class<?> classBean) {
        ajaxPost(url, null, header, context, httpHandler, classBean);
    }

    /**
     * ajaxPost
     */
    public static void ajaxPost(String url, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler,
                                Class<?> classBean, SecurityConfig config) {
        ajaxPost(url, null, header, context, httpHandler, classBean, config);
    }

    /**
     * ajaxPost
     * 
     * @param url
     *            请求URL
     * @param param
     *            请求参数
     * @param header
     *            请求header头数据填充
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPost(String url, JSONObject param, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler,
                                Class<?> classBean) {
        // 请求设置
        RequestEntity requestEntity = new RequestEntity();
        // None of the overloads here set a content type, so the send methods pass null for it
        // unless the caller's RequestEntity set one through ajax.
        requestEntity.setRequestType(RequestType.POST);
        requestEntity.setHeader(header);
        requestEntity.setClassBean(classBean);

        ajax(url, param, requestEntity, context, httpHandler);
    }

    /**
     * ajaxPost
     */
    public static void ajaxPost(String url, JSONObject param, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler,
                                Class<?> classBean, SecurityConfig config) {
        // 请求设置
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setRequestType(RequestType.POST);
        requestEntity.setHeader(header);
        requestEntity.setClassBean(classBean);
        // The debug flag is copied only when a config is given; otherwise it keeps the entity's
        // default.
        if (config != null) {
            requestEntity.setDebug(config.isDebug());
        }

        // 初始化加解密工厂对象
        DataSecurityFactory securityFactory = null;
        // A factory is built only when config is non-null, the algorithm is not NONE, and request
        // encryption or response decryption is on. For example, AES with both flags false leaves
        // securityFactory null, and the body goes out as plain JSON.
        if (config != null) {
            if (config.getAlgorithm() != SecurityConfig.SecurityAlgorithm.NONE) {
                if (config.isDecryptResponse() || config.isEncryptRequest()) {
                    switch (config.getAlgorithm()) {
                    case DES:
                        if (config.getKey() != null) {
                            securityFactory = new DesDataSecurityFactory(config.getKey(), context);
                        } else {
                            // DES with no key reports a failure and returns before any request is
                            // sent.
                            callBack(getResponseEntity(ResponseStatus.RES_FAIL, url, context, param, null, null, null),
                                    httpHandler, requestEntity);
                            return;
                        }
                        break;
                    case AES:
                        if (config.getKey() != null) {
                            securityFactory = new AesDataSecurityFactory(config.getKey());
                        } else {
                            // Same as DES: no key means no request and a failure callback.
                            callBack(getResponseEntity(ResponseStatus.RES_FAIL, url, context, param, null, null, null),
                                    httpHandler, requestEntity);
                            return;
                        }
                        break;
                    // BASE64 and RSA are built without reading the key from the config.
                    case BASE64:
                        securityFactory = new Base64DataSecurityFacyory();
                        break;
                    case RSA:
                        securityFactory = new RsaDataSecurityFactory();
                        break;
                    // Any other algorithm leaves the factory null, and the request goes out
                    // unencrypted.
                    default:
                        break;
                    }
                }
            }
        }

        // securityFactory can only be non-null when config was non-null, so config is set here.
        // The three flags are copied onto the factory after construction; the constructors above
        // do not receive them.
        if (securityFactory != null) {
            securityFactory.setEncryptEnable(config.isEncryptRequest());
            securityFactory.setDecryptionEnable(config.isDecryptResponse());
            securityFactory.setDecryptionAll(config.isDecryptionAll());
        }

        // The factory goes on to the interceptor check, the POST body encryption and the parsing
        // in callBack.
        ajax(url, param, requestEntity, context, httpHandler, securityFactory);
    }

    /**
     * ajaxPostFile
     * 
     * @param filePath
     *            请求URL
     * @param params
     *            请求参数
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param header
     *            请求header头数据填充
     * @param classBean
     *            目标类
     */
    public static void ajaxPostFile(String filePath, RequestParams params, Context context,
                                    IHttpResponseListener httpHandler, HashMap<String, String> header, Class<?> classBean) {
        // filePath is used as the request URL, and the params go on the entity, so ajax takes the
        // params-based POST path with a null JSON param.
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setRequestType(RequestType.POST);
        requestEntity.setHeader(header);
        requestEntity.setParams(params);
        requestEntity.setClassBean(classBean);
        ajax(filePath, null, requestEntity, context, httpHandler);
    }

    /**
     * ajaxGet
     * 
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxGet(String url, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        ajaxGet(url, null, null, context, httpHandler, classBean);
    }

    /**
     * ajaxGet
     * 
     * @param url
     *            请求URL
     * @param param
     *            请求参数
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxGet(String url, JSONObject param, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        ajaxGet(url, param, null, context, httpHandler, classBean);
    }

    /**
     * ajaxGet
     * 
     * @param url
     *            请求URL
     * @param header
     *            请求header头数据填充
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxGet(String url, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        ajaxGet(url, null, header, context, httpHandler, classBean);
    }

    /**
     * ajaxGet
     * 
     * @param url
     *            请求URL
     * @param param
     *            请求参数
     * @param header
     *            请求header头数据填充
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxGet(String url, JSONObject param, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler,
                               Class<?> classBean) {
        // 请求设置
        RequestEntity requestEntity = new RequestEntity();
        // For GET, param is sent through jsonToParams rather than as a body.
        requestEntity.setRequestType(RequestType.GET);
        requestEntity.setHeader(header);
        requestEntity.setClassBean(classBean);

        // 请求
        ajax(url, param, requestEntity, context, httpHandler);
    }

    /**
     * ajaxDelete
     * 
     * @param url
     *            请求URL
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxDelete(String url, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        ajaxDelete(url, null, context, httpHandler, classBean);
    }

    /**
     * ajaxDelete
     * 
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxDelete(String url, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler,
                                  Class<?> classBean) {
        // 请求设置
        RequestEntity requestEntity = new RequestEntity();
        // The DELETE overloads take no JSON param, so ajax receives null.
        requestEntity.setRequestType(RequestType.DELETE);
        requestEntity.setHeader(header);
        requestEntity.setClassBean(classBean);

        // 请求
        ajax(url, null, requestEntity, context, httpHandler);
    }

    /**
     * ajaxPut
     * 
     * @param url
     *            请求URL
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPut(String url, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        ajaxPut(url, null, null, context, httpHandler, classBean);
    }

    /**
     * ajaxPut
     * 
     * @param url
     *            请求URL
     * @param param
     *            请求参数
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPut(String url, JSONObject param, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        ajaxPut(url, param, null, context, httpHandler, classBean);
    }

    /**
     * ajaxPut
     * 
     * @param url
     *            请求URL
     * @param header
     *            请求header头数据填充
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPut(String url, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler,
                               Class<?> classBean) {
        ajaxPut(url, null, header, context, httpHandler, classBean);
    }

    /**
     * ajaxPut
     * 
     * @param url
     *            请求URL
     * @param param
     *            请求参数
     * @param header
     *            请求header头数据填充
     * @param context
     *            上下文对象
     * @param httpHandler
     *            回调
     * @param classBean
     *            目标类
     */
    public static void ajaxPut(String url, JSONObject param, HashMap<String, String> header, Context context, IHttpResponseListener httpHandler, Class<?> classBean) {
        // 请求设置
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setRequestType(RequestType.PUT);
        requestEntity.setHeader(header);
        requestEntity.setClassBean(classBean);

        // 请求
        ajax(url, param, requestEntity, context, httpHandler);
    }

    /**
     * No security factory: the interceptor check gets null, POST bodies are not encrypted and
     * callBack parses without a factory.
     */
    public static void ajax(final String url, JSONObject param, RequestEntity requestEntity, final Context context,
                            final IHttpResponseListener httpHandler) {
        ajax(url, param, requestEntity, context, httpHandler, null);
    }

    public static void ajax(String url, final JSONObject param, final RequestEntity requestEntity, final Context context,
                            final IHttpResponseListener httpHandler, final DataSecurityFactory securityFactory) {
        // serverHost keeps the URL as passed in, so the response entities and the interceptor see
        // it even after url is rewritten by DNS parsing below.
        final String serverHost = url;
        // A null context or a finishing Activity fails at once, with a null message and no request
        // sent.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            // 请求时发现上下文已经被销毁
            Log.e(LOG_TAG, "线程中断");

            callBack(
                    getResponseEntity(ResponseStatus.RES_FAIL, serverHost, context, param, null, null, null),
                    httpHandler, requestEntity);
            return;
        }

        if (!NetStatusUtil.isNetworkAvailable(context)) {
            Log.e(LOG_TAG, "网络不可用");
            // 回调
            callBack(
                    getResponseEntity(ResponseStatus.RES_FAIL, serverHost, context, param, ERROR_MSG_NO_NET_WORK, null, null),
                    httpHandler, requestEntity);
            return;
        }

        // A null from URLUtil.getUrl stops the request, and the failure carries the wrong-address
        // message.
        final URL uri = URLUtil.getUrl(url);
        if (uri == null) {
            Log.e(LOG_TAG, ERROR_MSG_WRONG_URL);
            callBack(
                    getResponseEntity(ResponseStatus.RES_FAIL, serverHost, context, param, ERROR_MSG_WRONG_URL, null, null),
                    httpHandler, requestEntity);

            return;
        }

        // When DNS parsing is on, url is replaced with what getParsedUrl returns for the host, and
        // authority keeps the original host and port from the URL. Each send method passes
        // authority on as originalDomain; when parsing is off, authority stays null.
        String authority = null;
        if (WellebexDNSParseFactory.isDNSParseOn(context)) {
            authority = uri.getAuthority();
            url = WellebexDNSParseFactory.getParsedUrl(context, url, uri.getHost());
        }

        // When the interceptor claims the request, it receives serverHost rather than the
        // rewritten url, and nothing is sent or called back from here.
        if (WellebexSecurityIntercept.getInstace().needOperation(securityFactory)) {
            WellebexSecurityIntercept.getInstace().operation(serverHost, param, requestEntity, context, httpHandler, securityFactory);
            return;
        }

        TextHttpResponseHandler tHandler = new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // A response that arrives after the context is gone or the Activity is finishing
                // is dropped, and the listener is never called. Otherwise the body and headers are
                // parsed with the security factory.
                if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    // 请求成功时发现上下文已经被销毁
                    return;
                }
                // 成功则解析并回调
                CloudUtil.callBack(
                        CloudUtil.getResponseEntity(ResponseStatus.RES_SUCCESS, serverHost, context, param, null, response, headers),
                        httpHandler, requestEntity, securityFactory);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // The status code, body and error are discarded; the listener gets kind -1, the
                // no-network message and the headers. The security factory is not passed on for
                // failures.
                if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    // 请求失败时发现上下文已经被销毁
                    return;
                }
                // 失败直接回调
                CloudUtil.callBack(
                        CloudUtil.getResponseEntity(ResponseStatus.RES_FAIL, serverHost, context, param, ERROR_MSG_NO_NET_WORK, null, headers),
                        httpHandler, requestEntity);
            }

            @Override
            public void onCancel() {
                // Cancellation only logs; no listener is called.
                Log.e(LOG_TAG, "请求取消");
            }
        };

        // POST picks the params entity when getParams is non-null and the JSON body otherwise.
        // FILE, FORM, WEBSERVICE and any other type fall to default, so no request is made and the
        // listener gets no callback.
        switch (requestEntity.getRequestType()) {
        case POST:
            if (requestEntity.getParams() != null) {
                CloudUtil.sendPostRequest(context, url, authority, requestEntity.getParams(), requestEntity.getContentType(),
                        requestEntity.getHeader(), tHandler);
            } else {
                CloudUtil.sendPostRequest(context, url, authority, param, requestEntity.getContentType(),
                        requestEntity.getHeader(), securityFactory, tHandler);
            }
            break;
        case GET:
            CloudUtil.sendGetRequest(context, url, authority, param, requestEntity.getContentType(),
                    requestEntity.getHeader(), tHandler);
            break;
        case DELETE:
            CloudUtil.sendDeleteRequest(context, url, authority, param, requestEntity.getContentType(),
                    requestEntity.getHeader(), tHandler);
            break;
        case PUT:
            CloudUtil.sendPutRequest(context, url, authority, param, requestEntity.getContentType(),
                    requestEntity.getHeader(), tHandler);
            break;
        default:
            break;
        }
    }

    /**
     * Failure entities get kind "-1", while success entities keep the entity's default kind. The
     * sent param is stored as jsonData, so the listener can see what was requested.
     */
    private static ResponseEntity getResponseEntity(ResponseStatus resStatus, String url, Context context, JSONObject param,
                                                    String strMsg, String responseString, Header[] headerInfo) {
        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setNetStatus(resStatus);
        if (resStatus == ResponseStatus.RES_FAIL) {
            responseEntity.setKind("-1");
        }
        responseEntity.setUrl(url);
        responseEntity.setContext(context);
        responseEntity.setJsonData(param);
        responseEntity.setMessage(strMsg);
        responseEntity.setResponseString(responseString);
        responseEntity.setHeaderInfo(headerInfo);
        return responseEntity;
    }

    /**
     * Every failure path uses this form, so JsonParser receives a null factory for failures.
     */
    private static void callBack(ResponseEntity responseEntity, IHttpResponseListener httpHandler, RequestEntity requestEntity) {
        callBack(responseEntity, httpHandler, requestEntity, null);
    }

    /**
     * Parsing comes first so that SessionManager judges the parsed entity. The same SessionManager
     * instance is fetched for both the check and the operation.
     */
    private static void callBack(ResponseEntity responseEntity, IHttpResponseListener httpHandler, RequestEntity requestEntity,
                                 DataSecurityFactory securityFactory) {
        // 解析
        JsonParser.getInstace(responseEntity.getContext()).parserJson(responseEntity, requestEntity, securityFactory);
        // session过程相关操作
        int sessionOperaType = SessionManager.getInstance(responseEntity.getContext()).needOperation(responseEntity);
        // A value of 0 (ERROR_CODE_NONE) goes straight to ContextUtil.httpInject. Any other value
        // is given to operation, and the listener is called only if operation returns false.
        if (sessionOperaType != SessionManager.ERROR_CODE_NONE) {
            if (!SessionManager.getInstance(responseEntity.getContext()).operation(responseEntity, httpHandler, requestEntity, securityFactory,
                    sessionOperaType)) {
                // 回调
                ContextUtil.httpInject(responseEntity, httpHandler);
            }
        } else {
            // 回调
            ContextUtil.httpInject(responseEntity, httpHandler);
        }
    }
}
