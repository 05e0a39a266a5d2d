/*
 * Bottom sheet that shows three relation pages in a pager with a tab navigator, lets the user
 * apply for the relation on the visible page, then hands off to a follow-up dialog. After the view
 * is created, it asks the shared view model for apply info about the target user. The apply button
 * sends a check request for the bean at the current page index. A non-null applyData opens the
 * matching dialog and closes this one. onDestroy clears applyData so a later instance does not
 * react to the old value.
 */
package com.pridatra.chatroom.ui.room.dialog.relation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.hb.base.R
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.widget.viewpager2.CommonViewPager2FragmentAdapter
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.chatroom.databinding.ChatroomDialogRelationApplyBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.kotlin_extension.argumentNullable
import hb.utils.ScreenUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomRelationApplyInfoDialog : XDialogFragment() {

    lateinit var mBinding: ChatroomDialogRelationApplyBinding

    private val pagerAdapter by lazy {
        CommonViewPager2FragmentAdapter(childFragmentManager, lifecycle)
    }

    /**
     * Scoped to the host activity, so its LiveData outlives this dialog.
     */
    private val viewModel: ChatRoomRelationViewModel by activityViewModels()

    var targetUserUuid: String? by argumentNullable()

    var source: String? by argumentNullable()

    override fun initConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.BOTTOM.create()
        config.setCancelable(true)
        config.setCanceledOnTouchOutside(true)
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {
        mBinding.btnApply.setOnClickListener {
            val currentItem = mBinding.viewPager.currentItem
            val applyBeanList = viewModel.applyListData.value
            // An empty list, or one shorter than the page index, makes the click do nothing. For
            // example, on page 2 with only two beans, getOrNull returns null.
            if (applyBeanList.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val applyBean = applyBeanList.getOrNull(currentItem) ?: return@setOnClickListener
            // newInstance always sets targetUserUuid, so the non-null assertion holds for dialogs
            // built through it. A missing type falls back to 1 and a missing gift price falls back
            // to 0.
            viewModel.requestRelationApplyCheck(targetUserUuid!!, applyBean.relationshipType ?: 1, applyBean.tokenGiftInfo?.giftPrice ?: 0, applyBean)
        }
    }

    override fun initView(dialogRootView: View?) {
        mBinding.clRoot.background = ContextCompat.getDrawable(mBinding.root.context, R.drawable.D2)
        val params = mBinding.clRoot.layoutParams
        // The sheet is 75% of the screen height, for example 2400 px gives 1800 px.
        params.height = (ScreenUtils.getScreenHeight() * 0.75).toInt()
        mBinding.clRoot.layoutParams = params
        // The page order must match the order of applyListData, because the click handler uses the
        // pager index directly into that list.
        val fragments = ArrayList<Fragment>().apply {
            add(ChatRoomRelationSoulmateFragment.newInstance())
            add(ChatRoomRelationBestieFragment.newInstance())
            add(ChatRoomRelationBrotherFragment.newInstance())
        }
        val titles = ArrayList<String>().apply {
            add(getResString(hb.hwsj.module_str.R.string.o20, context))
            add(getResString(hb.hwsj.module_str.R.string.p20, context))
            add(getResString(hb.hwsj.module_str.R.string.q20, context))
        }
        pagerAdapter.setFragments(fragments)
        mBinding.viewPager.adapter = pagerAdapter
        // Keeps one neighbouring page alive on each side of the visible one.
        mBinding.viewPager.offscreenPageLimit = 1
        val navigator = TimoCommonNavigator(context)
        navigator.setItems(titles)
        navigator.setTitleTextSize(14f, 16f)
        navigator.setLineIndicatorColor(hb.xstyle.R.color.z1)
        navigator.setTitleColor(hb.xstyle.R.color.B1, hb.xstyle.R.color.z1)
        navigator.bindViewPager(mBinding.tabLayout, mBinding.viewPager)
        mBinding.tabLayout.navigator = navigator
    }

    override fun createView(): Any {
        mBinding = ChatroomDialogRelationApplyBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.applyData.safeSetValue(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null uuid is sent as an empty string.
        viewModel.requestRelationApplyInfo(targetUserUuid ?: "")
        // LiveData replays its last value to a new observer, which is why onDestroy resets it to
        // null. The null case is ignored here.
        viewModel.applyData.observe(viewLifecycleOwner) { bean ->
            if (bean != null) {
                // Type 1 opens the soulmate dialog and every other type opens the generic one. A
                // null source is passed as "3".
                if (bean.relationshipType == 1) {
                    ChatRoomRelationApplyForSoulmateDialog.newInstance(bean, source ?: "3").showDialog(
                        parentFragmentManager.beginTransaction()
                    )
                } else {
                    ChatRoomRelationApplyForOtherDialog.newInstance(bean, source ?: "3").showDialog(
                        parentFragmentManager.beginTransaction()
                    )
                }
                // Closes this dialog once the follow-up is shown, so the two are not stacked.
                dismiss()
            }
        }

    }

    companion object {
        fun newInstance(targetUserUuid: String, source: String): ChatRoomRelationApplyInfoDialog {
            return ChatRoomRelationApplyInfoDialog().apply {
                this.targetUserUuid = targetUserUuid
                this.source = source
            }
        }
    }

}
