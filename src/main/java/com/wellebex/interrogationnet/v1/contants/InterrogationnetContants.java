/*
 * Holds the values the internet consultation screens share: string keys for passing data between
 * screens, request and result codes, consultation status strings, page sizes, length limits and
 * date patterns. Sender and receiver match only through the string value, so changing a value cuts
 * off every reader that still expects the old one.
 */
package com.wellebex.interrogationnet.v1.contants;

public class InterrogationnetContants {


    //跳转bundle_key
    public static final String BUNDLE_DATA_PAT_ID = "patientId";
    /**
     * Some key values differ from their field names, for example OFFICE_ID is "sectionId" and the
     * PC_ keys start with "patientCard", so code that reads with a literal must use the value, not
     * the name.
     */
    public static final String BUNDLE_DATA_PAT_NAME = "patientName";
    public static final String BUNDLE_DATA_PC_ID = "patientCardId";
    public static final String BUNDLE_DATA_PC_NUM = "patientCardNum";
    public static final String BUNDLE_DATA_PC_TYPE = "patientCardType";
    public static final String BUNDLE_DATA_OFFICE_ID = "sectionId";
    public static final String BUNDLE_DATA_OFFICE_NAME = "sectionName";
    /**
     * InterrogationnetConsBizFragment reads this key with Bundle.getLong, so a sender must store
     * the doctor id as a long.
     */
    public static final String BUNDLE_DATA_DOC_ID = "docId";
    public static final String BUNDLE_DATA_DOC_NAME = "docName";
    public static final String BUNDLE_DATA_DOC_PARCEL = "docParcel";
    public static final String BUNDLE_DATA_DOC_PHOTO = "docPhoto";
    public static final String BUNDLE_DATA_DOC_TITLE = "docTitle";
    public static final String BUNDLE_DATA_REG_ID = "regId";
    public static final String BUNDLE_DATA_DOC_GOODAT = "docGoodAt";
    public static final String BUNDLE_DATA_DOC_FOCUSED = "docIsFocused";


    public static final String BUNDLE_DATA_REGISTER_TYPE = "appointmentDayType";
    public static final int BUNDLE_DATA_REGISTER_TYPE_BOOKING = 1;
    public static final String BUNDLE_DATA_REGISTER_DIS = "appointmentShowDis";
    public static final String BUNDLE_DATA_REGISTER_SCH = "appointmentShowSch";

    public static final int BUNDLE_DATA_INIT = -1;
    public static final String BUNDLE_DATA_SELFPAY_COST = "selfpayCost";


    public static final String BUNDLE_DATA_PAY_CALLER = "payCaller";
    public static final String BUNDLE_DATA_SELFPAY_FEES = "selfpayFees";
    public static final String BUNDLE_DATA_SELFPAY_BY_LIST = "byList";
    public static final String BUNDLE_DATA_SELFPAY_ACCESSVISITNO = "selfpayAccessVisitNo";
    public static final String BUNDLE_DATA_SELFPAY_TOTAL_COST = "totalCost";
    public static final String BUNDLE_DATA_FEE_ID = "feeId";
    public static final String BUNDLE_DATA_NATIVE_FEE_ID = "selfpayNativeFeeId";
    public static final String BUNDLE_DATA_FB1 = "fb1";
    public static final String BUNDLE_DATA_FROM_SOURCE = "fromSource";
    public static final String BUNDLE_DATA_FEE_TYPE = "feeType";
    public static final String BUNDLE_DATA_SELFPAY_ORDER_NO = "orderNo";
    public static final String BUNDLE_DATA_SELFPAY_PAY_CHANNEL = "payChannel";
    public static final String BUNDLE_DATA_SELFPAY_PAY_TIME = "payTime";
    public static final String BUNDLE_DATA_SELFPAY_PAY_TYPE = "payType";
    public static final String BUNDLE_DATA_FEE_LIST = "feeList";
    public static final String BUNDLE_DATA_PAT_DETAIL = "patientDetail";


    public static final int ONLINEPAGEINDEXONE = 1;
    public static final int ONLINEPAGESIZETWENTY = 20;
    //就诊人列表返回码
    public static final int REQUEST_CODE_SELECT_PAT = 1001;
    public static final int RESULT_CODE_SELECT_PAT = 1002;

    /**
     * Some request codes share a value: PAYFINISH and ONLINE_TREATFINISH are both 1, and
     * ONLINE_TREATING and CHAT_PIC are both 2. A result handler can tell such a pair apart only by
     * which screen started the request.
     */
    public static final int REQUEST_CODE_PAYFINISH = 1;
    //已结束、详情里面需要返回请求的接口code值
    public static final int REQUEST_CODE_ONLINE_TREATFINISH = 1;

    public static final int REQUEST_CODE_FROMCHATVIEW = 3;
    //问诊中详情里面需要返回请求的接口code值
    public static final int REQUEST_CODE_ONLINE_TREATING = 2;
    //图片上传的code值
    public static final int REQUEST_CODE_CHAT_PIC = 2;

    public static final String BUNDLE_DATA_BUSSINESS_TYPE = "bussinessType";
    // 就诊人请求请求码
    public static final int ONLINE_ADMISSIONS_LIST = 0;
    //点击之后判断是查看详情还是继续问诊
    public static final int ONLINE_ITEM_LOOK_PRESCRIPTION = 1;
    public static final int ONLINE_ITEM_DOCTOR_CHAT = 2;


    //帖子状态，正常
    public static final String CONS_STATUS_NORMAL = "NORMAL";
    //停诊
    public static final String CONS_STATUS_STOPPED = "STOPPED";
    //暂停
    public static final String CONS_STATUS_PAUSE = "PAUSE";
    //主诉关闭或者接诊关闭  N
    public static final String CONS_STATUS_N = "N";
    /**
     * The Y and N flags are one-letter strings, so compare them with equals rather than ==.
     */
    public static final String CONS_STATUS_Y = "Y";
    //停诊类型
    public static final String CONS_STATUS_FREEZE = "FREEZE";

    //第一次进入聊天界面的标记key
    public static final String ONLINECHATFIRSTENTER = "onlinechatfirstenter";


    /**
     * Keys for the illness description text, the consultation pictures, and an image index passed
     * along with them.
     */
    public static final String BUNDLE_DATA_ONLINECHAT_DIS_DECS = "disDecs";

    public static final String BUNDLE_DATA_ONLINECHAT_CONSULPICS = "consulPics";
    public static final String BUNDLE_DATA_IMAGE_INDEX = "imageIndex";
    //聊天图片url传值key
    public static final String BUNDLE_DATA_CHAT_PICURL = "onlinechatPicUrl";
    //消息最大长度
    public static final int MSGMAXLENGTH = 1000;



    //是否接诊状态
    public static final String BUNDLE_DATA_INTERROGATIONNET_CONSSTATUS = "consStatus";
    //过期时间
    public static final String BUNDLE_DATA_INTERROGATIONNET_EXPIRETIME = "expireTime";
    //起始时间
    public static final String BUNDLE_DATA_INTERROGATIONNET_STARTTIME = "startTime";
    //结束时间
    public static final String BUNDLE_DATA_INTERROGATIONNET_ENDTIME = "endTime";

    //互联网化就诊，时间格式化格式
    public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    //当条件筛后后加载更多，最大分页数据量
    public static final int ONLINEPAGESIZETEN = 10;


    public static final String BUNDLE_DATA_INTERROGATIONNET_REGSTATE = "regStatus";


    public static final int ONLINCHATTIMEMAXLENHTH = 16;

    public static final int ONLINCHATFORTYTHREEHOURFIN = 23;



    public static final int ONLINCHATMAXWORDSLEN = 1500;
    //查看详情是否缴费
    public static final String BUNDLE_DATA_INTERROGATIONNET_PAYSTATUS = "payStatus";

    /**
     * In SimpleDateFormat letters, MM is the month, mm the minutes and HH the 24-hour clock. This
     * pattern gives 16 characters, against 19 for YYYYMMDDHHMMSS.
     */
    public static final String YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";



    /**
     * Readers must use this exact "hosAreaId" string.
     */
    public static final String BUNDLE_DATA_AREA_ID = "hosAreaId";
}
