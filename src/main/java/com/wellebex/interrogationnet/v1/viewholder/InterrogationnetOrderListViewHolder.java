/*
 * Binds one consultation order into a list row with patient and doctor names, fee, a status
 * action, service time, a department link and the doctor's photo. createView caches the views and
 * reads the format strings, so it must run before showData. The status code sets both the action
 * label and what tapping it reports to the InterrogationnetAdissionItemClickListener. Tapping the
 * department text opens the chat screen with the doctor, business instance, prescription and
 * patient data.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Image;
import com.wellebex.interrogationnet.v1.listener.InterrogationnetAdissionItemClickListener;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;

import java.text.MessageFormat;

@SuppressLint("InflateParams")
public class InterrogationnetOrderListViewHolder extends
		ViewHolderBase<InterrogationnetRegRes> {
	private TextView itemTvPatName;
	private TextView itemTvDocName;
	private TextView itemTvDocTitle;
	private TextView itemTvCost;
	private TextView itemBtnQuery;
	private TextView itemTvTime;
	private TextView itemTvTip;

	private RoundedImageView itemRoundImageHead;

	private WellebexBaseActivity context;
	private DisplayImageOptions options;

	private LinearLayout docLlContent;
	private String priceFormat;
	private String statusFormat;
	private InterrogationnetAdissionItemClickListener listener;
	public InterrogationnetOrderListViewHolder(WellebexBaseActivity context,DisplayImageOptions options,InterrogationnetAdissionItemClickListener listener) {
		this.context = context;
		this.options = options;
		this.listener = listener;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.wellebex_interrogationnet_list_item_ordernew_a1, null);
		itemTvTip = (TextView) view.findViewById(R.id.itemTvTip);
		itemTvPatName = (TextView) view.findViewById(R.id.itemTvPatName);
		itemTvDocName = (TextView) view.findViewById(R.id.itemTvDocName);
		itemTvDocTitle = (TextView) view.findViewById(R.id.itemTvDocTitle);
		itemTvCost = (TextView) view.findViewById(R.id.itemTvCost);
		itemBtnQuery = (TextView) view.findViewById(R.id.itemBtnQuery);
		itemTvTime = (TextView) view.findViewById(R.id.itemTvTime);
		itemRoundImageHead = (RoundedImageView) view.findViewById(R.id.itemRoundImageHead);

		// Read once per row view. showData passes the consultation fee to this template through
		// MessageFormat.
		priceFormat=context.getResources().getString(R.string.wellebex_interrogationnet_appointment_item_price);
		statusFormat=context.getResources().getString(R.string.wellebex_interrogationnet_appointment_item_state);


		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void showData(int index,
			final InterrogationnetRegRes itemData, View convertView) {
		
		
		itemTvPatName.setText(itemData.getPatientName());
		itemTvDocName.setText(itemData.getDoctorName());
		itemTvCost.setText(MessageFormat.format(priceFormat, itemData.getConsultationFee()));


		String status =itemData.getConsultationStatus();
		// Status codes map to labels: -1 closed, 4 a tip, 0 to pay, 1 already paid. Anything else,
		// including null, clears the label so a reused row shows no stale text.
		if("-1".equals(status)){
			itemBtnQuery.setText(context.getResources().getString( R.string.wellebex_interrogationnet_appointment_status_close));
			
		}else if("4".equals(status)){
			itemBtnQuery.setText(context.getResources().getString( R.string.wellebex_interrogationnet_appointment_status_tip));
			
		}else if("0".equals(status)){
			itemBtnQuery.setText(context.getResources().getString( R.string.wellebex_interrogationnet_appointment_status_to_pay));

		}else if("1".equals(status)){

			itemBtnQuery.setText(context.getResources().getString( R.string.wellebex_interrogationnet_appointment_status_already_pay));

		}else{
			itemBtnQuery.setText("");			
		}
		
		
		// The time line is the service date and the service name joined by one space.
		itemTvTime.setText(itemData.getConsultationServiceDate()+" "+itemData.getServiceName());
		itemTvDocTitle.setText("("+itemData.getDoctorTitle()+")");
		itemTvTip.setText(itemData.getHosDepaName());
		// Enabled on every bind because the click handler below disables it, and a reused row must
		// accept taps again.
		itemTvTip.setEnabled(true);
		itemTvTip.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				
				// Disabled first so repeated taps open only one chat screen; the next bind enables
				// it again.
				itemTvTip.setEnabled(false);
				BaseJSONObject json = new BaseJSONObject();
				json.put("doctorId",itemData.getDoctorId());
				json.put("biid",itemData.getBsnInstId());
				// The prescription picture is sent as a one-element array whose id is empty and
				// whose url is the recipe picture address.
				JSONArray array = new JSONArray();
				BaseJSONObject json1 = new BaseJSONObject();
				json1.put("id", "");
				json1.put("url", itemData.getRecipePicAddr());
				array.put(json1);
				json.put("PRESRIPTION_IMAGE", array);
				json.put("RECIPE_PATH", itemData.getRecipePath());
				json.put("patId", itemData.getPatientId());
				// Opens the chat screen with request code 2, passing the built JSON as its
				// parameters.
				context.openNewActivityWithAnimation(InterrogationnetActionContants.ACTION_INTERROGATIONNET_CHAT_V1.val(), 2, json);
			}
		});


		itemBtnQuery.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				// The status is read again when tapped. 0 and 4 report action 0, 1 reports action
				// 2, and any other code, such as -1, does nothing.
				String status =itemData.getConsultationStatus();

				if("0".equals(status)){
					listener.onItemSelected(0, itemData);
				}else if("4".equals(status)){
					listener.onItemSelected(0, itemData);
				}else if("1".equals(status)){
					listener.onItemSelected(2, itemData);
				}
				
			}
		});
		itemBtnQuery.setTag(itemData);
		// The default photo is set before loading so a reused row does not show the previous
		// doctor while the new picture loads.
		itemRoundImageHead.setImageResource(R.drawable.wellebex_drawable_interrogationnet_doc_default_a1);
		ImageLoader.getInstance().displayImage(
				itemData.getPicAddr(),
				itemRoundImageHead,
				Handler_Image.getImageOptions(R.drawable.wellebex_drawable_interrogationnet_doc_default_a1,R.drawable.wellebex_drawable_interrogationnet_doc_default_a1, R.drawable.wellebex_drawable_interrogationnet_doc_default_a1));


	}

}
