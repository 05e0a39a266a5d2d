package hb.download.proxy

import com.airbnb.lottie.LottieComposition

/**
 * A downloaded effect ready to play, queued for the view that asked for it: its id, the local
 * file (pag/svga path) or lottie composition, price and the caller's extra data. Queues order
 * them by priority (higher first).
 */
class EffectResResp(
    val effectId: String = "",
    val filePath: String? = null,
    val svgaPath: String? = null,
    val pagPath: String? = null,
    val svgaUrl: String? = null,
    val price: String = "0",
    val fee: String = "0",
    val resId: String? = null,
    val extra: Any? = null,
    val proxy: Any? = null,
    val resType: String? = null,
    val type: Int = 0,
    val bitType: Int = 0,
    val isVipFree: Boolean = false,
    val compositionLottie: LottieComposition? = null,
    val priority: Int = 0
) : Comparable<EffectResResp> {

    fun effectId(): String = effectId

    /** The local file of the effect, whichever kind it is. */
    fun filePath(): String? = filePath ?: pagPath ?: svgaPath

    fun resourcePath(): String? = filePath()

    override fun compareTo(other: EffectResResp): Int = other.priority.compareTo(priority)
}
