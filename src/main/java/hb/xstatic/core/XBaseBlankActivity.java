/*
 * Activity base that builds its screen from onCreateContentView instead of setContentView.
 * onCreate puts the returned layout id or View inside a full-size FrameLayout container, inflating
 * directly or, when isAsyncInflate is true, through AsyncLayoutInflater. Once the content view
 * exists, finishInflate adds it to the container and runs the hooks in a fixed order: optional
 * XButterKnife binding, onInit, onViewReady, onInitData, onAfterInit, then optional XEventBus
 * registration. It also lets a static listener wrap the base context, sends getSharedPreferences
 * through ShadowSharedPreferences and reports onRestart to XStatic.restartListener.
 */
package hb.xstatic.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import hb.aop.sp.ShadowSharedPreferences;
import hb.xstatic.XStatic;
import hb.xstatic.tools.XButterKnife;
import hb.xstatic.tools.XEventBus;

public abstract class XBaseBlankActivity extends AppCompatActivity {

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
     * Static and shared by every activity; it affects only activities whose context is attached
     * after it is set.
     */
    public static OnAttachContextListener attachContextListener;
    @Override
    public void attachBaseContext(Context newBase) {
        // Copied to a local so the null check and the call use the same listener.
        OnAttachContextListener listener = XBaseBlankActivity.attachContextListener;
        if(listener!=null)
            super.attachBaseContext(listener.wrapContext(newBase));
        else
            super.attachBaseContext(newBase);
    }

    public interface OnAttachContextListener {
        Context wrapContext(Context context);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return super.getDelegate();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Every SharedPreferences lookup from this activity goes through ShadowSharedPreferences
        // with the application object, instead of the activity's own implementation.
        return ShadowSharedPreferences.getSharedPreferences(getApplication(), name, mode);
    }

    /**
     * Final, so subclasses customise setup through onCreateContentView and the hooks instead.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Touches the decor view before super.onCreate; any exception is ignored.
            getWindow().getDecorView();
        } catch (Exception ignore) {}
        // Only on API 26 exactly, the whole window is excluded from autofill; failures are
        // ignored.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            } catch (Exception ignore) {}
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window and the AppCompat delegate are ready when
        // content is set.
        setupContent(savedInstanceState);
    }

    public void setupContent(Bundle savedInstanceState) {
        Object contentObj = this.onCreateContentView();
        // The container is created and set as the window content before the return value is
        // checked. A null or wrongly typed value therefore throws after the empty container is
        // already in place.
        contentContainer = new FrameLayout(this);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(contentContainer);
        if (contentObj == null) throw new NullPointerException("请检查onCreateContentView()方法返回值是否正确，只能返回一个View或LayoutResId");
        // An Integer is treated as a layout resource; any type other than Integer or View throws
        // IllegalArgumentException.
        boolean isLayoutRes = contentObj instanceof Integer;
        if (isLayoutRes || contentObj instanceof View) {
            if (isLayoutRes) {
                int resId = (Integer) contentObj;
                // On the async path onCreate returns before contentView is set, and every hook
                // runs later from the inflate callback.
                if (isAsyncInflate()) {
                    AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(this);
                    // The container is passed only as the parent for layout parameters;
                    // finishInflate adds the view itself.
                    asyncLayoutInflater.inflate(
                            resId,
                            contentContainer,
                            new AsyncLayoutInflater.OnInflateFinishedListener() {
                                @Override
                                public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                                    contentView = view;
                                    // contentView is stored either way, but initialization is
                                    // skipped when the activity is finishing or destroyed before
                                    // inflation completes.
                                    if (!isFinishing() && !isDestroyed())
                                        continueInit(XBaseBlankActivity.this, savedInstanceState);
                                }
                            }
                    );
                } else {
                    // attachToRoot is false because finishInflate does the addView; attaching here
                    // as well would add the view twice.
                    contentView = LayoutInflater.from(this).inflate(resId, contentContainer, false);
                    finishInflate(savedInstanceState);
                }
            } else if (contentObj instanceof View) {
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
    public static void continueInit(XBaseBlankActivity a, Bundle savedInstanceState) {
        a.finishInflate(savedInstanceState);
    }
    public final void finishInflate(Bundle savedInstanceState) {
        // The content view is added before any hook runs, so hooks can find child views.
        contentContainer.addView(contentView);
        // The bindings result is kept in the bindings field.
        if (isButterKnifeEnabled())
            bindings = XButterKnife.bind(this, null);

        onInit(savedInstanceState);

        // 界面初始化完成
        onViewReady();

        onInitData(savedInstanceState);

        // 后初始化
        onAfterInit();

        // Registration comes last, so no event is delivered to a half-initialised activity.
        if (isEventBusEnabled())
            XEventBus.register(this);
    }
    public void onAfterInit() {
        // 加入自己的后初始化代码
    }
    /**
     * Return true to inflate a layout id off the main thread; the flag has no effect when
     * onCreateContentView returns a View.
     */
    public boolean isAsyncInflate() {
        return false;
    }
    public boolean isButterKnifeEnabled() {
        return false;
    }
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isButterKnifeEnabled();
        if (isEventBusEnabled())
            XEventBus.unregister(this);
    }

    @Override
    public void onRestart() {
        // The static listener is called before super.onRestart.
        if (XStatic.restartListener != null)
            XStatic.restartListener.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // 只能使用上面的设置View的方法
    @Override
    public final void setContentView(int runId) {
        // Only the layout-id overload is blocked; setupContent calls super.setContentView(View)
        // itself.
        throw new RuntimeException("请复写onCreateContentView()设置");
    }
    public void onInit(Bundle savedInstanceState) {}
    public void onViewReady() {}
    public void onInitData(Bundle savedInstanceState) {}

}
