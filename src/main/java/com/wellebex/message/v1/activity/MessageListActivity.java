/*
 * Shows one message category screen. It reads a required contactId and an optional fragment class
 * name from the launching intent, then creates that fragment by reflection and adds it to the list
 * container. initLayout drives the flow: it calls getInitData first and goes on to the toolbar and
 * initFragment only when that returns true.
 */
package com.wellebex.message.v1.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;

/**
 * 单个消息的整个分类列表
 * 如医院通知、系统信息等
 */
public class MessageListActivity extends WellebexBaseActivity {
	
	@InjectView
	private Toolbar wellebexToolBar;	
	
	private int contactId;
	
	private String fragmentClass;
	
	private FragmentManager fragmentManager;
    /**
     * 界面唯一获取方式的函数
     * 
     * @return true :可以走下面的程序 false:未获取到必要参数
     */
	private boolean getInitData(){
		/**
		 * 从bundle中拉取所有的字段
		 */
		Bundle bundle = getIntent().getExtras();
		// Without a contactId the screen has nothing to show, so it warns, finishes itself and
		// returns false, which makes initLayout stop.
		if (bundle != null && bundle.containsKey("contactId")) {			
			contactId = bundle.getInt("contactId");			
		} else {
			showToast(getString(R.string.wellebex_toast_param_wrong));
			finish();
			return false;
		}
		
		// fragmentClass stays null when absent. In that case Class.forName throws inside
		// initFragment's try block and no fragment is added.
		if (bundle != null && bundle.containsKey("fragmentClass")) {
			fragmentClass = bundle.getString("fragmentClass");
		}
		
		return true;
	}
	
	/*
     * 获取初始化布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_message_layout_list_activity;
    }
	
    @SuppressWarnings("unused")
    @Override
    protected void initLayout() {
    	if (!getInitData()) {
    		return;
    	}
    	// The toolbar is only installed on API level 21 and above.
    	if(Build.VERSION.SDK_INT > 20){
    		setToolBar(wellebexToolBar);
    	}
    	initFragment(contactId, fragmentClass);
    }

    /**
     * 动态加载fragment
     * @param contactId
     * @param fragmentClass
     */
    private void initFragment(int contactId, String fragmentClass) {
    	try {
			Fragment fragment = (Fragment)Class.forName(fragmentClass).newInstance();
			// The whole launch bundle is reused as the fragment arguments, so every extra reaches
			// the fragment along with contactId.
			Bundle bundle = getIntent().getExtras();
			if(bundle == null)
				bundle = new Bundle();
			bundle.putInt("contactId", contactId);
			fragment.setArguments(bundle);				
			fragmentManager = getSupportFragmentManager();
			// If the container already holds a fragment, for example one restored by the fragment
			// manager after recreation, the new instance is dropped so no second copy is stacked.
			if (fragmentManager.findFragmentById(R.id.id_message_list_container) != null)
				return;
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.id_message_list_container, fragment);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
