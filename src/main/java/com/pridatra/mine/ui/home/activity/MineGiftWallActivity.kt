/*
 * Builds the gift wall in code: a name line on top and a scrolling column of gift rows under it.
 * initViews fills the name from the extras. initData loads the wall for "keyUserUuid" and rebuilds
 * every row when the result arrives. Each row shows the gift's name and count, and its colour
 * comes from the gift's isLight.
 */
package com.pridatra.mine.ui.home.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * The gift wall of a user (MinePinsRouter.openGiftWall: "keyUserUuid", "keyUserNikeName",
 * "keyUserAvatar"): the user's name over the gifts of the wall, each with its count; a gift the
 * user has not received yet is grey.
 */
class MineGiftWallActivity : ChatMVVMActivity<EmptyViewModel>() {

    private lateinit var name: TextView
    private lateinit var gifts: LinearLayout

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        name = TextView(this)
        name.setPadding(dp(16), dp(12), dp(16), dp(12))
        root.addView(name)
        gifts = LinearLayout(this)
        gifts.orientation = LinearLayout.VERTICAL
        // A height of 0 with weight 1 lets the ScrollView take all the height left under the name
        // line.
        root.addView(ScrollView(this).apply { addView(gifts) },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_gift_wall_title).setShowBack(true)
        name.text = intent.getStringExtra("keyUserNikeName").orEmpty()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val userUuid = intent.getStringExtra("keyUserUuid").orEmpty()
        // Tied to lifecycleScope, so rows are added only while the activity is alive.
        lifecycleScope.launchRequest {
            val wall = MineRepository().requestListGiftWall(userUuid)
            // Clearing first means a repeated load replaces the rows instead of adding a second
            // set.
            gifts.removeAllViews()
            // A null wall or a null list gives no rows at all.
            wall?.list.orEmpty().forEach { gift ->
                gifts.addView(TextView(this@MineGiftWallActivity).apply {
                    // A missing name or count still prints; for example, name "Rose" with a null
                    // count shows "Rose x0".
                    text = "${gift.gitfName.orEmpty()} x${gift.gitfNum ?: 0}"
                    // isLight true gives black text and false gives grey, which marks gifts not
                    // yet received.
                    setTextColor(if (gift.isLight()) Color.BLACK else Color.GRAY)
                    setPadding(dp(16), dp(10), dp(16), dp(10))
                })
            }
        }
    }
}
