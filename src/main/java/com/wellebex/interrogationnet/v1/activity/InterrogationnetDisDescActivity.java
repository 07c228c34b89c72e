/*
 * Builds a consultation request from the patient's symptom text and attached photos. Photos come
 * from the camera or the gallery. Their file paths collect in imagePaths, which the grid adapter
 * reads directly. On submit each file is read and Base64-encoded, then sent with the doctor and
 * business ids. A successful response opens the payment confirmation screen and closes this one.
 * photoPath must be set when the camera is launched, because the camera result carries no path and
 * onActivityResult reads it from there.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.interrogationnet.v1.adapter.InterrogationnetDisImageAdapter;
import com.wellebex.interrogationnet.v1.contants.InterrogationnetContants;
import com.wellebex.interrogationnet.v1.listener.IDialogSelectListener;
import com.wellebex.interrogationnet.v1.util.AlertDialogUtil;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDiseaseImageGridView;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.DocConsBizRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 病情描述: 填写症状并附上图片, 提交后生成问诊单并进入支付确认
 */
public class InterrogationnetDisDescActivity extends WellebexBaseActivity {
    /**
     * The two request codes let onActivityResult tell a camera result from a gallery pick.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1004;
    private static final int REQUEST_CODE_SELECT_PHOTO = 1005;

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private TextView interrogationnetTvDoc;
    @InjectView
    private TextView interrogationnetTvBiz;
    @InjectView
    private EditText interrogationnetEtDesc;
    @InjectView
    private InterrogationnetDiseaseImageGridView interrogationnetGvImages;
    @InjectView
    private View interrogationnetBtnSubmit;

    /**
     * Stays 0 when the extra is absent, and 0 is then sent as the doctor id.
     */
    private long docId;
    /**
     * May be null. The biz label is then left unset and submit sends 0 as the business id.
     */
    private DocConsBizRes consBiz;
    /**
     * The same list instance is handed to the adapter, so adding a path and calling
     * notifyDataSetChanged is enough to show it.
     */
    private final ArrayList<String> imagePaths = new ArrayList<String>();
    private InterrogationnetDisImageAdapter imageAdapter;
    /**
     * Target file of the pending camera capture. It is written before the camera starts and read
     * back when the result arrives.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_dis_desc_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        showTitle(R.string.wellebex_interrogationnet_dis_desc_title);
        Intent intent = getIntent();
        docId = intent.getLongExtra(InterrogationnetContants.BUNDLE_DATA_DOC_ID, 0);
        consBiz = (DocConsBizRes) intent.getSerializableExtra(DocConsBizRes.class.getName());
        String docTitle = intent.getStringExtra(InterrogationnetContants.BUNDLE_DATA_DOC_TITLE);
        interrogationnetTvDoc.setText(intent.getStringExtra(InterrogationnetContants.BUNDLE_DATA_DOC_NAME) + "  "
                + (docTitle == null ? "" : docTitle));
        if (consBiz != null) {
            interrogationnetTvBiz.setText(consBiz.getBsnName() + "  " + consBiz.getPrice());
        }
        // The adapter gets the shared path list and a maximum image count from an integer
        // resource.
        imageAdapter = new InterrogationnetDisImageAdapter(this, imagePaths,
                getResources().getInteger(R.integer.wellebex_interrogationnet_dis_image_max));
        interrogationnetGvImages.setAdapter(imageAdapter);
        interrogationnetGvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只有"+"格添加图片
                if ("+".equals(imageAdapter.getItem_2(position))) {
                    choosePhoto();
                }
            }
        });
        interrogationnetBtnSubmit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                submit();
            }
        });
    }

    private void choosePhoto() {
        String[] items = {getString(R.string.wellebex_interrogationnet_take_photo), getString(R.string.wellebex_interrogationnet_choose_photo)};
        // Position 0 is the first item, taking a photo. Any other position opens the gallery.
        AlertDialogUtil.showSettingAlert(this, items, 0, new IDialogSelectListener() {
            @Override
            public void onItemSelect(String selectInfo, int position) {
                if (position == 0) {
                    // The timestamp gives each capture its own file name in the external cache
                    // directory.
                    File file = new File(getExternalCacheDir(), "dis_" + System.currentTimeMillis() + ".jpg");
                    photoPath = file.getPath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            REQUEST_CODE_SELECT_PHOTO);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            path = photoPath;
        } else if (requestCode == REQUEST_CODE_SELECT_PHOTO && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // A file URI already holds the path. Other schemes are resolved by querying the media
            // DATA column.
            path = uri.getPath();
            if (!"file".equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    // An empty cursor yields null, and the image is then skipped.
                    path = cursor.moveToFirst() ? cursor.getString(0) : null;
                    cursor.close();
                }
            }
        }
        // Only a non-null path naming an existing file is added. A capture that produced no file
        // is therefore ignored.
        if (path != null && new File(path).exists()) {
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /** 支付确认页读取问诊单号、费用、描述与图片 */
    public static Intent payIntent(Context context, InterrogationnetRegRes data) {
        // Each response field is copied under the key the confirmation screen reads. The image
        // list is copied into an ArrayList because the string-list extra requires that type.
        Intent intent = new Intent(context, InterrogationnetPayConfirmActivity.class);
        intent.putExtra("consId", data.getConsId());
        intent.putExtra("cost", data.getCost());
        intent.putExtra("patWords", data.getPatWords());
        intent.putStringArrayListExtra("imagePaths", new ArrayList<String>(data.getImagePaths()));
        intent.putExtra("expireTime", data.getExpireTime());
        return intent;
    }

    /**
     * Checks the text first, then encodes every image, and only then starts the request.
     */
    private void submit() {
        final String words = interrogationnetEtDesc.getText().toString().trim();
        if (Handler_String.isBlank(words)) {
            ToastUtil.showCustomToast(this, R.string.wellebex_interrogationnet_dis_desc_empty);
            return;
        }
        List<String> images = new ArrayList<String>();
        // The encoding is all or nothing. If any one file fails to read, no request is sent and
        // the exception message is toasted.
        try {
            for (String path : imagePaths) {
                // NO_WRAP keeps each encoding on one line, with no newlines. For example, 3 bytes
                // become 4 characters.
                images.add(Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            ToastUtil.showCustomToast(this, e.getMessage());
            return;
        }
        // Both callbacks close this dialog, so it never stays open after a response.
        showProgressDialog(this);
        InterrogationnetRequestManager.createConsultationRes(this, docId, consBiz == null ? 0 : consBiz.getBizId(), 0, words, images,
                new IHttpRequestListener<InterrogationnetRegRes>() {
                    @Override
                    public void onSuccess(InterrogationnetRegRes data, List<InterrogationnetRegRes> dataList, String html) {
                        cancelProgressDialog();
                        // A null result only closes the dialog. The user stays on the form with no
                        // message.
                        if (data == null) {
                            return;
                        }
                        startActivity(payIntent(InterrogationnetDisDescActivity.this, data));
                        // Finishing removes the form, so going back from payment does not show it
                        // again.
                        finish();
                    }

                    @Override
                    public void onFail(String kind, String msg) {
                        cancelProgressDialog();
                        ToastUtil.showCustomToast(InterrogationnetDisDescActivity.this, msg);
                    }
                });
    }
}
