package com.pridatra.mine.ui.home.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.EventWithdrawBean
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.MediaRecorderUtils
import com.hb.lib.base.utils.XPermissionsHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.home.vm.MineRecordAudioViewModel
import hb.xstatic.tools.XEventBus
import java.io.File
import hb.hwsj.module_str.R as StrR

/**
 * The voice introduction's recorder (MinePinsRouter.openRecordAudio, the "voiceSignRecord" link,
 * the H5 host application): with [MinePinsRouter.KEY_NEED_LOAD_VOICE_URL] it shows the text to
 * read out; the record button records the microphone (MediaRecorderUtils, once the microphone is
 * allowed) until pressed again; "confirm" uploads the recording and saves it as the profile's
 * voice introduction, closing with RESULT_OK and the stored name under [MinePinsRouter.KEY_DATA];
 * opened by an H5 page ([KEY_H5_CALLBACK_ID]) it saves it to the host application instead and
 * answers the page's callback with the stored name.
 */
class MineRecordAudioActivity : ChatMVVMActivity<MineRecordAudioViewModel>() {

    private val recorder = MediaRecorderUtils()
    private var recording = false
    private var recorded = false
    private lateinit var desc: TextView
    private lateinit var record: TextView

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        desc = TextView(this)
        desc.setPadding(dp(16), dp(16), dp(16), dp(16))
        root.addView(desc)
        record = TextView(this)
        record.setText(StrR.string.mine_record_audio_start)
        record.setPadding(dp(16), dp(14), dp(16), dp(14))
        record.setOnClickListener { toggleRecording() }
        root.addView(record)
        root.addView(TextView(this).apply {
            setText(StrR.string.confirm)
            setPadding(dp(16), dp(14), dp(16), dp(14))
            setOnClickListener { save() }
        })
        recorder.setOutputDir(File(cacheDir, "voice"))
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_record_audio_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        if (intent.getBooleanExtra(MinePinsRouter.KEY_NEED_LOAD_VOICE_URL, false)) {
            viewModel.requestData(false) { desc.text = it.orEmpty() }
        }
    }

    private fun toggleRecording() {
        if (!recording && !XPermissionsHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            XPermissionsHelper.requestRecordAudio(this, { toggleRecording() })
            return
        }
        if (recording) {
            recorder.stop()
            recorded = true
        } else {
            recorder.setFileName("voice_${System.currentTimeMillis()}.aac")
            recorder.start()
        }
        recording = !recording
        record.setText(if (recording) StrR.string.mine_record_audio_stop else StrR.string.mine_record_audio_start)
    }

    private fun save() {
        if (recording) toggleRecording()
        if (!recorded) return
        val h5Callback = intent.getStringExtra(KEY_H5_CALLBACK_ID)
        if (!h5Callback.isNullOrEmpty()) {
            viewModel.uploadVoiceForHostApply(recorder.getFilePath(), this) { ok, name ->
                if (ok) {
                    XEventBus.post(EventWithdrawBean(h5Callback, name))
                    finish()
                }
            }
            return
        }
        viewModel.uploadVoiceForProfile(recorder.getFilePath(), this) { ok, name ->
            if (ok) {
                setResult(RESULT_OK, Intent().putExtra(MinePinsRouter.KEY_DATA, name))
                finish()
            }
        }
    }

    companion object {
        /** The H5 host application's callback (MineProtocolService.launchRecordAudioActivity). */
        const val KEY_H5_CALLBACK_ID = "h5_callback_id"
    }

    override fun onDestroy() {
        if (recording) recorder.cancel()
        super.onDestroy()
    }
}
