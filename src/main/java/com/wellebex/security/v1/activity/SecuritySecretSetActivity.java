package com.wellebex.security.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.response.user.SecurityQuestionRes;
import com.wellebex.ui.edittext.CustomEditText;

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
    /**
     * Filled only when the server returns at least minSecretNum questions.
     */
    List<SecurityQuestionRes> secretQuestions;//所有密保问题
    /**
     * This list is index-aligned with questionList: answer i belongs to question i. Submission
     * reads indexes 0 to 2 of both lists.
     */
    List<CustomEditText> answerEditTextList;//所有答案EditView
    List<String> questionList;//选中的所有密保问题列表

    private int clickPosition;//当前点击的选择问题见面条目
    /**
     * This is the lower bound on how many questions the server must return. Fewer shows the empty
     * view.
     */
    int minSecretNum;// 最小密保个数

    // 方法实现由热修复框架在运行时注册
    static {
        fixHelper.fixfunc(new int[]{952, 953, 954, 955, 956, 957, 958, 959, 960, 961, 962});
    }

    /**
     * These static accessors let the listener classes reach the private list, field and method.
     */
    static List access$2(SecuritySecretSetActivity activity) {
        return activity.secretQuestions;
    }

    static void access$0(SecuritySecretSetActivity activity, int clickPosition) {
        activity.clickPosition = clickPosition;
    }

    static void access$11(SecuritySecretSetActivity activity) {
        activity.getSecretQuestions();
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    /**
     * 功能描述：获取配置的最小密保问题个数
     */
    private native int getMinSecretNum();

    /**
     * 功能描述：查询密保问题
	 *
     */
    private native void getSecretQuestions();

    /**
     * 功能描述：处理成功后的方法
	 *
     */
    final native void doSuccessEvent();

    /**
     * 功能描述：调用服务端接口
	 *
     */
    final native void setSecretQuestion(String question1, String question2, String question3, String answers1, String answers2, String answers3);

    @Override
    public native void onUserLogin();

    @Override
    public native void onUserLogout();

    @Override
    protected native void onDestroy();

    /**
     * Each row keeps its own position, so one listener class serves every row.
     */
    private class QuestionItemClickListener extends OnClickEffectiveListener {
        private int currentPos; // 当前位置

        public QuestionItemClickListener(int position) {
            currentPos = position;
        }

        @Override
        public native void onClickEffective(View v);
    }

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);
}
