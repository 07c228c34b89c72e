/*
 * A vertical LinearLayout that inflates one notice container holding a title and a content text,
 * with setters for their text, colours, padding and background. Visibility is set from two sides.
 * setContent hides the whole view when the text is blank, and setStatus maps a load state to
 * visible, invisible or gone. Whichever of the two is called last decides what is shown.
 */
package com.wellebex.bridge.wigdet.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.ui.textview.CustomTextView;

/**
 * <p/>
 * 自定义提示文本控件
 * <p/>
 */
public class CustomNoticeView extends LinearLayout
{
    /** 加载中: 占位不显示 */
    public static final int STATUS_LOADING = 0;
    /** 显示内容 */
    public static final int STATUS_CONTENT = 1;
    /** 出错: 不显示 */
    public static final int STATUS_ERROR = 2;

    /**
     * Root of the inflated notice layout; the padding and background setters act on it rather than
     * on this LinearLayout.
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
        init();
    }

    public CustomNoticeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void setContent(final String path, final String caseType, final String defaultContent) {
        // The notice text is the dynamic config value for (module, type, key); callers pass the
        // module, the type and the key in that order.
        setContent(DynamicConfigUtil.getSysConfig(path, caseType, defaultContent));
    }

    public void setContent(final CharSequence contentCharSequence) {
        // A blank notice hides the whole view.
        if (contentCharSequence == null || Handler_String.isBlank(contentCharSequence.toString())) {
            // Blank means null, or whatever Handler_String.isBlank reports for the string form;
            // the previous content text is left in place and only the view is hidden.
            setVisibility(View.GONE);
        } else {
            noticeTvContent.setText(contentCharSequence);
            setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(final CharSequence titleCharSequence) {
        noticeTvTitle.setText(titleCharSequence);
        // Unlike setContent, only null or zero length hides the title, so a title made of spaces
        // stays visible.
        noticeTvTitle.setVisibility(titleCharSequence == null || titleCharSequence.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContainerPadding(int left, int top, int right, int bottom) {
        containerView.setPadding(left, top, right, bottom);
    }

    /**
     * Takes a colour value, whereas setNoticeColorResource takes a colour resource id and resolves
     * it through getResources first.
     */
    public void setTitleColor(final int titleColor) {
        noticeTvTitle.setTextColor(titleColor);
    }

    /**
     * 内容文字颜色
     */
    public void setNoticeColorResource(int colorRes) {
        noticeTvContent.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 提示区域背景
     */
    public void setIvBgResource(int drawableRes) {
        containerView.setBackgroundResource(drawableRes);
    }

    /**
     * 加载中占位, 有内容时显示, 出错时隐藏
     */
    public void setStatus(int status) {
        // STATUS_LOADING uses INVISIBLE so the view keeps its space and the layout does not jump
        // when content arrives; STATUS_ERROR and any unknown value use GONE.
        if (status == STATUS_CONTENT) {
            setVisibility(View.VISIBLE);
        } else if (status == STATUS_LOADING) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 界面销毁时调用
     */
    public void destroy() {
        // Detaches the container, but the fields still reference the removed views, so later
        // setter calls change nothing on screen.
        removeAllViews();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflated with a null parent, so the root's layout params are not applied; the explicit
        // MATCH_PARENT width and WRAP_CONTENT height passed to addView below take their place.
        containerView = View.inflate(getContext(), R.layout.wellebex_include_notice_view, null);
        noticeTvTitle = (TextView) containerView.findViewById(R.id.noticeTvTitle);
        noticeTvContent = (CustomTextView) containerView.findViewById(R.id.noticeTvContent);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
