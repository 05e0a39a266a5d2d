/*
 * Two yes-or-no checks that decide whether a pop layer shows or dismisses.
 */
package com.hb.lib.base.utils.poplayer;

public interface OnPopLayerListener {

    boolean shouldShow();

    boolean shouldDismiss();
}
