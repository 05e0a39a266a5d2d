/*
 * A zero-size placeholder view that draws nothing and, when made VISIBLE or INVISIBLE or inflated
 * directly, swaps itself in its parent for one page's view taken from an XListPage. The
 * constructor chain reads viewId and defaultPage from XML, creates the hidden page holder and sets
 * the stub GONE. inflateAt builds the page view with createPageView, puts it in the stub's slot
 * with replaceInParent, keeps a weak reference to it and notifies the listener. Once that
 * reference is set, setVisibility changes the inflated view rather than the stub.
 */
package hb.xstatic.list4page;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hb.xstatic.R;

import java.lang.ref.WeakReference;

/**
 * 占位View，变为可见（VISIBLE或INVISIBLE）或调用{@link #inflate()}/{@link #inflateAt(int)}时，
 * 用ListPage对应页面的View替换自身。此View支持设置id，替换后的View使用该id。
 * <br>
 * <b>NOTE</b>: 替换前此View不占空间，也不绘制任何内容。
 */
public class XListPageView extends View {
	/**
	 * Page holder that supplies the replacement views; initFromAttributes creates it hidden, and
	 * inflate returns it.
	 */
	public XListPage page;
	/**
	 * Page index used by inflate(); initFromAttributes overwrites it from the defaultPage XML
	 * attribute, which falls back to 0.
	 */
	public int defaultPage=0;

	public interface OnInflateListener {
		/**
		 * Callback when this {@link XListPageView} is inflated into the view
		 * hierarchy.
		 * 
		 * @param stub
		 *            The XListPageView that initiated the callback.
		 * @param inflated
		 *            The view that replaced the XListPageView in the hierarchy.
		 */
		void onInflate(XListPageView stub, View inflated);
	}

	/**
	 * Resource id from XML, or -1 when the attribute is absent; createPageView copies it onto the
	 * page view so lookups by the stub's id find the replacement.
	 */
	public int viewId;
	/**
	 * Set only after a successful inflation; while it is non-null, setVisibility targets the
	 * referenced view instead of the stub.
	 */
	public WeakReference<View> inflatedView;
	public XListPageView.OnInflateListener inflateListener;

	public XListPageView(@NonNull Context context) {
		this(context, null);
	}

	public XListPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XListPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(context, attrs);
	}


	/**
	 * 打开默认页面设置真正的内容
	 */
	public XListPage inflate() {
		inflateAt(defaultPage);
		return page;
	}

	/**
	 * 打开指定页面设置真正的内容
	 */
	public XListPage inflateAt(int index) {
		ViewParent viewParent = getParent();
		// The stub can only replace itself while it is attached to a ViewGroup; a detached stub
		// throws IllegalStateException, so nothing is replaced or reported.
		if (viewParent != null && viewParent instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) viewParent;
			View view = createPageView(index);
			replaceInParent(view, parent);
			// Held weakly, so if the page view is collected, a later setVisibility call throws
			// instead of reviving it.
			inflatedView = new WeakReference<>(view);
			if (inflateListener != null) {
				inflateListener.onInflate(this, view);
			}

		} else {
			throw new IllegalStateException("XListPageView must have a non-null ViewGroup viewParent");
		}
		return page;
	}

	public final View createPageView(int index) {
		View pageView = page.getPage(index).getView();
		// With -1 (no viewId attribute) the page view keeps whatever id it already had.
		if (viewId != -1) {
			pageView.setId(viewId);
		}
		return pageView;
	}

	/**
	 * 读取xml属性并设置
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	public void initFromAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.XListPageView, 0, 0);
		viewId = a.getResourceId(R.styleable.XListPageView_viewId, -1);
		defaultPage = a.getInt(R.styleable.XListPageView_defaultPage, 0);
		a.recycle();
		page = XListPage.create(getContext()).setVisible(false);
		// inflatedView is still null and GONE is neither VISIBLE nor INVISIBLE, so this only hides
		// the stub without inflating.
		setVisibility(GONE);
		setWillNotDraw(true);
	}

	public final void replaceInParent(View view, ViewGroup parent) {
		// The index is read before removal so the page view lands in the same slot, e.g. a stub at
		// index 2 of 4 children is replaced at index 2.
		int index = parent.indexOfChild(this);
		parent.removeViewInLayout(this);
		// addView rejects a child that already has a parent, so a page view reused from elsewhere
		// is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Reusing the stub's layout params gives the page view the size and margins declared for
		// the stub.
		final ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams != null) {
			parent.addView(view, index, layoutParams);
		} else {
			parent.addView(view, index);
		}
	}

	/**
	 * Specifies the inflate listener to be notified when this
	 * {@link XListPageView} is successfully inflated.
	 * 
	 * @param inflateListener
	 *            The inflate listener
	 */
	public void setOnInflateListener(
			XListPageView.OnInflateListener inflateListener) {
		this.inflateListener = inflateListener;
	}

	@Override
	public void setVisibility(int visibility) {
		if (inflatedView != null) {
			View view = inflatedView.get();
			if (view != null) {
				view.setVisibility(visibility);
			} else {
				// The inflated view was garbage-collected, so there is nothing to apply the
				// visibility to.
				throw new IllegalStateException("setVisibility called on un-referenced view");
			}
		} else {
			super.setVisibility(visibility);
			// Only showing the stub triggers inflation with defaultPage; after that inflatedView
			// is set and later calls take the branch above.
			if (visibility == VISIBLE || visibility == INVISIBLE) {
				inflate();
			}
		}
	}

	public XListPage getListPage(){
		return page;
	}
	/**
	 * <b>NOTE</b>
	 * 不可见
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always measures 0x0, so before replacement the stub takes no space whatever the specs
		// say.
		setMeasuredDimension(0, 0);
	}
	/**
	 * <b>NOTE</b>
	 * 不可见
	 */
	@Override
	public void draw(Canvas canvas) { }

	/**
	 * <b>NOTE</b>
	 * 不可见
	 */
	@Override public void dispatchDraw(Canvas canvas) { }

}
