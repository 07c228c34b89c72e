/*
 * Builds and shows a centred, dimmed selection dialog with one row per array entry. Tapping a row
 * reports its text and index to an IDialogSelectListener and closes the dialog. The cancel area
 * closes it without any callback. The public showSettingAlert forwards to the private showAlert,
 * which takes Object entries so that both plain and spanned text can be shown as rows.
 */
package com.wellebex.interrogationnet.v1.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.PixValue;
import com.wellebex.interrogationnet.v1.listener.IDialogSelectListener;

public class AlertDialogUtil {
    
    /**
     * 显示选择对话框
     */
    public static void showSettingAlert(Context context, String[] selectDatas, int caller, final IDialogSelectListener listener) {	
        showAlert(context, selectDatas, caller, listener);
    }
    
    @SuppressLint({ "InflateParams", "NewApi" })
	private static void showAlert(Context context, Object[] selectDatas, 
			int caller, final IDialogSelectListener listener){
    	
    	final AlertDialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(context, R.style.ThemeDialog)).create();
    	dialog.setCanceledOnTouchOutside(false);
    	// The custom layout is set on the window only after show(), so the dialog's own content
    	// setup on first show does not replace it.
    	dialog.show();
    	final Window win = dialog.getWindow();
    	win.setContentView(R.layout.wellebex_dialog_select_info);
    	
    	
    	WindowManager.LayoutParams lp = win.getAttributes();
    	lp.dimAmount = 0.5f;
		// The 0.5 dim amount only takes effect together with FLAG_DIM_BEHIND, which is added just
		// below.
		lp.width = PixValue.width();
    	win.setAttributes(lp);
    	win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	win.setWindowAnimations(R.style.DialogsShowAnim);
    	win.setGravity(Gravity.CENTER); 
        win.setTitle(null);
  
    	/**取消按钮**/
        LinearLayout cancelLinear = (LinearLayout)win.findViewById(R.id.dialogLlcancel);
        cancelLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Cancelling here does not call the listener, so callers get no notification when
            	// the user backs out.
            	dialog.cancel();
            }
        });
       
        /**内容**/
        LinearLayout infoLinear = (LinearLayout)win.findViewById(R.id.dialogLlContent);
        // There is one row per entry, with dividers only between rows, so n entries give n-1
        // dividers. An empty array leaves only the cancel area.
        for(int i=0; i<selectDatas.length; i++){
        	TextView selectInfo = 
        			(TextView) LayoutInflater.from(context).inflate(R.layout.wellebex_dialog_item_select_textview, null, false);
        	selectInfo.setGravity(Gravity.CENTER);
        	selectInfo.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				// The id passed here is the array index set further down, so the third entry
    				// reports id 2 even if two rows share the same text.
    				listener.onItemSelect(
    						((TextView) v).getText().toString(), v.getId());
    				dialog.cancel();
    			}
    		});
        	if(selectDatas[i] instanceof SpannableString){
        		selectInfo.setText((SpannableString) selectDatas[i]);
        	} else if(selectDatas[i] instanceof String){
        		selectInfo.setText((String) selectDatas[i]);
        	} else {
        		// An entry that is neither a SpannableString nor a String still becomes a
        		// clickable row, and it reports an empty text with its own index.
        		selectInfo.setText("");
        	}
			selectInfo.setTextColor(context.getResources().getColor(R.color.wellebex_app_color_87_black));
			selectInfo.setId(i);
			infoLinear.addView(selectInfo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			/**线**/
			if(i != selectDatas.length - 1){
				View divide = new View(context);
				divide.setBackgroundResource(R.drawable.wellebex_dialog_indicator_divider);
				// The divider is a 1-pixel-high view that spans the full width between two rows.
				infoLinear.addView(divide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
			}
        }
    }
 
}
