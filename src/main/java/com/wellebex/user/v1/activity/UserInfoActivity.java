/*
 * User profile screen. It loads the current user's info from the server, shows it, and lets the
 * user change head photo, sex, nickname, work unit and address through other screens whose results
 * come back in onActivityResult. userInfo is null while a load is in flight, and
 * UserInfoClickListener ignores taps until a load succeeds. A head photo change goes from camera
 * or gallery to a crop step (REQUEST_CODE_FOR_PHOTO_RESULT) and then to an upload through
 * HeadPhotoUploadListener. The screen stays registered as a user-status listener from initLayout
 * until onDestroy, so a login reloads the data and a logout closes it.
 */
package com.wellebex.user.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.enums.SexEnum;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.manager.SPUserManager;
import com.wellebex.netbus.v1.request.UserSystemRequestManager;
import com.wellebex.netbus.v1.response.user.UserInfoRes;
import com.wellebex.user.v1.util.HeadPhotoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;

/******************************************
 * 类说明：用户信息详情页
 ******************************************/
public class UserInfoActivity extends WellebexBaseActivity implements IUserStatusListener {

    // 系统标题栏
    @InjectView
    private Toolbar wellebexToolBar;

    // 系统变量
    UserInfoRes userInfo;

    /**
     * Display options shared by every photo load on this screen, including the delayed refresh
     * after an upload. They are built in initLayout before the first load.
     */
    DisplayImageOptions imageOption;

    // 界面布局
    @InjectView
    ImageView userIvPhoto;
    @InjectView
    private View userBtnPhoto;
    @InjectView
    private View userBtnSex;
    @InjectView
    private View userBtnNickName;
    @InjectView
    private View userBtnWork;
    @InjectView
    private View userBtnAddr;
    @InjectView
    private View userBtnPhone;

    @InjectView
    private TextView userTvSex;
    @InjectView
    private TextView userTvNickName;
    @InjectView
    private TextView userTvWork;
    @InjectView
    private TextView userTvAddr;
    @InjectView
    private TextView userTvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_user_info_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        SPUserManager.addUserListener(this);
        initImageLoaderOption();
        userBtnPhoto.setOnClickListener(viewOnClickListener);
        userBtnSex.setOnClickListener(viewOnClickListener);
        userBtnNickName.setOnClickListener(viewOnClickListener);
        userBtnWork.setOnClickListener(viewOnClickListener);
        userBtnAddr.setOnClickListener(viewOnClickListener);
        // The click listeners are set before the load starts, but they do nothing until it
        // succeeds.
        loadUserInfo();
    }

    // 头像显示参数
    private void initImageLoaderOption() {
        // Caches in memory only, not on disk. The default head photo covers an empty URI, a failed
        // load and the loading state.
        imageOption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.wellebex_user_headphoto_default)
                .showImageOnFail(R.drawable.wellebex_user_headphoto_default)
                .showImageOnLoading(R.drawable.wellebex_user_headphoto_default).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).build();
    }

    OnClickEffectiveListener viewOnClickListener = new UserInfoClickListener(this);

    /**
     * sourceId 0 takes a new photo with the camera, and any other value picks an existing one. The
     * helper receives photoSize before either action.
     */
    final void selectHeadPhoto(int sourceId) {
        HeadPhotoHelper.getInstance().setSizeHeadPhoto(photoSize);
        if (sourceId == 0) {
            HeadPhotoHelper.getInstance().takePhoto(this);
        } else {
            HeadPhotoHelper.getInstance().selectPhoto(this);
        }
    }

    /**
     * Passed unchanged to the helper and to the crop intent. Nothing on this screen changes it
     * from 0.
     */
    private int photoSize = 0;
    private String headPhotoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Camera result: the file path the helper kept is sent to cropping. An exception while
        // building or starting the crop intent shows a toast instead of propagating.
        if (requestCode == HeadPhotoHelper.REQUEST_CODE_FOR_TAKE_PHOTO && !Handler_String.isBlank(HeadPhotoHelper.getInstance().getTakePhotoFilePath())) {
            Uri uriFromFile = Uri.fromFile(new File(HeadPhotoHelper.getInstance().getTakePhotoFilePath()));
            if (uriFromFile != null) {
                try {
                    resizeImage(uriFromFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showCustomToast(UserInfoActivity.this, "无法裁剪图片");
                }
            }
        } else if (requestCode == HeadPhotoHelper.REQUEST_CODE_FOR_SELECT_PHOTO && data != null && data.getData() != null) {
            try {
                resizeImage(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showCustomToast(UserInfoActivity.this, "无法裁剪图片");
            }
        } else if (requestCode == HeadPhotoHelper.REQUEST_CODE_FOR_PHOTO_RESULT) {
            // Crop result: the cropped file comes from the helper and is uploaded only if it
            // exists on disk.
            if (data != null && data.getData() != null) {
                File cropFile = HeadPhotoHelper.getInstance().getFileFromExtraData(this);
                updateUserHead(cropFile);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) { // 修改用户信息成功
            // 修改界面交回修改的类型(1昵称 2工作单位 3地址)和内容
            int type = data.getIntExtra("userModifyType", 0);
            String value = data.getStringExtra("userModifyData");
            // Type 1 also updates the shared user manager with the new nickname. Types 2 and 3
            // change only the local copy. All three labels are refreshed whatever the type.
            if (type == 1) {
                userInfo.setNickname(value);
                WellebexUserManager.updateUserInfo(userInfo.getHeadPhoto(), value);
            } else if (type == 2) {
                userInfo.setWorkUnit(value);
            } else if (type == 3) {
                userInfo.setAddress(value);
            }
            UserInfoRes info = userInfo;
            userTvNickName.setText(info.getNickname());
            userTvAddr.setText(info.getAddress());
            userTvWork.setText(info.getWorkUnit());
        } else if (requestCode == 1003 && resultCode == RESULT_OK) { // 修改用户信息成功
            // 性别修改成功后，刷新本页面即可
            userInfo.setSex(data.getIntExtra(UserCenterActionContants.USER_PARAM_SEX_VALUE, -1));
            // A missing sex extra stores -1, which is passed to SexEnum.getEnumByKey unchanged.
            userTvSex.setText(SexEnum.getName(SexEnum.getEnumByKey(userInfo.getSex())));
        }
    }

    private void updateUserHead(File cropFile) {
        // A missing crop file skips the upload without a dialog or a message.
        if (cropFile != null && cropFile.exists()) {
            showProgressDialog(UserInfoActivity.this);
            UserSystemRequestManager.updateUserHeadRes(UserInfoActivity.this, cropFile,
                    new HeadPhotoUploadListener(this));
        }
    }

    private void resizeImage(Uri uri) throws Exception {
        if (uri != null) {
            Intent intent = HeadPhotoHelper.getInstance().getIntentForResizePhoto(UserInfoActivity.this, uri,
                    photoSize);
            // The crop activity's result comes back under REQUEST_CODE_FOR_PHOTO_RESULT.
            startActivityForResult(intent, HeadPhotoHelper.REQUEST_CODE_FOR_PHOTO_RESULT);
        }
    }

    final void loadUserInfo() {
        // Clearing userInfo first makes click handling ignore taps until the new response arrives.
        userInfo = null;
        showProgressView();
        showProgressDialog(UserInfoActivity.this);
        UserSystemRequestManager.getUserInfoRes(UserInfoActivity.this, UserCenterActionContants.PARAM_QueryByServer,
                new UserInfoRequestListener(this));
    }

    /**
     * Data is stored and shown at once, but the content layout is shown only after 1500 ms.
     */
    final void showSuccessView(UserInfoRes data) {
        this.userInfo = data;
        cancelProgressDialog();
        ImageLoader.getInstance().displayImage(data.getHeadPhoto(), userIvPhoto, imageOption);
        userTvSex.setText(SexEnum.getName(SexEnum.getEnumByKey(data.getSex())));
        userTvNickName.setText(data.getNickname());
        userTvWork.setText(data.getWorkUnit());
        userTvAddr.setText(data.getAddress());
        userTvPhone.setText(data.getPhoneNoStr());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                customShowContentLayout();
            }
        }, 1500);
    }

    /***************************
     * 目的:显示加载失败的view
     * *************************
     */
    final void showFailView() {
        cancelProgressDialog();
        // The error layout replaces the content stub. Its reload button calls loadUserInfo again.
        setContentViewStub(R.layout.error_load_fail_view_v1);
        ((TextView) getContentViewVStub().findViewById(R.id.errorBtnReload)).setOnClickListener(new UserInfoReloadListener(this));
    }

    @Override
    public void onUserLogin() {
        loadUserInfo();
    }

    @Override
    public void onUserLogout() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUserManager.removeUserListener(this);
    }
}
