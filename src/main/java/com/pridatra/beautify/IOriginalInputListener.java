/*
 * Callback receiving an original bitmap or a throwable, either of which may be null.
 */
package com.pridatra.beautify;

import android.graphics.Bitmap;

import javax.annotation.Nullable;

public interface IOriginalInputListener {
	void onOriginalInput(@Nullable Bitmap original, @Nullable Throwable throwable);
}
