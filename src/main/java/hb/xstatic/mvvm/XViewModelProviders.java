/*
 * Hands out AndroidViewModel instances scoped to a lifecycle owner. getViewModel picks the
 * provider by owner type. An owner implementing Factory supplies its own. An activity or fragment
 * gets a provider over its own store and default factory. Any other owner, such as the process
 * lifecycle owner, gets a new store with a SavedStateViewModelFactory. Providers built through
 * getOrCreateProvider are cached per owner in providers and dropped at that owner's ON_DESTROY,
 * when stores created here are also cleared. createTypedViewModel takes the view model class from
 * the owner class's first type argument.
 */
package hb.xstatic.mvvm;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import hb.xstatic.XStatic;
import hb.xstatic.utils.XUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ViewModel 提供器，用于提供 Fragment,Activity,Application 的 ViewModel 实例，生命周期为所属的 Fragment,Activity,Application
 */
public class XViewModelProviders {

    /**
     * Concurrent map keyed by owner; an entry lives from the first lookup until that owner's
     * ON_DESTROY.
     */
    public final static Map<LifecycleOwner, ViewModelProvider> providers = new ConcurrentHashMap<>();

    public static Map getProviders() {
        return providers;
    }

    /**
     * An owner implementing this supplies its provider directly, and getViewModel then neither
     * caches nor builds one.
     */
    public interface Factory {
        ViewModelProvider getViewModelProvider();
    }

    /**
     * Builds a provider without caching it; a missing store or factory is made here and tied to
     * the owner's lifecycle.
     */
    public static ViewModelProvider createProvider(LifecycleOwner owner, ViewModelStore viewModelStore, ViewModelProvider.Factory factory) {
        // Owners without their own store get a new one. It is cleared when the owner is
        // destroyed.
        if (viewModelStore == null) {
            final ViewModelStore store = new ViewModelStore();
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy(@NonNull final LifecycleOwner source) {
                    source.getLifecycle().removeObserver(this);
                    // ViewModelStore.clear calls onCleared on every view model in the store, so
                    // those view models end with the owner.
                    store.clear();
                }
            });
            viewModelStore = store;
        }
        if (factory == null) {
            // SavedStateViewModelFactory requires a SavedStateRegistryOwner, and a generic
            // LifecycleOwner has none, so a minimal one is built here.
            SavedStateRegistryOwner savedStateRegistryOwner = new SavedStateRegistryOwner() {
                // One registry, restored (with no state) while its lifecycle is still INITIALIZED;
                // that lifecycle then follows the owner's.
                private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
                private final SavedStateRegistryController controller = SavedStateRegistryController.create(this);

                {
                    controller.performRestore(null);
                    // LifecycleRegistry replays missed events to a new observer, so an owner that
                    // is already RESUMED brings this registry straight up to RESUMED.
                    owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> lifecycle.handleLifecycleEvent(event));
                }

                @NonNull
                @Override
                public Lifecycle getLifecycle() {
                    return lifecycle;
                }

                @NonNull
                @Override
                public SavedStateRegistry getSavedStateRegistry() {
                    return controller.getSavedStateRegistry();
                }
            };
            // SavedStateViewModelFactory passes a SavedStateHandle to an AndroidViewModel that has
            // an (Application, SavedStateHandle) constructor and otherwise uses the (Application)
            // one, so both XBaseViewModel constructors work.
            factory = new SavedStateViewModelFactory((Application) (XStatic.getContext().getApplicationContext()), savedStateRegistryOwner);
        }
        return new ViewModelProvider(viewModelStore, factory);
    }


    /**
     * 其他类型的生命周期（如 Application），不传factory情况下，最终用 SavedStateViewModelFactory
     */
    public static <T extends AndroidViewModel> T getViewModel(@NonNull LifecycleOwner owner, @NonNull Class<T> clazz) {
        ViewModelProvider provider;
        // Checked first, so an activity or fragment that implements Factory overrides its default
        // provider.
        if (owner instanceof Factory) {
            //如果有工厂，使用工厂提供的提供器
            provider = ((Factory) owner).getViewModelProvider();
        } else if (owner instanceof FragmentActivity) {
            //如果是 Activity,采用 Activity 特化
            provider = forActivity(((FragmentActivity) owner));
        } else if (owner instanceof Fragment) {
            //如果是 Fragment,采用 Fragment 特化
            provider = forFragment(((Fragment) owner));
        } else {
            //其他类型的生命周期，使用自实现的Owner
            provider = getOrCreateProvider(owner, null, null);
        }
        // Within one store, the same class yields the same instance on every call.
        return provider.get(clazz);
    }

    /**
     * The view model of the class that [owner]'s class gives as its first type argument (an
     * activity's or fragment's XBaseViewModel), or null when that is no view model or an abstract one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T createTypedViewModel(@NonNull LifecycleOwner owner) {
        Type type = XUtils.getGenericType(owner.getClass(), 0);
        if (type instanceof Class && XBaseViewModel.class.isAssignableFrom((Class<?>) type)
                && !Modifier.isAbstract(((Class<?>) type).getModifiers())) {
            try {
                return (T) getViewModel(owner, (Class) type);
            } catch (RuntimeException e) {
                Log.e(owner.getClass().getSimpleName(), "createViewModel failed", e);
                throw e;
            }
        }
        // Null for any type argument that is not a concrete XBaseViewModel class.
        return null;
    }

    /**
     * 获取 App 级别的 ViewModel 实例，和 App 共死亡
     */
    public static <T extends AndroidViewModel> T getAppViewModel(Class<T> viewModelClass) {
        // ProcessLifecycleOwner never reaches ON_DESTROY, so these view models and their cache
        // entry last for the whole process.
        return getViewModel(ProcessLifecycleOwner.get(), viewModelClass);
    }

    public static ViewModelProvider forFragment(Fragment fragment) {
        // Uses the fragment's own store, so instances are shared with any other provider over that
        // store.
        return getOrCreateProvider(fragment, fragment.getViewModelStore(), fragment.getDefaultViewModelProviderFactory());
    }

    public static ViewModelProvider forActivity(FragmentActivity activity) {
        return getOrCreateProvider(activity, activity.getViewModelStore(), activity.getDefaultViewModelProviderFactory());
    }

    public static ViewModelProvider getOrCreateProvider(LifecycleOwner owner, ViewModelStore viewModelStore, ViewModelProvider.Factory factory) {
        // Lookup by owner: two calls for the same activity return one provider.
        ViewModelProvider provider = providers.get(owner);
        if (provider == null) {
            provider = createProvider(owner, viewModelStore, factory);
            // An owner that is already destroyed still gets a working provider, but it is neither
            // cached nor observed, so each such call builds a new one.
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                owner.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy(@NonNull final LifecycleOwner owner) {
                        owner.getLifecycle().removeObserver(this);
                        // Removes only the cache entry; a store that was passed in belongs to the
                        // owner and is not touched here.
                        getProviders().remove(owner);
                    }
                });
                providers.put(owner, provider);
            }
        }
        return provider;
    }
}
