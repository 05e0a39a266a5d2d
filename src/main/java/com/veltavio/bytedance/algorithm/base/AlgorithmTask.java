/*
 * Base class for image-processing tasks, typed by the resource provider they use and the result
 * they produce. Subclasses supply the task key, input sizes, priority, type and the per-frame
 * process call. Settings are stored in a shared key-to-object map through setParam and read back
 * through typed getters that fall back to a default. The two check methods turn native error codes
 * into a log line plus a local broadcast, returning false so callers can stop.
 */
package com.veltavio.bytedance.algorithm.base;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;
import com.effectsar.labcv.effectsdk.RenderManager;
import com.veltavio.bytedance.effect.EffectLicenseProvider;
import com.veltavio.bytedance.effect.EffectErrorMessages;
import com.veltavio.bytedance.util.LogUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public abstract class AlgorithmTask<T extends AlgorithmResourceProvider, R> {
    public T resourceProvider;
    public Context context;
    /**
     * Values are stored untyped; each getter checks the runtime type before using one.
     */
    public Map<AlgorithmTaskKey, Object> params;
    public EffectLicenseProvider licenseProvider;

    public AlgorithmTask(Context context, T resourceProvider, EffectLicenseProvider licenseProvider) {
        this.context = context;
        this.resourceProvider = resourceProvider;
        this.licenseProvider = licenseProvider;
        this.params = new HashMap<>();
    }

    public abstract AlgorithmTaskKey getTaskKey();

    /**
     * Receives one frame as a raw buffer with its format, size, pixel layout and rotation, and
     * returns the subclass's result type.
     */
    public abstract R process(
            ByteBuffer input, int format, int width, int height,
            EffectsSDKEffectConstants.PixlFormat pixlFormat,
            EffectsSDKEffectConstants.Rotation rotation
    );

    public abstract int[] getInputSizes();
    public abstract int getPriority();

    public abstract int getTaskType();

    /**
     * Returns true only for code 0; e.g. tag "face" with code -3 logs "face error: -3", and the
     * broadcast carries the mapped message if one exists, else that same text.
     */
    public boolean checkResult(String tag, int errCode) {
        if (errCode != 0) {
            String err = tag + " error: " + errCode;
            LogUtils.error(err);
            String errmsg = EffectErrorMessages.getErrorMessage(errCode);
            if (errmsg != null) {
                err = errmsg;
            }
            // Receivers read the message from the "msg" extra; the broadcast is local to this app
            // process.
            Intent intent = new Intent("com.bytedance.labcv.core.check_result:action");
            intent.putExtra("msg", err);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            return false;
        }
        return true;
    }

    /**
     * Same reporting as checkResult, but the message comes from the render manager's formatter.
     */
    public boolean checkRenderResult(String tag, int errCode) {
        // -11 and 1 are not reported as failures
        if (errCode != 0 && errCode != -11 && errCode != 1) {
            String errmsg;
            try {
                String err = tag + " error: " + errCode;
                LogUtils.error(err);
                errmsg = RenderManager.formatErrorCode(errCode);
                if (errmsg != null) {
                    err = errmsg;
                }
                Intent intent = new Intent("com.bytedance.labcv.core.check_result:action");
                intent.putExtra("msg", err);
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                return false;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return true;
    }

    public void setParam(AlgorithmTaskKey key, Object value) {
        this.params.put(key, value);
    }

    /**
     * Returns the default when the key is absent or holds a non-Float, e.g. a stored Double 0.5
     * yields the default.
     */
    public float getFloatOrDefault(AlgorithmTaskKey key, float defaultValue) {
        float result = defaultValue;
        if (this.params.containsKey(key)) {
            Object value = this.params.get(key);
            if (value instanceof Float) {
                result = (float) value;
            }
        }
        return result;
    }

    /**
     * Same lookup as getFloatOrDefault with 0 as the fallback.
     */
    public float getFloat(AlgorithmTaskKey key) {
        float result = 0;
        if (this.params.containsKey(key)) {
            Object value = this.params.get(key);
            if (value instanceof Float) {
                result = (float) value;
            }
        }
        return result;
    }

    public boolean getBooleanOrDefault(AlgorithmTaskKey key, boolean defaultValue) {
        boolean result = defaultValue;
        if (this.params.containsKey(key)) {
            Object value = this.params.get(key);
            if (value instanceof Boolean) {
                result = (boolean) value;
            }
        }
        return result;
    }

    /**
     * A missing or non-Boolean value reads as false.
     */
    public boolean getBoolean(AlgorithmTaskKey key) {
        return getBooleanOrDefault(key, false);
    }
}
