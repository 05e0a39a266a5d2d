/*
 * Builds a scrolling column in code and fills it with one text row per user of the relation type
 * from the launch intent. The list is fetched by MineRepository inside launchRequest on the
 * activity's lifecycle scope. Each row shows the nickname and opens that user's profile by account
 * UUID.
 */
package com.pridatra.mine.ui.main.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * The user's relation list of one type (MinePinsRouter.openRelationshipList, the Me page's three
 * relation buttons: [MinePinsRouter.KEY_RELATION_TYPE] 1, 2 or 3): the users in it, a row's tap
 * opens that user's profile.
 */
class MineRelationshipListActivity : ChatMVVMActivity<EmptyViewModel>() {

    private lateinit var users: LinearLayout

    override fun createContentView(): Any {
        users = LinearLayout(this)
        users.orientation = LinearLayout.VERTICAL
        return ScrollView(this).apply { addView(users) }
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_relationship_list_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A missing extra falls back to MinePinsRouter.NUMBER_1.
        val type = intent.getIntExtra(MinePinsRouter.KEY_RELATION_TYPE, MinePinsRouter.NUMBER_1)
        lifecycleScope.launchRequest {
            val list = MineRepository().requestRelationList(type)
            // Cleared before adding rows, so the column holds only this answer's users.
            users.removeAllViews()
            // A null list adds no rows and leaves the column empty.
            list.orEmpty().forEach { user ->
                users.addView(TextView(this@MineRelationshipListActivity).apply {
                    text = user.nickname.orEmpty()
                    setPadding(dp(16), dp(14), dp(16), dp(14))
                    // A null account UUID is passed on as an empty string, just as a null nickname
                    // shows as empty text.
                    setOnClickListener { MinePinsRouter.openUserHomeByAccount(user.accountUuid.orEmpty(), 0) }
                })
            }
        }
    }
}
