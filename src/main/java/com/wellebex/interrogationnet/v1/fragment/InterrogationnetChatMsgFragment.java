package com.wellebex.interrogationnet.v1.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.interrogationnet.v1.dialog.InterrogationnetChoosePicDialog;
import com.wellebex.interrogationnet.v1.event.InterrogationnetMessageEvent;
import com.wellebex.multimedia.callback.MultimediaDataInteractionCallBack;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.base.MultimediaIMBaseEntity;
import com.wellebex.multimedia.listener.MultimediaAudioClickListener;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.multimedia.view.VoiceView;

import java.util.List;

/**
 * Chat screen for an online consultation. It receives IM messages, data-interaction events and
 * voice play or stop clicks through the three interfaces it implements.
 */
public class InterrogationnetChatMsgFragment extends WellebexBaseFragment implements MultimediaIMMessageCallBack,
        MultimediaDataInteractionCallBack, MultimediaAudioClickListener {
    private static final int IM_HISTORY_PAGE_SIZE = 10;
    /**
     * Request codes for photo results that arrive in onActivityResult. The two values must stay
     * distinct.
     */
    private static final int REQUEST_CODE_SELECT_PHOTO = 1005;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1004;
    /**
     * SharedPreferences key holding the common phrases as a JSON array of strings. The words-panel
     * click handler reads the same key as a literal, so change both together.
     */
    private static final String XML_COMMON_WORDS = "XML_ONLINETREAT_COMMON_WORDS";
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    private static long lastClickTime = 0L;
    IMultimediaAudioController audioMultimediaController;
    String audioPath;
    private long beforeTime;
    private InterrogationnetChoosePicDialog choosePicDialog;
    private String consStatus;
    private List<String> consultPics;
    private String consultWords;
    private String createTime;
    private VoiceView currentVoiceView;
    private MultimediaDataInteractionCallBack dataInteractionCallBack;
    /**
     * Key under which the doctor's IM account id is cached after a successful lookup.
     */
    long docId;
    private String docName;
    private String docPic;
    private String docSect;
    private String docTitle;
    /**
     * Length of the current recording in ms. A release under 500 ms discards the recording, and
     * the field is reset to 0 on every release.
     */
    long duration;
    private String expirTime;
    private String finishTime;
    /**
     * True only when the account lookup returned a non-blank account id. It is false after a
     * failed or empty lookup.
     */
    boolean hasDocImLoaded;
    /**
     * When false, bringing the list to rest requests no older history.
     */
    private boolean haveMoreData;
    MultimediaIMManager imMultimediaManager;
    /**
     * Cleared on every account lookup result, whether it succeeded or failed.
     */
    boolean isDocImLoading;
    /**
     * Set when the input box is touched. The phrase-panel toggle then closes the keyboard before
     * showing the panel.
     */
    boolean isInputVisibility;
    boolean isShowMorePanel;
    /**
     * Time of the oldest loaded message, used as the anchor for paging older history.
     */
    private long lastMsgTime;
    private int[] location;
    /**
     * Set while the finger is above mYpositon, or when a recording is too short. It is consumed
     * and cleared on release.
     */
    boolean mAudioHasCancel;
    /**
     * True when no recording is in progress. A press starts a new recording only while this is
     * true.
     */
    boolean mAudioHasFinish;
    /**
     * Raw screen Y of the recording area. Moving above it marks the recording for cancel.
     */
    int mYpositon;
    /**
     * Countdown created anew on every press of the voice button, and cancelled on release or
     * cancel.
     */
    MyCount mc;
    @InjectView
    private ProgressBar mulpbloadPb;
    @InjectView
    private TextView multimediaChatFinishTxt;
    @InjectView
    private ImageView multimediaChooseCamera;
    @InjectView
    ImageView multimediaChooseMore;
    @InjectView
    LinearLayout multimediaChoosePanel;
    @InjectView
    ImageView multimediaChoosePic;
    @InjectView
    ImageView multimediaChooseVoice;
    @InjectView
    private ImageView multimediaChooseWords;
    @InjectView
    EditText multimediaInputEditText;
    @InjectView
    private View multimediaInputPanel;
    @InjectView
    ListView multimediaMessageList;
    /**
     * Row 0 holds the oldest loaded message. Its time anchors the next history request.
     */
    ListViewDataAdapter<MultimediaChatMsgEntity<Object>> multimediaMessageListAdapter;
    @InjectView
    View multimediaMsgSendBtn;
    @InjectView
    private TextView multimediaQueueTip;
    @InjectView
    LinearLayout multimediaSendTypeChoosePanel;
    private OnClickEffectiveListener onClickListener;
    private View.OnTouchListener onTouchListener;
    @InjectView
    private RelativeLayout onlineClickPraiseLayout;
    /**
     * Common-phrase list. It is built on the first tap of the words button and reused after that.
     */
    ListView panelView;
    private long patId;
    private String patName;
    private int payStatus;
    private String selectPicPath;
    /**
     * Doctor's IM account id, taken from a successful account lookup. It is attached to each
     * outgoing audio message.
     */
    String sessionId;
    private Handler uiHandler;
    @InjectView
    LinearLayout voiceContainer;
    @InjectView
    private TextView voiceHintTv;
    @InjectView
    private ImageView voiceIcon;
    @InjectView
    private TextView voiceTimeHintTv;

    @Override
    public String getObserverName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void onGetMessageFromIM(BaseCustomMessageEntity message) {
    }

    @Override
    public void onGetRefuseVideoEventFromVideo(String msg) {
    }

    @Override
    public void onGetVideoLastTimeFromVideo(long videoReconnectionLastTime) {
    }

    @Override
    public boolean onGetClosePanelFromVideo() {
        return false;
    }

    @Override
    public void onGetFinishVideoInvitationEventFromIM() {
    }

    @Override
    public void logoutIMServer() {

    }

    @Override
    public void onGetImageMessage(MultimediaChatPicEntity chatPicEntity) {
    }

    @Override
    public void onGetAudioMessage(MultimediaChatAudioEntity chatAudioEntity) {
    }

    @Override
    public void onGetTextMessage(MultimediaChatTextEntity chatTxtEntity) {
    }

    @Override
    public void onGetEmojiMessage(MultimediaChatEmojiEntity chatEmojiEntity) {
    }

    @Override
    public void onGetCustomMessage(BaseCustomMessageEntity customMessageEntity) {
    }

    @Override
    public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> msgList) {
    }

    @Override
    public void onGetFinishVideoEventFromIM() {
    }

    @Override
    public void onGetDataLoadingEventFromIM(boolean startOrStop) {
    }

    @Override
    public void onVoicePlayClick(String voiceUrl, VoiceView voiceView) {
    }

    @Override
    public void onVoiceStopClick(VoiceView voiceView) {
    }

    @Override
    public void onGetClosePlayAudio() {
    }

    public void onEventMainThread(InterrogationnetMessageEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 重置音频界面
     */
    final void setVoiceViewNomarl() {
    }

    /**
     * 点击界面 设为按住说话
     */
    final void setVoiceViewSelect() {
    }

    /**
     * 手指上滑 取消发送语音
     */
    final void setVoiceViewCancel() {
    }

    /**
     * 设置录音按钮所在父布局位置
     */
    final void getAudioButtonLocation() {
    }

    /**
     * chat finish handle
     */
    private void chatFinishHandle() {
    }

    /**
     * send text message
     */
    final void sendTextMessage(String msgTxt) {
    }

    /***
     * 发送疾病资料
     */
    private void sendDiseaseDesc() {
    }

    final void onIMLoginResult(boolean isSuccess) {
    }


    final void hiddenVoiceView() {
    }


    final void setPanelViewVisibility(boolean isShow, boolean isShowInput) {
    }

    final void setPanelViewVisibility(boolean isShow) {
    }

    final void choosePicHandle(final InterrogationnetChoosePicDialog.MultimediaChoosePicEnum picEnum) {
    }

    private void sendImageMessage(String selectPicPath) {
    }

    final void initIMConfig() {
    }

    final void doLoadCompleteEvent() {
    }

    final void addChatMsg(MultimediaChatMsgEntity<Object> chatEntity) {
    }

    private boolean isCurrentMessage(String accountId, long time, String receiveSessionId) {
        return false;
    }

    private void saveOrUpdataIMMessageInLocal(Object message) {
    }

    /**
     * Loads older history when the message list comes to rest (scroll state 0, idle).
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case 0:
                    // scrolling stopped: load the messages older than the first one in the list
                    if (haveMoreData && 8 == mulpbloadPb.getVisibility()) {
                        // The visible progress bar acts as the in-flight flag. The check above
                        // admits a request only while the bar is GONE (8), so at most one request
                        // runs at a time.
                        mulpbloadPb.setVisibility(0);
                        try {
                            if (multimediaMessageListAdapter.getDataList() != null
                                    && multimediaMessageListAdapter.getDataList().size() > 0) {
                                // The message object is either a custom entity or a base IM
                                // entity, and both carry a time. Any other type requests nothing.
                                Object messageObj = multimediaMessageListAdapter.getDataList().get(0).getMessageInfo();
                                if (messageObj != null) {
                                    if (BaseCustomMessageEntity.class.isAssignableFrom(messageObj.getClass())) {
                                        BaseCustomMessageEntity entity = (BaseCustomMessageEntity) messageObj;
                                        lastMsgTime = entity.getTime();
                                        pullMessageList(lastMsgTime);
                                        // Leaves the switch so a custom message is not also tried
                                        // as a base entity.
                                        break;
                                    }
                                    if (MultimediaIMBaseEntity.class.isAssignableFrom(messageObj.getClass())) {
                                        MultimediaIMBaseEntity entity = (MultimediaIMBaseEntity) messageObj;
                                        lastMsgTime = entity.getTime();
                                        pullMessageList(lastMsgTime);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Hiding the bar on failure lets the next idle scroll retry.
                            mulpbloadPb.setVisibility(8);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Recording timer: 60000 ms in total, ticking every 1000 ms, with one instance per press.
     */
    class MyCount extends CountDownTimer {

        private long millisInFuture;// 距倒计时为0的间隔

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    public InterrogationnetChatMsgFragment() {
    }

    @TargetApi(21)
    private void initViewControl() {
    }

    private void pullMessageList(long time) {
    }

    private void setImMessageObserver() {
    }

    final void setViewVisibility(final View view, final boolean isShow, int delayMillis) {
    }

    private void setViewVisibility(View view, boolean isShow) {
    }

    private void postDelayed(Runnable runnable, long time) {

    }

    final boolean isFastDoubleClick() {
        return false;
    }

    private void addTimeMessage(long sendTime, long receiveTime, String accountId, String text) {
    }

    final void showInputWindow(final EditText editText) {
    }

    final void closeInputWindow() {
    }

    private void getInitData() {
    }

    private void getDocImAccount() {
    }
}
