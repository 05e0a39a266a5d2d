/*
 * Runs the subclass's lazyLoad once per view lifetime: the first onResume sets lazyLoaded, and
 * onDestroyView clears it so a recreated view loads again.
 */
package com.hb.lib.base;

import hb.xstatic.mvvm.XBaseViewModel;
import hb.xstatic.mvvm.ui.XBaseMVVMFragment;

public abstract class BaseLazyFragment<T extends XBaseViewModel> extends XBaseMVVMFragment<T> {
    public boolean lazyLoaded;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoad();
            // Set only after lazyLoad returns, so if lazyLoad throws, the flag stays false and the
            // next onResume tries again.
            lazyLoaded = true;
        }
    }

    public abstract void lazyLoad();

    /** The view model [cls] of [owner] (e.g. the parent fragment), the same instance the owner has. */
    public <V extends androidx.lifecycle.AndroidViewModel> V getViewModel(androidx.lifecycle.LifecycleOwner owner, Class<V> cls) {
        return hb.xstatic.mvvm.XViewModelProviders.getViewModel(owner, cls);
    }

    public final boolean getLazyLoaded() {
        return lazyLoaded;
    }

    public final void setLazyLoaded(boolean lazyLoaded) {
        this.lazyLoaded = lazyLoaded;
    }
}
