package org.libpag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;

/**
 * Tests' replacement of libpag's PAGView (test classes come first on the test class path): the
 * served PAGView starts libpag's native player in its constructor, which the JVM can't load, and
 * Robolectric can't instrument libpag's obfuscated classes to skip it. This one has the served
 * view's public API and draws nothing: it keeps what it is given (path, composition, progress,
 * repeat count, listeners) and an animation never runs (play() only marks it playing).
 */
public class PAGView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    public interface PAGFlushListener {
        void onFlush();
    }

    private final ArrayList<PAGViewListener> listeners = new ArrayList<>();
    private final ArrayList<PAGFlushListener> flushListeners = new ArrayList<>();
    private String path = "";
    private PAGComposition composition;
    private boolean sync;
    private int repeatCount = 1;
    private boolean playing;
    private boolean videoEnabled = true;
    private boolean cacheEnabled;
    private boolean useDiskCache;
    private float cacheScale = 1f;
    private float maxFrameRate = 60f;
    private int scaleMode = PAGScaleMode.LetterBox;
    private Matrix matrix = new Matrix();
    private double progress;

    // as the served view, which clears the texture's opacity on creation: idle, it shows what lies under it
    {
        setOpaque(false);
    }

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, EGLContext sharedContext) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addListener(PAGViewListener listener) { listeners.add(listener); }

    public void removeListener(PAGViewListener listener) { listeners.remove(listener); }

    public void addPAGFlushListener(PAGFlushListener listener) { flushListeners.add(listener); }

    public void removePAGFlushListener(PAGFlushListener listener) { flushListeners.remove(listener); }

    public boolean isSync() { return sync; }

    public void setSync(boolean value) { sync = value; }

    public int repeatCount() { return repeatCount; }

    public void setRepeatCount(int value) { repeatCount = value; }

    public boolean isPlaying() { return playing; }

    public void play() { playing = true; }

    public void pause() { playing = false; }

    public void stop() { playing = false; }

    public String getPath() { return path; }

    /** No file is read: the path is kept, and false says nothing was loaded. */
    public boolean setPath(String value) {
        path = value;
        return false;
    }

    public void setPathAsync(String value, PAGFile.LoadListener listener) { path = value; }

    public PAGComposition getComposition() { return composition; }

    public void setComposition(PAGComposition value) { composition = value; }

    public boolean videoEnabled() { return videoEnabled; }

    public void setVideoEnabled(boolean value) { videoEnabled = value; }

    public boolean cacheEnabled() { return cacheEnabled; }

    public void setCacheEnabled(boolean value) { cacheEnabled = value; }

    public boolean useDiskCache() { return useDiskCache; }

    public void setUseDiskCache(boolean value) { useDiskCache = value; }

    public float cacheScale() { return cacheScale; }

    public void setCacheScale(float value) { cacheScale = value; }

    public float maxFrameRate() { return maxFrameRate; }

    public void setMaxFrameRate(float value) { maxFrameRate = value; }

    public int scaleMode() { return scaleMode; }

    public void setScaleMode(int value) { scaleMode = value; }

    public Matrix matrix() { return matrix; }

    public void setMatrix(Matrix value) { matrix = value; }

    public long duration() { return 0L; }

    public double getProgress() { return progress; }

    public void setProgress(double value) { progress = value; }

    public long currentFrame() { return 0L; }

    public boolean flush() { return false; }

    public PAGLayer[] getLayersUnderPoint(float x, float y) { return new PAGLayer[0]; }

    public void freeCache() { }

    public Bitmap makeSnapshot() { return null; }

    public RectF getBounds(PAGLayer layer) { return new RectF(); }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) { }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }

    public void onResume() { }
}
