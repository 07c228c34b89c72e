/*
 * News category list. It turns stored pushed messages into map rows tagged with the news type,
 * opens a tapped item's link through openStringUrl, and builds the NotificationNewsMsgViewHolder
 * with an image listener and an item-click listener. The list, the notificationMsgAdapter and the
 * calls to these hooks come from MessageBaseFragment.
 */
package com.wellebex.message.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.message.v1.contants.NotificationConstants;
import com.wellebex.message.v1.entity.NewsMsg;
import com.wellebex.message.v1.entity.db.NotificationMsgDB;
import com.wellebex.message.v1.fragment.base.MessageBaseFragment;
import com.wellebex.message.v1.viewholder.NotificationNewsMsgViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageNewsFragment extends MessageBaseFragment {

	private ImageLoadingListener imageLoadingListener;
	

	DisplayImageOptions option;
	
	NotificationNewsMsgViewHolder.OnMessageItemClickListener messItemClickListener;

	
	
	@Override
	protected List<Map<String, Object>> parseNotificationMsg(List<NotificationMsgDB> data) {
		// Null or empty input returns null, not an empty list.
		if (data == null || data.size() == 0)
			return null;
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Map<String, Object> aData;

		for (int i = 0; i < data.size(); i++) {
			if(data.get(i) != null){
				aData = new HashMap<String, Object>();
				aData.put("type", NotificationConstants.NOTIFICATION_NEWS_TYPE);
				// Each msg is a JSON object string whose keys are copied after "type", so a "type"
				// key inside msg replaces the news type.
				aData.putAll(BaseJSONObject.toMap(data.get(i).getMsg()));
				result.add(aData);
			}
		}
		return result;
	}

	@Override
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		class NewsItemClickListener extends OnItemClickEffectiveListener {

			@Override
			public void onItemClickEffective(AdapterView<?> parentView, View view, int position, long id) {
				// Position 0 is the refresh header, so a tap at position 3 reads adapter row 2,
				// and a tap on the header is ignored.
				int offset = 1; // 前面有一个正常ListItem--刷新
				if (position < offset) {
					return;
				}
				if (position != 0) {
					position = position - offset;
				}
				// The map row is serialized back to JSON and read as a NewsMsg to get typed url,
				// title and image fields.
				NewsMsg newsMsg = JSON.parseObject(BaseJSONObject.toJSONString(notificationMsgAdapter.getData().get(position)), NewsMsg.class);
				JSONObject param = new JSONObject();
				// url and imagePath are put only when present, while title is always put, even
				// when null.
				if(newsMsg.getUrl() != null){
					param.put("url", newsMsg.getUrl());
				}
				param.put("title", newsMsg.getTitle());
				if(newsMsg.getImageUrl() != null){
					param.put("imagePath", newsMsg.getImageUrl());
				}
				openStringUrl(param);
			}
		}
		return new NewsItemClickListener();
	}

	@Override
	public ViewHolderBase<Map<String, Object>> getNotificationViewHolder() {
		// New listeners are created on each call and kept in fields, each holding this fragment.
		imageLoadingListener = new NewsHeadImageLoadingListener(this);
		
		messItemClickListener = new NewsMessageItemClickListener(this);
		
		NotificationNewsMsgViewHolder viewHolder = new NotificationNewsMsgViewHolder(option, imageLoadingListener, messItemClickListener);
		
		return viewHolder;
	}

}
