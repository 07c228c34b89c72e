/*
 * Fragment base that inflates getLayoutId() inside a FrameLayout wrapper, injects annotated fields
 * from the created view, then calls initLayout(). A WholeViewHelper, made by initWholeView or on
 * first setViewByStatus, swaps the content for loading, empty or fail views. Without one, progress
 * goes to the host activity's dialog. The helper is dropped in onDestroyView, so each new view
 * needs a new one.
 */
package com.wellebex.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.WholeViewHelper;

/**
 * 碎片基类<br>
 * 加载getLayoutId()的布局, 按字段名注入@InjectView控件, 再调用initLayout(); 提供整体状态视图和加载
 */
public abstract class WellebexBaseFragment extends Fragment {

    public static final int SUCCESS_VIEW = WholeViewHelper.SUCCESS_VIEW;
    public static final int FAIL_VIEW = WholeViewHelper.FAIL_VIEW;
    public static final int EMPTY_VIEW = WholeViewHelper.EMPTY_VIEW;
    public static final int ERROR_VIEW = WholeViewHelper.ERROR_VIEW;
    public static final int LOADING_VIEW = WholeViewHelper.LOADING_VIEW;

    /** 所在的界面 */
    public WellebexBaseActivity mParent;

    protected Context mContext;

    protected LayoutInflater inflater;

    /** 布局的根视图 */
    private View layoutView;

    /**
     * Null until initWholeView or setViewByStatus makes it. startProgress and endProgress use it
     * only when it is present.
     */
    private WholeViewHelper wholeViewHelper;

    protected abstract int getLayoutId();

    protected abstract void initLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mParent stays null under any other activity type, and the progress calls below then skip
        // the dialog.
        if (context instanceof WellebexBaseActivity) {
            mParent = (WellebexBaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // 外面套一层, 使整体视图可以替换布局的根视图
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Passing the root with attachToRoot false keeps the layout's own layout params, and the
        // view is then added by hand.
        layoutView = inflater.inflate(getLayoutId(), root, false);
        root.addView(layoutView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WholeViewHelper.injectViews(this, WellebexBaseFragment.class, view);
        initLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper points into the destroyed view, so it is dropped. A recreated view gets a new
        // one on the next initWholeView or setViewByStatus.
        wholeViewHelper = null;
    }

    /** 先显示内容, 见WellebexBaseActivity.initWholeView() */
    public void initWholeView() {
        initWholeView(0, null, 0, false, 0);
    }

    public void initWholeView(int contentId, View.OnClickListener failClickListener) {
        initWholeView(contentId, failClickListener, 0, true, 0);
    }

    public void initWholeView(int contentId, View.OnClickListener failClickListener, int emptyStrRes,
                              boolean showLoading) {
        initWholeView(contentId, failClickListener, emptyStrRes, showLoading, 0);
    }

    /**
     * 见WellebexBaseActivity.initWholeView; contentId为0时是整个布局
     *
     * @param emptyImgRes 空视图的图片, 0或负数为无
     */
    public void initWholeView(int contentId, View.OnClickListener failClickListener, int emptyStrRes,
                              boolean showLoading, int emptyImgRes) {
        // Example: an id not found in the layout falls back to the whole layoutView.
        View content = contentId != 0 ? layoutView.findViewById(contentId) : null;
        if (content == null) {
            content = layoutView;
        }
        wholeViewHelper = new WholeViewHelper(layoutView.getContext(), content, failClickListener, emptyStrRes,
                emptyImgRes);
        if (showLoading) {
            wholeViewHelper.setViewByStatus(LOADING_VIEW);
        }
    }

    public View setViewByStatus(int status) {
        if (wholeViewHelper == null) {
            // With no helper yet, a default one is made that shows the content, and then the
            // requested status is applied.
            initWholeView();
        }
        return wholeViewHelper.setViewByStatus(status);
    }

    /**
     * 显示加载: 有整体视图时显示加载视图, 否则显示界面的进度框
     */
    public void startProgress() {
        if (wholeViewHelper != null) {
            wholeViewHelper.setViewByStatus(LOADING_VIEW);
        } else if (mParent != null) {
            mParent.showProgressDialog(mParent);
        }
    }

    public void endProgress() {
        if (mParent != null) {
            // Closes the host's dialog even when the helper path was used. Closing when none is
            // open does nothing.
            mParent.cancelProgressDialog();
        }
        // Only a helper still in LOADING_VIEW switches to content, so a fail or empty status set
        // meanwhile is kept.
        if (wholeViewHelper != null && wholeViewHelper.getStatus() == LOADING_VIEW) {
            wholeViewHelper.setViewByStatus(SUCCESS_VIEW);
        }
    }

    /** 按名称取资源id */
    public int getResourcesId(String name, String type) {
        return mParent.getResourcesId(name, type);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when getView is null.
        return getView() == null ? null : getView().findViewById(id);
    }
}
