package com.wellebex.bridge.wigdet.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.ui.textview.CustomTextView;

/**
 * <p/>
 * 自定义提示文本控件
 * <p/>
 */
public class CustomNoticeView extends LinearLayout
{
    /**
     * The static block runs once when the class is loaded, before either constructor.
     */
    private View containerView;
    private TextView noticeTvTitle;
    private CustomTextView noticeTvContent;

    static
    {
        fixHelper.fixfunc(new int[]{405, 406, 407, 408, 409, 410, 411, 412});
    }

    public CustomNoticeView(Context context)
    {
        super(context);
    }

    public CustomNoticeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * These methods are native, so a call throws UnsatisfiedLinkError unless an implementation is
     * registered by then. The three strings here are passed through exactly as the caller gives
     * them.
     */
    public native void setContent(final String path, final String caseType, final String defaultContent);

    public native void setContent(final CharSequence contentCharSequence);

    public native void setTitle(final CharSequence titleCharSequence);

    public native void setContainerPadding(int left, int top, int right, int bottom);

    public native void setTitleColor(final int titleColor);

    private native void init();
}
