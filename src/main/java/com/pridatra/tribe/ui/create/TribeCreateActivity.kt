/*
 * Reads the three fields when tv_tribe_create is tapped and sends createTribe through
 * launchRequest on lifecycleScope. The name must be non-blank, while the taillight and intro may
 * be empty.
 */
package com.pridatra.tribe.ui.create

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.tribe.R
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.event.TribeCreateSuccessEvent
import com.pridatra.tribe.repository.TribeRepository
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

/**
 * Creating a tribe: its name, taillight and intro (a tribe made from a room or a chat carries
 * [TribePinsRouter.KEY_EXTRA_TYPE]/[TribePinsRouter.KEY_EXTRA]); once made, its home page opens.
 */
class TribeCreateActivity : ChatMVVMActivity<EmptyViewModel>() {

    override fun getLayout(): Any = R.layout.tribe_activity_create

    override fun initData() {
        val name = requireViewById<EditText>(R.id.et_tribe_name)
        val taillight = requireViewById<EditText>(R.id.et_tribe_taillight)
        val intro = requireViewById<EditText>(R.id.et_tribe_intro)
        requireViewById<android.view.View>(R.id.tv_tribe_create).setOnClickListener {
            if (name.text.isBlank()) return@setOnClickListener
            lifecycleScope.launchRequest({
                // Name and taillight are trimmed but the intro is passed as typed. The first and
                // fourth arguments are always empty strings, and absent extras become empty
                // strings too.
                val result = TribeRepository().createTribe(
                    "", name.text.toString().trim(), taillight.text.toString().trim(), "", intro.text.toString(),
                    intent.getStringExtra(TribePinsRouter.KEY_EXTRA_TYPE).orEmpty(),
                    intent.getStringExtra(TribePinsRouter.KEY_EXTRA).orEmpty()
                )
                // Only a returned familyUuid posts the event and opens the tribe home; once the
                // request block reaches this point, the activity finishes either way.
                result?.familyUuid?.let {
                    XEventBus.post(TribeCreateSuccessEvent())
                    TribePinsRouter.openTribeHome(it)
                }
                finish()
            }, { false })
        }
    }
}
