/*
 * Builds a barcode, a QR code or a stacked composite image on a background thread and reports the
 * bitmap to a listener. doInBackground chooses the pieces by codeType: the bar type gives a
 * CODE_128 barcode over a text image of the key, and the QR type gives a QR code with the logo
 * drawn over its centre. A null or unknown type, or any exception while building either of those,
 * falls back to all four pieces: barcode, text, a divider line and the QR code. mixtureBitmap
 * stacks the non-null pieces top to bottom. onPreExecute announces the start, and onPostExecute
 * reports success, or failure when the result is null.
 */
package com.wellebex.zxing.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.wellebex.R;
import com.wellebex.zxing.enums.QrCodeTypeEnum;

import java.util.Hashtable;

public class CreateQrCodeTask extends AsyncTask<Integer, Integer, Bitmap> {

    private Context context;
    private QrTaskListener mListener;
    private String key;
    private String codeType;
    private int logoResId;
    private int codeWith;
    private int codeHeight;

    /**
     * codeWith and codeHeight stay 0 with this constructor, so doInBackground derives both sizes
     * from the screen width.
     */
    public CreateQrCodeTask(Context context, QrTaskListener mListener, String key, String codeType, int logoResId) {
        this.context = context;
        this.mListener = mListener;
        this.key = key;
        this.codeType = codeType;
        this.logoResId = logoResId;
    }

    public CreateQrCodeTask(Context context, QrTaskListener mListener, String key, String codeType, int width, int height, int logoResId) {
        this.context = context;
        this.mListener = mListener;
        this.key = key;
        this.codeType = codeType;
        this.codeWith = width;
        this.codeHeight = height;
        this.logoResId = logoResId;
    }

    protected void onPreExecute() {
        if (this.mListener != null) {
            this.mListener.onQrTaskStart();
        }
    }

    protected Bitmap doInBackground(Integer... params) {
        Bitmap bmp = null;
        try {
            // A zero width becomes 90% of the screen width, and a zero height becomes 9/40 of it.
            // Both use the screen width, even when codeWith was given. For example, on a 1080 px
            // screen the defaults are 972 wide and 243 high.
            int CODE_WITH = this.codeWith == 0 ? (this.context.getResources().getDisplayMetrics().widthPixels * 9) / 10 : this.codeWith;
            int CODE_HEIGHT = this.codeHeight == 0 ? (this.context.getResources().getDisplayMetrics().widthPixels * 9) / 40 : this.codeHeight;
            Bitmap barcodeBitmap = null;
            Bitmap textBitmap = null;
            Bitmap lineBitmap = null;
            Bitmap qrcodeBitmap = null;
            try {
                // Throwing here on purpose sends a null or unrecognised type into the catch below,
                // which builds the full composite.
                if (this.codeType == null) {
                    throw new NullPointerException();
                } else if (this.codeType.equals(QrCodeTypeEnum.CODE_BAR.getCodeType())) {
                    barcodeBitmap = createBarCode(this.key, CODE_WITH, CODE_HEIGHT);
                    textBitmap = createCode(this.context, this.key, CODE_WITH, getDimension(R.dimen.wellebex_zxing_small_space), getDimension(R.dimen.wellebex_zxing_big_space));
                } else if (this.codeType.equals(QrCodeTypeEnum.CODE_QR.getCodeType())) {
                    qrcodeBitmap = createQRCode(this.key, CODE_WITH, CODE_WITH);
                } else {
                    throw new IllegalArgumentException();
                }
            } catch (Exception e) {
                // This also runs when a branch above failed partway, so every piece is rebuilt. If
                // anything here throws, the outer catch returns null and the listener gets
                // onQrTaskFail.
                barcodeBitmap = createBarCode(this.key, CODE_WITH, CODE_HEIGHT);
                textBitmap = createCode(this.context, this.key, CODE_WITH, getDimension(R.dimen.wellebex_zxing_small_space), getDimension(R.dimen.wellebex_zxing_big_space));
                lineBitmap = createLine(this.context, CODE_WITH);
                qrcodeBitmap = createQRCode(this.key, CODE_WITH, CODE_WITH);

            }
            // The argument order is the top-to-bottom order in the result. Pieces left null take
            // no space.
            bmp = mixtureBitmap(CODE_WITH, barcodeBitmap, textBitmap, lineBitmap, qrcodeBitmap);
            return bmp;
        } catch (Exception e2) {
            return bmp;
        }
    }

    protected void onPostExecute(Bitmap result) {
        if (this.mListener == null) {
            return;
        }
        if (result == null) {
            this.mListener.onQrTaskFail();
        } else {
            this.mListener.onQrTaskSuccess(result);
        }
    }

    /**
     * The writer may return a matrix of a different size than requested, so width and height are
     * re-read from it. Set modules become opaque black (0xFF000000) and the rest white (-1).
     */
    private Bitmap createBarCode(String code, int width, int height) throws Exception {
        Hashtable<EncodeHintType, Object> hst = new Hashtable();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width, height, hst);
        width = matrix.getWidth();
        height = matrix.getHeight();
        int[] pixels = new int[(width * height)];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Renders the key as horizontally centred black text at the given width, with vertical
     * padding. It measures with unspecified specs and returns the view's drawing cache.
     */
    private Bitmap createCode(Context context, String code, int width, int paddingTop, int paddingBottom) throws Exception {
        TextView view = new TextView(context);
        view.setText(code);
        view.setWidth(width);
        view.setPadding(0, paddingTop, 0, paddingBottom);
        view.setGravity(1);
        view.setDrawingCacheEnabled(true);
        view.setTextColor(-16777216);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Returns a one-pixel-high strip of the divider colour at the given width, built the same way
     * as the text image.
     */
    private Bitmap createLine(Context context, int width) throws Exception {
        TextView view = new TextView(context);
        view.setWidth(width);
        view.setHeight(1);
        view.setBackgroundColor(context.getResources().getColor(R.color.zxing_color_divide_deeper));
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private Bitmap createQRCode(String code, int width, int height) throws Exception {
        // logoSize is half the side of the scaled logo, which is stretched to 2*logoSize square.
        // For example, a width of 972 gives logoSize 97 and a 194 x 194 logo.
        int logoSize = width / 10;
        Bitmap logo = BitmapFactory.decodeResource(this.context.getResources(), this.logoResId);
        if (logo != null) {
            Matrix matrix = new Matrix();
            matrix.setScale((2.0f * ((float) logoSize)) / ((float) logo.getWidth()), (2.0f * ((float) logoSize)) / ((float) logo.getHeight()));
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);
        }

        Hashtable<EncodeHintType, Object> hst = new Hashtable();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        // Level H error correction is requested for the QR code, whose centre the logo then
        // covers.
        BitMatrix matrix2 = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, width, height, hst);
        width = matrix2.getWidth();
        height = matrix2.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[(width * height)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels strictly inside the 2*logoSize square around the centre take logo pixels.
                // The offset maps them to logo coordinates 1 through 2*logoSize-1. Without a logo,
                // every pixel comes from the matrix.
                if (logo == null || x <= halfW - logoSize || x >= halfW + logoSize || y <= halfH - logoSize || y >= halfH + logoSize) {
                    pixels[(y * width) + x] = matrix2.get(x, y) ? -16777216 : -1;
                } else {
                    pixels[(y * width) + x] = logo.getPixel((x - halfW) + logoSize, (y - halfH) + logoSize);
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The canvas height is the sum of the non-null heights. Each piece is drawn at the left edge,
     * at a y equal to the heights of the pieces before it. For example, heights 243, 60, 1 and 972
     * give a 1276-high image, with the QR code starting at y = 304. Pieces wider than width are
     * clipped.
     */
    private Bitmap mixtureBitmap(int width, Bitmap... bitmaps) throws Exception {
        if (bitmaps == null || bitmaps.length == 0) {
            return null;
        }
        int i = 0;
        int heightAll = 0;
        while (i < bitmaps.length) {
            int bitmapHeight;
            if (bitmaps[i] != null) {
                bitmapHeight = bitmaps[i].getHeight();
            } else {
                bitmapHeight = 0;
            }
            heightAll += bitmapHeight;
            i++;
        }
        Bitmap newBitmap = Bitmap.createBitmap(width, heightAll, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);
        i = 0;
        while (true) {
            int j;
            if (i < bitmaps.length) {
                if (bitmaps[i] != null) {
                    int height = 0;
                    j = 0;
                    while (j < i) {
                        int bitmapHeight;
                        if (bitmaps[j] != null) {
                            bitmapHeight = bitmaps[j].getHeight();
                        } else {
                            bitmapHeight = 0;
                        }
                        j++;
                        height += bitmapHeight;
                    }
                    canvas.drawBitmap(bitmaps[i], 0.0f, (float) height, null);
                }
                i++;
            } else {
                canvas.save(31);
                canvas.restore();
                return newBitmap;
            }
        }
    }

    /**
     * Converts a dimension resource to whole pixels for the text padding.
     */
    private int getDimension(int id) {
        return this.context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Receives the callbacks that AsyncTask delivers on the main thread: start before the work,
     * then either success with the bitmap or failure.
     */
    public interface QrTaskListener {
        void onQrTaskFail();

        void onQrTaskStart();

        void onQrTaskSuccess(Bitmap bitmap);
    }
}
