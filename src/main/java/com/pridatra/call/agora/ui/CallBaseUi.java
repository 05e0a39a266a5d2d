package com.pridatra.call.agora.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridatra.call.agora.CallRtcViewModel;
import com.pridatra.call.widget.video.VideoStackLayoutUtil;

/**
 * Base of the call screens: makes the screen's binding in the call layout (inflateBinding or
 * createBinding, whichever the screen gives), then binds it to the call (bindViewModel, initClick,
 * updateView, initData). The screens reach the binding as getBinding() / binding.
 */
public abstract class CallBaseUi<V extends ViewBinding> implements com.pridatra.call.agora.CallUi {

    private V binding;
    @Nullable
    private CallRtcViewModel callViewModel;

    @NonNull
    public V getBinding() {
        return binding;
    }

    @Nullable
    public CallRtcViewModel getCallViewModel() {
        return callViewModel;
    }

    protected V inflateBinding(@NonNull ViewGroup parent) {
        return createBinding(parent);
    }

    protected V createBinding(@NonNull ViewGroup parent) {
        throw new IllegalStateException(getClass().getSimpleName() + " gives no binding");
    }

    @Override
    public void createView(@NonNull CallRtcViewModel viewModel, @NonNull ViewGroup parent) {
        callViewModel = viewModel;
        binding = inflateBinding(parent);
        onInitView(viewModel);
        bindViewModel(viewModel);
        initClick(viewModel);
        updateView(viewModel);
        onPrepareCall(viewModel);
        initData(viewModel);
    }

    public void onInitView(@NonNull CallRtcViewModel viewModel) {
    }

    public void bindViewModel(@NonNull CallRtcViewModel viewModel) {
    }

    public void initClick(@NonNull CallRtcViewModel viewModel) {
    }

    public void updateView(@NonNull CallRtcViewModel viewModel) {
    }

    public void onPrepareCall(@NonNull CallRtcViewModel viewModel) {
    }

    public void initData(@NonNull CallRtcViewModel viewModel) {
    }

    public void syncVideoState(@NonNull CallRtcViewModel viewModel) {
    }

    @Override
    public void onAttachToWindow(@NonNull CallRtcViewModel baseViewModel) {
        syncVideoState(baseViewModel);
    }

    @Override
    public void onDetachFromWindow() {
        if (callViewModel != null) onDetachedFromWindow(callViewModel);
    }

    public void onDetachedFromWindow(@NonNull CallRtcViewModel viewModel) {
    }

    @Override
    public void release() {
    }

    /** The video stack of this screen (null for voice screens). */
    @Nullable
    public VideoStackLayoutUtil getVideoStackLayoutUtil() {
        return null;
    }

    @Nullable
    @Override
    public View createFloatView(@NonNull CallRtcViewModel baseViewModel, @NonNull ViewGroup container) {
        return null;
    }

    @Override
    public void showFloatWindow() {
        startFloatWindowPreview();
    }

    public void startFloatWindowPreview() {
    }

    @Override
    public void detachFloatView() {
    }

    /** The talked seconds of this pair changed (the girl's call task). */
    public void onCallTimeChanged(int cumulativeCallSecond) {
    }
}
