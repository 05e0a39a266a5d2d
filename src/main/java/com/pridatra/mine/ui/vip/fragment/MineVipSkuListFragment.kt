/*
 * Builds a vertical list of text rows from offers that newVip or newPrivileges stored as JSON in
 * the arguments, and shares the activity's MineVipPageViewModel with the rest of the VIP page. On
 * the VIP page each pick pushes a VipOrderInfoBean to the view model, and a true first value of
 * the buy-VIP LiveData runs payVip. On the privilege page the pick stays local, and a true
 * buy-privilege value pays the picked pack.
 */
package com.pridatra.mine.ui.vip.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.hb.lib.base.bean.VipOrderInfoBean
import com.hb.lib.base.bean.VipRechargeInfoBean
import com.hb.lib.base.bean.VipSkuPrivilegesInfoBean
import com.hb.lib.base.extension.dp
import com.pridatra.mine.ui.vip.vm.MineVipPageViewModel
import hb.utils.GsonUtils
import hb.xstatic.mvvm.XViewModelProviders

/**
 * One offer page of the VIP page: the VIP offers or the privilege packs, one row each. A tap picks
 * a row (the first is picked at the start), a tap on the picked row buys it; the page's buy
 * buttons buy the picked row too.
 */
class MineVipSkuListFragment : Fragment() {

    private val vipSkus: List<VipRechargeInfoBean> by lazy { skus(VipRechargeInfoBean::class.java) }
    private val privilegeSkus: List<VipSkuPrivilegesInfoBean> by lazy { skus(VipSkuPrivilegesInfoBean::class.java) }
    /**
     * newVip sets no flag, so Bundle.getBoolean's default of false marks the fragment as a VIP
     * page.
     */
    private val isPrivilegePage by lazy { requireArguments().getBoolean(KEY_PRIVILEGES) }
    /**
     * Index of the highlighted row in rows and in the page's offer list; only pick changes it.
     */
    private var picked = 0
    private val rows = ArrayList<TextView>()

    private val viewModel: MineVipPageViewModel by lazy {
        XViewModelProviders.getViewModel(requireActivity(), MineVipPageViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        // Example: a VIP offer with vipDuration "1 month", price "9.99" and the other two fields
        // null reads "1 month  9.99", because listOfNotNull drops the nulls before the join with
        // two spaces.
        val texts = if (isPrivilegePage) privilegeSkus.map { "${it.name.orEmpty()}  ${it.price.orEmpty()}" }
        else vipSkus.map { listOfNotNull(it.vipDuration, it.price, it.unitPrice, it.discounts).joinToString("  ") }
        texts.forEachIndexed { index, text ->
            val row = TextView(requireContext()).apply {
                this.text = text
                setTextColor(Color.WHITE)
                setPadding(16.dp(), 14.dp(), 16.dp(), 14.dp())
                setOnClickListener { if (picked == index) viewModel.requestBuy() else pick(index) }
            }
            rows.add(row)
            list.addView(row)
        }
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks the first row only when there is one, because pick(0) reads vipSkus[0], which
        // would fail on an empty VIP list.
        if (rows.isNotEmpty()) pick(0)
        if (isPrivilegePage) {
            viewModel.getBuyPrivilegeLiveData().observe(viewLifecycleOwner) { if (it) buyPrivilege() }
        } else {
            viewModel.getBuyVipLiveData().observe(viewLifecycleOwner) { if (it.first) viewModel.payVip() }
        }
    }

    private fun pick(index: Int) {
        picked = index
        rows.forEachIndexed { i, row -> row.setBackgroundColor(if (i == index) PICKED else Color.TRANSPARENT) }
        if (!isPrivilegePage) {
            // index comes from a row that was built from vipSkus on this page.
            val sku = vipSkus[index]
            viewModel.selectOrder(VipOrderInfoBean(sku.vipDuration, sku.price, sku.unitPrice, sku.discounts, true, sku))
        }
    }

    /** The page's offers, kept in its arguments so that a page the system recreates has them too. */
    private fun <T> skus(type: Class<T>): List<T> =
        GsonUtils.fromJson(requireArguments().getString(KEY_SKUS), GsonUtils.getListType(type)) ?: emptyList()

    private fun buyPrivilege() {
        // getOrNull makes an empty pack list or an out-of-range pick pay nothing.
        privilegeSkus.getOrNull(picked)?.let { viewModel.payPrivilege(it) }
    }

    companion object {
        private const val PICKED = 0x33FFCB9B
        private const val KEY_SKUS = "skus"
        private const val KEY_PRIVILEGES = "privileges"

        fun newVip(skus: List<VipRechargeInfoBean>) =
            MineVipSkuListFragment().apply { arguments = bundleOf(KEY_SKUS to GsonUtils.toJson(skus)) }

        fun newPrivileges(skus: List<VipSkuPrivilegesInfoBean>) =
            MineVipSkuListFragment().apply { arguments = bundleOf(KEY_SKUS to GsonUtils.toJson(skus), KEY_PRIVILEGES to true) }
    }
}
