/*
 * Shows a bottom sheet that lists the recommended countries passed in through the fragment
 * arguments and hands the tapped country to a listener the caller supplies. newInstance writes the
 * list into the arguments bundle under KEY_COUNTRY and stores the listener in a field. countryList
 * reads the list back lazily, and two steps use it: initConfig sizes the sheet from it and
 * initRecyclerView feeds it to ChooseCountryAdapter. The listener lives only in the field and is
 * never written to the bundle.
 */
package com.pridatra.call.api.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.api.dialog.adapter.ChooseCountryAdapter
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.common.api.databinding.ChooseCountryLayoutBinding
import com.pridatra.resource.R
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class ChooseCountryBottomDialog : XDialogFragment() {
    val binding by lazy { createBinding() }

    val countryList: List<CallRecommendCountryBean> by lazy { createCountryList() }
    var chooseListener: ((CallRecommendCountryBean) -> Unit)? = null

    /**
     * Returns an empty list when the arguments are missing or the key yields null, so countryList
     * is never null.
     */
    private fun createCountryList() = arguments?.let {
        ParcelableCompatUtils.getParcelableArrayList(it, KEY_COUNTRY, CallRecommendCountryBean::class.java)
    } ?: arrayListOf()

    private fun createBinding() = ChooseCountryLayoutBinding.inflate(layoutInflater)

    override fun initConfig(argumentBundle: Bundle) {
        // Taller sheet when there are more than four countries
        val heightRatio = if (countryList.size <= 4) {
            0.35f
        } else {
            0.55f
        }
        val style = XDialogFragment.ConfigStyle.BOTTOM.createConfig().apply {
            setMargin(0)
            setHeight((ScreenUtils.getScreenHeight() * heightRatio).toInt())
            setFullScreen(false)
            setDraggable(false)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        setConfig(style)
    }

    override fun initViews(view: View?) {
        binding.root.setShapeBackground(topLeftRadius = 16.dp, topRightRadius = 16.dp, solidColor = -1)
        binding.btnClose.setOnClickListener { onCancelClick(it) }
    }

    override fun contentLayout(): Any {
        return binding.root
    }

    override fun initData(bundle: Bundle?) {
        initRecyclerView()
        CallShuTrackUtil.trackRoamCountryListExposure()
    }

    private fun initRecyclerView() {
        // chooseListener is read once here, when initData runs. It must be set before that point,
        // as newInstance does, because a listener assigned later never reaches this adapter.
        val adapter = ChooseCountryAdapter(countryList, chooseListener)
        binding.rvCountry.apply {
            layoutManager = LinearLayoutManager(
                this@ChooseCountryBottomDialog.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            setHasFixedSize(true)
            itemAnimator = null
            setAdapter(adapter)
            // Adds a 1 dp divider between rows, coloured with the resource's divider colour.
            addItemDecoration(
                VerticalSpaceItemDecoration.Builder(activity)
                    .setColor(
                        ContextCompat.getColor(
                            binding.rvCountry.context,
                            R.color.divider_color
                        )
                    )
                    .setHeight(SizeUtils.dp2px(1.0f))
                    .build()
            )
        }
    }

    /**
     * The view argument is ignored; any tap on the close button only dismisses the sheet.
     */
    private fun onCancelClick(it: View) {
        dismiss()
    }

    companion object {
        const val KEY_COUNTRY = "country"

        fun newInstance(
            countryList: ArrayList<CallRecommendCountryBean>,
            chooseListener: (CallRecommendCountryBean) -> Unit
        ) = ChooseCountryBottomDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_COUNTRY, countryList)
            }
            this.chooseListener = chooseListener
        }
    }
}
