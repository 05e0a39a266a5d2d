/*
 * Builds a user avatar out of an avatar image, a static frame image, an animated frame effect, a
 * mic-off icon and a text label scaled to the view size. In init the avatarSize attribute sets the
 * image sizes, and in edit mode only the preview sizing runs. For an animated frame,
 * setAvatarFrameEffect looks up the effect id in the ResourceProxy bean cache, tags the effect
 * view with that id and starts it. The download listener plays the result only while the tag still
 * matches, then posts UserAvatarLoadSuccessEvent on XEventBus. Other attached instances tagged
 * with the same id play that data in onEventMainThread.
 */
package com.pridatra.chatroom.api.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.base.R
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.api.bean.UserAvatarLoadSuccessEvent
import com.pridatra.common.api.databinding.BaseViewUserAvatarBinding
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourceProxy
import hb.download.proxy.http.ResourceItemBean
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import java.util.PriorityQueue

class UserAvatarView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Lazy, so binding first happens on first use in init, after the inflate call has added the
     * children.
     */
    private val binding by lazy { BaseViewUserAvatarBinding.bind(this) }
    /**
     * Written by setAvatar(Int) and the two placeholder setters; read by setAvatar(String) and by
     * loadAvatarImage when no URL is stored.
     */
    private var placeholderRes = R.drawable.default_avatar
    /**
     * Set only by setAvatar(String); while it stays empty, loadAvatarImage falls back to
     * placeholderRes.
     */
    private var avatarUrl: String = ""
    private val resourceProxy by lazy { ResourceProxy() }

    /**
     * Read once per instance, so a later change to the switch does not affect views already built.
     */
    val frameEffectEnabled: Boolean by lazy { AppConfigHelper.getFeatureSwitches().isShowAvatarFrameEffect }

    fun getAvatar(): ImageView = binding.ivAvatar

    /**
     * Reloads the remembered URL or placeholder with a background color and blur; blur is
     * truncated by toInt, so 2.7F gives radius 2 and the default 1F gives 1. With an empty URL and
     * placeholderRes 0 nothing is loaded.
     */
    fun loadAvatarImage(
                        @ColorInt color: Int,
                        blur: Float = 1F) {
        if (StringUtils.isNotEmpty(avatarUrl)) {
            binding.ivAvatar.loadImage(data = avatarUrl, size = 100, fitCenter = true, backgroundColor = color, blurRadius = blur.toInt())
        } else if(placeholderRes!=0){
            binding.ivAvatar.loadImage(placeholderRes = placeholderRes, size = 100, fitCenter = true, backgroundColor = color, blurRadius = blur.toInt())
        }
    }

    init {
        LayoutInflater.from(context).inflate(com.pridatra.common.api.R.layout.base_view_user_avatar, this, true)
        // A missing avatarSize attribute yields 0, and that 0 is still written into the layout
        // params below.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView)
        /**
         * 头像大小
         */
        val avatarSize = typedArray.getDimensionPixelSize(R.styleable.UserAvatarView_avatarSize, 0)
        // The typed array is recycled only after the size has been read from it.
        typedArray.recycle()
        if (!isInEditMode) {
            setAvatarSize(avatarSize)
            setMicOffSize(avatarSize)
            //循环
            binding.avatarFrameEffect.setLooper(true)
            binding.avatarFrameEffect.setViewNullOnDetached(false)
            binding.avatarFrameEffect.setPagImageView(AppConfigHelper.getAppConfig().userAvatarPagOpt)
            binding.avatarFrameEffect.setStateListener(object : ResourceDownloadInterface {
                override fun onError() {
                    super.onError()
                }

                override fun onInvalidResource(resourceId: String?, code: Int) {
                    binding.avatarFrameEffect.clear()
                }

                // Only the head of the queue is used, and it plays only if the view is still
                // tagged with its effect id, so a view rebound to another id ignores the older
                // result; the posted event lets other views with the same tag play it too.
                override fun onQueueReady(code: Int, effectQueue: PriorityQueue<EffectResResp>) {
                    val effectResResp = effectQueue.poll() ?: return
                    val tag = binding.avatarFrameEffect.tag
                    if (tag != null && tag is String && tag == effectResResp.effectId) {
                        binding.avatarFrameEffect.playEffect(effectResResp)
                        binding.ivAvatarFrame.hide()
                        XEventBus.post(
                            UserAvatarLoadSuccessEvent(
                                tag,
                                effectResResp
                            )
                        )
                    }
                }

                // Clears the current animation while a new effect downloads, leaving only the
                // static frame visible.
                override fun onDownloading(effectId: String) {
                    super.onDownloading(effectId)
                    binding.avatarFrameEffect.clear()
                }
            })
        } else {
            // Edit mode sizes only the avatar and badge images and skips the effect setup.
            setPreviewSize(avatarSize)
        }
    }

    /**
     * Does nothing while an effect is playing; otherwise plays the shared data only when the event
     * id is non-empty and equals this view's tag.
     */
    fun onEventMainThread(event: UserAvatarLoadSuccessEvent) {
        if (binding.avatarFrameEffect.isPlaying()) {
            return
        }
        if (StringUtils.isNotEmpty(event.avatarFrameEffectsId) && binding.avatarFrameEffect.tag == event.avatarFrameEffectsId) {
            binding.avatarFrameEffect.playEffect(event.data)
            binding.ivAvatarFrame.hide()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows attachment, so detached views receive no avatar-load events.
        XEventBus.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XEventBus.unregister(this)
    }

    /**
     * A null size leaves the layout params untouched; the same holds in setAvatarSize.
     */
    fun setMicOffSize(avatarSize: Int?) {
        val layoutParams = binding.ivMikeOff.layoutParams
        if (avatarSize != null) {
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            binding.ivMikeOff.layoutParams = layoutParams
        }
    }

    fun setAvatarSize(avatarSize: Int?) {
        val layoutParams = binding.ivAvatar.layoutParams
        if (avatarSize != null) {
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            binding.ivAvatar.layoutParams = layoutParams
        }
    }

    fun setPreviewSize(avatarSize: Int) {
        // Looks views up by id instead of through binding; the !! throws NullPointerException if
        // the layout lacks either id.
        val avatar = findViewById<AppCompatImageView>(com.pridatra.common.api.R.id.iv_avatar)!!
        val ivBadge = findViewById<ImageView>(com.pridatra.common.api.R.id.iv_badge)!!
        var layoutParams = avatar.layoutParams
        layoutParams.width = avatarSize
        layoutParams.height = avatarSize
        avatar.layoutParams = layoutParams
        layoutParams = ivBadge.layoutParams
        layoutParams.width = avatarSize
        layoutParams.height = avatarSize
        ivBadge.layoutParams = layoutParams
    }

    /** One more name of [setAvatar] (the message rows' form). */
    fun setImageUrl(url: String) = setAvatar(url)

    fun setAvatar(avatar: String) {
        binding.ivAvatar.loadImage(data = avatar, size = 6, fitCenter = true, placeholderRes = placeholderRes)
        // The URL is stored so loadAvatarImage can reload it later; the current placeholderRes is
        // used while it loads.
        this.avatarUrl = avatar
        binding.ivAvatar.visibility = View.VISIBLE
    }

    fun setAvatar(avatarRes: Int) {
        // A 0 resource loads nothing and keeps the old placeholderRes, but the image is still made
        // visible.
        if (avatarRes != 0) {
            binding.ivAvatar.loadImage(placeholderRes = avatarRes, size = 6, fitCenter = true)
            placeholderRes = avatarRes
        }
        binding.ivAvatar.visibility = View.VISIBLE
    }

    fun setAvatarFrame(@DrawableRes avatarFrameResId: Int) {
        // A 0 id hides the frame with GONE, so it takes no layout space.
        if (avatarFrameResId != 0) {
            binding.ivAvatarFrame.setImageResource(avatarFrameResId)
            binding.ivAvatarFrame.visibility = View.VISIBLE
        } else {
            binding.ivAvatarFrame.setVisibility(View.GONE)
        }
    }

    fun setAvatarFrame(avatarFrameUrl: String) {
        // An empty URL hides the frame the same way.
        if (!TextUtils.isEmpty(avatarFrameUrl)) {
            binding.ivAvatarFrame.loadUrl(avatarFrameUrl)
            binding.ivAvatarFrame.visibility = View.VISIBLE
        } else {
            binding.ivAvatarFrame.setVisibility(View.GONE)
        }
    }

    /** The frame [avatarFrameIcon] with its effect [avatarFrameEffectsId] (the message rows' form). */
    fun setAvatarFrame(avatarFrameIcon: String, avatarFrameEffectsId: String) =
        setAvatarFrameEffect(avatarFrameIcon, avatarFrameEffectsId)

    /**
     * An empty icon hides the static frame and clears any effect, whatever the effect id. The
     * effect runs only on API 24+ with the switch on and a cached bean; every other case shows
     * just the static icon.
     */
    fun setAvatarFrameEffect(avatarFrameIcon: String, avatarFrameEffectsId: String) {
        // 没有头像框时隐藏静态头像框并清除动画
        if (!StringUtils.isNotEmpty(avatarFrameIcon)) {
            binding.ivAvatarFrame.hide()
            clearAvatarFrame()
            return
        }
        // 判断是否是api24以上和新功能的界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && frameEffectEnabled) {
            // 判断是否有缓存
            val resProxy = resourceProxy
            // The cache is keyed by effect id; a missing entry gives null and takes the
            // static-only branch.
            val effectResResp = resProxy.getBeanCache()[avatarFrameEffectsId] as ResourceItemBean?
            if (effectResResp != null) {
                // For example, tag "a" and new id "b" clears the old animation first; an unset tag
                // clears nothing.
                if (binding.avatarFrameEffect.tag != null && binding.avatarFrameEffect.tag != avatarFrameEffectsId) {
                    clearAvatarFrame()
                }
                // 使用静态头像框
                if (!binding.avatarFrameEffect.isPlaying() || binding.avatarFrameEffect.tag != avatarFrameEffectsId) {
                    // Reached when nothing plays or another id is bound; rebinding the id that is
                    // already playing leaves the static frame as it is.
                    setAvatarFrame(avatarFrameIcon)
                }
                // 增加pag头像框
                binding.avatarFrameEffect.tag = avatarFrameEffectsId
                // 缓存中有的情况下 再次走缓存逻辑
                binding.avatarFrameEffect.startEffect(
                        avatarFrameEffectsId,
                        effectResResp.effectType,
                        tag = avatarFrameEffectsId
                )
            } else {
                // With no cached bean, this path starts no effect and shows only the static frame.
                clearAvatarFrame()
                setAvatarFrame(avatarFrameIcon)
            }
        } else {
            // 使用静态头像框
            clearAvatarFrame()
            setAvatarFrame(avatarFrameIcon)
        }
    }

    /**
     * 清除头像框动画
     */
    fun clearAvatarFrame() {
        binding.avatarFrameEffect.clear()
        // Clearing the tag makes play and stop no-ops and makes a later onQueueReady ignore its
        // result.
        binding.avatarFrameEffect.tag = null
    }

    /**
     * 播放头像框动画
     */
    fun playAvatarFrame() {
        // Acts only while an effect id is bound through setAvatarFrameEffect; stopAvatarFrame
        // checks the same way.
        if (binding.avatarFrameEffect.tag != null) {
            binding.avatarFrameEffect.play()
        }
    }

    /**
     * 停止头像框动画
     */
    fun stopAvatarFrame() {
        if (binding.avatarFrameEffect.tag != null) {
            binding.avatarFrameEffect.stop()
        }
    }

    fun setDiyContent(content: String) {
        if (StringUtils.isNotEmpty(content)) {
            // With wrap_content width the label is sized from this view's measured size, so the
            // work is posted until after layout; any other width only sets the text.
            if (binding.diyStrView.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                post { layoutDiyText(this, content) }
            } else {
                binding.diyStrView.text = content
                binding.diyStrView.show()
            }
        } else {
            binding.diyStrView.hide()
        }
    }

    fun setAvatarWithGenderPlaceholder(avatarUrl: String, userGender: String?) {
        // "1" picks the male placeholder; "2", null and any other value pick the female one.
        val defaultImageResource = when (userGender) {
            "2" -> R.drawable.default_avatar_female
            "1" -> R.drawable.default_avatar_male
            else -> R.drawable.default_avatar_female
        }
        binding.ivAvatar.loadImage(
                data = avatarUrl,
                placeholder = ContextCompat.getDrawable(binding.ivAvatar.context, defaultImageResource),
                fitCenter = true,
                default = true
        )
        // Stored after the load call so later loadAvatarImage calls without a URL use the same
        // placeholder.
        placeholderRes = defaultImageResource
        binding.ivAvatar.visibility = View.VISIBLE
    }

    /**
     * 使用默认头像作为占位图加载头像
     * @param avatarUrl 头像URL
     */
    fun setAvatarWithDefaultAvatar(avatarUrl: String) {
        val defaultImageResource = R.drawable.default_avatar
        binding.ivAvatar.loadImage(
                data = avatarUrl,
                placeholder = ContextCompat.getDrawable(binding.ivAvatar.context, defaultImageResource),
                fitCenter = true,
                default = true
        )
        // Same as the gendered variant, with the generic default avatar as placeholder.
        placeholderRes = defaultImageResource
        binding.ivAvatar.visibility = View.VISIBLE
    }

    private fun layoutDiyText(view: UserAvatarView, text: String) {
        // The scale is relative to a 140dp square. For example, a 70dp view gives scale 0.5, text
        // size 7, and a label width of about half of 78.75dp, truncated to whole pixels. A view
        // with zero width or height gives scale 0.
        val scale: Double = (Math.min(view.width, view.height) * 1.0) / dpToPx(140, view.context)
        binding.diyStrView.textSize = (14 * scale).toFloat()
        val diyWidth = (scale * SizeUtils.dp2px(78.75f)).toInt()
        val diyHeight = (scale * SizeUtils.dp2px(21.88f)).toInt()
        val bottomMargin = (scale * SizeUtils.dp2px(13.12f)).toInt()
        var layoutParams: ViewGroup.LayoutParams = binding.diyStrView.layoutParams
        // LayoutParams here is ConstraintLayout.LayoutParams, because the code sits inside a
        // ConstraintLayout subclass.
        if (layoutParams is LayoutParams) {
            layoutParams.width = diyWidth
            layoutParams.height = diyHeight
            layoutParams.bottomMargin = bottomMargin
        } else {
            // 不是 ConstraintLayout.LayoutParams 时通过反射构造一个
            val sourceParams = ViewGroup.LayoutParams(
                    binding.diyStrView.layoutParams?.width ?: 0,
                    binding.diyStrView.layoutParams?.height ?: 0
            )
            // The copy keeps only the old width and height; any other fields of the old params are
            // not carried over.
            val newParams = LayoutParams::class.java.getDeclaredConstructor(sourceParams.javaClass)
                    .apply { isAccessible = true }
                    .newInstance(sourceParams)
            newParams.width = diyWidth
            newParams.height = diyHeight
            newParams.bottomMargin = bottomMargin
            layoutParams = newParams
        }
        binding.diyStrView.layoutParams = layoutParams
        binding.diyStrView.text = text
        binding.diyStrView.show()
    }

    /**
     * 是否显示闭麦图标
     */
    fun setShowMicOff(showMicOff: Boolean) {
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        binding.ivMikeOff.visibility = if (showMicOff) View.VISIBLE else View.GONE
    }
}
