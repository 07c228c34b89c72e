/*
 * Turns one chat message entity into a list row. showData clears the reused FrameLayout, asks
 * getViewByMsgDetailType for a content view picked by the message's detail type, and then places
 * it by source type: on the left with the doctor's avatar, in the center, or on the right. The
 * doctor data given to the constructor fills both the avatar and the schedule card. Audio rows
 * show the shared badge for unread incoming clips. When tapped, they hand playback to the
 * listener, post an event if the clip was unread, and stay disabled for the clip's length.
 * createView must run before showData because it stores the inflater, parent container and badge
 * that showData uses.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Image;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.PixValue;
import com.wellebex.interrogationnet.v1.event.InterrogationnetMessageEvent;
import com.wellebex.interrogationnet.v1.util.DateUtil;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTimeEntity;
import com.wellebex.multimedia.listener.MultimediaAudioClickListener;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosDocDetailRes;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.wellebex.ui.viewbadger.BadgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import de.greenrobot.event.EventBus;

@SuppressLint("InflateParams")
public class InterrogationnetChatMsgListViewHolder extends
		ViewHolderBase<MultimediaChatMsgEntity<Object>>  {
	/**
	 * Found once in createView so the badge can attach to it, and found again from each
	 * convertView that showData binds.
	 */
	private View chatContainer;
	private LayoutInflater layoutInflater;
	/**
	 * getViewByMsgDetailType hides it for every message and shows it only for an unread audio clip
	 * from the left.
	 */
	private BadgeView badgeView;
	/**
	 * These doctor fields feed both the left-side avatar and the schedule card.
	 */
	private String docPic;
	private MultimediaAudioClickListener listener;
	WellebexBaseActivity mParent;
	long docId;
	private String docName;
	private String docTitle;
	private String docSect;
	private LinearLayout chatParentContainer;

	/**
	 * The activity is used to open screens, to show the progress dialog and as the VoiceView
	 * context.
	 */
	public InterrogationnetChatMsgListViewHolder(WellebexBaseActivity parent,
			String patName, long docId, String docPic, String docName,
			String docTitle, String docSect,
			MultimediaAudioClickListener listener) {
		this.mParent = parent;
		this.docPic = docPic;
		this.docId = docId;
		this.docName = docName;
		this.docTitle =docTitle;
		this.docSect =docSect;
		this.listener = listener;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Kept because the per-message views are inflated later with this inflater, so createView
		// has to run first.
		layoutInflater = inflater;
		View convertView = inflater.inflate(
				R.layout.wellebex_item_multimedia_chat_message_list_container_a1,
				null);
		chatParentContainer = (LinearLayout) convertView
				.findViewById(R.id.chatParentContainer);
		chatContainer = convertView.findViewById(R.id.chatContainer);
		badgeView = new BadgeView(inflater.getContext(), chatContainer);
		badgeView.setWidth(10, true);
		badgeView.setHeight(10, true);
		// A new row starts with no unread mark until an audio message shows it.
		badgeView.hide();
		return convertView;
	}

	@Override
	public void showData(int index,
			MultimediaChatMsgEntity<Object> itemData, View convertView) {
		// Rows are reused, so the previous message's avatar and bubble are removed before new ones
		// are added. A row whose container is not a FrameLayout is left untouched.
		chatContainer = convertView.findViewById(R.id.chatContainer);
		if (chatContainer instanceof FrameLayout) {
			((FrameLayout) chatContainer).removeAllViews();
		} else {
			return;
		}

		// A message missing its source, detail type or payload leaves the row empty.
		if (itemData == null || itemData.getMessageSourceType() == null
				|| itemData.getMessageDetailType() == null
				|| itemData.getMessageInfo() == null) {
			return;
		}
		View msgDetailView = getViewByMsgDetailType(
				itemData.getMessageDetailType(), itemData.getMessageInfo(),
				itemData.getMessageSourceType());
		// Detail types without a case, and audio whose payload is not an audio entity, give null
		// and leave the row empty.
		if (msgDetailView == null) {
			return;
		}
		LayoutParams lp = null;
		// Every placement is centered vertically, and each case adds its horizontal side. The same
		// gravity is applied to the parent layout at the end.
		int gravity = Gravity.CENTER_VERTICAL;
		switch (itemData.getMessageSourceType()) {
		case LEFT:
			gravity = gravity | Gravity.LEFT;
			RoundedImageView docHeadImage = (RoundedImageView) layoutInflater
					.inflate(
							R.layout.wellebex_item_multimedia_chat_message_list_head_a1,
							null);
			ImageLoader
					.getInstance()
					.displayImage(
							docPic,
							docHeadImage,
							Handler_Image
									.getImageOptions(
											R.drawable.wellebex_multimedia_doc_default,
											R.drawable.wellebex_multimedia_doc_default,
											R.drawable.wellebex_multimedia_doc_default));
			// The avatar is 30dp square. The bubble gets a left margin of the same size so it
			// starts right beside the avatar.
			int headImageSize = Handler_System.dip2px(30);
			((FrameLayout) chatContainer).addView(docHeadImage,
					new FrameLayout.LayoutParams(headImageSize, headImageSize,
							gravity));

			// Schedule and prescription messages from the left get the separate "import" bubble
			// background, and other left messages get the plain one.
			if (itemData.getMessageDetailType() == MessageDetailType.SCHEDULE
					|| itemData.getMessageDetailType() == MessageDetailType.PRESRIPTION) {
				msgDetailView
						.setBackgroundResource(R.drawable.wellebex_selector_multimedia_chat_msg_list_left_import_bg);
			} else {
				msgDetailView
						.setBackgroundResource(R.drawable.wellebex_selector_multimedia_chat_msg_list_left_bg);
			}
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = headImageSize;
			lp.gravity = gravity;
			break;
		// No bubble background is set for centered items.
		case CENTER:
			gravity = gravity | Gravity.CENTER_HORIZONTAL;
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, gravity);
			break;
		case RIGHT:
			gravity = gravity | Gravity.RIGHT;
			// Outgoing messages have no avatar, only a 1dp right margin and the right bubble
			// background.
			int rightMargin = Handler_System.dip2px(1);
			msgDetailView
					.setBackgroundResource(R.drawable.wellebex_selector_multimedia_chat_msg_list_right_bg);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.rightMargin = rightMargin;
			lp.gravity = gravity;
			break;
		}

		((FrameLayout) chatContainer).addView(msgDetailView, lp);
		// The outer LinearLayout gets the bubble's gravity so the whole container follows the
		// chosen side.
		chatParentContainer.setGravity(gravity);

	}

	/**
	 * 根据消息类型获取视图
	 */
	private View getViewByMsgDetailType(MessageDetailType type,
			final Object msgDetail, MessageSourceType sourceType) {
		View view = null;
		badgeView.hide();
		switch (type) {
		case TEXT:
			view = (TextView) layoutInflater.inflate(
					R.layout.wellebex_item_multimedia_chat_message_list_text_a1,
					null);
			((TextView) view).setMaxWidth(PixValue.width() * 2 / 3);
			if (msgDetail instanceof MultimediaChatTextEntity) {
				final String content = ((MultimediaChatTextEntity) msgDetail)
						.getContent();
				((TextView) view).setText(content);
			}
			break;
		case PIC:
			view = (ImageView) layoutInflater.inflate(
					R.layout.wellebex_item_multimedia_chat_message_list_pic_a1,
					null);
			((ImageView) view).setMaxWidth(PixValue.width() * 2 / 3);
			if (msgDetail instanceof MultimediaChatPicEntity) {
				MultimediaChatPicEntity picEntity = (MultimediaChatPicEntity) msgDetail;
				// Both addresses pass through getUri. The thumbnail is loaded when it is not
				// blank, otherwise the full image.
				final String imageUrl = getUri(picEntity.getImageUrl());
				final String thunUrl = getUri(picEntity.getThumbUrl());
				ImageLoader
						.getInstance()
						.displayImage(
								(Handler_String.isBlank(thunUrl)) ? imageUrl
										: thunUrl,
								((ImageView) view),
								Handler_Image
										.getImageOptions(
												0,
												0,
												R.drawable.wellebex_app_small_image_loading));
				((ImageView) view)
						.setOnClickListener(new OnClickEffectiveListener() {
							@Override
							public void onClickEffective(View v) {
								// The zoom screen opens when either URL exists, and it is given
								// the full image URL (or the thumbnail if that is all there is)
								// with request code 2.
								if (!Handler_String.isBlank(imageUrl) || !Handler_String.isBlank(thunUrl)) {
									BaseJSONObject json = new BaseJSONObject();
									json.put("onlinechatPicUrl", Handler_String.isBlank(imageUrl) ? thunUrl : imageUrl);
									mParent.openNewActivityForResult(InterrogationnetActionContants.ACTION_INTERROGATIONNET_IMAGEZOOM_V1.val(),2,json);
								}
							}
						});
			}
			break;

		case AUDIO:
			// Only a MultimediaChatAudioEntity gets a voice bubble; any other payload leaves view
			// null.
			if (msgDetail != null
					&& msgDetail instanceof MultimediaChatAudioEntity) {
				final MultimediaChatAudioEntity itemData = (MultimediaChatAudioEntity) msgDetail;
				final int maxWidth = PixValue.width() * 2 / 3;
				final int minWidth = Handler_System.dip2px(55);
				final String uri = itemData.getUri();
				final boolean isRead = itemData.isRead();
				final long dm = itemData.getDuration();
				// Whole seconds, with the remainder dropped and a minimum of 1. For example, 400ms
				// gives 1, 1000ms gives 1 and 2500ms gives 2.
				final int time = (dm < 1000) ? 1 : (int) Math.floor(dm / 1000);
				// Incoming clips use the left icon and layout type 0 and control the badge. Every
				// other source uses the right icon and layout type 1.
				switch (sourceType) {
				case LEFT:
					VoiceView voiceView = new VoiceView(mParent, maxWidth,
							minWidth, R.drawable.wellebex_drawable_multimedia_voice_left, uri);
					voiceView.setLayoutType(0);
					if (isRead) {
						badgeView.hide();
					} else {
						badgeView.show();
					}
					view = voiceView;
					break;
				default:
					VoiceView voiceViewRight = new VoiceView(mParent, maxWidth,
							minWidth, R.drawable.wellebex_drawable_multimedia_voice_right, uri);
					voiceViewRight.setLayoutType(1);
					view = voiceViewRight;
					break;
				}
				((VoiceView) view).setWidth(time);
				((VoiceView) view).setCompoundDrawablePadding((Handler_System.dip2px(14)));
				((VoiceView) view).setText(time + "''");
				
				view.setOnClickListener(new OnClickEffectiveListener() {

					@Override
					public void onClickEffective(final View v) {
						if (msgDetail != null
								&& msgDetail instanceof MultimediaChatAudioEntity) {
							if (listener != null) {
								listener.onVoicePlayClick(uri,
										(VoiceView) v);
								// isRead is captured at bind time, so an unread clip posts the
								// event on each tap until the row is bound again.
								if (!isRead) {
									InterrogationnetMessageEvent event = new InterrogationnetMessageEvent();
									event.setAudioMessage(itemData);
									EventBus.getDefault().post(event);
								}
								// The bubble stays disabled for dm milliseconds. After that the
								// listener is told to stop and the bubble is enabled again, so a
								// second tap cannot restart the clip while it plays.
								v.setEnabled(false);
								new Handler().postDelayed(new Runnable() {
									public void run() {
										listener.onVoiceStopClick((VoiceView) v);
										v.setEnabled(true);
									}
								}, dm);
							}
						}
					}
				});
			}
			break;
		case DURATION:
			// The payload is shown through String.valueOf, so any payload type is accepted.
			view = (TextView) layoutInflater
					.inflate(
							R.layout.wellebex_item_multimedia_chat_message_list_duration_a1,
							null);
			((TextView) view).setText(String.valueOf(msgDetail));
			break;
		case SCHEDULE:
			view = (View) layoutInflater
					.inflate(
							R.layout.wellebex_item_multimedia_chat_message_list_sch_a1,
							null);
			// The schedule card is at least two thirds of the screen wide and shows the doctor's
			// photo, name, title and section from the constructor.
			view.setMinimumWidth(PixValue.width() * 2 / 3);
			ImageView docImageView = (ImageView) view
					.findViewById(R.id.multimediaTreatSchDocImageView);
			TextView docNameView = (TextView) view
					.findViewById(R.id.multimediaTreatSchDocNameView);
			TextView docTitleView = (TextView) view
					.findViewById(R.id.multimediaTreatSchDocTitleView);
			TextView docSecView = (TextView) view
					.findViewById(R.id.multimediaTreatSchDocSecView);
			ImageLoader
					.getInstance()
					.displayImage(
							docPic,
							docImageView,
							Handler_Image
									.getImageOptions(
											R.drawable.wellebex_multimedia_doc_default,
											R.drawable.wellebex_multimedia_doc_default,
											R.drawable.wellebex_multimedia_doc_default));
			docNameView.setText(docName);
			docTitleView.setText(docTitle);
			docSecView.setText(docSect);
			view.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					mParent.showProgressDialog(mParent);
					HosRequestManager.getDocDetailRes(mParent, docId,
							new IHttpRequestListener<HosDocDetailRes>() {

								@Override
								public void onSuccess(HosDocDetailRes data,
										List<HosDocDetailRes> list, String attach) {

								}

								@Override
								public void onFail(String code, String msg) {

								}
							});

				}
			});

			break;
		case TIME:
			view = (TextView) layoutInflater
					.inflate(
							R.layout.wellebex_item_multimedia_chat_message_list_time_a1,
							null);
			// A payload that is not a time entity keeps the layout's own text.
			if (msgDetail instanceof MultimediaChatTimeEntity) {
				((TextView) view).setText(DateUtil.formateTime(mParent,((MultimediaChatTimeEntity) msgDetail).getTime()));
			}
			break;
		default:
			break;
		}
		return view;
	}

	private String getUri(String url) {
		if (Handler_String.isBlank(url)) {
			url = "";
		} else {
			if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
				url = "file://" + url;
			}
		}

		return url;
	}

}
