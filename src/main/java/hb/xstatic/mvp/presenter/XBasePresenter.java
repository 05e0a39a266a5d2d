/*
 * Holds the view behind a proxy and ties the presenter to a lifecycle. attachView wraps the view
 * in XMvpViewProxy, stores the object the proxy creates as the view, and registers this presenter
 * as an observer on the nearest LifecycleOwner it can find. When that owner is destroyed,
 * onDestroy unregisters the presenter and releases the proxy; detachView only releases it. The
 * context is held through a WeakReference, so getContext may return null.
 */
package hb.xstatic.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import hb.xstatic.mvp.contract.XBaseMVPContract;
import hb.xstatic.mvp.proxy.XMvpViewProxy;

import java.lang.ref.WeakReference;

public class XBasePresenter<MVPView extends XBaseMVPContract.IView> implements XBaseMVPContract.IPresenter, LifecycleObserver {
    public final String tag = getClass().getSimpleName();
    public MVPView view;
    public XMvpViewProxy viewProxy;
    public WeakReference<Context> contextRef;

    public XBasePresenter() {
    }

    public XBasePresenter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    @Override
    public void attachView(XBaseMVPContract.IView view) {
        // Attaching again releases the previous proxy first, so only one proxy is active at a
        // time.
        if (viewProxy != null) {
            viewProxy.release();
        }
        viewProxy = new XMvpViewProxy(view);
        this.view = (MVPView) viewProxy.create(view.getClass());
        LifecycleOwner owner=null;
        // The owner is searched in this order: the view itself, a Dialog's context, a View's
        // context, then the Activity of a platform android.app.Fragment. When none qualifies no
        // observer is added, and the proxy is released only through an explicit detachView.
        if (view instanceof LifecycleOwner) {
            owner = (LifecycleOwner) view;
        } else if (view instanceof Dialog) {
            Context context = ((Dialog) view).getContext();
            if (context instanceof LifecycleOwner) {
                owner = (LifecycleOwner) context;
            }
        } else if (view instanceof View) {
            Context context = ((View) view).getContext();;
            if (context instanceof LifecycleOwner) {
                owner = (LifecycleOwner) context;
            }
        } else if (view instanceof Fragment) {
            Activity activity=((Fragment) view).getActivity();
            if (activity instanceof LifecycleOwner) {
                owner = (LifecycleOwner) activity;
            }
        }
        if(owner!=null){
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void detachView() {
        if (viewProxy != null) {
            viewProxy.release();
        }
    }



    public MVPView getView() {
        return view;
    }

    /**
     * Runs on the owner's ON_DESTROY and removes the observer before releasing the proxy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        detachView();
    }
}
