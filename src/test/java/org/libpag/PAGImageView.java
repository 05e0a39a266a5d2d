/*
 * Keeps whatever a caller sets on the view and hands it back from the matching getter, without
 * loading a file or rendering a frame. The frame count is always 0, the current image is null and
 * flush reports false. Listeners are stored but never called, and neither is the async load
 * listener, so code waiting for an animation or load callback gets none. The disk-cache limit is
 * static, so one change holds for every view in the JVM.
 */
package org.libpag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Tests' replacement of libpag's PAGImageView (see PAGView here: the served one starts libpag's
 * native code, which the JVM can't load). Same public API; it keeps what it is given and draws
 * nothing (play() only marks it playing).
 */
public class PAGImageView extends View {

    /**
     * Callbacks kept in listeners; nothing here ever invokes them.
     */
    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }

    /**
     * Static and shared by all instances and by later tests in the same JVM; it starts at 1024 ×
     * 1024 × 1024 = 1,073,741,824.
     */
    private static long maxDiskCache = 1024L * 1024L * 1024L;

    private final ArrayList<PAGImageViewListener> listeners = new ArrayList<>();
    /**
     * Empty until setPath or setPathAsync; getPath returns whatever was passed last, null
     * included.
     */
    private String path = "";
    private PAGComposition composition;
    /**
     * Starts at LetterBox; setScaleMode stores any int without checking it.
     */
    private int scaleMode = PAGScaleMode.LetterBox;
    private Matrix matrix = new Matrix();
    private float renderScale = 1f;
    private boolean cacheAllFramesInMemory;
    /**
     * Changed only by setCurrentFrame and not bounded by numFrames, which is 0.
     */
    private int currentFrame;
    private boolean playing;
    /**
     * Starts at 1; no playback reads it.
     */
    private int repeatCount = 1;

    public static long MaxDiskCache() { return maxDiskCache; }

    public static void SetMaxDiskCache(long value) { maxDiskCache = value; }

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getPath() { return path; }

    /** No file is read: the path is kept, and false says nothing was loaded. */
    public boolean setPath(String value) {
        path = value;
        return false;
    }

    /**
     * The frame-rate limit is dropped and the call acts as the one-argument setPath, returning
     * false.
     */
    public boolean setPath(String value, float maxFrameRate) { return setPath(value); }

    /**
     * The listener is never called, so a caller waiting on it for the loaded file gets no answer.
     */
    public void setPathAsync(String value, PAGFile.LoadListener listener) { path = value; }

    public void setPathAsync(String value, float maxFrameRate, PAGFile.LoadListener listener) { path = value; }

    public PAGComposition getComposition() { return composition; }

    public void setComposition(PAGComposition value) { composition = value; }

    /**
     * The frame-rate limit is ignored; only the composition is kept.
     */
    public void setComposition(PAGComposition value, float maxFrameRate) { composition = value; }

    public int scaleMode() { return scaleMode; }

    public void setScaleMode(int value) { scaleMode = value; }

    public Matrix matrix() { return matrix; }

    /**
     * The given Matrix is stored as it is and returned by matrix(), with no copy made.
     */
    public void setMatrix(Matrix value) { matrix = value; }

    public float renderScale() { return renderScale; }

    public void setRenderScale(float value) { renderScale = value; }

    public boolean cacheAllFramesInMemory() { return cacheAllFramesInMemory; }

    public void setCacheAllFramesInMemory(boolean value) { cacheAllFramesInMemory = value; }

    public int currentFrame() { return currentFrame; }

    /**
     * Zero whatever path or composition has been set.
     */
    public int numFrames() { return 0; }

    public void setCurrentFrame(int value) { currentFrame = value; }

    /**
     * Nothing is rendered, so callers get null.
     */
    public Bitmap currentImage() { return null; }

    public void play() { playing = true; }

    public boolean isPlaying() { return playing; }

    public void pause() { playing = false; }

    public int repeatCount() { return repeatCount; }

    public void setRepeatCount(int value) { repeatCount = value; }

    public void addListener(PAGImageViewListener listener) { listeners.add(listener); }

    /**
     * ArrayList.remove drops the first entry equal to the listener, so one added twice needs two
     * removes.
     */
    public void removeListener(PAGImageViewListener listener) { listeners.remove(listener); }

    /**
     * No frame is drawn, so this always reports false.
     */
    public boolean flush() { return false; }
}
