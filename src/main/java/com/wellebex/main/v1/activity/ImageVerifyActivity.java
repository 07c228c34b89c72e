/*
 * Shows a dialog with an image captcha and a text field, and closes the activity once the server
 * accepts the typed code. The dialog cannot be cancelled by back or an outside tap. initLayout
 * builds the dialog once, wires the field and the image, shows the dialog and loads an image
 * through updateImageCode. The confirm button runs checkImageCode, and a failed check calls
 * updateImageCode again, so each rejected attempt gets a new image. The cancel button and a
 * successful check both call finish, which dismisses the dialog; onDestroy dismisses it as well
 * and drops the reference.
 */
package com.wellebex.main.v1.activity;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.List;

public class ImageVerifyActivity extends WellebexBaseActivity {
    /**
     * Built once in initLayout and reused while non-null; onDestroy dismisses it and sets it back
     * to null.
     */
    private MaterialDialog dialog;
    private EditText interceptEtImage;
    private ImageView interceptIvImage;
    /**
     * The dialog's confirm button; it is enabled only while the trimmed input is non-empty.
     */
    private View positiveAction;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_intercept_image_v1;
    }

    @Override
    protected void initLayout() {
        // If initLayout runs again while the dialog exists, the builder and listeners are skipped;
        // only the show step and the image reload below repeat.
        if (dialog == null) {
            // cancelable(false) and autoDismiss(false) keep the dialog up after a button press, so
            // a rejected code leaves it open for another try. Only finish() or onDestroy() dismisses it.
            dialog = new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(R.string.wellebex_intercept_image_name)
                    .customView(R.layout.wellebex_include_intercept_image_v1, true).cancelable(false).autoDismiss(false)
                    .positiveText(android.R.string.yes).negativeText(android.R.string.cancel)
                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_text))
                    .negativeColor(getResources().getColor(R.color.wellebex_app_color_text))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            checkImageCode();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            ImageVerifyActivity.this.finish();
                        }
                    }).build();
            positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
            interceptEtImage = (EditText) dialog.getCustomView().findViewById(R.id.interceptEtImage);
            interceptIvImage = (ImageView) dialog.getCustomView().findViewById(R.id.interceptIvImage);
            interceptEtImage.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimming means input of only spaces, such as "  ", keeps the button
                    // disabled, and it matches the trimmed text that checkImageCode sends.
                    positiveAction.setEnabled(s.toString().trim().length() > 0);
                }

            });
            interceptIvImage.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Tapping the image requests a new one and moves focus back to the field for
                    // retyping.
                    updateImageCode();
                    interceptEtImage.requestFocus();
                }
            });
            // Starts disabled because the field is empty when the dialog first appears and
            // afterTextChanged has not run yet.
            positiveAction.setEnabled(false);
            interceptEtImage.requestFocus();
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Runs on every initLayout call, so the image is requested again even when the dialog
        // already existed.
        updateImageCode();
    }

    private void updateImageCode() {
        // The image is disabled and shows a loading drawable while the request runs, so taps
        // cannot start another load; both callbacks enable it again.
        interceptIvImage.setEnabled(false);
        interceptIvImage.setImageResource(R.drawable.wellebex_app_big_image_loading);
        UserCenterRequestManager.getImageCodeRes(this, UserCenterRequestManager.ImageCodeEnum.OtherImage, null, null,
                null, 30, new IHttpRequestListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap data, List<Bitmap> dataList, String html) {
                        interceptIvImage.setEnabled(true);
                        if (data != null) {
                            interceptIvImage.setImageBitmap(data);
                        } else {
                            // A successful reply without a bitmap shows the same placeholder as a
                            // failed request.
                            interceptIvImage.setImageResource(R.drawable.wellebex_app_captcha_null);
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        interceptIvImage.setEnabled(true);
                        Ioc.getIoc().getLogger().e(errMsg);
                        interceptIvImage.setImageResource(R.drawable.wellebex_app_captcha_null);
                    }
                });
    }

    private void checkImageCode() {
        // The progress dialog stays up until one of the two callbacks cancels it.
        showProgressDialog(this);
        // Sends the same trimmed text that the enable check in afterTextChanged measured.
        UserCenterRequestManager.checkImageCodeRes(this, interceptEtImage.getText().toString()
                        .trim(), UserCenterRequestManager.ImageCodeEnum.OtherImage,
                new IHttpRequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                        cancelProgressDialog();
                        // The Boolean value of the reply is not read; reaching onSuccess is what
                        // closes the activity, and finish also dismisses the captcha dialog.
                        finish();
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        cancelProgressDialog();
                        // On rejection a new image is loaded and the server's message is shown as
                        // a toast; the typed text stays in the field and the dialog stays open.
                        updateImageCode();
                        ToastUtil.showCustomToast(ImageVerifyActivity.this, errMsg);
                    }
                });
    }

    @Override
    public void finish() {
        // Dismissed before super.finish so the dialog does not stay attached to a window that is
        // closing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null lets a later initLayout build a new dialog instead of reusing
        // the dismissed one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
