/*
 * Shows the departments suggested for a chosen symptom. The symptom id comes from the intent
 * extras or from saved state. If it is present, the activity shows a progress indicator and asks
 * IguideRequestManager for the department list. CheckResultRequestListener reports the outcome
 * back: on success doSuccessEvent fills the list, otherwise it shows an empty or failure view.
 * Tapping a department is handled by ResultItemClickListener.
 */
package com.wellebex.iguide.v1.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.IguideActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.IguideRequestManager;
import com.wellebex.netbus.v1.response.iguide.IguideDeptRes;

import java.util.List;

/**
 * 导诊结果科室列表
 * 
 * 
 */
public class CheckResultActivity extends WellebexBaseActivity {

    /**
     * 结果列表
     */
    @InjectView
    private ListView checkResultListView;

    /**
     * Filled by the base activity's view injection; it is used in initLayout.
     */
    @InjectView
    private Toolbar wellebexToolBar;

    /**
     * Created with the field, so it can call back into this activity as soon as a request is sent.
     */
    private IHttpRequestListener<IguideDeptRes> resultListener = new CheckResultRequestListener(this);

    private String interfaceNo ;
    /**
     * 0 means no symptom was supplied; no request is made in that case.
     */
    private long sympId;
    
    @Override
    protected void initBundle(Bundle bundle) {
    	// With no saved state, it falls back to the launching intent's extras.
    	if (null == bundle) {
			bundle = getIntent().getExtras();
		}
    	if (bundle != null) {
			sympId = bundle.getLong(IguideActionContants.KEY_IGUIDE_SYMPTOM_ID, 0);
		}
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);

        if(outState == null){
            outState=new Bundle();
        }
    	// Saves the symptom id under the same key initBundle reads, so a restored screen can query
    	// again.
    	outState.putLong(IguideActionContants.KEY_IGUIDE_SYMPTOM_ID, sympId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_checkresult_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // The base activity calls initBundle only when restoring; a new screen reads its extras here.
        initBundle(null);
        // Only sends the request when a symptom id is present.
        if(getInitData()){
        	getIguideDeptListHtp();
        }
    }
    
    private boolean getInitData() {

        if(sympId==0){
        	// Clears any progress indicator, because no request will follow.
        	endProgress();
        	return false;
        }
        return true;
    }
    
    /**
     * Package-private so the failure view's retry click in CheckResultRequestListener can send the
     * request again.
     */
    final void getIguideDeptListHtp(){
        startProgress();
        IguideRequestManager.getIguideDeptListRes(this, sympId, resultListener);
   }

    final void doSuccessEvent(List<IguideDeptRes> dataGroup) {
        endProgress();
    	// Switches from the loading state to the content child that holds the list.
    	setViewByStatus(CHILD_TYPE_2);
    	// Each success builds a new adapter, so a retry replaces the rows instead of adding to
    	// them.
    	ListViewDataAdapter<IguideDeptRes> adapter = new ListViewDataAdapter<IguideDeptRes>(new ResultViewHolderCreator(this));
        adapter.getDataList().addAll(dataGroup);
        checkResultListView.setAdapter(adapter);
        checkResultListView.setOnItemClickListener(new ResultItemClickListener(this));
    }

}
