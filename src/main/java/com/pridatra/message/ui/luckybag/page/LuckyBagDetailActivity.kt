/*
 * Shows the detail page of a sent lucky bag, using the SendLuckyBagInfoBean that start() attaches
 * under the "keyData" extra. initData closes the page if the extra is missing. Otherwise
 * bindHeader fills in the sender avatar, name, blessing, status line and cover, and
 * setupRecyclerView lists the receivers. The receiver list comes from the same bean through a
 * paging helper whose loader never fetches anything. The intent bean is the only data source, and
 * sendData reads it again from the intent on every access.
 */
package com.pridatra.message.ui.luckybag.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.setImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.message.bean.luckybag.LuckyBagReceiverInfoBean
import com.pridatra.message.bean.luckybag.SendLuckyBagInfoBean
import com.pridatra.message.databinding.MessageLuckyBagActivityDetailBinding
import com.pridatra.message.ui.luckybag.LuckyBagViewModel
import com.pridatra.message.ui.luckybag.holder.LuckyBagDetailViewHolder
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.StringUtils

/*红包详情*/
class LuckyBagDetailActivity : ChatMVVMActivity<LuckyBagViewModel>() {
    override fun getLayoutId(): Any = com.pridatra.message.R.layout.p_luckybag_activity_detail

    private val binding by lazy {
        MessageLuckyBagActivityDetailBinding.bind(rootView)
    }

    /**
     * Every LuckyBagReceiverInfoBean item is bound by LuckyBagDetailViewHolder. The configuration
     * block is empty.
     */
    private val adapter by lazy {
        MultiTypePagingDataAdapter2<LuckyBagReceiverInfoBean>().apply {
            registerViewHolder(LuckyBagReceiverInfoBean::class.java, LuckyBagDetailViewHolder::class.java) {

            }
        }
    }

    //发出去的红包数据
    private val sendData: SendLuckyBagInfoBean?
        get() = ParcelableCompatUtils.getParcelableCompat(intent, "keyData", SendLuckyBagInfoBean::class.java)

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        binding.chtitlebar.apply {
            setTitleText(getString(hb.hwsj.module_str.R.string.lucky_bag_detail_title))
            setTitleColorRes(hb.xstyle.R.color.color_title_text)
            setBgColor(0)
            setLeftIcon(com.hb.base.R.drawable.ic_back_gray)
            leftBtn.setOnClickListener { onBackPressed() }
            setRightVisible(false)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The getter returns null when the extra is absent or is not a SendLuckyBagInfoBean.
        // Without it there is nothing to show, so the activity finishes before any view binding.
        if (sendData == null) {
            finish()
            return
        }
        bindHeader(sendData)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        /*默认领取人信息*/
        val defReceiver = sendData?.receiveInfoList ?: listOf(LuckyBagReceiverInfoBean.empty())

        // The loader answers every page request at once with the same defReceiver list. If the
        // bean has no receiveInfoList, that list is a single LuckyBagReceiverInfoBean.empty()
        // entry.
        PagingRecyclerViewHelper2(
            binding.listContainer,
            adapter,
            { page: Int, callback: HbPagingLoadCallback<LuckyBagReceiverInfoBean> ->
                callback.onLoadSuccess(page == 1, defReceiver, page, 1)
            },
            layoutManager = LinearLayoutManager(activity2)
        ).apply {
            // Pull-to-refresh is turned off because the list cannot change while the page is open.
            refreshLayout?.setEnableRefresh(false)
            recyclerView?.isNestedScrollingEnabled = true
        }
        // This starts the first load, which fills the list through the loader above.
        adapter.reload()
    }

    private fun bindHeader(senderInfo: SendLuckyBagInfoBean?) {
        binding.avatarView.setImage(
            ChatWebpUtil.toWebpUrl(senderInfo?.sendUserAvatar.orEmpty(), ChatHostHelper.getImageHost()),
            isCircle = true
        )

        val nickname = senderInfo?.sendUserNickname.orEmpty()
        // The nickname replaces the "{x}" placeholder in the localized template. A null nickname
        // becomes an empty string rather than "null".
        binding.tvNickname.text = getString(R.string.lucky_bag_sender_format).replace("{x}", nickname)

        binding.tvBlessing.text = senderInfo?.luckyBagText.orEmpty()
        // The status is chosen in order: expired first, then fully received, otherwise still
        // receiving. A bean flagged both expired and received shows the expired text.
        if (senderInfo?.isExpiredState == true) {
            // 过期
            if (TextUtils.equals(AccountHelper.getAccountBeanUuid(), senderInfo.senderUuid)) {
                // When the current account is the sender, the expired text shows
                // allowReceiveAmount, falling back to 0.
                binding.tvLuckyBagStatus.text =
                    getString(R.string.lucky_bag_expired_sender_format).replace("{x}", "${senderInfo.allowReceiveAmount ?: 0}")
            } else {
                // Other viewers see the validity period instead, which falls back to 24 when null.
                binding.tvLuckyBagStatus.text =
                    getString(R.string.lucky_bag_expired_format).replace("{x}", "${senderInfo.validityPeriod ?: 24}")
            }
        } else if (senderInfo?.isReceivedState == true) {
            // 领取完毕
            binding.tvLuckyBagStatus.text =
                getString(R.string.lucky_bag_received_all_format).replace("{x}", "${senderInfo.allowReceiveAmount ?: 0}")
        } else {
            binding.tvLuckyBagStatus.text = getString(R.string.lucky_bag_receiving_format).replace(
                "{x}",
                "${senderInfo?.allowReceiveAmount ?: 0}"
            )
        }

        val coverUrl = senderInfo?.formatLuckyBagDetailPageCover
        // The cover is loaded only when a URL is present. Otherwise the layout's own cover stays
        // in place.
        if (StringUtils.isNotEmpty(coverUrl)) {
            binding.detailCover.setImage(url = coverUrl, transformation = null, allowGlide = true, isCircle = false)
        }
    }

    companion object {
        /*红包详情*/
        @JvmStatic
        fun start(data: SendLuckyBagInfoBean) {
            // The top activity serves as the launch context. If there is none, nothing is started.
            val act = ActivityUtils.getTopActivity()
            if (act != null) {
                runIfActivityActive(act) { ctx ->
                    val intent = Intent(ctx, LuckyBagDetailActivity::class.java)
                    // The key must match the one the sendData getter reads, or the new page
                    // finishes at once.
                    intent.putExtra("keyData", data)
                    ctx.startActivity(intent)
                }
            }
        }
    }
}
