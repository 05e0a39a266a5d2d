package com.hb.lib.base.widget.pag;

import org.libpag.PAGView;

/** A PAGView listener that does nothing: subclasses override only the callbacks they need. */
public class PAGViewListenerAdapter implements PAGView.PAGViewListener {
    @Override
    public void onAnimationStart(PAGView view) {
    }

    @Override
    public void onAnimationEnd(PAGView view) {
    }

    @Override
    public void onAnimationCancel(PAGView view) {
    }

    @Override
    public void onAnimationRepeat(PAGView view) {
    }

    @Override
    public void onAnimationUpdate(PAGView view) {
    }
}
