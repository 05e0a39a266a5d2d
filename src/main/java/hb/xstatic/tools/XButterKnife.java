package hb.xstatic.tools;

import android.view.View;

/**
 * View binding hook of the base screens. No binder library is part of the app, so nothing is
 * bound and null comes back.
 */
public class XButterKnife {
    public static Object bind(Object target, View source) {
        return null;
    }
}
