/*
 * Links BasePlayMusicHelper to the RTC music listener, routing progress, completion, pause and
 * start events into the base class's handlers. attachListener must be called to receive those
 * events, and release clears the listener before the base cleanup. It also keeps duration current
 * and leaves seeking to the end of a drag.
 */
package com.pridatra.chatroom.helper;

import android.widget.SeekBar;

import com.pridatra.chatroom.client.ChatMusicListener;
import com.pridatra.chatroom.client.ChatRoomRtcManager;

public class ChatRoomPlayMusicHelper extends BasePlayMusicHelper {

    @Override
    public void attachListener() {
        // Replaces any listener already set on the shared manager, so only the most recently
        // attached helper receives events.
        ChatRoomRtcManager.INSTANCE.setMusicListener(new ChatMusicListener() {
            @Override
            public void onProgress(long current, long total) {
                handleProgress(current, total);
            }

            @Override
            public void onComplete() {
                ChatRoomPlayMusicHelper.this.onPlaybackComplete();
            }

            @Override
            public void onPause() {
                ChatRoomPlayMusicHelper.this.onPlaybackPaused();
            }

            @Override
            public void onStart() {
                // On start it applies the manager's background music volume as the remote user
                // volume, but only if music is reported as playing.
                ChatRoomRtcManager rtcManager = ChatRoomRtcManager.INSTANCE;
                if (rtcManager.isMusicPlaying()) {
                    rtcManager.setRemoteUserVolume(rtcManager.getBackgroundMusicVolume2());
                }
            }
        });
    }

    @Override
    public void release() {
        // The listener is cleared first so that no RTC event reaches this helper while, or after,
        // the base class stops playback.
        ChatRoomRtcManager.INSTANCE.setMusicListener(null);
        super.release();
    }

    /**
     * duration is updated even while the user drags, so the seek on release uses the latest
     * length; a total of zero or less sends no progress to the callback.
     */
    public final void handleProgress(long current, long total) {
        int duration = (int) total;
        this.duration = duration;
        if (tracking) {
            return;
        }
        if (total > 0 && callback != null) {
            callback.onProgress((int) current, duration);
        }
    }

    /**
     * Left empty so dragging does not seek; the base onStopTrackingTouch seeks once when the
     * finger lifts.
     */
    @Override
    public void onProgressChanged(SeekBar sb, final int i, boolean fromUser) {
    }
}
