package hb.xstyle.xdialogfragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the app's dialog fragments. Its window follows an XConfig (gravity, size, margins, dim,
 * cancel rules). The subclass gives the config from one of the config hooks (initConfig,
 * initArguments …), its content from one of the content hooks (createContentView, getContentView
 * … : a View or a layout id), and fills it in initViews and initData.
 */
public class XDialogFragment extends DialogFragment {

    public XConfig config = ConfigStyle.CENTER.createConfig();

    private int configStyle = ConfigStyle.CENTER.value;

    /** The same as {@link #initDialogStyle(int)}. */
    public void setConfigStyle(int style) {
        initDialogStyle(style);
    }

    /** The value of the ready-made config last taken (CENTER at first). */
    public int getConfigStyle() {
        return configStyle;
    }

    /** Frees what the dialog holds (listeners, registrations); called when it is destroyed. */
    public void release() {
    }

    /** Takes the ready-made config whose value is style (a {@link ConfigStyle#value()}). */
    /** Takes [config] as the dialog's config (the full-screen panels' form). */
    public void setConfigStyle(XConfig config) {
        setConfig(config);
    }

    public void initDialogStyle(int style) {
        for (ConfigStyle s : ConfigStyle.values()) {
            if (s.value == style) {
                configStyle = style;
                config = s.createConfig();
                return;
            }
        }
    }
    public View rootView;

    /** The popups' name for [initDialogStyle]. */
    public void setWindowStyle(int style) {
        initDialogStyle(style);
    }

    /** Ready-made configs: centred, bottom sheet, full screen. */
    public enum ConfigStyle {
        CENTER(Gravity.CENTER), BOTTOM(Gravity.BOTTOM), FULL(Gravity.FILL);

        public final int value;
        public final XConfig xEntity;

        ConfigStyle(int gravity) {
            value = gravity;
            xEntity = createConfig();
        }

        public int value() {
            return value;
        }

        public XConfig createConfig() {
            XConfig c = new XConfig();
            c.gravity = value;
            if (value == Gravity.BOTTOM) {
                c.width = ViewGroup.LayoutParams.MATCH_PARENT;
                c.showType = ViewShowType.BOTTOM;
            } else if (value == Gravity.FILL) {
                c.width = ViewGroup.LayoutParams.MATCH_PARENT;
                c.height = ViewGroup.LayoutParams.MATCH_PARENT;
                c.fullScreen = true;
                c.showType = ViewShowType.FULL;
            }
            return c;
        }

        public XConfig toConfig() {
            return createConfig();
        }

        public XConfig create() {
            return createConfig();
        }

        public XConfig getConfig() {
            return createConfig();
        }

        public XConfig config() {
            return createConfig();
        }

        public XConfig toBuilder() {
            return createConfig();
        }

        public XConfig style() {
            return createConfig();
        }
    }

    /** Window settings of a dialog fragment; -1 is MATCH_PARENT, -2 WRAP_CONTENT. */
    public static class XConfig {
        public ViewShowType showType = ViewShowType.CENTER;
        public int gravity = Gravity.CENTER;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxHeight = 0;
        public int horizontalMargin = 0;
        public int offsetY = 0;
        public float dimAmount = 0.5f;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean fullScreen = false;
        public int windowColor = Color.TRANSPARENT;
        public int rippleRadiusPx = 0;

        public XConfig showType(ViewShowType type) {
            showType = type;
            if (type == ViewShowType.FULL) {
                fullScreen = true;
                width = height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return this;
        }

        public XConfig gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public XConfig setGravity(int gravity) {
            return gravity(gravity);
        }

        public XConfig width(int width) {
            this.width = width;
            return this;
        }

        public XConfig setWidth(int width) {
            return width(width);
        }

        public XConfig height(int height) {
            this.height = height;
            return this;
        }

        public XConfig setHeight(int height) {
            return height(height);
        }

        public XConfig setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public XConfig setHorizontalMargin(int margin) {
            this.horizontalMargin = margin;
            return this;
        }

        public XConfig setMarginHorizontal(int margin) {
            return setHorizontalMargin(margin);
        }

        public XConfig setMargin(int margin) {
            return setHorizontalMargin(margin);
        }

        /** The horizontal margin in dp (the form the centred guide dialogs use). */
        public XConfig margin(int dp) {
            return setHorizontalMargin((int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density));
        }

        public int offsetX = 0;

        public XConfig setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public XConfig setOffsetY(int offsetY) {
            return offsetY(offsetY);
        }

        /** Whether the page behind the dialog is dimmed. */
        public XConfig setDimBehind(boolean dim) {
            return dimAmount(dim ? 0.5f : 0f);
        }

        public XConfig setDimEnabled(boolean dim) {
            return setDimBehind(dim);
        }

        public XConfig offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public XConfig dimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public XConfig setDimAmount(float dimAmount) {
            return dimAmount(dimAmount);
        }

        public XConfig cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public XConfig setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public XConfig cancelOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public XConfig setCanceledOnTouchOutside(boolean cancel) {
            return cancelOutside(cancel);
        }

        public XConfig setCancelOutside(boolean cancel) {
            return cancelOutside(cancel);
        }

        public XConfig horizontalMargin(int margin) {
            return setHorizontalMargin(margin);
        }

        /** The Kotlin property form (cancelableOutside = false) of setCanceledOnTouchOutside. */
        public boolean getCancelableOutside() {
            return canceledOnTouchOutside;
        }

        public void setCancelableOutside(boolean cancel) {
            cancelOutside(cancel);
        }

        public XConfig cancelOnTouchOutside(boolean cancel) {
            return cancelOutside(cancel);
        }

        public XConfig setCancelOnTouchOutside(boolean cancel) {
            return cancelOutside(cancel);
        }

        /** False: the back key does not close the dialog. */
        public boolean canceledBack = true;

        public XConfig setCancelOnBack(boolean cancel) {
            canceledBack = cancel;
            return this;
        }

        /** Above 0: the window is this share of the screen's width. */
        public float decorWidthRatio = 0f;

        /** Callers set the horizontal margin under this name ({@code anim = 64}). */
        public void setAnim(int margin) {
            this.horizontalMargin = margin;
        }

        public int getAnim() {
            return horizontalMargin;
        }

        public XConfig fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public XConfig setFullScreen(boolean fullScreen) {
            return fullScreen(fullScreen);
        }

        /** Whether the sheet may be dragged down (kept with the config). */
        public boolean draggable = true;

        public XConfig setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /** Whether a slide down on the sheet closes it (see onCreateDialog); slide up is kept with the config, like draggable. */
        public boolean slideUpEnabled = false;
        public boolean slideDownEnabled = false;

        public XConfig setSlideUpEnabled(boolean enabled) {
            this.slideUpEnabled = enabled;
            return this;
        }

        public XConfig setSlideDownEnabled(boolean enabled) {
            this.slideDownEnabled = enabled;
            return this;
        }

        /** A mask view over the screen behind the dialog (the user card turns it off and dims instead). */
        public boolean showMask = true;

        public XConfig setShowMask(boolean show) {
            this.showMask = show;
            return this;
        }

        /** Dims the screen behind the dialog (at the config's dim amount, 0.5 when it had none). */
        public XConfig setDimBackground(boolean dim) {
            if (!dim) dimAmount = 0f;
            else if (dimAmount <= 0f) dimAmount = 0.5f;
            return this;
        }

        /** Fades the dim in with the dialog. */
        public boolean showDimAnim = false;

        public XConfig setShowDimAnim(boolean anim) {
            this.showDimAnim = anim;
            return this;
        }

        public XConfig bindWindowColor(int color) {
            this.windowColor = color;
            return this;
        }

        public XConfig rippleRadiusPx(int px) {
            this.rippleRadiusPx = px;
            return this;
        }

        /** Whether the dialog shows the framework's title bar above its view. */
        public boolean showTitleBar = true;

        /** Whether the dialog's window keeps room for the status bar. */
        public boolean showStatusBar = true;

        public XConfig showTitleBar(boolean show) {
            this.showTitleBar = show;
            return this;
        }

        public XConfig showStatusBar(boolean show) {
            this.showStatusBar = show;
            return this;
        }

        /** Window flags added to the dialog's window. */
        public int windowFlags = 0;

        /** The window's animation style; -1 keeps the theme's. */
        public int windowAnimations = -1;

        public XConfig setFlag(int flag) {
            this.windowFlags |= flag;
            return this;
        }

        public XConfig setAnimations(int style) {
            this.windowAnimations = style;
            return this;
        }

        public XConfig setAnimationStyle(int style) {
            return setAnimations(style);
        }

        public XConfig setWindowAnimations(int style) {
            return setAnimations(style);
        }

        /** False: neither the back key nor a tap outside closes the dialog. */
        public XConfig setCanCancel(boolean cancel) {
            return cancelable(cancel);
        }

        /** The dialog window's style (its animations). */
        public XConfig style(int style) {
            return setWindowAnimations(style);
        }
    }

    // ---- config hooks (all called; a subclass overrides the one it uses)

    public void initConfig(@NonNull Bundle argumentBundle) {
    }

    public void initArguments(@NonNull Bundle argumentBundle) {
    }

    public void initArgument(@NonNull Bundle argumentBundle) {
    }

    public void configureDialog(@NonNull Bundle argumentBundle) {
    }

    public void setupConfig(@NonNull Bundle argumentBundle) {
    }

    public void onConfigure(@NonNull Bundle argumentBundle) {
    }

    public void initDialogConfig(@NonNull Bundle argumentBundle) {
    }

    public void setStyle(@NonNull Bundle argumentBundle) {
    }

    public void onPrepareArgs(@Nullable Bundle bundle) {
    }

    /** Binds the view models' data to the views (after bindData). */
    public void observeViewModel(@Nullable Bundle savedInstanceState) {
    }

    /** One more name of onPrepareArgs (called right after it). */
    public void onPrepareArguments(@Nullable Bundle bundle) {
    }

    public void applyDialogConfig(@NonNull Bundle argumentBundle) {
    }

    public void setDefaultConfig(@NonNull Bundle argumentBundle) {
    }

    public void setStyle(XConfig config) {
        setConfig(config);
    }

    public XConfig getDialogConfig() {
        return config;
    }

    public void setConfig(XConfig config) {
        if (config != null) this.config = config;
    }

    /** setConfig under the name the background sheet uses. */
    public void configStyle(XConfig config) {
        setConfig(config);
    }

    /** The last config hook (see onCreate). */
    public void afterInitConfig(@NonNull Bundle argumentBundle) {
    }

    /** One more content hook: the dialog's view. */
    public Object getDialogContent() {
        return null;
    }

    /** Called right after onInitView. */
    public void afterInitViews(@Nullable View view) {
    }

    /** Once the view is bound (after the initViews hooks). */
    public void onViewBound(@Nullable View view) {
    }

    /** Called right after onInitData. */
    public void afterInitData(@Nullable Bundle savedInstanceState) {
    }

    /** Called right after onRelease, when the dialog is destroyed. */
    public void afterRelease() {
    }

    /** One more name of onRestoreState. */
    public void restoreState(@Nullable Bundle bundle) {
    }

    /** One more name of the config hook (see onCreate). */
    public void configure(@NonNull Bundle argumentBundle) {
    }

    /** One more name of the config hook (see onCreate). */
    public void initWindowConfig(@NonNull Bundle argumentBundle) {
    }

    /** Takes [config] as the dialog's config. */
    public void preConfig(XConfig config) {
        setConfig(config);
    }

    /** Fills the views, after initViews. */
    public void bindContent(@Nullable Bundle savedInstanceState) {
    }

    public void applyConfig(XConfig config) {
        setConfig(config);
    }

    public void setXConfig(XConfig config) {
        setConfig(config);
    }

    public void setDialogConfig(XConfig config) {
        setConfig(config);
    }

    /** Runs just before the dialog is dismissed (e.g. to hide the keyboard it opened). */
    public void beforeDismiss() {
    }

    /** Goes through dismissAllowingStateLoss, where the pop-layer dialogs let their queue move on. */
    @Override
    public void dismiss() {
        beforeDismiss();
        dismissAllowingStateLoss();
    }

    public XConfig getConfig() {
        return config;
    }

    // ---- content hooks (the first non-null one is used)

    public Object createContentView() {
        return null;
    }

    public Object getContentView() {
        return null;
    }

    public Object createView() {
        return null;
    }

    public Object getLayoutView() {
        return null;
    }

    public Object getLayout() {
        return null;
    }

    public Object createLayout() {
        return null;
    }

    public Object attachRootView() {
        return null;
    }

    public Object contentLayout() {
        return null;
    }

    public Object createDialogView() {
        return null;
    }

    public Object getContentLayout() {
        return null;
    }

    /** The content hook that gives the dialog's view itself (by default the view already made, if any). */
    public View getRootView() {
        return rootView;
    }

    public Object onCreateContentView() {
        return null;
    }

    /** One more content hook (no arguments): the dialog's view or layout id. */
    public Object onCreateView() {
        return null;
    }

    /** Called when the dialog is destroyed, after release(): frees what the dialog registered. */
    public void onRelease() {
    }

    /** One more content hook: the layout id (or view) of the dialog. */
    public Object getLayoutId() {
        return null;
    }

    /** One more name of the config hook (see onCreate). */
    public void onInitConfig(@NonNull Bundle argumentBundle) {
    }

    /** One more name of the config hook (see onCreate). */
    public void configureStyle(@NonNull Bundle argumentBundle) {
    }

    /** One more name of the config hook (see onCreate). */
    public void setupStyle(@NonNull Bundle argumentBundle) {
    }

    /** Called with the arguments before the config hooks (see onCreate). */
    /** Reads the arguments (one more name of onPrepareArgs). */
    public void onParseArguments(@NonNull Bundle argumentBundle) {
    }

    /** Fills the views with data (one more name of initData, called right after it). */
    public void onInitData(@Nullable Bundle savedInstanceState) {
    }

    public void onPrepare(@Nullable Bundle argumentBundle) {
    }

    /** True: the dialog gets XEventBus events (onEventMainThread) while it lives. */
    public boolean useEventBus() {
        return false;
    }

    public void initViews(@Nullable View view) {
    }

    /** One more name of the config hook called in onCreate (after onInitConfig). */
    public void setupDialogConfig(@NonNull Bundle argumentBundle) {
    }

    /** Once the view exists, before initViews: the config hook that needs the view's lifecycle. */
    public void onSetupConfig(@NonNull Bundle argumentBundle) {
    }

    /** Once the view exists, after onSetupConfig: hides what the dialog shows only for others. */
    public void hideSelfActions(@Nullable Bundle argumentBundle) {
    }

    /** One more name of initViews (called right after initView). */
    public void onInitView(@Nullable View view) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /** One more name of initViews (called right after it). */
    public void initView(@Nullable View view) {
    }

    /** One more name of bindContent (called right after it). */
    public void bindData(@Nullable Bundle savedInstanceState) {
    }

    public void registerEvents(@Nullable Bundle bundle) {
    }

    /** Before initViews, once the view exists. */
    public void onPrepareView(@Nullable Bundle savedInstanceState) {
    }

    /** Undoes registerEvents; called when the dialog is destroyed. */
    public void unregisterEvents() {
    }

    /** The window's dim behind the dialog (the config's, unless a dialog says otherwise). */
    public float getDimAmount() {
        return config.dimAmount;
    }

    /** Called when the dialog is destroyed, before its events are unregistered. */
    public void onDialogDestroy() {
    }

    /** Called when the dialog's view is destroyed: stops what still works on the view. */
    public void onViewRelease() {
    }

    @Override
    public void onDestroyView() {
        onViewRelease();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onDialogDestroy();
        release();
        onRelease();
        afterRelease();
        unregisterEvents();
        if (useEventBus()) hb.xstatic.tools.XEventBus.unregister(this);
        super.onDestroy();
    }

    public void onRestoreState(@Nullable Bundle bundle) {
    }

    public void onStateRestored(@Nullable Bundle bundle) {
    }

    public void onLazyCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        onPrepareArgs(args);
        onPrepareArguments(args);
        onParseArguments(args);
        onPrepare(args);
        initArguments(args);
        initArgument(args);
        initConfig(args);
        configureDialog(args);
        setupConfig(args);
        onConfigure(args);
        initDialogConfig(args);
        applyDialogConfig(args);
        setDefaultConfig(args);
        setStyle(args);
        configureStyle(args);
        setupStyle(args);
        configure(args);
        initWindowConfig(args);
        onInitConfig(args);
        setupDialogConfig(args);
        afterInitConfig(args);
        setCancelable(config.cancelable && config.canceledBack);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme()) {
            private float downX, downY;
            private boolean scrolls;

            /** Where the config lets a slide down close the sheet, a mostly downward slide past a quarter of it does, unless it began on content that scrolls up. */
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getX();
                    downY = ev.getY();
                    scrolls = rootView != null && scrollsUpAt(rootView, ev);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && config.slideDownEnabled && !scrolls && rootView != null
                        && ev.getY() - downY > rootView.getHeight() / 4f && ev.getY() - downY > Math.abs(ev.getX() - downX)) {
                    XDialogFragment.this.dismiss();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }

            /** The back key closes only a cancellable fragment, though a tap outside may close one its config made not cancellable. */
            @Override
            public void onBackPressed() {
                if (XDialogFragment.this.isCancelable()) super.onBackPressed();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        return dialog;
    }

    /** Whether a view under the touch can scroll back up (a slide down there scrolls it). */
    private static boolean scrollsUpAt(View view, MotionEvent ev) {
        Rect at = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(at) || !at.contains((int) ev.getX(), (int) ev.getY())) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (scrollsUpAt(((ViewGroup) view).getChildAt(i), ev)) return true;
        return false;
    }

    private Object contentSpec() {
        Object content = createContentView();
        if (content == null) content = getContentView();
        if (content == null) content = createView();
        if (content == null) content = getLayoutView();
        if (content == null) content = getLayout();
        if (content == null) content = createLayout();
        if (content == null) content = attachRootView();
        if (content == null) content = contentLayout();
        if (content == null) content = createDialogView();
        if (content == null) content = getContentLayout();
        if (content == null) content = onCreateContentView();
        if (content == null) content = onCreateView();
        if (content == null) content = getLayoutId();
        if (content == null) content = getDialogContent();
        if (content == null) content = getRootView();
        return content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object content = contentSpec();
        if (content instanceof Integer) {
            rootView = inflater.inflate((Integer) content, container, false);
        } else if (content instanceof View) {
            rootView = (View) content;
            if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
        } else {
            rootView = new FrameLayout(inflater.getContext());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRestoreState(savedInstanceState);
        onStateRestored(savedInstanceState);
        restoreState(savedInstanceState);
        onLazyCreate(savedInstanceState);
        onPrepareView(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        onSetupConfig(args);
        hideSelfActions(args);
        initViews(view);
        initView(view);
        onInitView(view);
        afterInitViews(view);
        onViewBound(view);
        initData(savedInstanceState);
        onInitData(savedInstanceState);
        afterInitData(savedInstanceState);
        bindContent(savedInstanceState);
        bindData(savedInstanceState);
        observeViewModel(savedInstanceState);
        registerEvents(savedInstanceState);
        if (useEventBus()) hb.xstatic.tools.XEventBus.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindow();
        if (isHidden() && getDialog() != null) getDialog().hide();
    }

    /** A hide transaction hides the dialog's window too, a show transaction shows it again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Dialog dialog = getDialog();
        if (dialog == null) return;
        if (hidden) dialog.hide();
        else dialog.show();
    }

    /** Lays the window out as the config says. */
    public void applyWindow() {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(config.windowColor));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = config.gravity;
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // a width of 0 is no width set (a sheet asking it spans the screen), not a window nothing can show in
        int width = config.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : config.width;
        lp.width = width == ViewGroup.LayoutParams.MATCH_PARENT && config.horizontalMargin > 0
                ? screenW - 2 * config.horizontalMargin : width;
        lp.height = config.height;
        if (config.maxHeight > 0 && rootView != null) {
            rootView.measure(View.MeasureSpec.makeMeasureSpec(lp.width > 0 ? lp.width : screenW, lp.width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (rootView.getMeasuredHeight() > config.maxHeight) lp.height = config.maxHeight;
        }
        if (config.decorWidthRatio > 0) lp.width = (int) (screenW * config.decorWidthRatio);
        lp.y = config.offsetY;
        lp.dimAmount = getDimAmount();
        if (lp.dimAmount > 0) window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (config.fullScreen) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (config.windowFlags != 0) window.addFlags(config.windowFlags);
        if (config.windowAnimations >= 0) window.setWindowAnimations(config.windowAnimations);
        window.setAttributes(lp);
        // a fragment that made itself not cancellable (not through its config) stays open on an outside tap
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside && (isCancelable() || !(config.cancelable && config.canceledBack)));
    }

    /** Shows the dialog through [transaction], unless its manager already saved its state. */
    public void showSafely(FragmentTransaction transaction) {
        transaction.add(this, getClass().getName()).commitAllowingStateLoss();
    }

    /** Shows the dialog unless the manager already saved its state. */
    public void show(FragmentManager manager) {
        if (manager.isStateSaved()) return;
        show(manager, getClass().getSimpleName());
    }

    public void show(FragmentTransaction transaction) {
        show(transaction, getClass().getSimpleName());
    }

    public void showByTransaction(FragmentTransaction transaction) {
        show(transaction);
    }

    public void showDialog(FragmentTransaction transaction) {
        show(transaction);
    }

    public void showInTransaction(FragmentTransaction transaction) {
        show(transaction);
    }
}
