/*
 * Shows a compact voice message player made of a play icon, a wave animation and a countdown of
 * seconds left. setDataSource drops any old player and prepares a new one through startPlayback,
 * which shows the total length once the player is prepared. Clicks go through handleClick to
 * playWithFocus, which runs playAudio either at once or after preparation. playAudio, stopPlaying
 * and the completion callback share the playEnabled, seekToStart and pendingPlay flags, and a
 * selected icon always means idle. A main-thread handler ticks the countdown while audio plays,
 * and release frees the animation, audio focus, pending ticks and player.
 */
package com.pridatra.message.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import com.airbnb.lottie.LottieAnimationView;
import com.hb.hichat.proxy.ClickMethodProxy;
import com.hb.lib.base.extension.ViewExtensionKt;
import com.hb.lib.base.intf.OnAudioPlayCallBack;
import com.hb.lib.base.utils.PLMediaPlayerHelper;
import com.hb.lib.base.utils.ResourcesCompatUtils;
import com.hb.lib.base.utils.TimoToast;
import com.pridatra.call.api.router.CallPinsRouter;
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter;
import com.pridatra.message.event.MessageEventStopMsgPlaying;
import com.sunyuan.debounce.lib.MethodHookParam;

import hb.hwsj.module_str.R;
import hb.utils.Loger;
import hb.xstatic.tools.XEventBus;

@UnstableApi
public class RecorderPlayerMiniView extends FrameLayout {
    /**
     * Message code for the countdown tick handled by progressHandler; stopPlaying removes it to
     * end the loop.
     */
    public static final int MSG_PROGRESS = 1;

    public ImageView playIconView;
    public LottieAnimationView waveAnimationView;
    public TextView durationView;
    public Runnable clickPlayerRunnable;

    public AudioManager audioManager;
    public PLMediaPlayerHelper playerHelper;
    /**
     * Focus changes are only logged; focus is given up through stopPlaying, onCompletion and
     * release.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        Loger.log("RecorderPlayerView", "focusChange $focusChange");
    };

    /**
     * True until a prepared player has shown its total length and run its deferred callback;
     * onPrepared clears it, while onCompletion and setDataSource set it again.
     */
    public boolean playEnabled = true;
    /**
     * Set when playback completes so the next playAudio seeks back to 0 before restarting;
     * onPrepared clears it.
     */
    public boolean seekToStart = false;

    /**
     * Countdown loop on the main looper: each tick calls stopPlaying once playback has ended, and
     * otherwise queues the next tick and shows the seconds left.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS) {
                if (playerHelper == null || !playerHelper.isPlaying()) {
                    stopPlaying();
                    return;
                }
                // The next tick is queued before the duration checks, so an unknown or negative
                // duration skips only this text update and not later ticks.
                sendMessage(obtainMessage(MSG_PROGRESS));
                if (durationView != null) {
                    long duration = playerHelper.getPlayer().getDuration();
                    if (duration < 0) {
                        return;
                    }

                    // Example: a duration of 15000 ms and a position of 3400 ms leave 11600 ms,
                    // shown as 11 seconds because integer division truncates.
                    long remaining = duration - playerHelper.getPlayer().getCurrentPosition();
                    int remainingSeconds = (int) (remaining / 1000);
                    if (remainingSeconds < 0) {
                        return;
                    }

                    durationView.setText(ResourcesCompatUtils.formatContextString(getContext(), R.string.xj, String.valueOf(remainingSeconds)));
                }
            }
        }
    };

    /**
     * Whether the current play request came from a user tap; onPrepared pauses playback when it is
     * false.
     */
    public boolean pendingPlay = false;

    public RecorderPlayerMiniView(@NonNull Context context) {
        this(context, null);
    }

    public RecorderPlayerMiniView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(com.pridatra.message.R.layout.J4, this, true);
        playIconView = findViewById(com.pridatra.message.R.id.i6);
        durationView = findViewById(com.pridatra.message.R.id.bf);
        waveAnimationView = findViewById(com.pridatra.message.R.id.K7);
        setClickable(true);
    }

    /**
     * Creates the audio manager and the player on first use and loads dataSource, deferring
     * callBack until the player reports prepared. When a player already exists, dataSource is
     * ignored and callBack runs at once, so a new source needs setDataSource to clear the old
     * player first.
     */
    public final void startPlayback(Runnable callBack, String dataSource) {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (playerHelper == null) {
            playerHelper = new PLMediaPlayerHelper(getContext());
            playerHelper.setOnAudioPlayCallBack(new OnAudioPlayCallBack() {
                @Override
                public void onProgress(long position, long duration) {
                }

                @Override
                public void onCompletion() {
                    // Returns the view to idle, sets the flags so the next play starts from 0, and
                    // shows the total length in whole seconds, with fallback text when the
                    // duration is unknown.
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(audioFocusListener);
                    }
                    playIconView.setImageResource(com.pridatra.common.api.R.drawable.Za);
                    playIconView.setSelected(true);
                    playIconView.setVisibility(VISIBLE);
                    waveAnimationView.setVisibility(GONE);
                    waveAnimationView.cancelAnimation();
                    playEnabled = true;
                    seekToStart = true;
                    long duration = playerHelper.getPlayer().getDuration();
                    if (durationView != null) {
                        if (duration < 0) {
                            durationView.setText(R.string.AE);
                        } else {
                            durationView.setText(ResourcesCompatUtils.formatContextString(getContext(), R.string.xj, String.valueOf(duration / 1000)));
                        }
                    }
                }

                @Override
                public void onError() {
                    if (playerHelper != null) {
                        playerHelper.stop();
                    }
                }

                @Override
                public void onPrepared() {
                    // A preparation not started by a user tap must not leave audio running, so it
                    // is paused here.
                    if (!pendingPlay) {
                        stopPlaying();
                    }

                    // Only the first preparation shows the total length and runs the deferred
                    // callback, which from playWithFocus is playAudio.
                    if (playEnabled) {
                        long duration = playerHelper.getPlayer().getDuration();
                        if (durationView != null) {
                            if (duration < 0) {
                                durationView.setText(R.string.AE);
                            } else {
                                durationView.setText(ResourcesCompatUtils.formatContextString(getContext(), R.string.xj, String.valueOf(duration / 1000)));
                            }
                        }
                        if (callBack != null) {
                            callBack.run();
                        }
                        playEnabled = false;
                    }
                    seekToStart = false;
                }
            });
            playerHelper.setDataSource(dataSource);
        } else if (callBack != null) {
            callBack.run();
        }
    }

    /**
     * Starts or resumes the player only when isManualPlay is true: it takes transient focus, posts
     * an event so other message players stop, seeks back after a completed run and switches the
     * icon to its playing state. The tick is sent either way; when nothing plays, the handler
     * calls stopPlaying, which clears the tick again.
     */
    public final void playAudio(boolean isManualPlay) {
        pendingPlay = isManualPlay;
        if (audioManager != null && pendingPlay) {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (playerHelper != null && pendingPlay) {
            XEventBus.post(new MessageEventStopMsgPlaying(true));
            if (!playerHelper.isPlaying()) {
                playerHelper.start();
            }

            if (seekToStart) {
                playerHelper.seekTo(0);
            }

            playIconView.setImageResource(com.pridatra.resource.R.drawable.b);
            playIconView.setVisibility(VISIBLE);
            waveAnimationView.setVisibility(VISIBLE);
            waveAnimationView.playAnimation();
            playIconView.setSelected(false);
        }
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    public ClickMethodProxy clickProxy;

    /**
     * Discards the previous player so startPlayback builds one for the new source, and resets the
     * view to idle with placeholder duration text. It then prepares without playing, unless a
     * minimized call or a sent gift blocks it, in which case only a toast appears. The click
     * listener is bound to the new source on every call.
     */
    public void setDataSource(@NonNull String dataSource) {
        if (playerHelper != null) {
            playerHelper.stop();
            playerHelper.release();
            playerHelper = null;
        }

        playIconView.setImageResource(com.pridatra.common.api.R.drawable.Za);
        playIconView.setSelected(true);
        durationView.setText(R.string.AE);
        playEnabled = true;

        if(CallPinsRouter.getCallService().checkCallMinimize()) {
            TimoToast.Companion.show(R.string.hk);
        } else if(ChatRoomPinsRouter.INSTANCE.isGiftSent()) {
            TimoToast.Companion.show(R.string.Cr);
        } else {
            playWithFocus(dataSource, false);
        }
        RecorderPlayerMiniView view = this;
        view.setOnClickListener(v -> handleClick(dataSource, v));
    }
    public final void handleClick(String dataSource, View view) {
        if (clickProxy == null) {
            clickProxy = new ClickMethodProxy();
        }
        if (clickProxy.debounceOnClick(MethodHookParam.b("com/pridatra/message/widget/RecorderPlayerMiniView", "lambda$setDataSource$1", new Object[]{view}))) {
            // 防抖
            return;
        }

        // A selected icon means idle, so a tap runs clickPlayerRunnable and tries to play; an
        // unselected icon means playing, so the tap pauses.
        if (playIconView.isSelected()) {
            if (clickPlayerRunnable != null) {
                clickPlayerRunnable.run();
            }
            // 当前是播放图标就会播放
            if (CallPinsRouter.getCallService().checkCallMinimize()) {
                TimoToast.Companion.show(R.string.hk);
            } else if (ChatRoomPinsRouter.INSTANCE.isGiftSent()) {
                TimoToast.Companion.show(R.string.Cr);
            } else {
                playWithFocus(dataSource, true);
            }
        } else {
            // 停止播放
            stopPlaying();
        }
    }

    public void setClickPlayerRunnable(Runnable clickPlayerRunnable) {
        this.clickPlayerRunnable = clickPlayerRunnable;
    }

    /**
     * Pauses rather than stops, so the position is kept; focus and icon change only if audio was
     * playing, but the tick loop is always cleared.
     */
    public final void stopPlaying() {
        if (playerHelper != null && playerHelper.isPlaying()) {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }

            playerHelper.pause();

            playIconView.setImageResource(com.pridatra.common.api.R.drawable.Za);
            playIconView.setSelected(true);
            playIconView.setVisibility(VISIBLE);
            waveAnimationView.setVisibility(GONE);
            waveAnimationView.cancelAnimation();
        }

        progressHandler.removeMessages(MSG_PROGRESS);
    }

    /**
     * setPlaying is passed through as the manual flag: false only prepares and shows the length,
     * true starts the audio.
     */
    public final void playWithFocus(String dataSource, boolean setPlaying) {
        startPlayback(() -> playAudio(setPlaying), dataSource);
    }

    public void stop() {
        stopPlaying();
    }

    /**
     * Frees the Lottie animation, gives up audio focus, drops every queued handler message, and
     * stops and releases the player.
     */
    public void release() {
        if (waveAnimationView != null) {
            ViewExtensionKt.releaseLottie(waveAnimationView);
        }

        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        progressHandler.removeCallbacksAndMessages(null);
        if (playerHelper != null) {
            playerHelper.stop();
            playerHelper.release();
        }
    }
}
