/*
 * Lets the user record a short voice clip with a caption, or type a text-only word, and then saves
 * it through WordManagerViewModel. In voice mode, pressing the record button starts
 * MediaRecorderUtils and a one-second tick on a main-thread Handler. Releasing the button either
 * throws away a clip under MIN_RECORD_SECONDS or stops it and shows the delete, send and play
 * controls. The same Handler runs a playback loop that moves the progress bar and shows the
 * remaining time while MediaPlayer plays the recorded file. Text mode hides the record layout and
 * checks length before saving; with isMatchHi it also uses size limits from the intent and can
 * prefill editItem.
 */
package com.pridatra.message.ui.words.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.getParcelableExtraCompat
import com.hb.lib.base.extension.setTextViewFactory
import com.hb.lib.base.utils.MediaRecorderUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.hb.lib.base.view.TextSwitcherAnimation
import com.pridatra.message.R
import com.pridatra.message.bean.match.MatchHiInfoBean
import com.pridatra.message.databinding.MessageActivityRecordAudioBinding
import com.pridatra.message.ui.words.event.RaiseWordSuccessEvent
import com.pridatra.message.ui.words.vm.WordManagerViewModel
import hb.kotlin_extension.gone
import hb.utils.ActivityUtils
import hb.utils.Loger
import hb.utils.RandomUtil
import hb.utils.SizeUtils
import hb.utils.SpanUtils
import hb.utils.VibrateUtils
import hb.xrequest.RequestException
import hb.xstatic.tools.XEventBus
import java.io.File
import kotlin.jvm.JvmStatic
import hb.hwsj.module_str.R as StrR

class RecordAudioActivity : ChatMVVMActivity<WordManagerViewModel>() {
    /**
     * 是否只录制文本内容
     */
    private val onlyTextContent by lazy {
        intent.getBooleanExtra(EXTRA_ONLY_TEXT_CONTENT, false)
    }
    /**
     * Read once from the intent. Together with text mode it hides the greeting list, sets the hint
     * and limits, and is passed to saveTextWord.
     */
    private val isMatchHi by lazy {
        intent.getBooleanExtra(EXTRA_IS_MATCH_HI, false)
    }
    /**
     * Null when the caller passed no item. It is used only to prefill the text in isMatchHi mode
     * and to be handed to saveTextWord.
     */
    private val editItem by lazy {
        intent.getParcelableExtraCompat(EXTRA_EDIT_ITEM, MatchHiInfoBean::class.java)
    }
    /**
     * Binds the already inflated rootView on first access instead of inflating a new layout.
     */
    private val binding by lazy {
        return@lazy MessageActivityRecordAudioBinding.bind(rootView)
    }
    /**
     * The defaults of 10 and 100 apply only when the extra is missing. start() writes these extras
     * only when isMatchHi is true, and it writes 0 by default, so a caller that keeps the defaults
     * gets a minimum of 0.
     */
    private val minInputSize by lazy {
        intent.getIntExtra("MatchHiMinInputSize", 10)
    }
    private val maxInputSize by lazy {
        intent.getIntExtra("MatchHiMaxInputSize", 100)
    }
    /**
     * Created in initRecorder, released when a recording is too short or cancelled, and set to
     * null in onDestroy.
     */
    private var recorder: MediaRecorderUtils? = null
    private var mediaPlayer: MediaPlayer? = null
    private var audioManager: AudioManager? = null
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Counts whole one-second ticks since recording began. It is the duration sent with the voice,
     * the recording progress, and the base of the playback countdown.
     */
    private var recordedSeconds = 0

    /**
     * Runs two self-rescheduling loops on the main thread: MSG_TICK once a second while recording,
     * and MSG_PLAYBACK while the player is playing.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TICK -> {
                    recordedSeconds++
                    showCountdown(recordedSeconds)
                    binding.progressBar.progress = recordedSeconds
                    // If another activity is now on top, the recording is abandoned and the UI is
                    // put back to the record state instead of ticking on.
                    val currentAct =
                        ActivityUtils.getTopActivity() is RecordAudioActivity
                    if (currentAct) {
                        // The next tick is queued before the limit check. At 30 seconds
                        // stopRecording removes MSG_TICK, so that tick is cancelled and the loop
                        // ends.
                        sendMessageDelayed(obtainMessage(MSG_TICK), 1000)
                        if (recordedSeconds == MAX_RECORD_SECONDS) {
                            stopRecording()
                        }
                    } else {
                        // Same teardown as ACTION_CANCEL in touchListener: reset cancels the
                        // recorder, then the recorder is released and the controls return to the
                        // idle layout.
                        binding.recordButton.setImageResource(R.drawable.message_ic_record_normal)
                        reset()
                        recorder?.release()
                        updateRecordingUi(false)
                        updateRecordButtonSize(false)
                    }
                }

                MSG_PLAYBACK -> {
                    // The loop lasts only while audio plays. When playback has paused or finished,
                    // pausePlayback clears any queued MSG_PLAYBACK and the loop stops.
                    if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
                        val position = mediaPlayer!!.currentPosition
                        Loger.debug(TAG, "position $position")
                        binding.progressBar.progress = position
                        // Re-posted with no delay, so while playing the loop runs as often as the
                        // main looper allows.
                        sendMessage(obtainMessage(MSG_PLAYBACK))
                        // Shows the seconds left. For example, with recordedSeconds 10 and
                        // position 3500 ms, 3500/1000 is 3, so the label reads 7. At 99% of the
                        // duration or more, the full length is shown again.
                        if (1.0 * position / mediaPlayer!!.duration >= 0.99) {
                            showRecordedSeconds(recordedSeconds)
                        } else if (position >= 0) {
                            val secondsPosition = position / 1000
                            showRecordedSeconds(recordedSeconds - secondsPosition)
                        } else {
                            showRecordedSeconds(recordedSeconds)
                        }
                    } else {
                        pausePlayback()
                    }
                }
            }
        }
    }

    /**
     * The audio permission is asked for only in voice mode, but the recorder is set up in both
     * modes. The greeting list loads in every case except text mode with isMatchHi.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        if (!isTextMode()) {
            requestPermissions()
        }
        initRecorder()
        updateRecordButtonSize(false)
        updateRecordingUi(false)
        if (isTextMode() && isMatchHiMode()) {
            binding.greetingLayout.gone()
        } else {
            fetchGreetings()
        }
    }

    /**
     * Asks the view model with the argument 6 and keeps only non-empty contents. A failed or null
     * result gives an empty list to the switcher animation.
     */
    private fun fetchGreetings() {
        getViewModel()
            .getSocialDocList(6)
            .observe(this, { result ->
                val titleList = mutableListOf<String>()
                result.getOrNull()?.forEach {
                    if ((it.content ?: "").isNotEmpty()) {
                        titleList.add(it.content!!)
                    }
                }
                binding.greetingSwitcher.setTextViewFactory()
                // The animation is stopped in onDestroy.
                titleAnimation = TextSwitcherAnimation(binding.greetingSwitcher, titleList)
                titleAnimation?.start()
            })
    }

    /**
     * The file name joins a random number with the current time in milliseconds, inside
     * externalCacheDir. The focus listener only logs the change.
     */
    private fun initRecorder() {
        recorder = MediaRecorderUtils()
        recorder?.setAudioSource(0)
        recorder?.setOutputDir(externalCacheDir)
        val fileName =
            "chat_android_" + RandomUtil.nextInt(100) + System.currentTimeMillis() + ".aac"
        recorder?.setFileName(fileName)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        audioFocusListener =
            AudioManager.OnAudioFocusChangeListener { focusChange ->
                Loger.debug(TAG, "focusChange $focusChange")
            }
    }

    /**
     * True enlarges the button to 105dp while a recording is in progress; false puts it back to
     * 86dp.
     */
    private fun updateRecordButtonSize(isOnce: Boolean) {
        val layoutParams = binding.recordButton.layoutParams as ViewGroup.LayoutParams
        if (isOnce) {
            layoutParams.width = SizeUtils.dp2px(105f)
            layoutParams.height = SizeUtils.dp2px(105f)
        } else {
            layoutParams.width = SizeUtils.dp2px(86f)
            layoutParams.height = SizeUtils.dp2px(86f)
        }
        binding.recordButton.layoutParams = layoutParams
    }

    private var titleAnimation: TextSwitcherAnimation? = null

    /**
     * If the permission is denied the activity closes; if it is granted nothing more happens here.
     */
    private fun requestPermissions() {
        XPermissionsHelper.requestAudioPermission(this@RecordAudioActivity, {

        }, {
            finish()
        })
    }

    /**
     * The progress max is set to MAX_RECORD_SECONDS so that each tick advances the bar by one
     * step. beginRecording then resets the counter and schedules the first tick one second later.
     */
    private fun startRecording() {
        VibrateUtils.vibrate(200)
        binding.recordButton.setImageResource(R.drawable.message_ic_record_pressed)
        recorder?.start()
        binding.progressBar.max = MAX_RECORD_SECONDS
        beginRecording()
    }

    /**
     * recordedSeconds is kept here, because updateRecordingUi(true) shows it and submitVoice later
     * sends it.
     */
    private fun stopRecording() {
        binding.recordButton.setImageResource(R.drawable.message_ic_record_normal)
        recorder?.stop()
        updateRecordingUi(true)
        handler.removeMessages(MSG_TICK)
    }

    /**
     * MSG_PLAYBACK is always cleared, even when nothing is playing, which ends the playback loop
     * in every case.
     */
    private fun pausePlayback() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            audioManager?.abandonAudioFocus(audioFocusListener)
            mediaPlayer?.pause()
            binding.playButton.setImageResource(R.drawable.message_ic_audio_play)
        }
        handler.removeMessages(MSG_PLAYBACK)
    }

    /**
     * Pauses playback first so focus is given up before the messages are dropped. It then cancels
     * the recorder's current output.
     */
    private fun reset() {
        pausePlayback()
        recordedSeconds = 0
        showCountdown(0)

        handler.removeMessages(MSG_TICK)
        handler.removeMessages(MSG_PLAYBACK)
        recorder?.cancel()
    }

    /**
     * The pause icon is shown at once, before the player has finished preparing.
     */
    private fun showPlaybackStartedUi() {
        binding.playButton.setImageResource(R.drawable.message_ic_audio_pause)
        preparePlayer { startPlaying() }
    }

    /**
     * The player is built once per recording and prepared asynchronously, and runnable runs when
     * it is prepared. Later calls reuse it and run runnable directly, so playing again resumes
     * from the paused position. Only discardRecording and onDestroy release it.
     */
    private fun preparePlayer(runnable: Runnable?) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setOnPreparedListener {
                if (runnable != null) runnable.run()
            }
            mediaPlayer!!.setOnCompletionListener {
                audioManager?.abandonAudioFocus(audioFocusListener)
                binding.playButton.setImageResource(R.drawable.message_ic_audio_play)
            }
            try {
                mediaPlayer?.setDataSource(getRecordedPath())
                mediaPlayer?.prepareAsync()
            } catch (e: Exception) {
                TimoToast.showToast(StrR.string.audio_play_failed)
            }
        } else if (runnable != null) runnable.run()
    }

    /**
     * Asks for transient focus on the music stream. The progress max becomes the duration in
     * milliseconds, so MSG_PLAYBACK can use currentPosition as the progress value directly.
     */
    private fun startPlaying() {
        audioManager?.requestAudioFocus(
            audioFocusListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        mediaPlayer?.start()
        binding.progressBar.max = mediaPlayer!!.duration
        handler.sendEmptyMessage(MSG_PLAYBACK)
    }

    /**
     * Removing pending ticks before scheduling stops a repeated ACTION_DOWN from running two tick
     * loops at once.
     */
    private fun beginRecording() {
        recordedSeconds = 0
        showCountdown(0)
        handler.removeMessages(MSG_TICK)
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), 1000L)
        updateRecordButtonSize(true)
    }

    /**
     * The player is released so the next playback prepares the file again. reset then cancels the
     * recording and the UI goes back to the record state.
     */
    private fun discardRecording() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        reset()
        updateRecordingUi(false)
        binding.durationText.text = "0" + getString(StrR.string.unit_second)
    }

    /**
     * validateInput returns true when the input is rejected. After that, the recorded file must
     * exist. On success a RaiseWordSuccessEvent(false) is posted and the activity closes; on
     * failure responseMsg is shown only if the error is a RequestException.
     */
    private fun submitVoice() {
        val path = getRecordedPath()
        val text = binding.contentInput.editText.text.toString()
        if (validateInput()) return

        if (TextUtils.isEmpty(path) || !File(path!!).exists()) {
            TimoToast.showToast(StrR.string.audio_file_missing)
            return
        }
        getViewModel()
            .saveVoiceWord(text, this, path, recordedSeconds)
            .observe(this) {
                if (it.isSuccess) {
                    XEventBus.post(RaiseWordSuccessEvent(false))
                    finish()
                } else if (it.isFailure) {
                    val error = it.exceptionOrNull() as? RequestException
                    error?.let {
                        TimoToast.showText(error.responseMsg)
                    }
                }
            }
    }

    /**
     * Text-mode save. It passes isMatchHi and editItem so the view model can tell which kind of
     * entry it is saving.
     */
    private fun submitText() {
        if (validateInput()) return
        val text = binding.contentInput.editText.text.toString()
        getViewModel().saveTextWord(
            text, isMatchHi, editItem
        ).observe(this) {
            if (it.isSuccess) {
                finish()
            } else if (it.isFailure) {
                val error = it.exceptionOrNull() as RequestException?
                TimoToast.showText(error?.responseMsg)
            }
        }
    }

    /**
     * Returns true after showing a toast when the input fails a rule. The rules in order: voice
     * mode needs a caption; text mode with isMatchHi needs at least minInputSize; any text mode
     * needs at least 5. For example, with minInputSize 0 and 3 characters, the second rule passes
     * but the third rejects.
     */
    private fun validateInput(): Boolean {
        val textToAdd = binding.contentInput.editText.text.toString()
        if (!isTextMode() && textToAdd.isEmpty()) {
            TimoToast.showToast(StrR.string.word_content_empty)
            return true
        }
        if (isTextMode() && isMatchHiMode()
            && binding.contentInput.getTextCount() < minInputSize
        ) {
            TimoToast.showText(
                formatString(
                    StrR.string.input_min_length_format, getContext(), minInputSize.toString()
                )
            )
            return true
        }

        if (isTextMode() && binding.contentInput.getTextCount() < 5) {
            TimoToast.showToast(StrR.string.text_word_too_short)
            return true
        }
        return false
    }

    /**
     * Null only if the recorder was never created or was already cleared.
     */
    private fun getRecordedPath(): String? {
        return recorder?.getFilePath()
    }

    private fun isMatchHiMode(): Boolean {
        return isMatchHi
    }

    override fun getLayoutId(): Any {
        return R.layout.message_activity_record_audio
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        // The record title is set first. In text mode it is replaced, and the result of the last
        // call gets the back button.
        setupToolbarRes(StrR.string.record_audio_title).let {
            if (isTextMode()) {
                if (isMatchHi) {
                    setupToolbarRes(StrR.string.match_hi_title)
                } else {
                    setupToolbarRes(StrR.string.text_word_title)
                }
            } else {
                it
            }
        }
            .setBackVisible(true)
        if (isTextMode()) {
            // Only the submit background changes with the count; submitText still checks the rules
            // in validateInput.
            binding.contentInput.setCountChangeListener { _, count ->
                if (isMatchHi) {
                    if (count >= minInputSize) {
                        binding.submitButton.setBackgroundResource(R.drawable.message_bg_submit_enabled)
                    } else {
                        binding.submitButton.setBackgroundResource(R.drawable.message_bg_submit_disabled)
                    }
                } else {
                    if (count > 0) {
                        binding.submitButton.setBackgroundResource(R.drawable.message_bg_submit_enabled)
                    } else {
                        binding.submitButton.setBackgroundResource(R.drawable.message_bg_submit_disabled)
                    }
                }
            }
            binding.contentInput.setHintTextColor(R.color.message_hint_text)
            if (isMatchHi) {
                binding.contentInput.setHintText(getString(StrR.string.match_hi_hint))
                binding.contentInput.setMaxLength(maxInputSize)
                binding.contentInput.setMinCount(0)
            } else {
                binding.contentInput.setHintText(getString(StrR.string.text_word_hint))
                binding.contentInput.setMaxLength(100)
            }
            binding.recordLayout.visibility = View.GONE

            binding.submitButton.visibility = View.VISIBLE
            binding.submitButton.setBackgroundResource(R.drawable.message_bg_submit_disabled)
            if (isMatchHi) {
                // When editing an item, its content fills the box, or it stays empty if there is
                // none.
                binding.contentInput.editText.setText(editItem?.content ?: "")
            }
        } else {
            binding.contentInput.setHintText(getString(StrR.string.voice_word_hint))
            binding.contentInput.setMaxLength(20)
            binding.contentInput.setHintTextColor(R.color.message_hint_text)
            binding.recordLayout.visibility = View.VISIBLE
            binding.submitButton.visibility = View.GONE
        }

        // In voice mode this button is GONE, so only text mode submits here.
        binding.submitButton.setOnClickListener {
            submitText()
        }

        binding.durationText.text =
            "0" + getString(StrR.string.unit_second)
        binding.recordButton.setOnTouchListener(touchListener)

        // Send works only while visible, and that happens after updateRecordingUi(true).
        binding.sendButton.setOnClickListener {
            if (it.visibility == View.VISIBLE) {
                submitVoice()
            }
        }

        binding.deleteButton.setOnClickListener {
            if (it.visibility == View.VISIBLE) {
                discardRecording()
            }
        }

        binding.playButton.setOnClickListener {
            if (it.visibility == View.VISIBLE) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    pausePlayback()
                } else {
                    showPlaybackStartedUi()
                }
            }
        }
        // Starting state: the post-recording controls are INVISIBLE, so they keep their space in
        // the layout.
        binding.deleteButton.visibility = View.INVISIBLE
        binding.deleteLabel.visibility = View.INVISIBLE
        binding.sendButton.visibility = View.INVISIBLE
        binding.sendLabel.visibility = View.INVISIBLE
        binding.playButton.visibility = View.INVISIBLE
    }

    /**
     * Returns true for every event so the view keeps getting ACTION_UP after ACTION_DOWN. Events
     * are handled only for record_button while it is visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { v, event ->
        val action = event.action
        if (v.visibility == View.VISIBLE) {
            when (v.id) {
                R.id.record_button -> when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        startRecording()
                    }

                    MotionEvent.ACTION_UP -> {
                        binding.recordButton.setImageResource(R.drawable.message_ic_record_normal)
                        // Ticks count whole seconds, so holding for 2.9 seconds gives
                        // recordedSeconds 2, which is below 3 and is thrown away.
                        if (recordedSeconds < MIN_RECORD_SECONDS) {
                            reset()
                            recorder?.release()
                            TimoToast.showToast(StrR.string.record_too_short)
                            updateRecordingUi(false)
                        } else {
                            stopRecording()
                        }
                        updateRecordButtonSize(false)
                    }

                    else -> {}
                }

                else -> {}
            }
        } else {
            // While the button is hidden, only a cancel gesture is handled, and it undoes the
            // recording the same way the top-activity check does.
            if (action == MotionEvent.ACTION_CANCEL) {
                binding.recordButton.setImageResource(R.drawable.message_ic_record_normal)
                reset()
                recorder?.release()
                updateRecordingUi(false)
                updateRecordButtonSize(false)
            }
        }
        true
    }

    /**
     * True shows the finished-recording state: delete, send and play are visible, the record
     * button is hidden, and the bar switches to the playback drawable. False restores the idle
     * record state.
     */
    private fun updateRecordingUi(isRecording: Boolean) {
        if (isRecording) {
            binding.deleteButton.visibility = View.VISIBLE
            binding.deleteLabel.visibility = View.VISIBLE
            binding.sendButton.visibility = View.VISIBLE
            binding.sendLabel.visibility = View.VISIBLE
            binding.durationText.text = recordedSeconds.toString() + getString(StrR.string.unit_second)
            binding.tipText.setText(StrR.string.record_finished_tip)
            binding.recordButton.visibility = View.INVISIBLE
            binding.playButton.visibility = View.VISIBLE
            binding.progressBar.progressDrawable = ContextCompat.getDrawable(this, R.drawable.message_progress_playback)
            binding.progressBar.progress = 0
        } else {
            binding.deleteButton.visibility = View.INVISIBLE
            binding.deleteLabel.visibility = View.INVISIBLE
            binding.sendButton.visibility = View.INVISIBLE
            binding.sendLabel.visibility = View.INVISIBLE
            binding.durationText.text = "0" + getString(StrR.string.unit_second)
            binding.tipText.setText(StrR.string.record_hold_tip)
            binding.recordButton.visibility = View.VISIBLE
            binding.playButton.visibility = View.INVISIBLE
            binding.progressBar.progressDrawable = ContextCompat.getDrawable(this, R.drawable.message_progress_recording)
            binding.progressBar.progress = 0
        }
    }

    private fun isTextMode(): Boolean {
        return onlyTextContent
    }

    /**
     * Plain duration label used during playback, for example "7" followed by the seconds unit.
     */
    private fun showRecordedSeconds(seconds: Int) {
        binding.durationText.text = SpanUtils().append(seconds.toString()).append(getString(StrR.string.unit_second)).create()
    }

    /**
     * Recording label in the form elapsed/limit, for example 5/30 with the unit after each number.
     */
    private fun showCountdown(seconds: Int) {
        binding.durationText.text = SpanUtils().append(seconds.toString()).append(getString(StrR.string.unit_second))
            .append("/").append(MAX_RECORD_SECONDS.toString()).append(getString(StrR.string.unit_second)).create()
    }

    /**
     * Handler messages are removed before the player is released, so no queued MSG_PLAYBACK can
     * touch a released player.
     */
    override fun onDestroy() {
        titleAnimation?.stop()
        audioManager?.abandonAudioFocus(audioFocusListener)
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        recorder?.release()
        recorder = null
        super.onDestroy()
    }

    /**
     * Only playback is paused here. An ongoing recording is caught by the top-activity check in
     * MSG_TICK instead.
     */
    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    companion object {

        private const val TAG = "RecordAudioActivity"
        /**
         * Recordings released before this many ticks are thrown away.
         */
        private const val MIN_RECORD_SECONDS = 3
        /**
         * Recording stops on its own at this tick; it is also the recording progress max.
         */
        private const val MAX_RECORD_SECONDS = 30
        private const val MSG_TICK = 0
        private const val MSG_PLAYBACK = 1

        private const val EXTRA_ONLY_TEXT_CONTENT = "onlyTextContent"
        private const val EXTRA_IS_MATCH_HI = "isMatchHi"
        private const val EXTRA_EDIT_ITEM = "editItem"


        /**
         * The size extras are written only when isMatchHi is true. Otherwise the activity falls
         * back to its defaults of 10 and 100.
         */
        @JvmStatic
        fun start(
            context: Context,
            onlyTextContent: Boolean,
            isMatchHi: Boolean = false,
            editItem: MatchHiInfoBean? = null,
            minInputSize: Int = 0,
            maxInputSize: Int = 0
        ) {
            val intent = Intent(context, RecordAudioActivity::class.java)
            intent.putExtra(EXTRA_ONLY_TEXT_CONTENT, onlyTextContent)
            intent.putExtra(EXTRA_IS_MATCH_HI, isMatchHi)
            if (editItem != null) {
                intent.putExtra(EXTRA_EDIT_ITEM, editItem)
            }
            if (isMatchHi) {
                intent.putExtra("MatchHiMinInputSize", minInputSize)
                intent.putExtra("MatchHiMaxInputSize", maxInputSize)
            }
            context.startActivity(intent)
        }
    }
}
