package hb.xadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Makes rows of one {@link XBaseViewHolder} class (through its one-argument (ViewGroup) constructor,
 * which is handed the list) and binds items to them.
 */
public class DefaultItemViewBinder<T, VH extends XBaseViewHolder<T>> extends ItemViewBinder<T, VH> {

    private final Class<VH> holderClass;
    private OnViewHolderCreatedListener listener;

    public DefaultItemViewBinder(Class<VH> holderClass) {
        this.holderClass = holderClass;
    }

    public void setOnViewHolderCreatedListener(OnViewHolderCreatedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        VH holder = createHolder(holderClass, parent);
        if (listener != null) listener.onViewHolderCreated(holder);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        holder.dispatchBind(item);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull java.util.List<Object> payloads) {
        if (payloads.isEmpty()) {
            holder.dispatchBind(item);
        } else {
            holder.onBindView(item, payloads);
        }
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull VH holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull VH holder) {
        holder.onViewDetachedFromWindow();
    }

    static <H> H createHolder(Class<H> clazz, ViewGroup parent) {
        try {
            for (Constructor<?> c : clazz.getDeclaredConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                if (types.length == 1 && types[0].isAssignableFrom(parent.getClass()) && ViewGroup.class.isAssignableFrom(types[0])) {
                    c.setAccessible(true);
                    return clazz.cast(c.newInstance(parent));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
        throw new IllegalStateException(clazz.getName() + " needs a (ViewGroup) constructor");
    }
}
