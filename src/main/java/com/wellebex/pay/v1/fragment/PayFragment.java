package com.wellebex.pay.v1.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.pay.v1.config.PayFactory;
import com.wellebex.pay.v1.entity.PayTaskInfo;
import com.wellebex.pay.v1.listener.IPayChannelResListener;
import com.wellebex.pay.v1.listener.IPayOperationListener;
import com.wellebex.pay.v1.listener.IPayResponseListener;

import java.util.List;

import org.json.JSONArray;

/**
 * 支付Fragment
 * 
 */
public class PayFragment extends WellebexBaseFragment implements IPayOperationListener {

    /**
     * 支付方式填写ID
     */
    @InjectView
    private LinearLayout payLayout;

    /**
     * 动态支付方式ID
     */
    @InjectView
    private LinearLayout payChannelDynamicLayout;
    /**
     * 用户病历ID
     */
    private long pcId;
    private long patId;
    /**
     * 用户病历号
     */
    private String pcNum;
    /**
     * 就诊人
     */
    private String patName;
    private String accRegId;
    /**
     * 用户病历名
     */
    private String pcName;
    /**
     * 订单id
     */
    private long bussinessId;

    /**
     * 费用id
     */
    private long feeId;

    /**
     * 费用ids
     */
    private JSONArray costIds;

    /**
     * 支付金额
     */
    private double amount;

    private long feeIdList[];

    /**
     * 倒计时
     */
    private long countDown;

    private PayFactory payFactory;

    private IPayResponseListener payResponseListener;

    private IPayChannelResListener payChannelResListener;

    /**
     * 支付渠道类型
     */
    private PayRequestManager.PayChannel payMethod;

    /**
     * 业务类型
     */
    private String bussinessType;
    /**
     * 支付调用方
     */
    private int payCaller;

    OnClickEffectiveListener radioOnClickListener;

    // 由 fixHelper 绑定本类的 native 方法
    static {
        // Registers this class's native methods with fixHelper. It runs when the class is
        // initialised, before any native method below can be called.
        fixHelper.fixfunc(new int[]{6806, 6807, 6808, 6809, 6810, 6811, 6812, 6813, 6814, 6815});
    }

    /**
     * The static access methods give the listener classes in this package a way to reach private
     * members and methods of the fragment.
     */
    static void access$6(PayFragment fragment) {
        fragment.endProgress();
    }

    /**
     * Pass the value from access$7 or access$9 as status to show the empty or failure view.
     */
    static View access$8(PayFragment fragment, int status) {
        return fragment.setViewByStatus(status);
    }

    static int access$7() {
        return EMPTY_VIEW;
    }

    static int access$9() {
        return FAIL_VIEW;
    }

    static LinearLayout access$2(PayFragment fragment) {
        return fragment.payChannelDynamicLayout;
    }

    static PayRequestManager.PayChannel access$0(PayFragment fragment) {
        return fragment.payMethod;
    }

    static void access$1(PayFragment fragment, PayRequestManager.PayChannel payMethod) {
        fragment.payMethod = payMethod;
    }

    static IPayChannelResListener access$3(PayFragment fragment) {
        return fragment.payChannelResListener;
    }

    /**
     * Turns the channel array into the list handed to access$5.
     */
    static List access$4(PayFragment fragment, String[] channels) {
        return fragment.getFilterChannelList(channels);
    }

    static void access$5(PayFragment fragment, List list) {
        fragment.showSuccessView(list);
    }

    public PayFragment() {}


    /**
     * 获取支付类型的列表
     */
    private native List<String> getFilterChannelList(String[] chnnelLists);


    /**
     * getLayoutId, initLayout and the other native methods have no Java body. Their behaviour
     * comes from whatever fixHelper binds to them.
     */
    @Override
    protected native int getLayoutId();


    @Override
    protected native void initLayout();

    /**
     * 获取业务相关参数
     */
    private native boolean getBundleData();

    /**
     * 获取支付方式
     */
    final native void getPayChannelHttp();


    /**
     * The no-argument form and the PayTaskInfo form are both declared by IPayOperationListener.
     */
    @Override
    public native void startPayTask();

    /**
     * 获取列表数据之成功的View提示信息
     */
    private native void showSuccessView(List<String> tempChanelLists);

    @Override
    public native void onDestroy();

    @Override
    public native void startPayTask(PayTaskInfo payTaskInfo);
}
