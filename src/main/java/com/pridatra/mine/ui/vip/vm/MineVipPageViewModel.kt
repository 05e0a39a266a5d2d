package com.pridatra.mine.ui.vip.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.CallUserVipCallDiscountInfo
import com.hb.lib.base.bean.VipAccountInfoBean
import com.hb.lib.base.bean.VipOrderInfoBean
import com.hb.lib.base.bean.VipRechargeInfoBean
import com.hb.lib.base.bean.VipSkuPrivilegesInfoBean
import com.hb.lib.base.extension.trackExposureEvent
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.bean.MinePrivacySettingsBean
import com.pridatra.mine.bean.MineVipDisplayInfoBean
import com.pridatra.mine.repository.MineRepository
import com.pridatra.wallet.api.pay.GooglePayHelper
import com.pridatra.wallet.api.track.WalletShuTrackUtil
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The VIP page: its offers (VIP and privilege packs), the display data (benefits, recent buyers),
 * the user's privacy switches and the order picked on the offer list; buying the picked offer
 * goes to Google Play when it has a product id, else to the VIP payment-method page.
 */
class MineVipPageViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { MineRepository() }
    private val baseRepository by lazy { BaseRepository() }

    private var rechargeSceneSource = -1
    private val displayInfo = MutableLiveData<MineVipDisplayInfoBean>()
    private val privacySettings = MutableLiveData<MinePrivacySettingsBean>()
    private val selectedOrder = MutableLiveData<VipOrderInfoBean?>()
    private val skuList = MutableLiveData<Pair<List<VipRechargeInfoBean>, List<VipSkuPrivilegesInfoBean>>>()
    private val buyVip = MutableLiveData<Pair<Boolean, Boolean>>()
    private val buyPrivilege = MutableLiveData<Boolean>()
    private val buyEvent = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private var vipAccountInfo: VipAccountInfoBean? = null
    private val payTracker = PayTracker()

    fun setRechargeSceneSource(source: Int) {
        rechargeSceneSource = source
    }

    fun getVipDisplayInfoLiveData(): LiveData<MineVipDisplayInfoBean> = displayInfo

    fun getPrivacySettingsLiveData(): LiveData<MinePrivacySettingsBean> = privacySettings

    fun getSelectedOrderLiveData(): LiveData<VipOrderInfoBean?> = selectedOrder

    fun getSkuListLiveData(): LiveData<Pair<List<VipRechargeInfoBean>, List<VipSkuPrivilegesInfoBean>>> = skuList

    /** Set (true, …) to buy the picked VIP offer. */
    fun getBuyVipLiveData(): MutableLiveData<Pair<Boolean, Boolean>> = buyVip

    /** Set true to buy the picked privilege pack. */
    fun getBuyPrivilegeLiveData(): MutableLiveData<Boolean> = buyPrivilege

    /** true: an offer asks the page to start its purchase (e.g. a double tap on it). */
    fun getBuyEventFlow(): Flow<Boolean> = buyEvent

    fun getPayTracker(): PayTracker = payTracker

    /** The source payments of this page are reported under (the VIP page's, or the recharge's). */
    fun getTrackSource(isRecharge: Boolean): String = WalletShuTrackUtil.getTrackSource(isRecharge)

    fun updateVipAccountInfo(bean: VipAccountInfoBean) {
        vipAccountInfo = bean
    }

    /** [order] was picked on an offer list. */
    fun selectOrder(order: VipOrderInfoBean?) {
        selectedOrder.value = order
    }

    /** Asks the page to buy what is picked. */
    fun requestBuy() {
        buyEvent.tryEmit(true)
    }

    /** Loads the offers, the display data, the privacy switches and the VIP account again. */
    fun refreshData() {
        launchRequest({
            val vip = baseRepository.requestVipRechargeInfo().orEmpty()
            // The VIP offers show even when the privilege packs can't be had.
            val privileges = runCatching { repository.getListVipRightsPackageConfig() }.getOrNull().orEmpty()
            skuList.value = Pair(vip, privileges)
        }, { false })
        launchRequest({
            repository.requestVipPurchaseDisplay()?.let { displayInfo.value = it }
        }, { true })
        launchRequest({
            repository.requestPrivacySettings()?.let { privacySettings.value = it }
        }, { true })
        ShareAppViewModel.getInstance().requestAccountVip()
    }

    /** The call discount a member gets; [callback] gets null when it can't be had. */
    fun loadCallDiscountInfo(callback: (CallUserVipCallDiscountInfo?) -> Unit) {
        launchRequest({
            callback(baseRepository.requestUserVipCallDiscountInfo())
        }, {
            callback(null)
            true
        })
    }

    /** Switches the wealth ([type] 1) or charm (2) level display. */
    fun updatePrivacySwitch(type: Int, on: Boolean) {
        launchRequest({
            repository.savePrivacySettings(type, if (on) 1 else 0)?.let { privacySettings.value = it }
        }, { false })
    }

    /** Buys the picked VIP offer: Play with its product id, else the payment-method page. */
    fun payVip() {
        val source = selectedOrder.value?.source ?: return
        ThinkingDataGlobalValue.reportVipOrder(selectedOrder.value)
        val goodsId = source.goodsId
        if (goodsId.isNullOrEmpty()) {
            MinePinsRouter.launchVipPaymentMethod(source.configUuid.orEmpty(), selectedOrder.value?.dayStr.orEmpty())
            return
        }
        // The server checks the subscription first; billing starts only once it passed.
        launchRequest({
            baseRepository.requestVipPayCheck(goodsId)
            GooglePayHelper.pay(goodsId, true, "", getTrackSource(false), rechargeSceneSource.toString(), retry = 2)
        }, { false })
    }

    /** Buys the privilege pack [sku] through Play. */
    fun payPrivilege(sku: VipSkuPrivilegesInfoBean) {
        val goodsId = sku.goodsId ?: return
        GooglePayHelper.pay(goodsId, false, sku.relationUuid.orEmpty(), getTrackSource(false))
    }

    /** The page's closing as the pay funnel reports it. */
    class PayTracker {
        fun reportPageClose(
            source: String,
            isVipPage: Boolean,
            isPaid: Boolean,
            closeType: Int,
            extra: JSONObject?,
            skus: JSONArray?,
            pageType: Int
        ) {
            JSONObject()
                .put("source", source)
                .put("is_vip_page", isVipPage)
                .put("is_paid", isPaid)
                .put("close_type", closeType)
                .put("extra", extra)
                .put("sku_list", skus)
                .put("page_type", pageType)
                .trackExposureEvent("pay_page_close")
        }
    }
}
