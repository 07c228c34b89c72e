/*
 * Adapts the low-level HTTP response callback to a typed request listener. Which constructor is
 * used decides which of the two listener kinds is set. On success the entity's parsed result is
 * sorted into either a single typed value or a list, then passed on with the raw response text;
 * the time-aware listener also receives the message and the server time. On failure the entity's
 * kind and message are forwarded.
 */
package com.wellebex.net.callback;

import android.util.Log;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.ResponseEntity;

import java.util.List;

public class CommonCallBack<T> implements IHttpResponseListener {
	private static final String TAG = CommonCallBack.class.getSimpleName();

	private IHttpRequestListener<T> listener = null;
	/**
	 * 带服务器时间回调
	 */
	private IHttpRequestTimeListener<T> timeListener = null;
	
	public CommonCallBack(IHttpRequestListener<T> listener) {
		super();
		this.listener = listener;
	}
	
	public CommonCallBack(IHttpRequestTimeListener<T> listener) {
		super();
		this.timeListener = listener;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResSuccess(ResponseEntity responseEntity) {
		String responseString = responseEntity.getResponseString();
		T result = null;
		// At most one of result and result_list gets a value; both stay null when the entity
		// carries no parsed result.
		List<T> result_list = null;
		try{
			if(responseEntity.getResult() != null){
				if(responseEntity.getResult() instanceof List<?>){
					result_list = (List<T>)responseEntity.getResult();
				}else{
					result = (T)responseEntity.getResult();
				}
			}
		}catch(Exception e){
			Log.e(TAG, e.getMessage());
		}finally{
			if(listener != null){
				try{
					// If the listener throws, it is called a second time with both results null so
					// the raw text still reaches it; an exception from that second call is not
					// caught here.
					listener.onSuccess(result, result_list, responseString);
				}catch(Exception e2){
					listener.onSuccess(null, null, responseString);
				}
			}else if(timeListener != null){
				try{
					timeListener.onSuccess(result, result_list, responseString, responseEntity.getMessage(), responseEntity.getNowTime());
				}catch(Exception e2){
					timeListener.onSuccess(null, null, responseString, responseEntity.getMessage(), responseEntity.getNowTime());
				}
			}else{
				Log.e(TAG, "IHttpRequestListener Is Null");
			}
		}
	}
	

	@Override
	public void onResFail(ResponseEntity responseEntity) {
		// Any exception thrown by the listener is logged here and does not propagate to the HTTP
		// layer.
		try{
			if(listener != null){
				listener.onFail(responseEntity.getKind(), responseEntity.getMessage());
			}else if(timeListener != null){
				timeListener.onFail(responseEntity.getKind(), responseEntity.getMessage());
			}else{
				Log.e(TAG, "IHttpRequestListener Is Null");
			}
		}catch (Exception e2){
			Log.e(TAG, "onFail callback error", e2);
		}
	}
}
