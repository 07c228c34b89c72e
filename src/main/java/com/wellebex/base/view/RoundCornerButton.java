/*
 * Card-shaped button that hosts one centered TextView and recolors the card background to show its
 * state. Construction reads colors, text, text size, an optional text background and up to four
 * side icons from XML attributes into fields, builds the TextView and paints the normal or
 * disabled color. Afterwards setEnabled swaps between the normal and disabled colors. Touch
 * handling switches to the pressed color on press and back to the normal color on release or
 * cancel, but only while the button is enabled.
 */
package com.wellebex.base.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;

public class RoundCornerButton extends CardView {
    /**
     * Card background colors for the idle, pressed and disabled states; each falls back to a fixed
     * hex default when its attribute is absent.
     */
    private int normalColor;
    private int pressedColor;
    private int disEnableColor;
    private TextView titleView;
    /**
     * True when at least one side icon was given; it decides whether icon bounds are set up at
     * all.
     */
    private boolean isDrawable;
    private Drawable textDrawableLeft;
    private Drawable textDrawableRight;
    private Drawable textDrawableTop;
    private Drawable textDrawableBottom;
    private Drawable textBgDrawable;

    static {
        fixHelper.fixfunc(new int[]{5763, 5764, 5765, 5766, 5767, 5768, 5769, 5770});
    }

    /**
     * Built in code there is no attribute set, so init takes every default value.
     */
    public RoundCornerButton(Context context) {
        super(context);
        init(null);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * setCompoundDrawables uses the bounds already set on each drawable, so they must be set
     * before the call; null entries are skipped and leave that side without an icon.
     */
    private void setTextDrawableBounds(Drawable textDrawableLeft, Drawable textDrawableTop, Drawable textDrawableRight, Drawable textDrawableBottom) {
        // 图标按原大小显示在文字四周
        for (Drawable d : new Drawable[]{textDrawableLeft, textDrawableTop, textDrawableRight, textDrawableBottom}) {
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        titleView.setCompoundDrawables(textDrawableLeft, textDrawableTop, textDrawableRight, textDrawableBottom);
    }

    /**
     * The annotation covers View.setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init(AttributeSet attrs) {
        // Every attribute is read before the TypedArray is recycled further down; reading after
        // recycle is not allowed.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerButton);
        normalColor = a.getColor(R.styleable.RoundCornerButton_rcbNormalColor, Color.parseColor("#FF1E88E5"));
        pressedColor = a.getColor(R.styleable.RoundCornerButton_rcbPressedColor, Color.parseColor("#FF1565C0"));
        disEnableColor = a.getColor(R.styleable.RoundCornerButton_rcbDisableColor, Color.parseColor("#FFBDBDBD"));
        textDrawableLeft = a.getDrawable(R.styleable.RoundCornerButton_android_drawableLeft);
        textDrawableTop = a.getDrawable(R.styleable.RoundCornerButton_android_drawableTop);
        textDrawableRight = a.getDrawable(R.styleable.RoundCornerButton_android_drawableRight);
        textDrawableBottom = a.getDrawable(R.styleable.RoundCornerButton_android_drawableBottom);
        textBgDrawable = a.getDrawable(R.styleable.RoundCornerButton_rcbTextBackground);
        isDrawable = textDrawableLeft != null || textDrawableTop != null || textDrawableRight != null || textDrawableBottom != null;

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(a.getText(R.styleable.RoundCornerButton_android_text));
        titleView.setTextColor(a.getColor(R.styleable.RoundCornerButton_android_textColor, Color.WHITE));
        // The size attribute comes back already in pixels, hence COMPLEX_UNIT_PX. The fallback is
        // 16sp converted with the display metrics, e.g. 32 px when the text scale factor is 2.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.RoundCornerButton_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
        a.recycle();
        if (textBgDrawable != null) {
            titleView.setBackground(textBgDrawable);
        }
        if (isDrawable) {
            setTextDrawableBounds(textDrawableLeft, textDrawableTop, textDrawableRight, textDrawableBottom);
        }
        // The TextView fills the card, so any text background covers the whole button. The
        // TextView is not clickable, so touches on it pass up to the card's onTouchEvent.
        addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A clickable view consumes ACTION_DOWN, so the later UP or CANCEL events still reach
        // onTouchEvent and the normal color can be restored.
        setClickable(true);
        // Starts in the disabled color if the view is already disabled at this point.
        setCardBackgroundColor(isEnabled() ? normalColor : disEnableColor);
    }

    public void setButtonText(String str) {
        titleView.setText(str);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // 父类构造时 init 还没有运行
        if (titleView != null) {
            titleView.setEnabled(enabled);
            // The TextView is disabled along with the card so it can draw its own disabled look.
            setCardBackgroundColor(enabled ? normalColor : disEnableColor);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // 按下时换按下色, 抬起或取消时恢复
        if (isEnabled()) {
            // Other actions, such as MOVE, keep whatever color is currently showing.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    setCardBackgroundColor(pressedColor);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setCardBackgroundColor(normalColor);
                    break;
            }
        }
        // The superclass still does click detection, so click listeners fire as for any clickable
        // view.
        return super.onTouchEvent(ev);
    }

    /**
     * Gives callers the inner TextView for styling that this class does not expose.
     */
    public TextView getButtonTextView() {
        return titleView;
    }

}
