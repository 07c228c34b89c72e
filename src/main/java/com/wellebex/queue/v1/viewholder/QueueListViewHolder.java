/*
 * Binds one queue entry to a list row. createView inflates the row and keeps its child views in
 * fields, and showData then fills them from the entry's current, patient and notify records. The
 * constructor reads a system config once, and that decides whether the complaint view is shown on
 * every row this holder binds. When at least one person is ahead of the patient, the row shows a
 * reminder toggle, and its clicks reach the IQueueStatusChangeListener passed in as addQueue or
 * delQueue calls.
 */
package com.wellebex.queue.v1.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.response.queue.QueRecordVo;
import com.wellebex.netbus.v1.response.queue.QueueListRes;
import com.wellebex.queue.v1.listener.IQueueStatusChangeListener;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.wellebex.ui.switchbtn.ToggleButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class QueueListViewHolder extends ViewHolderBase<QueueListRes> {
	private TextView queueTvOffName;
	private TextView queueTvOffLoc;
	private ToggleButton queueTbSwitch;
	private TextView queueTvPatName;
	private TextView queueTvDocName;
	private TextView queueTvMyNum;
	private TextView queueTvIsQue;

	private TextView queueTvCurNum;
	private TextView queueTvBfoNum;
	private TextView queueTvOpenTxt;
	private View queueTvCurHint;
	private View queueLlswitch;
	private RoundedImageView queuePhotoImg;
	private TextView queueTvComplain;

	/**
	 * Receives the add and remove requests from the toggle. It may be null; toggle clicks then do
	 * nothing except show the too-close toast.
	 */
	private IQueueStatusChangeListener queueStatusChangeListener;
	private Context context;
	//是否显示主诉，配置为0时不显示
	private boolean isComplaint = true;

	/**
	 * Only the exact config value "0" hides the complaint view. A null or any other value leaves
	 * isComplaint true.
	 */
	public QueueListViewHolder(Context context, IQueueStatusChangeListener queueStatusChangeListener) {
		this.context = context;
		this.queueStatusChangeListener = queueStatusChangeListener;
		String isProve = DynamicConfigUtil.getSysConfig("register", "2", "isAddIllnessState");
		if(isProve != null && isProve.equals("0")){
			isComplaint = false;
		}
	}


	@Override
	public View createView(LayoutInflater layoutInflater) {
		// The row is inflated with a null parent, so the inflater does not apply layout parameters
		// from the row's root element.
		View convertView = layoutInflater.inflate(R.layout.wellebex_item_queue_list_v1, null);
		queueTvBfoNum = (TextView) convertView.findViewById(R.id.queueTvBfoNum);
		queueTvCurNum = (TextView) convertView.findViewById(R.id.queueTvCurNum);
		queueTvOffName = (TextView) convertView.findViewById(R.id.queueTvOffName);
		queueTvOffLoc = (TextView) convertView.findViewById(R.id.queueTvOffLoc);
		queueTbSwitch = (ToggleButton) convertView.findViewById(R.id.queueTbSwitch);
		queueTvPatName = (TextView) convertView.findViewById(R.id.queueTvPatName);
		queueTvDocName = (TextView) convertView.findViewById(R.id.queueTvDocName);
		queueTvCurHint = (View) convertView.findViewById(R.id.queueTvCurHint);
		queueTvMyNum = (TextView) convertView.findViewById(R.id.queueTvMyNum);
		queueTvIsQue = (TextView) convertView.findViewById(R.id.queueTvIsQue);
		queueTvOpenTxt = (TextView) convertView.findViewById(R.id.queueTvOpenTxt);
		queuePhotoImg = (RoundedImageView) convertView.findViewById(R.id.queuePhotoImg);
		queueTvComplain = (TextView) convertView.findViewById(R.id.queueTvComplain);
		queueLlswitch = (View) convertView.findViewById(R.id.queueLlswitch);
		return convertView;
	}

	@Override
	public void showData(final int position,final QueueListRes itemData,final View convertView) {
		// A null item leaves the row exactly as the previous bind left it.
		if (itemData != null) {
			final QueRecordVo currentRecord = itemData.getCurrentRecord();
			final QueRecordVo patientRecord = itemData.getPatientRecord();
			final QueRecordVo notifyRecord = itemData.getNotifyRecord();


			// A doctor name selects an oval image with the doctor placeholder. Without one, the
			// image is not oval and uses the department placeholder. Both branches share the same
			// RGB_565, exact scaling and memory/disk caching options, so only the shape and the
			// placeholder differ.
			if (!Handler_String.isBlank(itemData.getDocName())){
				queuePhotoImg.setOval(true);
				//设置默认的Options
				ImageLoader.getInstance().displayImage(itemData.getQueuePhoto(), queuePhotoImg, new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY)
						.showImageOnLoading(R.drawable.wellebex_app_default_doc_avatar)
						.showImageForEmptyUri(R.drawable.wellebex_app_default_doc_avatar)
						.showImageOnFail(R.drawable.wellebex_app_default_doc_avatar)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.build());
			}else{
				queuePhotoImg.setOval(false);
                //设置默认的Options
                ImageLoader.getInstance().displayImage(itemData.getQueuePhoto(), queuePhotoImg, new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .showImageOnLoading(R.drawable.wellebex_app_default_department_avatar)
                        .showImageForEmptyUri(R.drawable.wellebex_app_default_department_avatar)
                        .showImageOnFail(R.drawable.wellebex_app_default_department_avatar)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build());
			}

			queueTvOffName.setText(itemData.getDeptName());
			//号 第一行
			StringBuffer sb = new StringBuffer("");
			if (itemData.getSchType() != null) {
				sb.append(itemData.getSchType());
			}
			if (!Handler_String.isBlank(itemData.getDocName())) {
				sb.append(context.getString(R.string.wellebex_queue_list_doc_name, itemData.getDocName()));
			}
			queueTvDocName.setText(sb.toString());
			queueTvOffLoc.setText(itemData.getLocation());
			queueTvPatName.setText(patientRecord == null ? "" : patientRecord.getPatName());
			//预计时间
			StringBuffer sb2 = new StringBuffer("");
			if (itemData.getIntervalTime() != null){
				sb2.append(itemData.getIntervalTime());
			}
			if (patientRecord != null && patientRecord.getShowNum() != null) {
				sb2.append(context.getString(R.string.hundusn_queue_notice_d, patientRecord.getShowNum()));
			}
			if (patientRecord != null && patientRecord.getTime() != null){
				sb2.append(" ").append(patientRecord.getTime());
			}
			queueTvMyNum.setText(sb2.toString());

			queueTvIsQue.setText(patientRecord == null ? "" : patientRecord.getQueueStatusDesc());

			// INVISIBLE rather than GONE keeps the complaint view's space in the row when the
			// config turns it off.
			queueTvComplain.setVisibility(isComplaint?View.VISIBLE:View.INVISIBLE);
			queueTvComplain.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {

				}
			});

			// These are reset before the branch below. When that branch is skipped (a missing
			// record or number, or a negative gap), a reused row shows no current number, waiting
			// text or switch from an earlier entry.
			queueTvCurHint.setVisibility(View.INVISIBLE);
			queueTvCurNum.setVisibility(View.INVISIBLE);
			queueTvBfoNum.setVisibility(View.INVISIBLE);
			queueLlswitch.setVisibility(View.GONE);
			// This is the number of people ahead of the patient. The branch below runs only when
			// it is zero or more.
			final int differNum = itemData.getBeforeTeamNum();//和当前排队之间的差距
			if (patientRecord != null && currentRecord != null && currentRecord.getShowNum() != null && patientRecord.getShowNum() != null && differNum >= 0) {
				//重置复用的文本
				queueTvCurNum.setText("");
				queueTvBfoNum.setText("");
				queueTvOpenTxt.setText("");
				queueTvBfoNum.setVisibility(View.VISIBLE);
				queueTvBfoNum.setTextColor(context.getResources().getColor(R.color.wellebex_app_color_54_black));
				// With no one ahead, the current number chooses the text. "0" uses the notstart
				// hint, a number different from the patient's uses the hasend hint, and an equal
				// number shows the current number with the emphasis color. The first two prefer
				// the item's visitDesc over the built-in hint.
				if (differNum == 0) {
					if ("0".equals(currentRecord.getShowNum())) {//还未开始
						queueTvBfoNum.setText(itemData.getVisitDesc() == null ? context.getString(R.string.hundusn_queue_notstart_hint) : itemData.getVisitDesc());
					} else if (!patientRecord.getShowNum().equals(currentRecord.getShowNum())) {
						queueTvBfoNum.setText(itemData.getVisitDesc() == null ? context.getString(R.string.hundusn_queue_hasend_hint) : itemData.getVisitDesc());
					} else if (patientRecord.getShowNum().equals(currentRecord.getShowNum())) {
						queueTvCurHint.setVisibility(View.VISIBLE);
						queueTvCurNum.setVisibility(View.VISIBLE);
						queueTvCurNum.setText(currentRecord == null ? "" : currentRecord.getShowNum());
						queueTvBfoNum.setTextColor(context.getResources().getColor(R.color.wellebex_app_color_emphasize));
						queueTvBfoNum.setText(itemData.getVisitDesc());
					}
				} else {
					// With people ahead, the current number, the visit description and the
					// reminder switch are all shown.
					queueTvCurHint.setVisibility(View.VISIBLE);
					queueTvCurNum.setVisibility(View.VISIBLE);
					queueTvCurNum.setText(currentRecord == null ? "" : currentRecord.getShowNum());//当前数字
					queueTvBfoNum.setText(itemData.getVisitDesc());
					queueLlswitch.setVisibility(View.VISIBLE);

					// These are captured as finals so the click listener created for this bind
					// keeps this entry's queue id, number and notify number.
					final String queId = itemData.getQueId();
					final String patQueNum = patientRecord.getShowNum();
					final String s = notifyRecord != null ? notifyRecord.getNum() : null;
					// The toggle and its label follow isQueued. When queued, a notify record puts
					// its number into the label; otherwise the generic open text is shown.
					if (itemData.isQueued()) {//已经在排队
						queueTbSwitch.setToggleOn(false);
						queueTvOpenTxt.setTextColor(context.getResources().getColor(R.color.wellebex_app_color_primary));
						if (s == null) {
							queueTvOpenTxt.setText(R.string.wellebex_queue_open_queue);
						} else {
							queueTvOpenTxt.setText(context.getString(R.string.hundusn_queue_open_num_queue, s));
						}
					} else {
						queueTbSwitch.setToggleOff(false);
						queueTvOpenTxt.setTextColor(context.getResources().getColor(R.color.wellebex_app_color_54_black));
						queueTvOpenTxt.setText(R.string.wellebex_queue_close_queue);
					}

					// The toggle's state at click time decides the action. When on, it sends
					// delQueue with the notify number. When off, it sends addQueue only if
					// differNum reaches the configured minimum; for example, with a minimum of 3
					// and two people ahead, the cantopen toast is shown instead.
					queueTbSwitch.setOnClickListener(new OnClickEffectiveListener() {
						@Override
						public void onClickEffective(View v) {
							if (queueTbSwitch.isToggleOn()) {
								if (queueStatusChangeListener != null) queueStatusChangeListener.delQueue(queId, s);
							} else {
								if (differNum < context.getResources().getInteger(R.integer.wellebex_queue_min_advance_setting_num)) {
									ToastUtil.showCustomToast(context, R.string.wellebex_queue_cantopen);
								} else if (queueStatusChangeListener != null) {
									queueStatusChangeListener.addQueue(queId, patQueNum, differNum);
								}
							}
						}
					});
				}
			}
		}
	}

}
