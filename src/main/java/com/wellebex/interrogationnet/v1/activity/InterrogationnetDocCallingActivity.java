/*
 * Shows the incoming video-session screen: the doctor's photo, name and title come from intent
 * extras, a ring tone loops, and a hint tells whether the device is on Wi-Fi, mobile data or no
 * network. A connectivity receiver re-runs the hint on each network change while the screen is up.
 * Tapping refuse or receive sets RESULT_CANCELED or RESULT_OK for the caller and finishes. finish
 * stops the ring and unregisters the receiver, and onDestroy repeats both steps while tolerating
 * finish having already done them.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.AnimateFirstDisplayListener;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * <p/>
 * 问诊网视频会话等待界面
 */
public class InterrogationnetDocCallingActivity extends WellebexBaseActivity {

    // 播放来电声音
    private MediaPlayer mMediaPlayer;

    @InjectView
    private TextView onlineInComDocNameTxt;
    @InjectView
    private TextView onlineInComDocDutyTxt;
    // 医生头像
    @InjectView
    private RoundedImageView onlineImgIncomingDochead;
    // 忽略按钮的图标
    @InjectView
    private ImageView onlineImgIncomingRefuse;
    // 接收按钮的图标
    @InjectView
    private ImageView onlineImgIncomingReceive;
    @InjectView
    private TextView onlineNetworkHintTV;

    private String doctorLogo; // 医生头像
    private String docName; // 医生姓名
    private String docDuty; // 医生职务

    // DisplayImageOptions对象
    private DisplayImageOptions options;
    //ImageLoadingListener对象
    private ImageLoadingListener animateFirstListener;

    /**
     * Runs for every CONNECTIVITY_ACTION broadcast; it ignores the intent and re-queries the
     * current active network instead.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setNetworkStateHint();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_multimedia_incoming_v1;
    }

    @Override
    protected void initLayout() {
        // Registered before the first hint is set, so a change right after start is not missed. It
        // is unregistered in finish, or in onDestroy if finish was not called.
        registerBoradcastReceiver();
        setNetworkStateHint();

        getBundleData();

        // 设置亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViewLinstener();

        // Starts the looping ring. Only stopSessionMusic stops it, and finish and onDestroy call that.
        playCallReceivedMusic(this);
    }

    /**
     * Picks the hint from the active network: TYPE_WIFI gives the Wi-Fi hint and TYPE_MOBILE gives
     * the no-Wi-Fi hint. Any other type, no active network, or no ConnectivityManager all give the
     * no-network hint, so an active Ethernet connection, for example, also shows the no-network
     * hint.
     */
    private void setNetworkStateHint() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    onlineNetworkHintTV.setText(R.string.wellebex_multimedia_video_user_wifi_hint);
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    onlineNetworkHintTV.setText(R.string.wellebex_multimedia_video_no_wifi_hint);
                } else {
                    onlineNetworkHintTV.setText(R.string.wellebex_multimedia_video_no_network_hint);
                }
            } else {
                onlineNetworkHintTV.setText(R.string.wellebex_multimedia_video_no_network_hint);

            }
        } else {
            onlineNetworkHintTV.setText(R.string.wellebex_multimedia_video_no_network_hint);
        }
    }

    /**
     * 点击事件监听器
     */
    private OnClickEffectiveListener onClickEffectListener = new OnClickEffectiveListener() {

        // Neither branch needs its own cleanup, because finish stops the ring and unregisters the
        // receiver; a click on any other view id does nothing.
        @Override
        public void onClickEffective(View v) {
            // 经有效性验证
            int id = v.getId();
            if (id == R.id.onlineImgIncomingRefuse) {// 忽略会话

                setResult(RESULT_CANCELED);
                finish();
            } else if (id == R.id.onlineImgIncomingReceive) {// 接收进行视频

                setResult(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * 注册广播监听
     */
    private void registerBoradcastReceiver() {
        // Only CONNECTIVITY_ACTION is in the filter, so the receiver fires on network changes
        // alone.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * 获取Intent中的数据
     */
    private void getBundleData() {
        // Missing extras leave the fields null. initViewLinstener turns an empty name or title
        // into "", and the image loader shows the default avatar for a null or empty URI.
        Intent intent = getIntent();
        if (intent != null) {
            doctorLogo = intent.getStringExtra("docPhoto");
            docName = intent.getStringExtra("docName");
            docDuty = intent.getStringExtra("docTitle");
        }
        // The options and the listener are built here because initViewLinstener, which initLayout
        // calls later, passes both to displayImage.
        setOption();
        setImageLoadingListener();
    }

    /**
     * 新建保存或显示图片的属性
     */
    private void setOption() {
        // One default avatar covers loading, an empty URI and failure, and loaded photos are kept
        // in memory and on disk so a repeat display can come from cache.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.wellebex_app_default_doc_avatar)
                .showImageForEmptyUri(R.drawable.wellebex_app_default_doc_avatar)
                .showImageOnFail(R.drawable.wellebex_app_default_doc_avatar).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * 显示图片Loading的ImageLoadingListener
     */
    private void setImageLoadingListener() {
        animateFirstListener = new AnimateFirstDisplayListener();
    }

    /**
     * Both icons share one listener, which decides on the view id.
     */
    private void initViewLinstener() {
        onlineImgIncomingRefuse.setOnClickListener(onClickEffectListener);
        onlineImgIncomingReceive.setOnClickListener(onClickEffectListener);

        ImageLoader.getInstance().displayImage(doctorLogo, onlineImgIncomingDochead, options,
                animateFirstListener);
        onlineInComDocNameTxt.setText(Handler_String.isEmpty(docName) ? "" : docName);
        onlineInComDocDutyTxt.setText(Handler_String.isEmpty(docDuty) ? "" : docDuty);

    }

    /**
     * 播放来电声音，播放结束后重新开始
     */
    public void playCallReceivedMusic(Context context) {
        // MediaPlayer.create returns an already prepared player, so start can be called at once.
        // The completion listener restarts it at each end, which keeps the ring looping until
        // stopSessionMusic releases it.
        mMediaPlayer = MediaPlayer.create(context, R.raw.call);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayer.start();
            }
        });
        mMediaPlayer.start();
    }

    /**
     * 停止声音
     */
    public void stopSessionMusic() {
        // Nulling the field after release makes a second call a no-op, as when onDestroy follows
        // finish. An exception from pause, stop or release is only logged, and in that case the
        // field is not nulled.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
                Ioc.getIoc().getLogger().i("media-stop");
            }
        }
    }

    @Override
    public void finish() {
        // Stopping here ends the ring as soon as finish is called, before onDestroy runs.
        stopSessionMusic();
        super.finish();
        unregisterReceiver(receiver);
        // Called right after finish so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.wellebex_anim_stick, R.anim.wellebex_anim_slide_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // Does nothing if finish already released the player.
        stopSessionMusic();
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Already unregistered in finish.
        }
        super.onDestroy();
    }
}
