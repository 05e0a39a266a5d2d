/*
 * Fragment-based dialog that shows a game's picture and lets the user confirm or cancel that game.
 * newInstance stores the relation uuid, relation type and game id through fragmentArgument
 * delegates. initData asks GamePinsViewModel to load the game detail, then collects gameDetailFlow
 * to set the picture and dismissEvent to close the dialog. Confirm passes the stored arguments to
 * confirmGame, and the dialog closes only on cancel or a later dismissEvent. Closing goes through
 * the parent fragment's removeBusinessDialog rather than a normal dialog dismissal.
 */
package com.pridatra.game.api.dialog

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.ext.removeBusinessDialog
import com.pridatra.common.api.databinding.GameDialogMultiGameTipsBinding
import com.pridatra.game.api.vm.GamePinsViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.fragmentArgument
import hb.kotlin_extension.toIntOrZero
import hb.kotlin_extension.toLongOrZero
import kotlinx.coroutines.flow.collectLatest

class MultiGameTipsDialog : BaseMVVMFragment<EmptyViewModel>() {
    private val gameIdArgument = fragmentArgument<String>()
    var mGameId by gameIdArgument
    private val relationUuidArgument = fragmentArgument<Long>()
    var mRelationUuid by relationUuidArgument
    private val relationTypeArgument = fragmentArgument<Int>()
    var mRelationType by relationTypeArgument

    private val pinsViewModel: GamePinsViewModel by viewModels()

    private val binding by lazy { GameDialogMultiGameTipsBinding.inflate(layoutInflater) }

    override fun getLayoutView(): Any = binding.root

    override fun initData(savedInstanceState: Bundle?) {
        // A missing game id is sent as an empty string, and a missing relation type is sent as
        // zero.
        pinsViewModel.loadGameDetail(mGameId ?: "", mRelationType.toIntOrZero())
        lifecycleScope.launchWhenResumed {
            pinsViewModel.gameDetailFlow.collectLatest {
                // Null detail values are skipped, so the picture changes only once a detail
                // arrives.
                it ?: return@collectLatest
                binding.ivGamePic.setImageUrl(it.gamePicture)
            }
        }
        lifecycleScope.launchWhenResumed {
            pinsViewModel.dismissEvent.collectLatest {
                dismiss()
            }
        }
    }

    override fun initViews() {
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            pinsViewModel.confirmGame(mRelationUuid.toLongOrZero(), mRelationType.toIntOrZero(), mGameId ?: "")
        }
    }

    private fun dismiss() {
        // With no parent fragment, the safe call makes this do nothing.
        parentFragment?.removeBusinessDialog(this)
    }

    companion object {
        fun newInstance(relationUuid: Long, relationType: Int, gameId: String): MultiGameTipsDialog {
            return MultiGameTipsDialog().apply {
                mRelationUuid = relationUuid
                mRelationType = relationType
                mGameId = gameId
            }
        }
    }
}
