package com.wellebex.base.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ali.fixHelper;

public class RoundCornerButton extends CardView {
    private int normalColor;
    private int pressedColor;
    private int disEnableColor;
    private TextView titleView;
    private boolean isDrawable;
    private Drawable textDrawableLeft;
    private Drawable textDrawableRight;
    private Drawable textDrawableTop;
    private Drawable textDrawableBottom;
    private Drawable textBgDrawable;

    static {
        // Runs once when the class is loaded, before any constructor or native method of this
        // class executes.
        fixHelper.fixfunc(new int[]{5763, 5764, 5765, 5766, 5767, 5768, 5769, 5770});
    }

    public RoundCornerButton(Context context) {
        super(context);
        // The code-only constructor passes null, so init must cope with a missing attribute set.
        init(null);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private native void setTextDrawableBounds(Drawable textDrawableLeft, Drawable textDrawableTop, Drawable textDrawableRight, Drawable textDrawableBottom);

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private native void init(AttributeSet attrs);

    public native void setButtonText(String str);

    @Override
    public native void setEnabled(boolean enabled);

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public native boolean onTouchEvent(MotionEvent ev);

    public native TextView getButtonTextView();

}
