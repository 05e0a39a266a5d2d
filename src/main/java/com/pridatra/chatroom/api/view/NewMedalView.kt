/*
 * Shows a user medal either as a static image or as a downloaded animated effect, falling back to
 * the image whenever the effect can't be played. showMedal chooses the path and requests the
 * effect, while the state listener set in init receives the downloaded queue and plays it. The
 * effect view's tag holds the effect id last requested, and queued results play only when they
 * match it. So reset, which clears the tag, also discards any effect still arriving.
 */
package com.pridatra.chatroom.api.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.loadUrl
import com.pridatra.common.api.databinding.ChatroomApiNewMedalViewBinding
import com.pridatra.resource.R
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourceProxy
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import java.util.PriorityQueue

class NewMedalView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyle : Int = 0) :
        ConstraintLayout(context, attrs, defStyle) {
    private val binding by lazy { ChatroomApiNewMedalViewBinding.bind(this) }
    private val resourceProxy by lazy { ResourceProxy() }

    init {
        // Inflation must come before the first binding access, since the binding looks up these
        // children.
        LayoutInflater.from(context).inflate(com.pridatra.common.api.R.layout.m, this, true)
        binding.multiTypeView.run {
            setLooper(true)
            setViewNullOnDetached(false)
            setPagImageView(AppConfigHelper.getConfig().userAvatarPagOpt)
            setStateListener(object : ResourceDownloadInterface {
                override fun onInvalidResource(id : String?, type : Int) {
                    binding.multiTypeView.stop()
                }

                override fun onQueueReady(type : Int, effectQueue : PriorityQueue<EffectResResp>) {
                    val resp = effectQueue.poll() ?: return
                    val tag = binding.multiTypeView.tag
                    // Only play the effect that is still the one requested for this view
                    if (tag != null && tag is String && tag == resp.effectId) {
                        binding.multiTypeView.playResource(resp)
                        // Hidden as INVISIBLE once the effect plays, keeping its layout space.
                        binding.ivMedalView.invisible()
                    }
                }

                override fun onDownloading(effectId : String) {
                    super.onDownloading(effectId)
                    binding.multiTypeView.stop()
                }
            })
        }
    }

    fun reset() {
        binding.multiTypeView.run {
            stop()
            tag = null
        }
    }

    private fun showMedalImage(url : String) {
        binding.ivMedalView.loadUrl(url, medalResource = R.color.g)
        binding.ivMedalView.visible()
    }

    fun showMedal(url : String, effectId : String? = null) {
        fun showUrlImage() {
            showMedalImage(url)
        }

        // Null, empty or blank ids show only the static image.
        if (effectId.isNullOrEmpty() || StringUtils.isBlank(effectId)) {
            binding.multiTypeView.gone()
            reset()
            showUrlImage()
            return
        }

        // Devices below the configured SDK level show the static image and never request an
        // effect.
        if (Build.VERSION.SDK_INT < AppConfigHelper.getConfig().supportMedalEffectPlayVersion) {
            binding.multiTypeView.gone()
            showUrlImage()
            return
        }
        // Only effects already in the proxy's cache are played; the cached entry supplies the
        // effect type.
        val item = resourceProxy.getBeanCache()[effectId] ?: run {
            binding.multiTypeView.gone()
            reset()
            showUrlImage()
            return
        }
        binding.multiTypeView.visible()
        // A repeat call with the same id leaves a running effect alone. A new id stops any
        // playback and shows the static image while the effect loads. It also sets the tag before
        // requesting, so onQueueReady accepts the result.
        if (binding.multiTypeView.tag != effectId) {
            if (binding.multiTypeView.isPlaying()) reset()
            showUrlImage()
            binding.multiTypeView.tag = effectId
            binding.multiTypeView.playEffect(effectId, item.effectType, id = effectId)
        }
    }
}
