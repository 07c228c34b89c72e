/*
 * Serves screen base classes in two ways. injectViews fills annotated fields by matching each
 * field name to a view id name through reflection. An instance wraps a content view in a
 * FrameLayout that also holds fail, empty and loading layers, and shows exactly one child at a
 * time. setViewByStatus and showStub record a status for getStatus and hide every other child of
 * the container.
 */
package com.wellebex.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;

import java.lang.reflect.Field;

/**
 * 界面基类共用: @InjectView注入, 以及整体视图(内容/失败/空/加载)的切换
 */
public class WholeViewHelper {

    /**
     * Status codes for setViewByStatus. Any value other than 1 to 4, including SUCCESS_VIEW and
     * CHILD_TYPE_2, shows the content view.
     */
    public static final int SUCCESS_VIEW = 0;
    public static final int FAIL_VIEW = 1;
    public static final int EMPTY_VIEW = 2;
    public static final int ERROR_VIEW = 3;
    public static final int LOADING_VIEW = 4;
    /** 显示内容(内容中的第二部分由界面自己控制) */
    public static final int CHILD_TYPE_2 = 5;

    /**
     * 给target中带@InjectView的字段(从target的类到stopClass之前)注入root中id名与字段名相同的控件
     */
    public static void injectViews(Object target, Class<?> stopClass, View root) {
        Context context = root.getContext();
        // Walks from the runtime class up through its superclasses, stopping before stopClass or
        // Object, so fields declared in intermediate base classes are injected as well.
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != stopClass && clazz != Object.class;
             clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectView.class)) {
                    continue;
                }
                // A field named titleTv needs a view with id titleTv under root; getIdentifier
                // returns 0 when no such id exists.
                int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null) {
                    // A missing view is only logged, and the field keeps whatever value it already
                    // had.
                    Ioc.getIoc().getLogger().e("InjectView: no view for " + clazz.getSimpleName() + "." + field.getName());
                    continue;
                }
                try {
                    // Private fields are reachable because getDeclaredFields and setAccessible are
                    // used. A type mismatch, such as a TextView field matched to an ImageView,
                    // throws IllegalStateException instead of being skipped.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (Exception e) {
                    // 字段类型与控件不符
                    throw new IllegalStateException("InjectView: " + clazz.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }

    private final View contentView;
    private final FrameLayout container;
    private final View failView;
    private final View emptyView;
    private final View loadingView;
    /**
     * Created by showStub; there is at most one, replaced on each call.
     */
    private View stubView;
    /**
     * Starts at SUCCESS_VIEW; showStub sets FAIL_VIEW.
     */
    private int status = SUCCESS_VIEW;

    /**
     * 把contentView放进一个同位置的FrameLayout, 失败、空、加载视图与它叠放
     *
     * @param emptyStrRes 空视图文字, 0为默认
     * @param emptyImgRes 空视图图片, 0或负数为无
     */
    public WholeViewHelper(Context context, View contentView, View.OnClickListener failClickListener,
                           int emptyStrRes, int emptyImgRes) {
        this.contentView = contentView;
        container = new FrameLayout(context);
        // If contentView is already attached, the container takes its index and layout params so
        // the parent's layout is unchanged. If it is not attached, the container stays unattached.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeView(contentView);
            parent.addView(container, index, params);
        }
        // The content fills the container. The other layers are added after it, so the child order
        // is content, fail, empty, loading, then any stub.
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        failView = inflater.inflate(R.layout.wellebex_fragment_failview, container, false);
        if (failClickListener != null) {
            failView.setOnClickListener(failClickListener);
        }
        emptyView = inflater.inflate(R.layout.wellebex_include_emptyview, container, false);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.wellebexEmptyTv);
        // 0 keeps the text from the layout.
        if (emptyStrRes != 0) {
            emptyTv.setText(emptyStrRes);
        }
        if (emptyImgRes > 0) {
            // The image is drawn above the text as the top compound drawable.
            emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, emptyImgRes, 0, 0);
        }
        loadingView = inflater.inflate(R.layout.wellebex_include_progressbar, container, false);
        container.addView(failView);
        container.addView(emptyView);
        container.addView(loadingView);
        // The helper starts with only the content visible.
        show(contentView);
    }

    public int getStatus() {
        return status;
    }

    /**
     * 只显示status对应的视图并返回它; 失败和错误显示失败视图
     */
    public View setViewByStatus(int status) {
        this.status = status;
        View shown;
        switch (status) {
            case FAIL_VIEW:
            case ERROR_VIEW:
                shown = failView;
                break;
            case EMPTY_VIEW:
                shown = emptyView;
                break;
            case LOADING_VIEW:
                shown = loadingView;
                break;
            default:
                shown = contentView;
                break;
        }
        show(shown);
        return shown;
    }

    /**
     * 用layoutId的布局代替内容显示
     */
    public void showStub(int layoutId) {
        if (stubView != null) {
            // Removes the previous stub so only one stays in the container.
            container.removeView(stubView);
        }
        stubView = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        container.addView(stubView);
        // A stub counts as FAIL_VIEW for getStatus.
        status = FAIL_VIEW;
        show(stubView);
    }

    public View getStubView() {
        return stubView;
    }

    private void show(View shown) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // GONE rather than INVISIBLE, so hidden layers take no layout space and get no
            // touches.
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
