/*
 * Shows a title, an optional description and a switch image whose selected state stands for on or
 * off. The checked field mirrors ivSwitch.isSelected. The checkStatus setter, setCheckStatus and
 * toggle each update both, so reads through checkStatus or getCheckStatus match what is drawn. In
 * the layout editor the texts are set on views found by ID, with a placeholder title when none is
 * given.
 */
package com.pridatra.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.widget.DynamicTextView
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineWidgetSwitchSettingLayoutBinding

/**
 * 开关view
 */
class MineSwitchSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var checked = false
    private val mBinding: MineWidgetSwitchSettingLayoutBinding by lazy {
        MineWidgetSwitchSettingLayoutBinding.bind(this@MineSwitchSettingView)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.l3, this, true)
        var titleId: Int
        var decId: Int
        context.obtainStyledAttributes(attrs, R.styleable.p).apply {
            titleId = getResourceId(R.styleable.r, 0)
            decId = getResourceId(R.styleable.q, 0)
            recycle()
        }

        if (isInEditMode) {
            findViewById<DynamicTextView>(R.id.Lf)!!.apply {
                if (titleId != 0) {
                    setText(titleId)
                } else {
                    text = "测试数据，仅预览可见"
                }
            }

            findViewById<DynamicTextView>(R.id.Nc)!!.apply {
                if (decId != 0) {
                    val decStr = context.getString(decId)
                    // A description resource that resolves to blank text hides the description
                    // view instead of leaving an empty gap.
                    mBinding.tvDesc.visibility = if (decStr.isBlank()) View.GONE else View.VISIBLE
                    text = decStr
                } else {
                    mBinding.tvDesc.visibility = View.GONE
                }
            }

        } else {
            try {
                mBinding.tvTitle.setDynamicText(titleId)

                mBinding.tvDesc.visibility = if (decId != 0) View.VISIBLE else View.GONE
                if (decId != 0) {
                    mBinding.tvDesc.setDynamicText(decId)
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * The explicit getCheckStatus and setCheckStatus below would have the same JVM signatures as
     * this property's accessors, so the accessors are renamed for Java callers.
     */
    @get:JvmName("checkStatusGet")
    @set:JvmName("checkStatusSet")
    var checkStatus: Boolean
        get() = checked
        set(selected) {
            mBinding.ivSwitch.isSelected = selected
            checked = selected
        }

    fun getCheckStatus(): Boolean = checked

    fun setCheckStatus(selected: Boolean) {
        checkStatus = selected
    }

    fun toggle() {
        // Flips from the view's selected state rather than from checked; the two agree as long as
        // the switch is changed only through these methods.
        val selected = mBinding.ivSwitch.isSelected
        mBinding.ivSwitch.isSelected = !selected
        checked = !selected
    }

    fun setDesc(desc: String) {
        mBinding.tvDesc.text = desc
        // Blank text, including whitespace only, hides the description, and non-blank text shows
        // it again.
        mBinding.tvDesc.visibility = if (desc.isBlank()) View.GONE else View.VISIBLE
    }

    fun setTitle(title: String?) {
        mBinding.tvTitle.text = title
    }


}
