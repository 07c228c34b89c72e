/*
 * Shows a bottom-anchored dialog with a single wheel of patient card types and reports the chosen
 * card's name and type code. The caller must pass the list through setCardTypeList before the
 * dialog is first shown, because onCreate builds the wheel's adapter and attaches the click,
 * scroll and change listeners only when that list is non-null. Selection styling is shared by
 * CardWheelChangeListener and the inline scroll listener, which both call resetTextView. Sure
 * dismisses and then reads the current wheel item; Cancel only dismisses.
 */
package com.wellebex.transact.v1.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.PixValue;
import com.wellebex.netbus.v1.response.patient.PatientCardTypeListRes;
import com.wellebex.transact.v1.adapter.TransactCardAdapter;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;
import com.wellebex.ui.wheel.OnWheelClickedListener;
import com.wellebex.ui.wheel.OnWheelScrollListener;
import com.wellebex.ui.wheel.WheelVerticalView;
import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡类型 Dialog
 */
public class TransactCardDialog extends AlertDialog implements View.OnClickListener{

	/**
	 * Called with the name and type code of the card type at the wheel's current index.
	 */
	public interface OnCardTypeSelectListener {
		void onSelect(String cardName,Integer cardType);
	}

	private OnCardTypeSelectListener onCardTypeSelectListener;

	private WheelVerticalView transactWheelCard;

	public TransactCardDialog(Context context) {
		// The dialog style resource is applied at construction, before onCreate sets the layout.
		super(context,R.style.WellebexStyleAlertDialog);

	}


	public void setOnCardTypeSelectListener(OnCardTypeSelectListener onCardTypeSelectListener) {
		this.onCardTypeSelectListener = onCardTypeSelectListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.wellebex_dialog_transact_card_v1);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);

		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);

		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// animation
        window.setWindowAnimations(R.style.WellebexStyleAlertDialogAnims);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog params are sized to the full screen width and a third of its height, the same
		// as the area dialog.
		lp.height = (PixValue.m.heightPixels) / 3;
		lp.width = PixValue.m.widthPixels;

		findViewById(R.id.transactDialogCancelBtn).setOnClickListener(this);
		findViewById(R.id.transactDialogSureBtn).setOnClickListener(this);

		transactWheelCard = (WheelVerticalView) this.findViewById(R.id.transactWheelCard);

		// With no list, the wheel gets neither an adapter nor listeners, so Sure later reports
		// nothing.
		if(patCardTypeList != null){
            TransactCardAdapter cardAdapter = new TransactCardAdapter(this.getContext(),patCardTypeList.toArray
				(new PatientCardTypeListRes[patCardTypeList.size()]));
			transactWheelCard.setViewAdapter(cardAdapter);
			// Starts on the first card type and shows three rows.
			transactWheelCard.setCurrentItem(0);
			transactWheelCard.setVisibleItems(3);
			transactWheelCard.addClickingListener(wheelClickListener);
			transactWheelCard.addScrollingListener(wheelScrollListener);
			transactWheelCard.addChangingListener(wheelChangedListener);
		}

	}

	/**
	 * Read only by onCreate, so a list set after the dialog has been created does not reach the
	 * wheel.
	 */
	private List<PatientCardTypeListRes> patCardTypeList;

	public void setCardTypeList(List<PatientCardTypeListRes> patCardTypeList) {
		this.patCardTypeList = patCardTypeList;
	}

	/**
	 *  Wheel changed listener
	 */
    OnWheelChangedListener wheelChangedListener = new CardWheelChangeListener(this);

    /**
     * Wheel clicked listener
     */
    OnWheelClickedListener wheelClickListener = new CardWheelClickListener(this);
    
    /**
     * Wheel scrolled listener
     */
	OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(AbstractWheel wheel) {
		}

		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			// Restyles labels after the wheel settles, skipping non-array adapters and items with
			// no text, in the same way as CardWheelChangeListener does on each change.
			if (wheel.getViewAdapter() instanceof ArrayWheelAdapter) {
				  ArrayWheelAdapter<CharSequence> mAdapter = (ArrayWheelAdapter) wheel.getViewAdapter();
				  if(mAdapter.getItemText(wheel.getCurrentItem()) != null){
						  String currentText = (String) mAdapter.getItemText(wheel.getCurrentItem()).toString();
						  resetTextView(currentText, mAdapter);
				  }
			}	
		}
	};

	@Override
	public void onClick(View view) {
		// Both buttons dismiss first. The callback runs only for Sure, and only when a listener is
		// set and the wheel holds a card adapter.
		if(view.getId() == R.id.transactDialogCancelBtn){
			this.dismiss();
		}else if(view.getId() == R.id.transactDialogSureBtn){
			this.dismiss();
			if(onCardTypeSelectListener != null && transactWheelCard.getViewAdapter() instanceof TransactCardAdapter){
				TransactCardAdapter cardAdapter = (TransactCardAdapter)transactWheelCard.getViewAdapter();
				// The item is read at the wheel's current index at the moment Sure is pressed.
				PatientCardTypeListRes item = cardAdapter.getItem(transactWheelCard.getCurrentItem());
				onCardTypeSelectListener.onSelect(item.getCardName(),item.getCardType());
			}
		}
	}

    /**
     * Reset attr
     */
	void resetTextView(String curriteItemText, AbstractWheelTextAdapter adapter) {
		// Each cached view is compared by text with the current item. Matches get the max size,
		// the selected colour and, if enabled, fake bold; the others get the min size, the
		// unselected colour and no bold. A zero size or colour is skipped and leaves that
		// attribute as it was.
		ArrayList<TextView> arrayList = adapter.getCacheViewList();
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			TextView textview = arrayList.get(i);
			final String currentText = textview.getText().toString();
			if (curriteItemText.equals(currentText)) {
				if (adapter.getMaxSize() != 0) {
					textview.setTextSize(adapter.getMaxSize());
				}
				if (adapter.getSelectedColor() != 0) {
					textview.setTextColor(adapter.getSelectedColor());
				}
				// When the adapter does not use bold, the selected view keeps whatever bold state
				// it already had.
				if (adapter.isUseBoldText()) {
					textview.getPaint().setFakeBoldText(true);
				}

			} else {
				if (adapter.getMinSize() != 0) {
					textview.setTextSize(adapter.getMinSize());
				}

				if (adapter.getUnSelectedColor() != 0) {
					textview.setTextColor(adapter.getUnSelectedColor());
				}
				textview.getPaint().setFakeBoldText(false);

			}

		}

	}
}
