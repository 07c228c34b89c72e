/*
 * Lets the user pick and answer security questions, then submit them. On start it reads the
 * required count and fetches the question list; QuestionListRequestListener then builds one row
 * per required question from the start of that list. Tapping a row's question opens
 * SecuritySecretChooseActivity, and its result replaces that row's id and text. Submission goes
 * through SubmitMenuItemClickListener to setSecretQuestion. questionList and answerEditTextList
 * stay index-aligned with the rows and are shared with those package listeners.
 */
package com.wellebex.security.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserSecurityRequestManager;
import com.wellebex.netbus.v1.response.user.SecurityQuestionRes;
import com.wellebex.ui.edittext.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：设置安全问题
 *
 */
public class SecuritySecretSetActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ScrollView wellebexWholeView;
    @InjectView
    private LinearLayout securitySecretLLContainer;//密保问题container
    List<SecurityQuestionRes> secretQuestions;//所有密保问题
    /**
     * questionList holds question ids, not texts, one per row in row order. answerEditTextList
     * holds each row's answer field at the same index.
     */
    List<CustomEditText> answerEditTextList;//所有答案EditView
    List<String> questionList;//选中的所有密保问题列表

    /**
     * Set before the chooser opens so that onActivityResult knows which row to update.
     */
    private int clickPosition;//当前点击的选择问题见面条目
    int minSecretNum;// 最小密保个数

    /** 未配置时的最小密保个数(提交读取前三个问题) */
    private static final int DEFAULT_MIN_SECRET_NUM = 3;
    /** 选择问题的请求码 */
    private static final int REQUEST_CODE_CHOOSE = 1001;

    // 方法实现原由热修复框架在运行时注册, 现为Java实现; 本类不用匿名类(监听器是本包的顶层类)
    static {
        fixHelper.fixfunc(new int[]{952, 953, 954, 955, 956, 957, 958, 959, 960, 961, 962});
    }

    static List secretQuestionsOf(SecuritySecretSetActivity activity) {
        return activity.secretQuestions;
    }

    static void setClickPosition(SecuritySecretSetActivity activity, int clickPosition) {
        activity.clickPosition = clickPosition;
    }

    static void reloadSecretQuestions(SecuritySecretSetActivity activity) {
        activity.getSecretQuestions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_security_secret_set_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_submit);
        wellebexToolBar.setOnMenuItemClickListener(new SubmitMenuItemClickListener(this));
        // Read before the request so that QuestionListRequestListener can compare the list size
        // against it.
        minSecretNum = getMinSecretNum();
        initWholeView();
        getSecretQuestions();
    }

    /**
     * 功能描述：获取配置的最小密保问题个数
     */
    private int getMinSecretNum() {
        String config = DynamicConfigUtil.getSysConfig("security", "3", "minSecretNum");
        try {
            // The result is never below 3: blank or unparsable config gives 3, "5" gives 5, and
            // "2" is raised to 3.
            return Handler_String.isBlank(config) ? DEFAULT_MIN_SECRET_NUM : Math.max(DEFAULT_MIN_SECRET_NUM, Integer.parseInt(config.trim()));
        } catch (NumberFormatException e) {
            return DEFAULT_MIN_SECRET_NUM;
        }
    }

    /**
     * 功能描述：查询密保问题
	 *
     */
    private void getSecretQuestions() {
        startProgress();
        UserSecurityRequestManager.getSecurityQuestionListRes(this, new QuestionListRequestListener(this));
    }

    /**
     * 功能描述：处理成功后的方法
	 *
     */
    final void doSuccessEvent() {
        // 每行一个问题(默认依次取前 minSecretNum 个)和答案输入框, 点问题可换一个
        securitySecretLLContainer.removeAllViews();
        // Fresh lists on each call keep a reload from appending to the entries of old rows.
        questionList = new ArrayList<String>();
        answerEditTextList = new ArrayList<CustomEditText>();
        for (int i = 0; i < minSecretNum; i++) {
            // Inflated without attaching and then added below. The container's children are
            // therefore exactly the rows in order, which onActivityResult relies on when it calls
            // getChildAt.
            View item = getLayoutInflater().inflate(R.layout.wellebex_item_security_secret_set_v1, securitySecretLLContainer, false);
            TextView questionTv = (TextView) item.findViewById(R.id.securitySecretTvQuestion);
            // Reading indexes 0 to minSecretNum-1 relies on QuestionListRequestListener having
            // required at least minSecretNum questions.
            questionTv.setText(secretQuestions.get(i).getQ());
            questionTv.setOnClickListener(new QuestionItemClickListener(i));
            questionList.add(secretQuestions.get(i).getId());
            answerEditTextList.add((CustomEditText) item.findViewById(R.id.securitySecretEtAnswer));
            securitySecretLLContainer.addView(item);
        }
    }

    /**
     * 功能描述：调用服务端接口
	 *
     */
    final void setSecretQuestion(String question1, String question2, String question3, String answers1, String answers2, String answers3) {
        showProgressDialog(this);
        // Answers are trimmed but ids are sent as given. The dialog opened here stays up until a
        // failed save or SecretSwitchOnRequestListener closes it.
        UserSecurityRequestManager.setSecretQuestionRes(this, new String[]{question1, question2, question3},
                new String[]{answers1.trim(), answers2.trim(), answers3.trim()}, new SetSecretQuestionRequestListener(this));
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
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    private class QuestionItemClickListener extends OnClickEffectiveListener {
        private int currentPos; // 当前位置

        public QuestionItemClickListener(int position) {
            currentPos = position;
        }

        @Override
        public void onClickEffective(View v) {
            clickPosition = currentPos;
            // The chooser is started by an action built from the package name and limited to this
            // package by setPackage.
            Intent intent = new Intent(getPackageName() + ".security.v1.SecuritySecretChooseActivity");
            intent.setPackage(getPackageName());
            intent.putExtra("securitySecretCurQuestion", questionList.get(currentPos));
            // An ArrayList copy is made because putParcelableArrayListExtra takes an ArrayList;
            // the row's current id is sent along so the chooser can mark it.
            intent.putParcelableArrayListExtra("securitySecretQuestions", new ArrayList<SecurityQuestionRes>(secretQuestions));
            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request code or a missing extra leaves the row unchanged.
        // Otherwise the id and text at clickPosition are replaced; for example, a pick for the
        // second row updates questionList index 1 and container child 1.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {
            SecurityQuestionRes question = data.getParcelableExtra("securitySecretSelectedQues");
            if (question != null) {
                questionList.set(clickPosition, question.getId());
                ((TextView) securitySecretLLContainer.getChildAt(clickPosition).findViewById(R.id.securitySecretTvQuestion)).setText(question.getQ());
            }
        }
    }
}
