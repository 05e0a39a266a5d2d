/*
 * Renders one dice roll in a chat: a static face image or a Lottie rolling animation, plus an
 * optional respond button and tip. bindRoll stores the face value and message id as tags on the
 * dice image, and the result bean, the message and an expiry flag as tags on the button. The
 * shared click handler reads only those tags, so it needs no reference to the row's data.
 * setDiceRollDirection should run before bindRoll, because bindRoll reads isReversed to decide
 * whether the button can appear at all.
 */
package com.pridatra.message.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.FixLeakLottieView
import com.pridatra.message.R
import com.pridatra.message.bean.DiceRollResultBean
import com.pridatra.message.databinding.MessageChatGameDiceRollBinding
import com.pridatra.message.event.DiceGameResponseEvent
import com.pridatra.message.helper.pm.DiceGameHelper
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageContentDO
import hb.utils.Loger
import hb.xstatic.tools.XEventBus

/**
 * 骰子游戏视图
 */
class MessageGameDiceRollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "GameDiceRollView"
        /**
         * One proxy shared by every instance, created on the first click and then kept.
         */
        private var clickProxy: ClickMethodProxy? = null

        private fun playDiceAnimation(view: MessageGameDiceRollView) {
            view.binding.ivDiceLottie.playAnimation()
        }

        private fun onDiceClick(
            it: View
        ) {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/message/widget/MessageGameDiceRollView",
                "_init_\$lambda\$1",
                arrayOf<Any>(it)
            )
            // When the proxy rejects this click, the handler does nothing more.
            if (clickProxy!!.shouldIntercept(param)) {
                return
            }
            // This tag is written in bindRoll's last branch and is true only for an unfinished,
            // unacknowledged game past its expire time. An expired click shows a toast and passes
            // the message to DiceGameHelper.handleDiceMessage with both flags true instead of
            // posting a response.
            if (it.getTag(R.id.tag_dice_expired) == true) {
                TimoToast.show(hb.hwsj.module_str.R.string.dice_game_expired)
                if (it.getTag(R.id.tag_message_content) is HBMessageContentDO) {
                    DiceGameHelper.handleDiceMessage(
                        it.getTag(R.id.tag_message_content) as HBMessageContentDO,
                        true,
                        true
                    )
                }
            } else if (it.getTag() is DiceRollResultBean && it.getTag(R.id.tag_message_content) is HBMessageContentDO) {
                // Both tags must be present. A button that bindRoll left untagged through its
                // early return posts nothing.
                val bean = it.getTag() as DiceRollResultBean
                val messageContentDO = it.getTag(R.id.tag_message_content) as HBMessageContentDO
                // Answering the roll is left to whatever listens for DiceGameResponseEvent on
                // XEventBus.
                XEventBus.post(DiceGameResponseEvent(bean, messageContentDO))
            }
        }

        private fun createBinding(view: MessageGameDiceRollView): MessageChatGameDiceRollBinding {
            return MessageChatGameDiceRollBinding.bind(view)
        }
    }

    /**
     * True for rolls laid out to the left. Only then can bindRoll show the respond button.
     */
    var isReversed = false

    private val binding by lazy {
        createBinding(
            this
        )
    }
    /**
     * Face value from the last bindRoll, expected to be 1 to 6.
     */
    var currentDice: Int = 0
    /**
     * Indexed by face value minus one, so face 4 selects ic_dice_4. A face outside 1 to 6 would
     * throw.
     */
    val diceImages = arrayListOf(
        R.drawable.ic_dice_1,
        R.drawable.ic_dice_2,
        R.drawable.ic_dice_3,
        R.drawable.ic_dice_4,
        R.drawable.ic_dice_5,
        R.drawable.ic_dice_6
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.message_chat_game_dice_roll, this, true)
        orientation = VERTICAL
        binding.llGameHandLayout.setOnClickListener {
            onDiceClick(it)
        }
    }

    var messageContent: HBMessageContentDO? = null

    /**
     * Draws the static face only while the face tag still belongs to the bound message, by
     * comparing the stored msgId with messageContent. If there is no match, the image keeps
     * whatever it showed before.
     */
    fun restoreDiceFace() {
        binding.ivDice.visibility = VISIBLE
        binding.ivDiceLottie.visibility = INVISIBLE
        if (TextUtils.equals(messageContent?.msgId, binding.ivDice.getTag(R.id.tag_message_id) as String?) &&
            binding.ivDice.getTag() is Int
        ) {
            binding.ivDice.setImageResource(diceImages[binding.ivDice.getTag() as Int - 1])
        }
    }

    /**
     * Uses the same guard as restoreDiceFace: the face is drawn only when the msgId tag matches
     * messageContent and the plain tag is an Int.
     */
    fun refreshDiceFace() {
        binding.ivDice.visibility = VISIBLE
        binding.ivDiceLottie.visibility = INVISIBLE
        if (TextUtils.equals(messageContent?.msgId, binding.ivDice.getTag(R.id.tag_message_id) as String?) &&
            binding.ivDice.getTag() is Int
        ) {
            binding.ivDice.setImageResource(diceImages[binding.ivDice.getTag() as Int - 1])
        }
    }

    fun clearState() {
    }

    fun cancelDiceAnimation() {
        binding.ivDiceLottie.cancelAnimation()
    }

    fun getLottieView(): FixLeakLottieView = binding.ivDiceLottie

    /**
     * index indexes diceImages, so it must be 1 to 6. The tags are written first so the face
     * helpers and the click handler can later match them to this message.
     */
    fun bindRoll(
        index: Int, bean: DiceRollResultBean? = null, messageContent: HBMessageContentDO
    ) {
        currentDice = index
        binding.ivDice.tag = index
        this@MessageGameDiceRollView.messageContent = messageContent
        binding.ivDice.setTag(R.id.tag_message_id, messageContent.msgId)
        // A played roll shows its final face at once. Otherwise the Lottie view plays the roll
        // animation, started through post so it runs after the current pass on the main thread.
        if (bean?.hasPlayed == true) {
            Loger.log("DiceGameHelper", "check_msgId:${messageContent.msgId} hasPlayed")
            binding.ivDice.visibility = VISIBLE
            binding.ivDiceLottie.visibility = GONE
            binding.ivDice.setImageResource(diceImages[binding.ivDice.tag as Int - 1])
        } else {
            Loger.log(
                "DiceGameHelper", "check_msgId:${messageContent.msgId} progress:${binding.ivDiceLottie.progress}-1.0f"
            )
            binding.ivDice.visibility = GONE
            binding.ivDiceLottie.setAnimation(R.raw.dice_roll)
            binding.ivDiceLottie.setImageAssetsFolder("/")
            binding.ivDiceLottie.visibility = VISIBLE
            binding.ivDiceLottie.post {
                playDiceAnimation(this@MessageGameDiceRollView)
            }
        }

        // With no bean, or for a roll that is not reversed, the button and tip stay hidden and no
        // button tags are written.
        if (bean == null || !isReversed) {
            binding.llGameHandLayout.visibility = GONE
            binding.tvTip.visibility = View.GONE
            return
        }
        binding.llGameHandLayout.tag = bean
        binding.llGameHandLayout.setTag(R.id.tag_message_content, messageContent)

        // A null expireTime counts as 0 and never expires. Example: expireTime 1000 and server
        // time 1500 on an unfinished, unacknowledged game give isExpired true, while expireTime
        // 2000 gives false.
        val expireTime = bean.expireTime ?: 0L
        val isExpired =
            bean.gameOver != true && bean.receiverAck != true && expireTime > 0 && expireTime < ServerTime.currentTime()

        when {
            // Acknowledged and finished: the button is disabled and cannot be clicked. It shows
            // the finished string unless expireTime is -1, in which case it shows the respond
            // string.
            bean.receiverAck == true && bean.gameOver == true -> {
                binding.llGameHandLayout.visibility = VISIBLE
                binding.tvTip.visibility = View.GONE
                binding.tvGameHand.setText(
                    if (bean.expireTime != -1L) binding.tvGameHand.resources.getString(hb.hwsj.module_str.R.string.dice_game_finished)
                    else binding.tvGameHand.resources.getString(hb.hwsj.module_str.R.string.dice_game_respond)
                )
                binding.tvGameHand.setTextColor(
                    ContextCompat.getColor(
                        binding.tvGameHand.context, hb.xstyle.R.color.text_disabled
                    )
                )
                binding.llGameHandLayout.setBackgroundResource(R.drawable.bg_dice_hand_disabled)
                binding.llGameHandLayout.isClickable = false
                binding.llGameHandLayout.setTag(R.id.tag_dice_expired, false)
            }

            // Finished but not acknowledged: the button is replaced by the tip.
            bean.gameOver == true -> {
                binding.llGameHandLayout.visibility = View.GONE
                binding.tvTip.visibility = View.VISIBLE
                binding.llGameHandLayout.setTag(R.id.tag_dice_expired, false)
            }

            else -> {
                // The game is still open, so the button is enabled with white text. Its expiry tag
                // decides at click time between the toast and posting a response.
                binding.llGameHandLayout.visibility = VISIBLE
                binding.tvTip.visibility = View.GONE
                binding.tvGameHand.text = binding.tvGameHand.resources.getString(hb.hwsj.module_str.R.string.dice_game_respond)
                binding.tvGameHand.setTextColor(Color.WHITE)
                binding.llGameHandLayout.setBackgroundResource(R.drawable.bg_dice_hand_enabled)
                binding.llGameHandLayout.isClickable = true
                binding.llGameHandLayout.setTag(R.id.tag_dice_expired, isExpired)
            }
        }
    }

    /**
     * Both directions hide the button and tip, and only the gravity differs: LEFT when reversed,
     * RIGHT otherwise. bindRoll decides later whether to show them again.
     */
    fun setDiceRollDirection(isReversed: Boolean) {
        this.isReversed = isReversed
        if (isReversed) {
            this.gravity = Gravity.LEFT
            binding.llGameHandLayout.visibility = View.GONE
            binding.tvTip.visibility = View.GONE
        } else {
            this.gravity = Gravity.RIGHT
            binding.llGameHandLayout.visibility = View.GONE
            binding.tvTip.visibility = View.GONE
        }
    }

}
