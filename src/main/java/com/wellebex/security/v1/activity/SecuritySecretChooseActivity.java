/*
 * Lists the security questions handed over by SecuritySecretSetActivity and marks the currently
 * chosen one with a check drawable. A tap returns that question as the activity result and closes
 * the screen. Both inputs use the same keys in the launching Intent and in the saved instance
 * state, so initLayout and initBundle feed the same rendering method. The screen registers with
 * the user manager and closes on logout.
 */
package com.wellebex.security.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.user.SecurityQuestionRes;

import java.util.ArrayList;

/**
 * 功能描述：密保问题选择
 */
public class SecuritySecretChooseActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private LinearLayout securitySecretLLContainer;//问题列表容器

    /**
     * Compared with each question's id to decide where the check mark goes.
     */
    private String selectedQuestionId;//当前选择的问题id
    private ArrayList<SecurityQuestionRes> allQuestions;//所有问题

    @Override
    protected int getLayoutId() {
       return R.layout.wellebex_activity_security_secret_choose_v1;
    }

    @Override
    protected void initLayout() {
       setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        if (getInitData()) {
            initViewData();
        }
    }

    /**
	 * 获取初始化数据
     */
    private boolean getInitData(){
        // Returns true only when the intent carries a non-blank current id and a list that passes
        // Handler_Verify.isListTNull; otherwise no rows are built.
        Intent intent = getIntent();
        if (intent!=null){
            selectedQuestionId = intent.getStringExtra("securitySecretCurQuestion");
            allQuestions = intent.getParcelableArrayListExtra("securitySecretQuestions");
            if (!Handler_String.isBlank(selectedQuestionId) && !Handler_Verify.isListTNull(allQuestions)) {
                return true;
            }
        }
        return false;
    }

    /**
	 * 初始化页面数据
	 *
     */
    private void initViewData(){
        // Clearing first keeps repeated calls from stacking duplicate rows.
        securitySecretLLContainer.removeAllViews();
        for (int i = 0; i < allQuestions.size(); i++) {
            final SecurityQuestionRes tmp = allQuestions.get(i);
            TextView itemView = (TextView) getLayoutInflater().inflate(R.layout.wellebex_item_security_secret_question_choose_v1, null);
            itemView.setText(tmp.getQ());
            // Only the row whose id equals the current id gets the check drawable on its right,
            // and every other row clears its drawables. For example, with ids a, b, c and current
            // b, only the second row is marked.
            if (tmp.getId().equals(selectedQuestionId)) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.wellebex_patient_relationshipchecked, 0);
            }else {
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
            }
            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // 成功通知上一页面，并关闭当前页
                    Intent intent = new Intent();
                    // This key matches what SecuritySecretSetActivity.onActivityResult reads, and
                    // RESULT_OK is what lets that method apply the choice.
                    intent.putExtra("securitySecretSelectedQues",tmp);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            securitySecretLLContainer.addView(itemView);
            // A divider goes between rows but not after the last, so n questions get n-1 dividers,
            // each full width and one normal divider height.
            if (i != allQuestions.size() - 1) {
                View divideView = getLayoutInflater().inflate(R.layout.wellebex_include_divide_horizontal, null);
                securitySecretLLContainer.addView(divideView, LinearLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_normal_divide));
            }
        }
        securitySecretLLContainer.invalidate();
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // 读取原有记录
        selectedQuestionId = savedInstanceState.getString("securitySecretCurQuestion");
        allQuestions = savedInstanceState.getParcelableArrayList("securitySecretQuestions");
        // Same check as getInitData: the rows are rebuilt only when both restored values are
        // usable.
        if (!Handler_String.isBlank(selectedQuestionId) && !Handler_Verify.isListTNull(allQuestions)) {
            initViewData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the intent's keys so a recreated activity can rebuild the same list in
        // initBundle.
        outState.putString("securitySecretCurQuestion",selectedQuestionId);
        outState.putParcelableArrayList("securitySecretQuestions",allQuestions);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initLayout.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
