/*
 * Lets the user pick a payment channel and starts the payment. initLayout reads the business
 * parameters from the arguments Bundle, builds and initialises a PayFactory, and requests the
 * channels for bussinessType. The package-level static accessors let other classes in this package
 * end the progress, switch the status view, filter the returned codes, draw them as radio buttons
 * and record the chosen payMethod. startPayTask needs both a PayFactory and a chosen channel and
 * fills a PayTaskInfo from the stored parameters. Medical card payments then open
 * RechargeCardPayActivity, every other channel goes to PayFactory.processPayTask, and onDestroy
 * releases the factory.
 */
package com.wellebex.pay.v1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.cardrecharge.v1.activity.RechargeCardPayActivity;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.pay.v1.config.PayFactory;
import com.wellebex.pay.v1.entity.PayTaskInfo;
import com.wellebex.pay.v1.listener.IPayChannelResListener;
import com.wellebex.pay.v1.listener.IPayOperationListener;
import com.wellebex.pay.v1.listener.IPayResponseListener;

import java.util.ArrayList;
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
    /**
     * Patient id from the "patientId" argument, 0 when absent; copied into every PayTaskInfo and
     * into the medical card intent.
     */
    private long patId;
    /**
     * 用户病历号
     */
    private String pcNum;
    /**
     * 就诊人
     */
    private String patName;
    /**
     * Read from the "accBizId" argument and passed on under the same key as the task's accBizId.
     */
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

    /**
     * Raw "feeList" argument; turned into costIds only when no single feeId was given, and
     * forwarded unchanged to the medical card screen.
     */
    private long feeIdList[];

    /**
     * 倒计时
     */
    private long countDown;

    /**
     * Created only when arguments exist; otherwise it stays null, which makes startPayTask do
     * nothing and onDestroy skip destroy.
     */
    private PayFactory payFactory;

    /**
     * Set only if the host implements the interface; handed to PayFactory even when null.
     */
    private IPayResponseListener payResponseListener;

    /**
     * Set only if the host implements it; told of channel failure when the fragment has no
     * arguments.
     */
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

    /**
     * One listener shared by every channel radio button, created in initLayout before any button
     * is built.
     */
    OnClickEffectiveListener radioOnClickListener;

    // 由 fixHelper 绑定本类的 native 方法
    static {
        fixHelper.fixfunc(new int[]{6806, 6807, 6808, 6809, 6810, 6811, 6812, 6813, 6814, 6815});
    }

    /**
     * Static hooks for other classes in this package; each one just forwards to the fragment's own
     * member or field.
     */
    static void finishProgress(PayFragment fragment) {
        fragment.endProgress();
    }

    /**
     * Pass the value from getEmptyViewStatus or getFailViewStatus as status to show the empty or
     * failure view.
     */
    static View showViewByStatus(PayFragment fragment, int status) {
        return fragment.setViewByStatus(status);
    }

    static int getEmptyViewStatus() {
        return EMPTY_VIEW;
    }

    static int getFailViewStatus() {
        return FAIL_VIEW;
    }

    static LinearLayout getPayChannelLayout(PayFragment fragment) {
        return fragment.payChannelDynamicLayout;
    }

    /**
     * payMethod stays null until a channel is recorded through setPayMethod, and showSuccessView
     * clears it again.
     */
    static PayRequestManager.PayChannel getPayMethod(PayFragment fragment) {
        return fragment.payMethod;
    }

    static void setPayMethod(PayFragment fragment, PayRequestManager.PayChannel payMethod) {
        fragment.payMethod = payMethod;
    }

    static IPayChannelResListener getPayChannelResListener(PayFragment fragment) {
        return fragment.payChannelResListener;
    }

    /**
     * Turns the channel array into the list handed to showChannelList.
     */
    static List filterChannelList(PayFragment fragment, String[] channels) {
        return fragment.getFilterChannelList(channels);
    }

    /**
     * Each call rebuilds the radio list from scratch and clears the chosen channel.
     */
    static void showChannelList(PayFragment fragment, List list) {
        fragment.showSuccessView(list);
    }

    public PayFragment() {}


    /**
     * 获取支付类型的列表
     */
    private List<String> getFilterChannelList(String[] chnnelLists) {
        // 只保留本端支持的渠道，去掉重复的
        List<String> channels = new ArrayList<>();
        // A null array yields an empty list.
        if (chnnelLists != null) {
            for (String code : chnnelLists) {
                // Codes are trimmed before lookup and stored trimmed; a null code finds no channel
                // and is dropped. Example: {" a ", "a", "z"}, with a known and z unknown, gives
                // ["a"], keeping first-seen order.
                String channel = code == null ? null : code.trim();
                if (getPayChannel(channel) != null && !channels.contains(channel)) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    /**
     * 渠道代码对应的支付渠道，未知的为null
     */
    private static PayRequestManager.PayChannel getPayChannel(String code) {
        // Linear scan of the enum constants comparing each getCode() with equals, so only an exact
        // match counts and the first match wins.
        for (PayRequestManager.PayChannel channel : PayRequestManager.PayChannel.values()) {
            if (channel.getCode().equals(code)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * 渠道的显示名称
     */
    private String getPayChannelName(PayRequestManager.PayChannel channel) {
        // channel must be non-null, since a switch on a null enum throws NullPointerException;
        // Medcard and any constant not listed get the medical card label.
        switch (channel) {
            case AliPay:
                return getString(R.string.wellebex_pay_alipay_label);
            case WeChat:
                return getString(R.string.wellebex_pay_weixin_label);
            case YunAliPay:
                return getString(R.string.wellebex_pay_yunrong_alipay_label);
            case YunBank:
                return getString(R.string.wellebex_pay_yunrong_bank_label);
            case YunWeChat:
                return getString(R.string.wellebex_pay_yunrong_weixin_label);
            case MoLian:
                return getString(R.string.wellebex_pay_molian_label);
            case HealthPay:
                return getString(R.string.wellebex_pay_health_label);
            default:
                return getString(R.string.wellebex_pay_medcard_label);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_pay_v1;
    }


    @Override
    protected void initLayout() {
        // The host is cast only when it implements each interface; otherwise the matching listener
        // stays null.
        if (mParent instanceof IPayResponseListener) {
            payResponseListener = (IPayResponseListener) mParent;
        }
        if (mParent instanceof IPayChannelResListener) {
            payChannelResListener = (IPayChannelResListener) mParent;
        }
        initWholeView(R.id.payLayout, null, R.string.wellebex_pay_channel_empty_hint, false);
        radioOnClickListener = new PayChannelClickListener(this);
        // getBundleData fails only when there are no arguments; then nothing is requested, no
        // factory exists, and the host hears of it through onPayChannelFail if it listens.
        if (getBundleData()) {
            payFactory = new PayFactory(mParent, payResponseListener);
            // The factory is initialised before the channel request is sent.
            payFactory.init();
            getPayChannelHttp();
        } else {
            setViewByStatus(EMPTY_VIEW);
            if (payChannelResListener != null) {
                payChannelResListener.onPayChannelFail();
            }
        }
    }

    /**
     * 获取业务相关参数
     */
    private boolean getBundleData() {
        // Missing keys fall back to defaults (0, null, or -1 for feeId), so only a missing Bundle
        // counts as failure.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        payCaller = bundle.getInt("payCaller", 0);
        bussinessType = bundle.getString("bussinessType");
        patId = bundle.getLong("patientId", 0);
        pcId = bundle.getLong("patientCardId", 0);
        patName = bundle.getString("patientName");
        pcName = bundle.getString("patientCardName");
        pcNum = bundle.getString("patientCardNum");
        bussinessId = bundle.getLong("bussinessId", 0);
        accRegId = bundle.getString("accBizId");
        amount = bundle.getDouble("amount", 0);
        // -1 marks that no single fee was passed.
        feeId = bundle.getLong("feeId", -1);
        feeIdList = bundle.getLongArray("feeList");
        countDown = bundle.getLong("countDown", 0);
        // 费用ids：单个费用优先，其次费用列表
        if (feeId != -1) {
            // Example: feeId 7 with feeList {1,2} gives [7]; no feeId with feeList {1,2} gives
            // [1,2]; neither leaves costIds null.
            costIds = new JSONArray();
            costIds.put(feeId);
        } else if (feeIdList != null) {
            costIds = new JSONArray();
            for (long costId : feeIdList) {
                costIds.put(costId);
            }
        }
        return true;
    }

    /**
     * 获取支付方式
     */
    final void getPayChannelHttp() {
        // Progress starts here; finishProgress is the static hook that ends it.
        startProgress();
        PayRequestManager.getPayChannelRes(mParent, bussinessType, new PayChannelRequestListener(this));
    }


    @Override
    public void startPayTask() {
        // A null task makes the overload build a fresh PayTaskInfo.
        startPayTask(null);
    }

    /**
     * 获取列表数据之成功的View提示信息
     */
    private void showSuccessView(List<String> tempChanelLists) {
        setViewByStatus(SUCCESS_VIEW);
        // Old buttons are removed so a repeated load does not duplicate channels, and the old
        // choice is cleared so payment waits for a new pick.
        payChannelDynamicLayout.removeAllViews();
        payMethod = null;
        for (String code : tempChanelLists) {
            PayRequestManager.PayChannel channel = getPayChannel(code);
            // Inflated against the layout for its parameters but not attached; addView attaches it
            // below. The tag holds the PayChannel, so the view itself identifies its channel.
            RadioButton radio = (RadioButton) inflater.inflate(R.layout.wellebex_item_pay_channel_v1, payChannelDynamicLayout, false);
            radio.setText(getPayChannelName(channel));
            radio.setTag(channel);
            radio.setOnClickListener(radioOnClickListener);
            payChannelDynamicLayout.addView(radio);
        }
    }

    @Override
    public void onDestroy() {
        if (payFactory != null) {
            payFactory.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void startPayTask(PayTaskInfo payTaskInfo) {
        // Without arguments or a chosen channel the call does nothing and reports nothing.
        if (payFactory == null || payMethod == null) {
            return;
        }
        // 宿主只填了部分参数，其余用传入本界面的业务参数补全
        PayTaskInfo taskInfo = payTaskInfo == null ? new PayTaskInfo() : payTaskInfo;
        // These fields always come from this fragment, overwriting whatever the caller set.
        taskInfo.setPayCaller(payCaller);
        taskInfo.setPayMethod(payMethod);
        taskInfo.setBussinessId(bussinessId);
        taskInfo.setAccBizId(accRegId);
        taskInfo.setPatId(patId);
        taskInfo.setPcId(pcId);
        taskInfo.setCostIds(costIds);
        // Amount and countdown come from the caller when positive, else from the arguments: a
        // caller amount of 0 with an argument of 12.5 gives 12.5, while a caller amount of 8 stays
        // 8.
        if (taskInfo.getAmount() <= 0) {
            taskInfo.setAmount(amount);
        }
        if (taskInfo.getCountDown() <= 0) {
            taskInfo.setCountDown(countDown);
        }
        if (payMethod == PayRequestManager.PayChannel.Medcard) {
            // 就诊卡余额支付在就诊卡缴费界面完成，结果按本次支付标识发回PayFactory
            Intent intent = new Intent(mParent, RechargeCardPayActivity.class);
            intent.putExtra("payTrade", payFactory.getOrderTrade());
            intent.putExtra("payCaller", taskInfo.getPayCaller());
            intent.putExtra("bussinessId", taskInfo.getBussinessId());
            intent.putExtra("accBizId", taskInfo.getAccBizId());
            intent.putExtra("patientId", patId);
            intent.putExtra("patientName", patName);
            intent.putExtra("patientCardId", pcId);
            intent.putExtra("patientCardName", pcName);
            intent.putExtra("patientCardNum", pcNum);
            intent.putExtra("countDown", taskInfo.getCountDown());
            // Fee data goes out as the raw feeId and feeList, not as costIds.
            intent.putExtra("feeId", feeId);
            intent.putExtra("feeList", feeIdList);
            intent.putExtra("amount", taskInfo.getAmount());
            startActivity(intent);
        } else {
            // Every channel other than the medical card is processed by the factory with the
            // completed task.
            payFactory.processPayTask(taskInfo);
        }
    }
}
