/*
 * Plays a list of local audio items through the shared ChatRoomRtcManager instance and tracks
 * which item is current. playNext and playPrevious move a wrapping index, report it to the
 * optional callback and hand off to playAt, which turns the item's content URI into a file path,
 * stops what is playing and starts the new path, moving on to the next track when playback fails.
 * onPlaybackComplete, which ChatRoomPlayMusicHelper calls from the RTC completion event, repeats
 * or advances according to playMode once audio read permission is granted. As a SeekBar listener
 * it maps bar progress onto duration, which subclasses keep current from playback progress.
 */
package com.pridatra.chatroom.helper;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.widget.SeekBar;

import androidx.annotation.RequiresPermission;

import com.hb.lib.base.utils.TimoToast;
import com.hb.lib.base.utils.XPermissionsHelper;
import com.pridatra.chatroom.client.ChatRoomRtcManager;

import hb.hwsj.module_str.R;
import hb.music.library.local.internal.entity.ItemAudio;
import hb.music.library.local.internal.utils.PathUtils;
import hb.utils.AppUtils;
import hb.utils.StringUtils;
import hb.xthread.XThreadPool;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlayMusicHelper implements SeekBar.OnSeekBarChangeListener {
    /**
     * onPlaybackComplete acts only for this value and MODE_REPEAT_SINGLE; with any other playMode
     * a finished track starts nothing.
     */
    public static final int MODE_PLAY_NEXT = 1;
    public static final int MODE_REPEAT_SINGLE = 2;
    /**
     * Delay before the seek from onProgressChanged runs on XThreadPool, so the callback is told
     * the new position before the seek itself happens.
     */
    public static final int SEEK_DELAY_MS = 200;
    /**
     * Stays -1 until a track is chosen; playAt stores whatever index it is given, even one outside
     * the playlist.
     */
    public int currentIndex;
    public int playMode;
    public List<ItemAudio> playlist = new ArrayList<>();
    public MusicPlayCallBack callback;
    /**
     * Set to the resolved path right after playMusic, whether or not that call succeeded.
     */
    public String currentPath = "";
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; the subclass skips progress
     * callbacks while it is set.
     */
    public boolean tracking;
    /**
     * Zero until a subclass stores the track length, so any seek-bar position maps to 0 before
     * then.
     */
    public int duration;
    /**
     * Counts playback failures within one chain of automatic skips so that the chain stops once
     * every track has failed.
     */
    private int failedInRow;

    public BasePlayMusicHelper() {
        currentIndex = -1;
    }

    /**
     * position uses the same units as duration, since both seek paths compute it as a share of
     * duration.
     */
    public static void seekTo(final int position) {
        ChatRoomRtcManager.INSTANCE.seekMusic(position);
    }

    public void attachListener() {
    }

    /**
     * Seeks before resuming so playback continues from seekToMs rather than from the old position.
     */
    public void resumeAt(int seekToMs) {
        seekTo(seekToMs);
        ChatRoomRtcManager.INSTANCE.resumeMusic();
    }

    /**
     * Stops playback and drops the callback, so later events reach no listener until setCallback
     * is called again.
     */
    public void release() {
        stopRtc();
        callback = null;
    }

    public int getPlayMode() {
        return playMode;
    }

    @RequiresPermission(
            permission.READ_EXTERNAL_STORAGE
    )
    public void playNext() {
        // A null or empty playlist leaves currentIndex and playback untouched.
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        // Wraps around. With 3 tracks, index 2, or an index past the end of a list made shorter,
        // goes back to 0.
        if (currentIndex >= playlist.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex += 1;
        }
        // The callback is optional; it hears about the new index before the track starts.
        if (callback != null) {
            callback.onIndexChanged(currentIndex);
        }
        playAt(currentIndex);
    }

    /**
     * The lint check is suppressed because the required permission is tested at run time below.
     */
    @SuppressLint("MissingPermission")
    public void onPlaybackComplete() {
        String[] permissions;
        // From Android 13 (API 33) audio files need READ_MEDIA_AUDIO; older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    permission.READ_MEDIA_AUDIO
            };
        } else {
            permissions = new String[]{
                    permission.READ_EXTERNAL_STORAGE
            };
        }
        // Without the permission a finished track ends silently, whatever the mode.
        if (!XPermissionsHelper.isGranted(AppUtils.getApp(), permissions[0])) {
            return;
        }
        if (playMode == MODE_REPEAT_SINGLE) {
            playAt(currentIndex);
        } else if (playMode == MODE_PLAY_NEXT) {
            playNext();
        }
    }

    public void onPlaybackPaused() {
        if (callback != null) {
            callback.onPause();
        }
    }

    public void resume() {
        ChatRoomRtcManager.INSTANCE.pauseMusic();
    }

    @RequiresPermission(
            permission.READ_EXTERNAL_STORAGE
    )
    public void playPrevious() {
        // As in playNext, nothing happens for a null or empty playlist.
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        // Wraps backwards. From index 0 (or -1, before any track) with 3 tracks it goes to 2.
        if (currentIndex <= 0) {
            currentIndex = playlist.size() - 1;
        } else {
            currentIndex -= 1;
        }
        if (callback != null) {
            callback.onIndexChanged(currentIndex);
        }
        playAt(currentIndex);
    }

    public void pause() {
        ChatRoomRtcManager.INSTANCE.resumeMusic();
    }

    public void setCallback(MusicPlayCallBack callback) {
        this.callback = callback;
    }

    /**
     * Keeps the given list reference and leaves currentIndex as it was, so the index may point
     * past the end of a shorter list until the next move.
     */
    public void setPlaylist(List<ItemAudio> list, int playMode) {
        playlist = list;
        this.playMode = playMode;
    }

    /**
     * Reports the chosen index to the RTC manager; playAt calls it before checking that the index
     * is in range.
     */
    public final void setRtcIndex(int i) {
        ChatRoomRtcManager.INSTANCE.setCurrentMusicId(i);
    }

    @Override
    public void onProgressChanged(SeekBar sb, final int i, boolean fromUser) {
        // Only user drags seek; programmatic setProgress calls are ignored.
        if (!fromUser) {
            return;
        }
        // SeekBar progress is in per-mille of the track duration
        final int progress = duration * i / 1000;
        // Seeking is deferred by SEEK_DELAY_MS while the callback is told at once;
        // ChatRoomPlayMusicHelper overrides this method to do nothing.
        XThreadPool.getInstance().delay(SEEK_DELAY_MS).execute(() -> seekTo(progress));
        if (callback != null) {
            callback.onProgress(progress, duration);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Holds back progress updates so the bar does not jump while the user drags it.
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // On release the final bar position is converted the same way as in onProgressChanged and
        // sought at once, with no delay.
        int progress = seekBar.getProgress();
        final int pos = progress * duration / 1000;
        ChatRoomRtcManager.INSTANCE.seekMusic(pos);
    }

    @RequiresPermission(
            permission.READ_EXTERNAL_STORAGE
    )
    public void playAt(final int i) {
        // The index is stored before any check, so an empty list or an out-of-range value still
        // changes currentIndex.
        currentIndex = i;
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        // The RTC manager gets the index even when it turns out to be out of range on the next
        // check.
        setRtcIndex(currentIndex);
        if (i < 0 || i >= playlist.size()) {
            return;
        }
        Uri uri = playlist.get(i).getContentUri();
        // Resolves the item's content URI to a file path; an empty result leads to the
        // invalid-path toast below.
        final String realPath = PathUtils.getPath(AppUtils.getApp(), uri);
        if (StringUtils.isNotEmpty(realPath)) {
            // The current track is stopped first, so at most one track is started through the
            // manager at a time.
            stopRtc();
            int result = ChatRoomRtcManager.INSTANCE.playMusic(realPath);
            currentPath = realPath;
            // A non-zero result counts as failure. The user gets a toast and playback moves on to
            // the next track, until every track has failed once in a row.
            if (result != 0) {
                TimoToast.Companion.show(R.string.music_play_failed);
                // With 3 tracks that all fail, the count goes 1, 2, 3; the third failure is not
                // below 3, so the skipping stops after three attempts.
                if (++failedInRow < playlist.size()) {
                    playNext();
                }
            }
            // Runs after any recursive playNext returns, so each new playAt call from outside
            // starts counting from zero.
            failedInRow = 0;
        } else {
            // An unresolvable path shows a toast and does not move on to another track.
            TimoToast.Companion.show(R.string.music_path_invalid);
        }
    }

    public void stopRtc() {
        ChatRoomRtcManager.INSTANCE.stopMusic();
    }

    /**
     * Events the helper forwards to the UI; every call site checks for a null callback first.
     */
    public interface MusicPlayCallBack {
        void onIndexChanged(int index);

        void onProgress(int pos, int total);

        void onPause();
    }
}
