package hb.message.expand

/**
 * IM settings that the app copies from its configuration (MessageServiceImpl.initFoldMessageConfig)
 * and the conversation list reads: whether old quiet conversations are folded under one entrance
 * row, after how many hours without news (a man's list; a woman's list; a woman's list when she
 * sent the last message) and below which intimacy.
 */
object HBMessageConstantsV2 {

    /** The conversation id of the folding entrance row. */
    const val FOLDING_ENTRANCE_ID = "FoldingEntrance_001"

    @JvmField
    var conversationCollapseSwitch: Boolean = false

    @JvmField
    var conversationCollapseMaleTime: Int = 0

    @JvmField
    var conversationCollapseFemaleTime: Int = 0

    @JvmField
    var conversationCollapseFemaleSelfTime: Int = 0

    @JvmField
    var conversationCollapseIntimacy: Double = 0.0
}
