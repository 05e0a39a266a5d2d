/*
 * Fragment base that mirrors the blank activity. onCreateContentView supplies a layout id or View,
 * and setupContent places it inside a full-size FrameLayout that the fragment keeps. onCreateView
 * builds that container only once; later calls detach it from its old parent and return the same
 * instance, so views and their state survive when the fragment's view is recreated. After
 * inflation, finishInflate runs binding, onInit, onViewReady, onInitData and onAfterInit in order.
 * EventBus registration happens in onCreate or at the end of finishInflate, depending on
 * XStatic.registerEventBusOnCreate.
 */
package hb.xstatic.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.fragment.app.Fragment;

import hb.xstatic.XStatic;
import hb.xstatic.tools.XButterKnife;
import hb.xstatic.tools.XEventBus;

/**
 * Fragment基类
 */
@SuppressWarnings("unused")
public abstract class XBaseBlankFragment extends Fragment {
    public abstract Object onCreateContentView();
    public View getContentView() {
        return contentView;
    }
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public View contentView;
    public ViewGroup contentContainer;
    public Object bindings;

    /** 简要类名 */
    public final String simpleName = getClass().getSimpleName();

    /**
     * Searches only inside contentView, and throws NullPointerException while contentView is still
     * null, for example during async inflation.
     */
    public <T extends View> T findViewById(int id) {
        if (contentView == null)
            throw new NullPointerException("请检查onCreateContentView()返回值是否正常");
        else
            return contentView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the flag is set, registration happens here and finishInflate skips it, so the
        // fragment registers once.
        if (XStatic.registerEventBusOnCreate && isEventBusEnabled())
            XEventBus.register(this);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fragment已经创建,需要从父组件移开
        if (contentContainer != null) {
            // A View can have only one parent, so the retained container is removed from its old
            // parent before being returned; otherwise adding it to the new container throws
            // IllegalStateException.
            ViewParent parentContainer = contentContainer.getParent();
            if (parentContainer != null)
                ((ViewGroup) parentContainer).removeView(contentContainer);
        }
        // 第一次创建Fragment
        else
            setupContent(savedInstanceState);
        // Returns the same container on every call; the init hooks are not run again when the view
        // is recreated.
        return contentContainer;
    }

    @SuppressWarnings("ConstantConditions")
    public void setupContent(Bundle savedInstanceState) {

        Object contentObj = onCreateContentView();

        // Built after onCreateContentView but before its result is checked.
        contentContainer = new FrameLayout(getContext());
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (contentObj == null) throw new NullPointerException("请检查onCreateContentView()方法返回值是否正确，只能返回一个View或LayoutResId");

        boolean isLayoutRes = contentObj instanceof Integer;
        if (isLayoutRes || contentObj instanceof View) {

            if (isLayoutRes) {
                int resId = (Integer) contentObj;
                if (isAsyncInflate()) {
                    // Inflates with no parent, so the layout root's own layout_ attributes are not
                    // applied.
                    AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(getContext());
                    asyncLayoutInflater.inflate(
                            resId,
                            null,
                            new AsyncLayoutInflater.OnInflateFinishedListener() {
                                @Override
                                public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                                    contentView = view;
                                    // Skips initialization when the fragment has lost its context
                                    // or its activity is finishing or destroyed; contentView is
                                    // still stored.
                                    if (getContext() != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed())
                                        continueInit(XBaseBlankFragment.this, savedInstanceState);
                                }
                            }
                    );
                } else {
                    // Also inflated without a parent; finishInflate adds the view to the
                    // container.
                    contentView = LayoutInflater.from(getContext()).inflate(resId, null);
                    finishInflate(savedInstanceState);
                }
            }  else if (contentObj instanceof View) {
                contentView = (View) contentObj;
                finishInflate(savedInstanceState);
            }
        } else {
            throw new IllegalArgumentException("请检查onCreateContentView()方法返回值是否正确，只能是View或LayoutResId");
        }
    }

    /**
     * Static entry point used by the anonymous inflate callback.
     */
    public static void continueInit(XBaseBlankFragment f, Bundle savedInstanceState) {
        f.finishInflate(savedInstanceState);
    }

    private void finishInflate(Bundle savedInstanceState) {
        contentContainer.addView(contentView);
        // Binds against contentView and keeps the result in the bindings field.
        if (isButterKnifeEnabled())
            bindings = XButterKnife.bind(this, contentView);
        
        onInit(savedInstanceState);
        
        // 界面初始化完成
        onViewReady();
        
        onInitData(savedInstanceState);
        
        // 后初始化
        onAfterInit();

        // The complement of the onCreate branch: registers here only when the flag is off.
        if (!XStatic.registerEventBusOnCreate && isEventBusEnabled())
            XEventBus.register(this);
    }
    public void onAfterInit() {
        // 加入自己的后初始化代码
    }
    public boolean isAsyncInflate() {
        return false;
    }
    public boolean isButterKnifeEnabled() {
        return false;
    }
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * fragment摧毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isButterKnifeEnabled();
        // Unregisters whenever isEventBusEnabled is true, whichever path did the registering.
        if (isEventBusEnabled())
            XEventBus.unregister(this);
    }
    public void onInit(Bundle savedInstanceState) {}
    public void onViewReady() {}
    public void onInitData(Bundle savedInstanceState) {}

}
