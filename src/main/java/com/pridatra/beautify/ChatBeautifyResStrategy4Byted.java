/*
 * Before each resource check, points the shared download helper at a host taken from app config,
 * then asks the resource check manager to check the single "byted_resource" entry. The caller's
 * listener is wrapped in a callback object. Host choice falls back in three steps, so a missing
 * config still yields a usable host.
 */
package com.pridatra.beautify;

import android.content.Context;

import com.hb.lib.base.config.AppConfigHelper;
import com.hb.lib.base.config.AppConfigInfo;
import com.veltavio.beauty.interf.IBeautifyResourceCheckListener;
import com.veltavio.beauty.interf.XBeautifyResStrategy;

import hb.dynamic.code.downloadStrategy.DownloadHostHelper;

import kotlin.text.StringsKt;

import resource.ResourceCheckManager;

import org.jetbrains.annotations.Nullable;

public final class ChatBeautifyResStrategy4Byted implements XBeautifyResStrategy {
	@Override
	public void checkResourceByName(@Nullable Context context, @Nullable String resourceName, boolean isHighDef, @Nullable IBeautifyResourceCheckListener listener) {
		// The host is set first so the check that follows sees the host chosen from the current
		// config.
		this.configureDownloadHost();
		ResourceCheckManager manager = ResourceCheckManager.getInstance();
		// The listener may be null; it is handed to the wrapper unchanged.
		manager.checkResources(new String[]{"byted_resource"}, new String[0], "", isHighDef, context, new ChatBeautifyResStrategy4Byted$checkResource$1(listener));
	}

	@Override
	public void checkResource(@Nullable Context context, boolean isHighDef, @Nullable IBeautifyResourceCheckListener listener) {
		// Delegates with an empty name, so both entry points run the same check.
		this.checkResourceByName(context, "", isHighDef, listener);
	}

	// Picks the special effects host, then the common public URL, then a fixed fallback.
	public final void configureDownloadHost() {
		// Config may be null, so every read below is guarded and each getter is read again when
		// used.
		AppConfigInfo info = AppConfigHelper.getConfigInfo();
		String host = null;
		String specialEffectsHost;
		if (info != null) {
			specialEffectsHost = info.getHwsjSpecialEffectsHost();
		} else {
			specialEffectsHost = null;
		}

		// isBlank also rejects whitespace, so a value of "  " falls through to the common public
		// URL.
		if (specialEffectsHost != null && !StringsKt.isBlank(specialEffectsHost)) {
			if (info != null) {
				host = info.getHwsjSpecialEffectsHost();
			}
		} else {
			String commonPublicUrl;
			if (info != null) {
				commonPublicUrl = info.getCommonPublicUrl();
			} else {
				commonPublicUrl = null;
			}

			if (commonPublicUrl != null && !StringsKt.isBlank(commonPublicUrl)) {
				if (info != null) {
					host = info.getCommonPublicUrl();
				}
			} else {
				// Reached when config is null or both values are null or blank.
				host = "https://cdn.example/";
			}
		}

		// host is never null here. Null config goes to the fixed fallback, and a non-blank config
		// value implies non-null info.
		DownloadHostHelper.getInstance().setHost(host);
	}
}
