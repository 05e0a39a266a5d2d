/*
 * Shows a square photo banner at the top of a profile, with a thumbnail indicator along its bottom
 * edge. getLayoutId builds both views, which initViews then sets up: lifecycle-bound, no auto
 * loop, this adapter. onViewCreated listens to the details held by the activity's shared
 * MineUserHomeViewModel while the page is resumed. Each successful value rebuilds the banner list,
 * refills the adapter, and hands the non-video entries to the indicator together with whether the
 * page is the viewer's own.
 */
package com.pridatra.mine.ui.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.bean.MinePersonPageBannerBean
import com.pridatra.mine.bean.MineUserHomeBannerIndicatorBean
import com.pridatra.mine.ui.home.adapter.PersonPageBannerAdapter
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import com.pridatra.mine.widget.MineUserHomeBannerIndicator
import com.youth.banner.Banner
import hb.common.data.AccountHelper
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.utils.ScreenUtils
import kotlinx.coroutines.flow.collectLatest

/**
 * The photo banner atop a profile: the avatar, the album photos and the video cover of the user
 * shown (as the page's model builds them), with their thumbnails under it.
 */
class MineUserHeaderBannerFragment : BaseMVVMFragment<EmptyViewModel>() {
    /**
     * Scoped to the activity, so this fragment reads the same detail state as the other profile
     * fragments and makes no request of its own.
     */
    private val homeViewModel: MineUserHomeViewModel by activityViewModels()
    private val userUuid by lazy { requireArguments().getString(KEY_USER_UUID, "") }
    /**
     * Created with the fragment; it is set on the banner in initViews and refilled on every
     * success.
     */
    private val adapter = PersonPageBannerAdapter()
    private lateinit var banner: Banner<MinePersonPageBannerBean, PersonPageBannerAdapter>
    private lateinit var indicator: MineUserHomeBannerIndicator

    override fun getLayoutId(): Any {
        val context = requireContext()
        val root = FrameLayout(context)
        val width = ScreenUtils.getScreenWidth()
        banner = Banner(context)
        // The height equals the screen width, which makes the banner square.
        root.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width))
        indicator = MineUserHomeBannerIndicator(context)
        root.addView(indicator, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.Gravity.BOTTOM))
        return root
    }

    override fun initViews() {
        super.initViews()
        // Lets the banner follow the view's lifecycle rather than the fragment's.
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
        banner.isAutoLoop(false)
        banner.setAdapter(adapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection pauses while the view is not resumed, and collectLatest drops unfinished
        // handling of an older value when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeViewModel.userDetailStateFlow.collectLatest {
                UiState.doSuccess(it) { info ->
                    val banners = homeViewModel.buildPersonPageBanners(false, info, true, true)
                    adapter.setDatas(banners)
                    adapter.notifyDataSetChanged()
                    // TextUtils.equals treats two nulls as equal and a null against a value as
                    // different.
                    val self = TextUtils.equals(userUuid, AccountHelper.getAccountUuid())
                    // Video entries are left out, so a banner of avatar, two photos and a video
                    // cover has four pages but three thumbnails.
                    indicator.setData(banners.filter { b -> !b.isVideo }.map { b ->
                        MineUserHomeBannerIndicatorBean(avatarFullUrl = b.showUrl, isReal = b.realDisplay)
                    }, self)
                }
            }
        }
    }

    companion object {
        private const val KEY_USER_UUID = "keyUserUuid"

        fun newInstance(userUuid: String) = MineUserHeaderBannerFragment().apply {
            arguments = Bundle().apply { putString(KEY_USER_UUID, userUuid) }
        }
    }
}
