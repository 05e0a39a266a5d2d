/*
 * Declares a single-method callback that hands its implementer a RecyclerView ViewHolder, which
 * may be null.
 */
package com.hb.lib.base.paging.adapter;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

/**
 * ViewHolder创建监听
 */
public interface OnViewHolderCreatedListener {
    void onViewHolderCreated(@Nullable RecyclerView.ViewHolder holder);
}
