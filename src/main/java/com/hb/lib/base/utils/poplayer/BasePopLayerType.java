/*
 * Callbacks a pop-layer type receives when its non-null PopLayerConfig is shown, dismissed or
 * updated.
 */
package com.hb.lib.base.utils.poplayer;

import org.jetbrains.annotations.NotNull;

public interface BasePopLayerType {

    void onShow(@NotNull PopLayerConfig popLayerConfig);

    void onDismiss(@NotNull PopLayerConfig popLayerConfig);

    void onUpdate(@NotNull PopLayerConfig popLayerConfig);
}
