/*
 * Decides, for one registration order, what status text to show and which of three action buttons
 * to show, and carries out the action behind a tapped button. A constructor copies the order's
 * fields from a detail or list response and reads server-driven switches that can hide some
 * buttons. The caller then hands over the views and the activity, sets the appointment time, and
 * calls doOperation. doOperation resets the views, picks a branch by status code, writes a string
 * tag on each button, and installs one click listener that routes on that tag to the
 * IReservationOperateListener methods. Those methods open other screens through the activity, show
 * confirmation dialogs, or send pay-detail and delete requests, posting an event once a delete
 * succeeds.
 */
package com.wellebex.register.v1.config;

import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager.RegStatusV2Enum;
import com.wellebex.netbus.v1.response.register.RegisterDetailRes;
import com.wellebex.netbus.v1.response.register.RegisterListRes;
import com.wellebex.register.v1.event.MyRegDeleteEvent;
import com.wellebex.register.v1.listener.IReservationOperateListener;
import com.wellebex.register.v1.view.CustomRegInfoView;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 挂号订单state和button配置
 */
public class OrderStatusConfig implements IReservationOperateListener {
    /**
     * The three action slots. doOperation rewrites the text, background, tag and visibility of
     * each one on every call, so the same slot can mean cancel for one status and delete for
     * another.
     */
    private TextView myRegBtn1;
    private TextView myRegBtn2;
    private TextView myRegBtn3;
    /**
     * Kept as a plain View because setText and setTextColor accept either a CustomRegInfoView or a
     * TextView here. A null value is allowed and simply skips status updates.
     */
    private View myRegTvStatus;
    /**
     * Wraps the buttons. It stays hidden whenever no branch makes a button visible, as in the
     * in-progress statuses, an unmatched status code or a null regType.
     */
    private View myRegBtnContainer;
    /**
     * Boxed so a missing value can be told apart. A null regType shows nothing at all, and a null
     * regStatus falls to the out-of-date layout in doOperation.
     */
    private Integer regStatus, regType;
    /**
     * orderTime is not filled by the constructors. It stays null until setOrderTime is called and
     * is read only when a cancel or out button is tapped.
     */
    private String regText, orderTime;
    /**
     * Copied once from the response. In onReOrder a zero docId or deptId makes that target be
     * skipped, and a zero hosDistId is sent as -1.
     */
    private long regId, patId, sectId, docId, hosDistId, deptId;
    private String sectName, deptName, docName, titleShown, patName, idCardNo;
    private Double cost;
    /**
     * Must be set through setContext before any button is tapped, because every action opens
     * screens, dialogs or requests through it.
     */
    WellebexBaseActivity mContext;
    /**
     * The tag values written on the buttons by doOperation and matched by the click listener. They
     * must stay distinct, since the listener compares them with equals.
     */
    private static final String CANCEL = "cancel";// 取消挂号
    private static final String PAY = "pay";// 立即支付
    private static final String OUT = "out";// 退号
    private static final String REORDER = "reorder";// 再次预约
    private static final String DELETE = "delete";// 删除订单
    private static final String COMPLAINT = "complaint";// 病情补充
    private static final String EVALUATE = "evaluate";// 医院评价
    private static final String CERTIFICATE = "certificate";// 就诊证明

    /**
     * Set to true only in the unpaid or pay-failed branch of doOperation and never set back.
     * isUnPay therefore reports false until doOperation has run for such an order.
     */
    private boolean isUnPay = false; // 是否为未支付订单
    /**
     * All flags default to true. initConfig turns one off only when its server switch reads
     * exactly "0".
     */
    private boolean isEvaluateRecord = true, isComplaint = true,
            isEvaluate = true, isCertificate = true, isCancelReg = true,
            isCancelNow = true;

    /**
     * 构造函数，对预约单的各属性进行相应的初始化赋值
     *
     * @param regInfo 预约单实例
     */
    public OrderStatusConfig(RegisterDetailRes regInfo) {
        // Both constructors copy the same sixteen fields and then call initConfig, so the switches
        // are read once per instance, at construction time.
        this.regStatus = regInfo.getRegStatus();
        this.regText = regInfo.getRegText();
        this.regType = regInfo.getRegType();
        this.regId = regInfo.getRegId();
        this.patId = regInfo.getPatId();
        this.sectId = regInfo.getSectId();
        this.sectName = regInfo.getSectName();
        this.deptName = regInfo.getDeptName();
        this.docName = regInfo.getDocName();
        this.titleShown = regInfo.getTitleShown();
        this.patName = regInfo.getPatName();
        this.idCardNo = regInfo.getIdCardNo();
        this.cost = regInfo.getCost();
        this.deptId = regInfo.getDeptId();
        this.docId = regInfo.getDocId();
        this.hosDistId = regInfo.getHosDistId();
        // Called last so the switch values are in place before doOperation can use them.
        // orderTime, the views and the context are still unset at this point.
        initConfig();
    }

    /**
     * Same field mapping as the detail-response constructor, for an order taken from the list
     * response. Keep the two in step when adding a field.
     */
    public OrderStatusConfig(RegisterListRes regInfo) {
        this.regStatus = regInfo.getRegStatus();
        this.regText = regInfo.getRegText();
        this.regType = regInfo.getRegType();
        this.regId = regInfo.getRegId();
        this.patId = regInfo.getPatId();
        this.sectId = regInfo.getSectId();
        this.sectName = regInfo.getSectName();
        this.deptName = regInfo.getDeptName();
        this.docName = regInfo.getDocName();
        this.titleShown = regInfo.getTitleShown();
        this.patName = regInfo.getPatName();
        this.idCardNo = regInfo.getIdCardNo();
        this.cost = regInfo.getCost();
        this.deptId = regInfo.getDeptId();
        this.docId = regInfo.getDocId();
        this.hosDistId = regInfo.getHosDistId();
        initConfig();
    }

    /**
     * Reads six switches through DynamicConfigUtil.getSysConfig. A null result or any value other
     * than "0", such as "1", leaves the matching flag true, so a missing setting keeps the feature
     * shown.
     */
    private void initConfig() {
        String isEvaluateRecordStr = DynamicConfigUtil.getSysConfig("other",
                "2", "isEvaluateDoctor"); // 根据配置项信息,动态设置是否显示医生评价
        if (isEvaluateRecordStr != null
                && isEvaluateRecordStr.equals("0")) {
            isEvaluateRecord = false;
        }
        String isEvaluateBtn = DynamicConfigUtil.getSysConfig("other",
                "2", "isEvaluateButton"); // 根据配置项信息,动态设置是否显示评价按钮
        if (isEvaluateBtn != null
                && isEvaluateBtn.equals("0")) {
            isEvaluate = false;
        }
        String isComplaintBtn = DynamicConfigUtil.getSysConfig("register",
                "2", "isAddIllnessState"); // 根据配置项信息,动态设置是否显示投诉按钮
        if (isComplaintBtn != null
                && isComplaintBtn.equals("0")) {
            isComplaint = false;
        }
        String isCertificateBtnStr = DynamicConfigUtil.getSysConfig(
                "register", "2",
                "isHosDigitalEvidence"); // 根据配置项信息,动态设置是否显示就诊证明
        if (isCertificateBtnStr != null
                && isCertificateBtnStr.equals("0")) {
            isCertificate = false;
        }
        // isCancelReg governs the out button when regType is 0, and isCancelNow governs it when
        // regType is 1; see the paid branch of doOperation.
        String isCancelBtnStr = DynamicConfigUtil.getSysConfig("register",
                "2", "isReturnRegister"); // 根据配置项信息,动态设置是否显示挂号取消按钮
        if (isCancelBtnStr != null
                && isCancelBtnStr.equals("0")) {
            isCancelReg = false;
        }
        String isCancelNowBtnStr = DynamicConfigUtil.getSysConfig("register",
                "2", "isReturnRegisterNow"); // 根据配置项信息,动态设置是否显示挂号取消(线下挂号)按钮
        if (isCancelNowBtnStr != null
                && isCancelNowBtnStr.equals("0")) {
            isCancelNow = false;
        }
    }

    /**
     * 赋值预约时间
     *
     * @param orderTime 预约时间
     */
    public void setOrderTime(String orderTime) {
        // Needed only by the cancel and out actions, which pass it on as regDetailTime. Call this
        // before a tap, or null is sent.
        this.orderTime = orderTime;
    }

    /**
     * 初始化与订单相关的页面控件
     *
     * @param myRegBtn1           第一个按钮
     * @param myRegBtn2           第二个按钮
     * @param myRegBtn3           第三个按钮
     * @param myRegTvStatus       订单状态
     * @param myRegBtnContainer   订单容器
     */
    public void setViews(final TextView myRegBtn1, final TextView myRegBtn2,
                         final TextView myRegBtn3, View myRegTvStatus,
                         View myRegBtnContainer) {
        // Stores references only; nothing is drawn until doOperation runs. The three buttons and
        // the container must be non-null by then, because doOperation uses them without checks.
        this.myRegBtn1 = myRegBtn1;
        this.myRegBtn2 = myRegBtn2;
        this.myRegBtn3 = myRegBtn3;
        this.myRegTvStatus = myRegTvStatus;
        this.myRegBtnContainer = myRegBtnContainer;
    }

    /**
     * 绑定上下文
     *
     * @param context 上下文环境
     */
    public void setContext(WellebexBaseActivity context) {
        // Only the action handlers use the activity. doOperation takes its colors and strings from
        // the application resources instead.
        mContext = context;
    }

    /**
     * 各页面根据不同状态显示页面信息、显示按钮信息
     *
     */
    @SuppressWarnings("deprecation")
    public void doOperation() {
        // 将为了后面页面显示。默认以及赋初值的按钮隐藏
        setText("");
        // Resets the status color and each button's text color. The pay and evaluate layouts turn
        // the third button to the emphasis color, and a later call with another status must not
        // inherit it.
        setTextColor(getColor(R.color.wellebex_app_color_54_black));
        myRegBtn1.setTextColor(getColor(R.color.wellebex_app_color_87_black));
        myRegBtn2.setTextColor(getColor(R.color.wellebex_app_color_87_black));
        myRegBtn3.setTextColor(getColor(R.color.wellebex_app_color_87_black));
        // Every branch below only switches buttons on, so hiding all four views first is what
        // keeps buttons from an earlier status off screen.
        myRegBtn1.setVisibility(View.GONE);
        myRegBtn2.setVisibility(View.GONE);
        myRegBtn3.setVisibility(View.GONE);
        myRegBtnContainer.setVisibility(View.GONE);

        // With a null regType nothing more happens. The status text stays empty, every button
        // stays hidden and no listener is set in this call.
        if (regType != null) {
            if (regStatus != null) {

                setText(Handler_String.isBlank(regText) ? "" : regText); // 如果后台返回的预约单状态信息为空则显示空字符串
                // Branches are tested in order against RegStatusV2Enum codes. A code that matches
                // none of them still shows regText in this color but leaves all buttons and the
                // container hidden.
                setTextColor(getColor(R.color.wellebex_app_color_87_black));
                // ——(1)已预约
                if (regStatus.intValue() == RegStatusV2Enum.Register.getCode()) {
                    // Already booked: cancel goes in slot two and complaint in slot three, the
                    // latter only if isComplaint is true. Slot one stays hidden.
                    myRegBtn2
                            .setText(R.string.wellebex_reg_detail_cancel_reg_btn);
                    myRegBtn2
                            .setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn2.setTag(CANCEL);
                    myRegBtn3
                            .setText(R.string.wellebex_reg_detail_complaint_reg_btn);
                    myRegBtn3
                            .setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn3.setTag(COMPLAINT);
                    myRegBtn2.setVisibility(View.VISIBLE);
                    if (isComplaint) // 动态设置是否显示投诉按钮
                        myRegBtn3.setVisibility(View.VISIBLE);
                    myRegBtnContainer.setVisibility(View.VISIBLE);

                    // ——(2)线上未支付或支付失败
                } else if (regStatus.intValue() == RegStatusV2Enum.UnPay
                        .getCode()
                        || regStatus.intValue() == RegStatusV2Enum.PayFail
                        .getCode()) {
                    // Unpaid or pay failed: the status gets its own color, and the buttons are
                    // cancel, complaint, and an orange pay button in slot three.
                    setTextColor(getColor(R.color.wellebex_my_reg_status_color));
                    myRegBtn1.setText(R.string.wellebex_reg_detail_cancel_reg_btn);
                    myRegBtn1.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn1.setTag(CANCEL);
                    myRegBtn2.setText(R.string.wellebex_reg_detail_complaint_reg_btn);
                    myRegBtn2.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn2.setTag(COMPLAINT);
                    myRegBtn3.setText(R.string.wellebex_reg_detail_pay_reg_btn);
                    myRegBtn3.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_orange);
                    myRegBtn3.setTextColor(getColor(R.color.wellebex_app_color_emphasize));
                    myRegBtn3.setTag(PAY);

                    // Recorded so callers can query isUnPay after this call.
                    isUnPay = true;
                    myRegBtn1.setVisibility(View.VISIBLE);
                    if (isComplaint) // 动态设置是否显示投诉按钮
                        myRegBtn2.setVisibility(View.VISIBLE);
                    myRegBtn3.setVisibility(View.VISIBLE);
                    myRegBtnContainer.setVisibility(View.VISIBLE);

                    // ——(3)锁定中或挂号中
                } else if (regStatus.intValue() == RegStatusV2Enum.Paying
                        .getCode()
                        || regStatus.intValue() == RegStatusV2Enum.Registering
                        .getCode()) {
                    // 不显示任何按钮，只改变状态文字颜色
                    setTextColor(getColor(R.color.wellebex_app_color_primary));

                    // ——(4)已支付
                } else if (regStatus.intValue() == RegStatusV2Enum.Payed
                        .getCode()) {
                    // Paid: out in slot one, complaint in slot two and certificate in slot three,
                    // each gated by its own switch.
                    myRegBtn1.setText(R.string.wellebex_reg_detail_out_reg_btn);
                    myRegBtn1.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn1.setTag(OUT);
                    myRegBtn2.setText(R.string.wellebex_reg_detail_complaint_reg_btn);
                    myRegBtn2.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn2.setTag(COMPLAINT);
                    myRegBtn3.setText(R.string.wellebex_reg_detail_certificate_reg_btn);
                    myRegBtn3.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn3.setTag(CERTIFICATE);
                    // The out button follows the switch for the order's regType. For example,
                    // regType 0 with isCancelReg false hides it even if isCancelNow is true, and
                    // any regType other than 0 or 1 never shows it.
                    if ((regType.intValue() == 0 && isCancelReg)
                            || (regType.intValue() == 1 && isCancelNow)) // 动态设置是否显示退号按钮
                        myRegBtn1.setVisibility(View.VISIBLE);
                    if (isComplaint) // 动态设置是否显示投诉按钮
                        myRegBtn2.setVisibility(View.VISIBLE);
                    if (isCertificate) // 动态设置是否显示就诊证明
                        myRegBtn3.setVisibility(View.VISIBLE);
                    myRegBtnContainer.setVisibility(View.VISIBLE);

                    // ——(5)退号中
                } else if (regStatus.intValue() == RegStatusV2Enum.Backing
                        .getCode()) {
                    // Backing out: only reorder is offered, in slot three.
                    myRegBtn3.setText(R.string.wellebex_reg_detail_reorder_reg_btn);
                    myRegBtn3.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn3.setTag(REORDER);
                    myRegBtn3.setVisibility(View.VISIBLE);
                    myRegBtnContainer.setVisibility(View.VISIBLE);

                    // ——(6)已作废、已取消、已退号、超过挂号时间未支付
                } else if (regStatus.intValue() == RegStatusV2Enum.InValid
                        .getCode()
                        || regStatus.intValue() == RegStatusV2Enum.Cancel
                        .getCode()
                        || regStatus.intValue() == RegStatusV2Enum.Backed
                        .getCode()
                        || regStatus.intValue() == RegStatusV2Enum.OutDate
                        .getCode()) {
                    // Void, cancelled, backed out or out of date: delete and reorder go in slots
                    // two and three.
                    myRegBtn2.setText(R.string.wellebex_reg_detail_delete_btn);
                    myRegBtn2.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn2.setTag(DELETE);
                    myRegBtn3.setText(R.string.wellebex_reg_detail_reorder_reg_btn);
                    myRegBtn3.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn3.setTag(REORDER);
                    myRegBtn2.setVisibility(View.VISIBLE);
                    myRegBtn3.setVisibility(View.VISIBLE);
                    myRegBtnContainer.setVisibility(View.VISIBLE);

                    // ——(7)已就诊、超过就诊日期
                } else if (regStatus.intValue() == RegStatusV2Enum.Consulted
                        .getCode()
                        || regStatus.intValue() == RegStatusV2Enum.OutTreatDate
                        .getCode()) {
                    // Consulted or past the treatment date: delete, reorder, and an orange
                    // evaluate button gated by isEvaluate.
                    myRegBtn1.setText(R.string.wellebex_reg_detail_delete_btn);
                    myRegBtn1.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn1.setTag(DELETE);
                    myRegBtn2.setText(R.string.wellebex_reg_detail_reorder_reg_btn);
                    myRegBtn2.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                    myRegBtn2.setTag(REORDER);
                    myRegBtn3.setText(R.string.wellebex_reg_detail_evaluate_reg_btn);
                    myRegBtn3.setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_orange);
                    myRegBtn3.setTextColor(getColor(R.color.wellebex_app_color_emphasize));
                    myRegBtn3.setTag(EVALUATE);
                    myRegBtn1.setVisibility(View.VISIBLE);
                    myRegBtn2.setVisibility(View.VISIBLE);
                    if (isEvaluate) // 动态设置是否显示评价按钮
                        myRegBtn3.setVisibility(View.VISIBLE);
                    myRegBtnContainer.setVisibility(View.VISIBLE);
                }
            } else {
                setText(getString(R.string.wellebex_reg_status_outdate_label)); // 如果没有订单状态也就是过期显示
                setTextColor(getColor(R.color.wellebex_app_color_87_black));
                // Same buttons as the consulted branch, except that the evaluate button keeps the
                // white background and the default text color.
                myRegBtn1.setText(R.string.wellebex_reg_detail_delete_btn);
                myRegBtn1
                        .setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                myRegBtn1.setTag(DELETE);
                myRegBtn2.setText(R.string.wellebex_reg_detail_reorder_reg_btn);
                myRegBtn2
                        .setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                myRegBtn2.setTag(REORDER);
                myRegBtn3.setText(R.string.wellebex_reg_detail_evaluate_reg_btn);
                myRegBtn3
                        .setBackgroundResource(R.drawable.wellebex_selector_reg_list_btn_white);
                myRegBtn3.setTag(EVALUATE);
                myRegBtn1.setVisibility(View.VISIBLE);
                myRegBtn2.setVisibility(View.VISIBLE);
                if (isEvaluate)
                    myRegBtn3.setVisibility(View.VISIBLE);
                myRegBtnContainer.setVisibility(View.VISIBLE);
            }

            // 设置按钮的监听
            OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Views with other ids are ignored, so the buttons passed to setViews must
                    // carry the ids myRegBtn1 to myRegBtn3.
                    if (v.getId() == R.id.myRegBtn1
                            || v.getId() == R.id.myRegBtn2
                            || v.getId() == R.id.myRegBtn3) {
                        // String.valueOf turns a missing tag into "null", which matches no
                        // constant, so such a tap does nothing.
                        String tag = String.valueOf(v.getTag());
                        if (tag.equals(REORDER)) { // 再次预约
                            onReOrder(docId, docName, titleShown, sectName,
                                    sectId, hosDistId, deptId, deptName);
                        } else if (tag.equals(EVALUATE)) { // 评价
                            onEvaluate(regId, patId);
                        } else if (tag.equals(CANCEL)) { // 取消
                            // With no doctor name, the department name fills the name slot and the
                            // section slot gets null. For example, docName null and deptName "Eye"
                            // give offName null and docName "Eye". Cancel passes hasPayed false.
                            onCancel(regId, patId, false,
                                    docName == null ? null : deptName,
                                    docName == null ? deptName : docName,
                                    titleShown, patName, idCardNo, cost,
                                    orderTime, regType);
                        } else if (tag.equals(OUT)) { // 退号
                            // Out uses the same name mapping but passes hasPayed true, which makes
                            // onCancel ask for confirmation first.
                            onCancel(regId, patId, true,
                                    docName == null ? null : deptName,
                                    docName == null ? deptName : docName,
                                    titleShown, patName, idCardNo, cost,
                                    orderTime, regType);
                        } else if (tag.equals(COMPLAINT)) { // 投诉
                            onComplaint();
                        } else if (tag.equals(CERTIFICATE)) { // 就诊证明
                            onCertificate();
                        } else if (tag.equals(PAY)) { // 立即支付
                            onPay(regId);
                        } else if (tag.equals(DELETE)) { // 删除
                            onDelete(regId);
                        }
                    }
                }
            };
            myRegBtn1.setOnClickListener(viewOnClickListener);
            myRegBtn2.setOnClickListener(viewOnClickListener);
            myRegBtn3.setOnClickListener(viewOnClickListener);
        }
    }

    /**
     * 显示订单描述.
     *
     * @param str 订单描述
     */
    private void setText(String str) {
        // The custom view is tested first so that its own setter is used. Any other view type, or
        // null, is left untouched.
        if (myRegTvStatus != null) {
            if (myRegTvStatus instanceof CustomRegInfoView) {
                ((CustomRegInfoView) myRegTvStatus).setContentText(str);
            } else if (myRegTvStatus instanceof TextView) {
                ((TextView) myRegTvStatus).setText(str);
            }
        }
    }

    /**
     * 设置状态字体颜色.
     *
     * @param color 订单描述文字颜色
     */
    private void setTextColor(int color) {
        if (myRegTvStatus != null) {
            if (myRegTvStatus instanceof CustomRegInfoView) {
                ((CustomRegInfoView) myRegTvStatus).setContentTextColor(color);
            } else if (myRegTvStatus instanceof TextView) {
                ((TextView) myRegTvStatus).setTextColor(color);
            }
        }
    }

    /**
     * Reads from the application's resources through Ioc, so it works before setContext is called.
     * Resources.getColor(int) is deprecated, which the SuppressWarnings on doOperation covers.
     */
    private int getColor(int resid) {
        return Ioc.getIoc().getApplication().getResources().getColor(resid);
    }

    private String getString(int resid) {
        return Ioc.getIoc().getApplication().getResources().getString(resid);
    }

    /**
     * 再次预约
     *
     * @param docId    医生Id
     * @param docName  医生姓名
     * @param docTitle 医生职称
     * @param sectName 科室名称
     * @param sectId   科室Id
     * @param hosArea  院区编号
     */
    @Override
    public void onReOrder(long docId, String docName, String docTitle,
                          String sectName, long sectId, long hosArea, long deptId, String deptName) {
        // The doctor takes priority: a nonzero docId opens the doctor detail page even when deptId
        // is also set. With both ids zero the method does nothing.
        if (docId != 0) { // 指定医生
            BaseJSONObject param = new BaseJSONObject();
            param.put("docId", docId);
            // deptId travels under the key clinicId on both paths.
            param.put("clinicId", deptId);
            param.put("docName", docName);
            param.put("docTitle", docTitle);
            param.put("sectionName", sectName);
            param.put("sectionId", sectId);
            param.put("appointmentShowSch", true); // 需要跳转到排班列表
            param.put("appointmentDayType", 1);
            // A zero hospital area is sent as -1. For example, hosArea 0 gives -1, while 3 stays
            // 3.
            param.put("hosAreaId", hosArea == 0 ? -1 : hosArea);
            mContext.openNewActivity(
                    HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(),
                    param);
        } else if (deptId != 0) { // 指定科室（不是科室列表）
            // Reached only when docId is 0 and deptId is nonzero. It opens the department page
            // without the appointmentShowSch flag that the doctor path sends.
            BaseJSONObject param = new BaseJSONObject();
            param.put("hosAreaId", hosArea == 0 ? -1 : hosArea);
            param.put("appointmentDayType", 1);
            param.put("clinicId", deptId);
            param.put("clinicName", deptName);
            param.put("sectionName", sectName);
            param.put("sectionId", sectId);
            mContext.openNewActivity(
                    RegisterActionContants.ACTION_REGISTER_DEPTDETAIL_V1.val(),
                    param);
        }
    }

    /**
     * 医生评价
     *
     * @param regId 订单Id
     * @param patId 就诊人Id
     */
    @Override
    public void onEvaluate(long regId, long patId) {
        // isEvaluateRecord picks between a per-order survey link built from querySurveyQueWebAddr
        // and a general page built from evaluateWebAddr.
        if (isEvaluateRecord) {
            try {
                // The configured address is a format string filled with the hospital id. A null or
                // malformed value makes String.format throw, and the catch below then ends the tap
                // without opening anything.
                String surveyDetConfig = DynamicConfigUtil.getSysConfig(
                        "query", "2",
                        "querySurveyQueWebAddr");
                StringBuilder paramString = new StringBuilder(String.format(
                        surveyDetConfig,
                        WellebexServerManager.getWellebexHosId()));
                // Each parameter is appended with a trailing "&" so every pair has the same form;
                // the last "&" is cut off below.
                paramString.append("?");
                paramString.append("surveyType").append("=").append(1)
                        .append("&");
                paramString.append("regId").append("=").append(regId)
                        .append("&");
                paramString.append("patId").append("=").append(patId)
                        .append("&");
                BaseJSONObject param = new BaseJSONObject();
                // The substring drops the trailing "&". For example,
                // "...?surveyType=1&regId=5&patId=7&" becomes "...?surveyType=1&regId=5&patId=7".
                param.put("articlelUrl",
                        paramString.substring(0, paramString.length() - 1));
                mContext.openNewActivity(ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val(), param);
            } catch (Exception e) {
            }
        } else {
            try {
                // General evaluation page: only the hospital id is filled in, and no order or
                // patient ids are sent.
                String surveyMainConfig = DynamicConfigUtil.getSysConfig(
                        "other", "2",
                        "evaluateWebAddr");
                BaseJSONObject param = new BaseJSONObject();
                param.put("articlelUrl", String.format(surveyMainConfig, WellebexServerManager.getWellebexHosId()));
                mContext.openNewActivity(ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val(), param);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 取消预约
     *
     * @param regId     订单Id
     * @param patId     就诊人Id
     * @param hasPayed  是否已支付
     * @param offName   科室名称
     * @param docName   医生姓名
     * @param docTitle  医生职称
     * @param patName   就诊人姓名
     * @param patIdCard 就诊人身份证
     * @param cost      费用
     * @param orderTime 时间
     */
    @Override
    public void onCancel(final long regId, final long patId,
                         final boolean hasPayed, final String offName,
                         final String docName, final String docTitle,
                         final String patName, final String patIdCard,
                         final Double cost, final String orderTime,
                         final Integer regType) {
        // Only the paid path asks first. cancelOrder runs from onPositive, and a negative tap
        // leaves the order untouched.
        if (hasPayed) { // # 已支付退号，先弹框确认 #
            new MaterialDialog.Builder(mContext)
                    .theme(Theme.LIGHT)
                    .content(R.string.wellebex_reg_detail_cancel_reg_toast)
                    .positiveText(android.R.string.yes)
                    .negativeText(android.R.string.cancel)
                    .positiveColor(
                            getColor(R.color.wellebex_reg_detail_dialog_positive_color))
                    .negativeColor(
                            getColor(R.color.wellebex_reg_detail_dialog_negative_color))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            cancelOrder(regId, patId, hasPayed, offName,
                                    docName, docTitle, patName, patIdCard,
                                    cost, orderTime, regType);
                        }
                    }).show();
        } else { // # 未支付直接跳转到退号页 #
            cancelOrder(regId, patId, hasPayed, offName, docName, docTitle,
                    patName, patIdCard, cost, orderTime, regType);
        }
    }

    /**
     * 投诉建议
     */
    @Override
    public void onComplaint() {
    }

    /**
     * 立即支付
     *
     * @param regId 订单Id
     */
    @Override
    public void onPay(long regId) {
        // The progress dialog is closed in both onSuccess and onFail, so every reply path clears
        // it.
        mContext.showProgressDialog(mContext);
        RegisterRequestManager.getRegDetailV2Res(mContext, regId,
                new IHttpRequestListener<RegisterDetailRes>() {

                    @Override
                    public void onSuccess(RegisterDetailRes data,
                                          List<RegisterDetailRes> dataList, String html) {
                        mContext.cancelProgressDialog();
                        // A null body ends here with nothing more shown.
                        if (data != null) {
                            // Probes whether the start time begins with a four-digit year. A full
                            // year-first value parses and sets containerYear. A month-first value,
                            // whose first four characters include a dash, throws and leaves it
                            // false, as does a value shorter than four characters.
                            boolean containerYear = false;
                            try {
                                Integer.parseInt(data.getPayAbleStartTime()
                                        .substring(0, 4));
                                containerYear = true;
                            } catch (Exception e) {
                            }
                            /**
                             * 未到可支付时间时提示用户，否则（或时间无法解析时）跳转到支付页
                             */
                            try {
                                // curentTime stands for now. It is also the source of the year
                                // used when the start time carries none.
                                Handler_Time curentTime = Handler_Time
                                        .getInstance();
                                Handler_Time ht = null;
                                if (containerYear)
                                    ht = Handler_Time.getInstance(data
                                            .getPayAbleStartTime());
                                else {
                                    // Without a year, the current year and a dash are prefixed. If
                                    // the resulting month is earlier than the current month, the
                                    // time moves to the next year, so a January start seen in
                                    // December counts as upcoming.
                                    ht = Handler_Time
                                            .getInstance(curentTime.getYearStr()
                                                    + "-"
                                                    + data.getPayAbleStartTime());
                                    if (ht.getMonth() < curentTime.getMonth()) {
                                        ht.set(Calendar.YEAR, ht.getYear() + 1);
                                    }
                                }
                                if (ht == null)
                                    throw new NullPointerException();
                                // Exceptions drive the choice here. Once the payable start has
                                // passed, the IllegalArgumentException jumps to the catch, which
                                // is the path to the pay screen; only a start still in the future
                                // reaches the toast.
                                if (System.currentTimeMillis() >= ht
                                        .getTimeInMillis())
                                    throw new IllegalArgumentException();
                                // The reminder text comes from server config, not from resources.
                                ToastUtil
                                        .showCustomToast(
                                                mContext,
                                                DynamicConfigUtil
                                                        .getSysConfig(
                                                                "register",
                                                                "3",
                                                                "reminderRegNotYetPay"));
                            } catch (Exception e) {
                                // Builds the pay-screen parameters from the fresh detail response
                                // rather than from the fields copied at construction.
                                BaseJSONObject param = new BaseJSONObject();
                                param.put("patientId", data.getPatId());
                                param.put("patientCardId", data.getPcId());
                                param.put("patientName", data.getPatName());
                                param.put("patientCardName",
                                        data.getPatCardName());
                                param.put("patientCardNum", data.getPatCardNo());
                                param.put("regDetailId", data.getRegId());
                                param.put("regDetailAccessId",
                                        data.getAccessRegId());
                                param.put("regDetailCost", data.getCost());
                                // A missing countdown is sent as Long.MAX_VALUE.
                                param.put(
                                        "regDetailCount",
                                        data.getPayCountDown() == null ? Long.MAX_VALUE
                                                : data.getPayCountDown()
                                                .longValue());
                                // Uses this instance's regType shifted by one, so 0 becomes 1;
                                // null stays null.
                                param.put("appointmentDayType",
                                        regType != null ? regType + 1
                                                : null);
                                param.put("regDetailPayConfirm", false);
                                mContext.openNewActivity(
                                        RegisterActionContants.ACTION_REGISTER_REGSUCCESSPAY_V1
                                                .val(), param);
                            }
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        // The server's message is shown as is.
                        mContext.cancelProgressDialog();
                        ToastUtil.showCustomToast(mContext, errMsg);
                    }
                });
    }

    /**
     * 就诊证明
     */
    @Override
    public void onCertificate() {
    }

    /**
     * 取消预约
     *
     * @param regId     订单Id
     * @param patId     就诊人Id
     * @param hasPayed  是否已支付
     * @param offName   科室名称
     * @param docName   医生姓名
     * @param docTitle  医生职称
     * @param patName   就诊人姓名
     * @param patIdCard 就诊人身份证
     * @param cost      费用
     * @param orderTime 时间
     * @param regType   预约类型
     */
    private void cancelOrder(long regId, long patId, boolean hasPayed,
                             String offName, String docName, String docTitle, String patName,
                             String patIdCard, Double cost, String orderTime, Integer regType) {
        // appointmentDayType gets regType unshifted here, unlike in onPay, and regDetailTime
        // carries whatever orderTime was given to setOrderTime.
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientId", patId);
        param.put("patientName", patName);
        param.put("patientIdCard", patIdCard);
        param.put("regDetailId", regId);
        param.put("regDetailCost", cost);
        param.put("regDetailTime", orderTime);
        param.put("regDetailPayed", hasPayed);
        param.put("appointmentDayType", regType);
        param.put("docName", docName);
        param.put("docTitle", docTitle);
        param.put("sectionName", offName);
        mContext.openNewActivity(
                RegisterActionContants.ACTION_REGISTER_REGCANCEL_V1.val(),
                param);
    }

    /**
     * 判断订单是否未支付
     *
     * @return true或false
     */
    public boolean isUnPay() {
        return isUnPay;
    }

    /**
     * 删除订单
     *
     * @param regId 订单Id
     */
    @Override
    public void onDelete(final long regId) {
        // Asks for confirmation first; the delete request starts only from the positive button.
        new MaterialDialog.Builder(mContext)
                .theme(Theme.LIGHT)
                .content(R.string.wellebex_reg_delete_content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .positiveColor(
                        getColor(R.color.wellebex_reg_detail_dialog_positive_color))
                .negativeColor(
                        getColor(R.color.wellebex_reg_detail_dialog_negative_color))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        mContext.showProgressDialog(mContext);
                        RegisterRequestManager.deleteRegRes(mContext, regId,
                                new IHttpRequestListener<Boolean>() {

                                    @Override
                                    public void onSuccess(Boolean data, List<Boolean> dataList,
                                                          String html) {
                                        // On success a MyRegDeleteEvent goes to the default
                                        // EventBus so any subscriber can react. This class does
                                        // not hide or change its own views after a delete.
                                        mContext.cancelProgressDialog();
                                        ToastUtil.showCustomToast(mContext, "删除成功");
                                        EventBus.getDefault().post(new MyRegDeleteEvent());
                                    }

                                    @Override
                                    public void onFail(String kind, String errMsg) {
                                        // On failure the server message is shown and no event is
                                        // posted.
                                        mContext.cancelProgressDialog();
                                        ToastUtil.showCustomToast(mContext, errMsg);
                                    }

                                });
                    }
                }).show();

    }

}
