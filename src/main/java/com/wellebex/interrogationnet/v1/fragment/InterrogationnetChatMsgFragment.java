/*
 * Chat screen for one consultation between the patient and a doctor over IM. initLayout reads
 * consultation data from the host activity and wires views and listeners. It shows or hides the
 * input bar by pay and consultation status, then starts two steps in parallel: fetching the
 * doctor's IM account and logging in to IM. doLoadCompleteEvent joins them and pulls the first
 * history page, and older pages load when the list stops scrolling. Incoming messages for the
 * doctor's session, outgoing text, pictures and voice all go into one list adapter; the helper
 * listener classes share this state through package-private fields.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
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

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetDocCallingActivity;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetDocChatActivity;
import com.wellebex.interrogationnet.v1.contants.InterrogationnetContants;
import com.wellebex.interrogationnet.v1.dialog.InterrogationnetChoosePicDialog;
import com.wellebex.interrogationnet.v1.event.InterrogationnetMessageEvent;
import com.wellebex.multimedia.callback.MultimediaDataInteractionCallBack;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.interrogationnet.v1.viewholder.InterrogationnetChatMsgListViewHolder;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.controller.IMultimediaVideoController;
import com.wellebex.multimedia.controller.impl.MultimediaAudioForWellebexController;
import com.wellebex.multimedia.controller.impl.MultimediaVideoForAgoreController;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.VideoRefuseMessageEntity;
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
import com.wellebex.netbus.v1.request.UserIMRequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class InterrogationnetChatMsgFragment extends WellebexBaseFragment implements MultimediaIMMessageCallBack,
        MultimediaDataInteractionCallBack, MultimediaAudioClickListener {
    /**
     * History page size; a page shorter than this ends paging, as onGetHistoryMessage decides.
     */
    private static final int IM_HISTORY_PAGE_SIZE = 10;
    private static final int REQUEST_CODE_SELECT_PHOTO = 1005;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1004;
    /** 医生视频来电界面 */
    private static final int REQUEST_CODE_VIDEO_CALL = 1006;
    /** 患者拒绝视频的自定义消息事件 */
    private static final int CUSTOM_EVENT_VIDEO_REFUSE = 5002;
    private static final String XML_COMMON_WORDS = "XML_ONLINETREAT_COMMON_WORDS";
    /**
     * Static, so the double-click window is shared by every instance of this fragment.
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
    long docId;
    private String docName;
    private String docPic;
    private String docSect;
    private String docTitle;
    /**
     * Length of the current voice recording in ms, updated by MyCount each tick and reset to 0 on
     * release or cancel.
     */
    long duration;
    private String expirTime;
    private String finishTime;
    /**
     * Set by the doctor account listener; true only when a non-blank account id came back.
     */
    boolean hasDocImLoaded;
    private boolean haveMoreData;
    MultimediaIMManager imMultimediaManager;
    /**
     * True while the doctor account request is in flight; doLoadCompleteEvent does nothing while
     * it is set.
     */
    boolean isDocImLoading;
    /**
     * Set when the edit text is touched and cleared by closeInputWindow; the words button uses it
     * to decide whether the keyboard must close first.
     */
    boolean isInputVisibility;
    boolean isShowMorePanel;
    private long lastMsgTime;
    private int[] location;
    /**
     * Marks that the next release must discard the recording rather than send it.
     */
    boolean mAudioHasCancel;
    /**
     * True when no recording is running, so a new press may start one.
     */
    boolean mAudioHasFinish;
    /**
     * Screen Y of the voice container's top edge; a drag above it marks the recording for cancel.
     */
    int mYpositon;
    /**
     * Countdown for the current recording, replaced on each press.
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
     * List of common phrases held inside multimediaChoosePanel; it stays null until the words
     * button is first clicked.
     */
    ListView panelView;
    private long patId;
    private String patName;
    private int payStatus;
    private String selectPicPath;
    /**
     * Doctor's IM account id, used as the session id for sending and filtering; null until the
     * account request succeeds.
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
    /** 接听医生视频时创建 */
    private IMultimediaVideoController videoController;
    /** 医生视频邀请的房间号 */
    private String videoRoomNo;

    @Override
    public String getObserverName() {
        // 以类名为键, 不与其他观察者(如个人中心)互相覆盖
        return getClass().getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_interrogationnet_chat_msg_v1;
    }

    /**
     * Order matters: getInitData fills the fields that chatFinishHandle and the row view holders
     * read, and initViewControl creates the adapter and handler that IM callbacks use.
     */
    @Override
    protected void initLayout() {
        getInitData();
        initViewControl();
        chatFinishHandle();
        initIMConfig();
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
        // 被踢下线等: 提示重新连接
        onIMLoginResult(false);
    }

    @Override
    public void onGetImageMessage(MultimediaChatPicEntity chatPicEntity) {
        // Messages from other sessions are dropped, and every accepted incoming message is shown
        // on the left.
        if (isCurrentMessage(chatPicEntity.getSessionId(), chatPicEntity.getTime(), chatPicEntity.getSessionId())) {
            addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.LEFT, MessageDetailType.PIC, chatPicEntity));
        }
    }

    @Override
    public void onGetAudioMessage(MultimediaChatAudioEntity chatAudioEntity) {
        if (isCurrentMessage(chatAudioEntity.getSessionId(), chatAudioEntity.getTime(), chatAudioEntity.getSessionId())) {
            addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.LEFT, MessageDetailType.AUDIO, chatAudioEntity));
        }
    }

    @Override
    public void onGetTextMessage(MultimediaChatTextEntity chatTxtEntity) {
        if (isCurrentMessage(chatTxtEntity.getSessionId(), chatTxtEntity.getTime(), chatTxtEntity.getSessionId())) {
            addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.LEFT, MessageDetailType.TEXT, chatTxtEntity));
        }
    }

    @Override
    public void onGetEmojiMessage(MultimediaChatEmojiEntity chatEmojiEntity) {
    }

    @Override
    public void onGetCustomMessage(BaseCustomMessageEntity customMessageEntity) {
        if (!isCurrentMessage(customMessageEntity.getSessionId(), customMessageEntity.getTime(), customMessageEntity.getSessionId())) {
            return;
        }
        if (customMessageEntity instanceof VideoInNoticeMessageEntity) {
            // 医生发起视频: 来电界面接听或拒绝, 结果在onActivityResult
            videoRoomNo = ((VideoInNoticeMessageEntity) customMessageEntity).getRoomNo();
            startActivityForResult(new Intent(mParent, InterrogationnetDocCallingActivity.class).putExtra("docPhoto", docPic)
                    .putExtra("docName", docName).putExtra("docTitle", docTitle), REQUEST_CODE_VIDEO_CALL);
        } else if (customMessageEntity instanceof VideoBreakMessageEntity && videoController != null) {
            videoController.leaveVideo();
        }
    }

    @Override
    public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> msgList) {
        // The loading bar is hidden first, so even a null page lets the next idle scroll try
        // again.
        mulpbloadPb.setVisibility(View.GONE);
        if (msgList == null) {
            return;
        }
        // Checked before the merge: an empty adapter means this is the first page.
        boolean firstPage = multimediaMessageListAdapter.getCount() == 0;
        // A full page means more may exist, e.g. 10 results keep paging on while 7 stop it.
        haveMoreData = msgList.size() >= IM_HISTORY_PAGE_SIZE;
        // 更早的消息放在列表前面
        List<MultimediaChatMsgEntity<Object>> all = new ArrayList<MultimediaChatMsgEntity<Object>>(msgList);
        all.addAll(multimediaMessageListAdapter.getDataList());
        multimediaMessageListAdapter.refreshDataList(all);
        if (firstPage) {
            // First page: scroll to the newest message once the list has laid out.
            uiHandler.post(new ScrollToLastMessageRunnable(this));
        } else {
            // Older page: selecting index msgList.size() keeps the previously first row at the
            // top, e.g. after 10 rows are prepended the old first row sits at index 10.
            multimediaMessageList.setSelection(msgList.size());
        }
    }

    @Override
    public void onGetFinishVideoEventFromIM() {
    }

    @Override
    public void onGetDataLoadingEventFromIM(boolean startOrStop) {
    }

    @Override
    public void onVoicePlayClick(String voiceUrl, VoiceView voiceView) {
        // Playback errors are swallowed, so a failing URL just does nothing.
        try {
            audioMultimediaController.startPlayVoiceInfo(voiceUrl, voiceView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onVoiceStopClick(VoiceView voiceView) {
        audioMultimediaController.stopPlayVoiceInfo(voiceView);
    }

    @Override
    public void onGetClosePlayAudio() {
    }

    /**
     * Called by EventBus on the main thread; the registration is made in initViewControl and
     * removed in onDestroy.
     */
    public void onEventMainThread(InterrogationnetMessageEvent event) {
        // 点过的语音标为已听
        if (event.getAudioMessage() != null) {
            event.getAudioMessage().setRead(true);
        }
    }

    /**
     * Undoes setup before the base class: EventBus, IM observer, any pending countdown, the audio
     * controller and any active video.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (imMultimediaManager != null) {
            imMultimediaManager.unRegisterIMObserver(this);
        }
        if (mc != null) {
            mc.cancel();
        }
        if (audioMultimediaController != null) {
            ((MultimediaAudioForWellebexController) audioMultimediaController).destroyAudio();
        }
        if (videoController != null) {
            videoController.leaveVideo();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The video result is handled for every result code, and anything other than RESULT_OK
        // counts as a refusal.
        if (requestCode == REQUEST_CODE_VIDEO_CALL) {
            answerVideoCall(resultCode == Activity.RESULT_OK);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera wrote to the path chosen in choosePicHandle; sendImageMessage drops it if no
        // file exists there.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            sendImageMessage(selectPicPath);
        } else if (requestCode == REQUEST_CODE_SELECT_PHOTO && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = uri.getPath();
            // A gallery content URI is resolved to a file path through the MediaStore DATA column,
            // while a file URI already carries its path; if the query finds no row, the URI's own
            // path is used.
            if (!"file".equals(uri.getScheme())) {
                Cursor cursor = mParent.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                    cursor.close();
                }
            }
            sendImageMessage(path);
        }
    }

    /**
     * 重置音频界面
     */
    final void setVoiceViewNomarl() {
        voiceTimeHintTv.setText("");
        voiceHintTv.setText(R.string.wellebex_interrogationnet_chat_hold_talk);
        voiceIcon.setSelected(false);
    }

    /**
     * 点击界面 设为按住说话
     */
    final void setVoiceViewSelect() {
        voiceHintTv.setText(R.string.wellebex_interrogationnet_chat_up_cancel);
        voiceIcon.setSelected(true);
    }

    /**
     * 手指上滑 取消发送语音
     */
    final void setVoiceViewCancel() {
        voiceHintTv.setText(R.string.wellebex_interrogationnet_chat_release_cancel);
    }

    /**
     * 设置录音按钮所在父布局位置
     */
    final void getAudioButtonLocation() {
        location = new int[2];
        voiceContainer.getLocationOnScreen(location);
        mYpositon = location[1];
    }

    /**
     * chat finish handle
     */
    private void chatFinishHandle() {
        // 未支付或已结束的问诊不能再发消息
        boolean finished = payStatus != 1 || InterrogationnetContants.CONS_STATUS_N.equals(consStatus);
        multimediaInputPanel.setVisibility(finished ? View.GONE : View.VISIBLE);
        multimediaChatFinishTxt.setVisibility(finished ? View.VISIBLE : View.GONE);
    }

    /**
     * send text message
     */
    final void sendTextMessage(String msgTxt) {
        // The message joins the list on the right as soon as it is handed to the IM manager,
        // without waiting for a send result. Clearing the input afterwards also makes the text
        // watcher restore the more and picture buttons.
        MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity(msgTxt);
        textEntity.setSessionId(sessionId);
        textEntity.setTime(System.currentTimeMillis());
        imMultimediaManager.sendTextMessage(textEntity);
        addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.TEXT, textEntity));
        multimediaInputEditText.setText("");
    }

    /***
     * 发送疾病资料
     */
    private void sendDiseaseDesc() {
    }

    /**
     * Success registers this fragment for IM callbacks and tries to finish loading; failure, only
     * while the fragment is attached, closes the progress dialog and offers a retry.
     */
    final void onIMLoginResult(boolean isSuccess) {
        if (isSuccess) {
            setImMessageObserver();
            doLoadCompleteEvent();
        } else if (isAdded()) {
            mParent.cancelProgressDialog();
            mParent.showAlert(null, getString(R.string.wellebex_interrogationnet_chat_im_fail),
                    getString(R.string.wellebex_interrogationnet_chat_retry), new LoginRetryButtonCallback(this));
        }
    }


    /**
     * Resets the tag together with the icon, because InputBarClickListener reads the tag to decide
     * the next toggle.
     */
    final void hiddenVoiceView() {
        voiceContainer.setVisibility(View.GONE);
        multimediaChooseVoice.setImageResource(R.drawable.wellebex_multimedia_dialogue_button_speech);
        multimediaChooseVoice.setTag(Integer.valueOf(R.drawable.wellebex_multimedia_dialogue_button_speech));
    }


    /**
     * Overload that can also force the input bar visible.
     */
    final void setPanelViewVisibility(boolean isShow, boolean isShowInput) {
        setPanelViewVisibility(isShow);
        if (isShowInput) {
            multimediaInputPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * panelView is still null before the words button is first clicked, so only the container
     * changes then.
     */
    final void setPanelViewVisibility(boolean isShow) {
        multimediaChoosePanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (panelView != null) {
            panelView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    final void choosePicHandle(final InterrogationnetChoosePicDialog.MultimediaChoosePicEnum picEnum) {
        if (picEnum == InterrogationnetChoosePicDialog.MultimediaChoosePicEnum.TAKE_PHOTO) {
            // The photo goes to a new time-stamped file in the app's external cache, and its path
            // is kept for onActivityResult.
            File file = new File(mParent.getExternalCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
            selectPicPath = file.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_SELECT_PHOTO);
        }
    }

    private void sendImageMessage(String selectPicPath) {
        // Blank or missing paths are ignored without any message.
        if (Handler_String.isBlank(selectPicPath) || !new File(selectPicPath).exists()) {
            return;
        }
        MultimediaChatPicEntity picEntity = new MultimediaChatPicEntity(selectPicPath, selectPicPath, 0, 0);
        picEntity.setSessionId(sessionId);
        picEntity.setTime(System.currentTimeMillis());
        imMultimediaManager.sendImageMessage(picEntity);
        addChatMsg(new MultimediaChatMsgEntity<Object>(MessageSourceType.RIGHT, MessageDetailType.PIC, picEntity));
    }

    final void initIMConfig() {
        imMultimediaManager = MultimediaIMManager.getInstance();
        imMultimediaManager.setSendOtherInfo(patId, patName, null, null);
        // The progress dialog stays up until doLoadCompleteEvent or a failure alert cancels it.
        mParent.showProgressDialog(mParent);
        // 医生的IM账号与本人登录IM同时进行, 都完成后拉取历史消息
        isDocImLoading = true;
        getDocImAccount();
        imMultimediaManager.loginIMServer(new IMLoginResultCallback(this));
    }

    /**
     * Join point for the two loads. It runs to the end only when the doctor account request
     * finished with an account and IM no longer needs login; otherwise it returns early, so
     * whichever load finishes last triggers the first history pull. The empty-adapter and
     * hidden-bar check stops a second pull when both callbacks get through.
     */
    final void doLoadCompleteEvent() {
        if (isDocImLoading || !isAdded()) {
            return;
        }
        if (!hasDocImLoaded) {
            mParent.cancelProgressDialog();
            mParent.showAlert(null, getString(R.string.wellebex_interrogationnet_chat_im_fail),
                    getString(R.string.wellebex_interrogationnet_chat_retry), new DocAccountRetryButtonCallback(this));
            return;
        }
        if (imMultimediaManager.isNeedLogin()) {
            return;
        }
        mParent.cancelProgressDialog();
        if (multimediaMessageListAdapter.getCount() == 0 && mulpbloadPb.getVisibility() == View.GONE) {
            mulpbloadPb.setVisibility(View.VISIBLE);
            // Time 0 requests the newest page.
            pullMessageList(0);
        }
    }

    final void addChatMsg(MultimediaChatMsgEntity<Object> chatEntity) {
        // Appends to the adapter's backing list, notifies it, then scrolls to the bottom after
        // layout.
        multimediaMessageListAdapter.getDataList().add(chatEntity);
        multimediaMessageListAdapter.notifyDataSetChanged();
        uiHandler.post(new ScrollToLastMessageRunnable(this));
    }

    /**
     * 只显示与本问诊医生的会话
     */
    private boolean isCurrentMessage(String accountId, long time, String receiveSessionId) {
        // Only the third argument is compared, and a null sessionId rejects every message.
        return sessionId != null && sessionId.equals(receiveSessionId);
    }

    private void saveOrUpdataIMMessageInLocal(Object message) {
    }

    /**
     * 接听: 进入医生的视频房间; 拒绝: 告知医生
     */
    private void answerVideoCall(boolean accept) {
        // Any earlier video connection is left before a new one joins the invited room.
        if (accept) {
            if (videoController != null) {
                videoController.leaveVideo();
            }
            videoController = new MultimediaVideoForAgoreController(mParent, null);
            videoController.createVideoConnection(getString(R.string.wellebex_multimedia_video_vendor_key));
            videoController.joinVideoRoom(videoRoomNo);
        } else {
            // The refusal goes back as a custom IM message carrying the room number and the refuse
            // event code.
            VideoRefuseMessageEntity refuse = new VideoRefuseMessageEntity();
            refuse.setEvent(CUSTOM_EVENT_VIDEO_REFUSE);
            refuse.setRoomNo(videoRoomNo);
            refuse.setSessionId(sessionId);
            imMultimediaManager.sendCustomMessage(refuse);
        }
    }

    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Case 0 is SCROLL_STATE_IDLE, and the 8 below is View.GONE, so paging starts only
            // when no load is already showing.
            switch (scrollState) {
                case 0:
                    // scrolling stopped: load the messages older than the first one in the list
                    if (haveMoreData && 8 == mulpbloadPb.getVisibility()) {
                        mulpbloadPb.setVisibility(View.VISIBLE);
                        try {
                            if (multimediaMessageListAdapter.getDataList() != null
                                    && multimediaMessageListAdapter.getDataList().size() > 0) {
                                // The time of the oldest loaded message, whichever entity type it
                                // is, becomes the anchor of the next page request.
                                Object messageObj = multimediaMessageListAdapter.getDataList().get(0).getMessageInfo();
                                if (messageObj != null) {
                                    if (BaseCustomMessageEntity.class.isAssignableFrom(messageObj.getClass())) {
                                        BaseCustomMessageEntity entity = (BaseCustomMessageEntity) messageObj;
                                        lastMsgTime = entity.getTime();
                                        pullMessageList(lastMsgTime);
                                        // Leaving the switch here keeps the bar visible until
                                        // onGetHistoryMessage hides it.
                                        break;
                                    }
                                    if (MultimediaIMBaseEntity.class.isAssignableFrom(messageObj.getClass())) {
                                        MultimediaIMBaseEntity entity = (MultimediaIMBaseEntity) messageObj;
                                        lastMsgTime = entity.getTime();
                                        pullMessageList(lastMsgTime);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Reached only when no request was sent: hiding the bar lets the next idle
                        // scroll retry.
                        mulpbloadPb.setVisibility(View.GONE);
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
     * Counts down the 60-second voice limit and keeps the fragment's duration in step.
     */
    class MyCount extends CountDownTimer {

        private long millisInFuture;// 距倒计时为0的间隔

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 60秒到: 与松开手指一样结束并发送
            duration = 60000L;
            // A synthetic ACTION_UP on voiceIcon runs the release path of VoiceTouchListener, with
            // duration already forced to 60000.
            long t = SystemClock.uptimeMillis();
            onTouchListener.onTouch(voiceIcon, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed time is derived from the time left, e.g. 42000 ms left gives a duration of
            // 18000 and a label of 42 whole seconds.
            duration = 60000L - millisUntilFinished;
            voiceTimeHintTv.setText(getString(R.string.wellebex_interrogationnet_chat_record_left, (int) (millisUntilFinished / 1000)));
        }
    }


    public InterrogationnetChatMsgFragment() {
    }

    /**
     * 聊天行的ViewHolder, 供$10使用
     */
    final ViewHolderBase<MultimediaChatMsgEntity<Object>> createChatViewHolder() {
        // Each row holder receives the patient and doctor details plus this fragment as its
        // callback.
        return new InterrogationnetChatMsgListViewHolder(mParent, patName, docId, docPic, docName, docTitle, docSect, this);
    }

    @TargetApi(21)
    private void initViewControl() {
        uiHandler = new Handler();
        audioMultimediaController = new MultimediaAudioForWellebexController(mParent);
        mAudioHasFinish = true;
        haveMoreData = true;
        onClickListener = new InputBarClickListener(this);
        onTouchListener = new VoiceTouchListener(this);
        multimediaChooseWords.setOnClickListener(onClickListener);
        multimediaMsgSendBtn.setOnClickListener(onClickListener);
        multimediaChooseCamera.setOnClickListener(onClickListener);
        multimediaChoosePic.setOnClickListener(onClickListener);
        multimediaChooseMore.setOnClickListener(onClickListener);
        multimediaChooseVoice.setOnClickListener(onClickListener);
        // The initial tag matches the speech icon, so the first voice click enters voice mode.
        multimediaChooseVoice.setTag(Integer.valueOf(R.drawable.wellebex_multimedia_dialogue_button_speech));
        voiceIcon.setOnTouchListener(onTouchListener);
        // One touch listener serves the voice icon, the edit text and the message list, and tells
        // them apart by view id.
        multimediaInputEditText.setOnTouchListener(onTouchListener);
        multimediaMessageList.setOnTouchListener(onTouchListener);
        multimediaInputEditText.addTextChangedListener(new InputTextWatcher(this));
        multimediaMessageListAdapter = new ListViewDataAdapter<MultimediaChatMsgEntity<Object>>();
        multimediaMessageListAdapter.setViewHolderCreator(new ChatViewHolderCreator(this));
        multimediaMessageList.setAdapter(multimediaMessageListAdapter);
        multimediaMessageList.setOnScrollListener(new ListScrollListener());
        EventBus.getDefault().register(this);
    }

    private void pullMessageList(long time) {
        // time anchors the page, with 0 for the newest; results come back through
        // onGetHistoryMessage.
        imMultimediaManager.pullMessageHistory(time, IM_HISTORY_PAGE_SIZE, sessionId);
    }

    private void setImMessageObserver() {
        imMultimediaManager.registerIMObserver(this);
    }

    /**
     * Visibility change posted on the UI handler after the delay, e.g. 200 ms after a text change.
     */
    final void setViewVisibility(final View view, final boolean isShow, int delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setViewVisibility(view, isShow);
            }
        }, delayMillis);
    }

    private void setViewVisibility(View view, boolean isShow) {
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void postDelayed(Runnable runnable, long time) {
        uiHandler.postDelayed(runnable, time);
    }

    /**
     * Returns true when less than 500 ms passed since the previous call; every call, fast or not,
     * stores the new time.
     */
    final boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    private void addTimeMessage(long sendTime, long receiveTime, String accountId, String text) {
    }

    final void showInputWindow(final EditText editText) {
        InputMethodManager imm = (InputMethodManager) mParent.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    final void closeInputWindow() {
        InputMethodManager imm = (InputMethodManager) mParent.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(multimediaInputEditText.getWindowToken(), 0);
        isInputVisibility = false;
    }

    /**
     * 问诊信息取自宿主聊天界面
     */
    private void getInitData() {
        // The cast requires the host to be the doctor chat activity, and any other host throws
        // ClassCastException here.
        InterrogationnetDocChatActivity activity = (InterrogationnetDocChatActivity) mParent;
        docId = activity.docId;
        patId = activity.patId;
        docName = activity.docName;
        docTitle = activity.docTitle;
        docSect = activity.docSect;
        docPic = activity.docPic;
        patName = activity.patName;
        createTime = activity.createTime;
        finishTime = activity.finishTime;
        expirTime = activity.expireTime;
        payStatus = activity.payStatus;
        consStatus = activity.consStatus;
        consultWords = activity.consultWords;
    }

    private void getDocImAccount() {
        // The result arrives in DocIMAccountRequestListener, which fills sessionId and calls
        // doLoadCompleteEvent.
        UserIMRequestManager.getUserIMAccountRes(mParent, null, docId, null, new DocIMAccountRequestListener(this));
    }
}
