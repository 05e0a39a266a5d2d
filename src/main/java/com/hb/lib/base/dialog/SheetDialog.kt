/*
 * Builds a bottom sheet dialog that lists tappable action rows above a cancel button. SheetDialog
 * stretches its window to full width, pins it to the bottom of the screen and sets a slide
 * animation each time it starts. Its Builder collects rows through chained calls into parallel
 * lists of labels, colors and callbacks. create() inflates the sheet, adds one row per label with
 * dividers between rows, styles each row for light or dark theme, and wires each row to run its
 * callback and then dismiss. Settings only take effect if they are made before create(), which
 * reads them once.
 */
package com.hb.lib.base.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.hb.base.R
import com.hb.base.databinding.BaseDlgSheetBinding
import hb.utils.ColorUtils
import hb.utils.SizeUtils
import hb.xstyle.xdialog.XLifecycleDialog

/**
 * The dialog uses the sheet style and gets its content only from Builder.create() through
 * setContentView.
 */
class SheetDialog(context: Context) : XLifecycleDialog(context, R.style.SheetDialogStyle) {
    /**
     * The window animation is set again on every start, so the sheet slides in each time it is
     * shown.
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            it.setWindowAnimations(hb.xstyle.R.style.BottomDialogAnimation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The attributes are read, changed and written back at the end, because editing them alone
        // may not be applied to the window; if there is no window, every step is skipped.
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setGravity(Gravity.BOTTOM)
        window?.setAttributes(layoutParams)

    }

    /**
     * Each setter and add call returns the same builder, so calls chain, and nothing is inflated
     * until create().
     */
    class Builder(val context: Context) {

        /**
         * The cancel button runs this before it dismisses the dialog; when it is null, the button
         * only dismisses.
         */
        private var positiveAction: Runnable? = null

        /**
         * Text labels for the rows; when this list is not empty, it wins over spannableActions.
         */
        private val textActions: MutableList<String> = mutableListOf()

        private val spannableActions: MutableList<SpannableStringBuilder> = mutableListOf()

        /**
         * Gets one entry per add call, in the same order as actionCallbacks, so entry i styles row
         * i.
         */
        private var actionColors = mutableListOf<Int>()

        /**
         * A null entry makes its row only dismiss the dialog.
         */
        private val actionCallbacks: MutableList<Runnable?> = mutableListOf()

        /**
         * When set, it overrides the color of row 0, including a color given through an add call.
         */
        private var firstItemColor: Int? = null

        /**
         * Decides whether the cancel space and cancel button are shown.
         */
        private var buttonsVisible: Boolean = true

        private var darkTheme = false

        /** It must be called before create() to have any effect; chains like the other setters. */
        fun setDarkTheme(darkTheme: Boolean): Builder {
            this.darkTheme = darkTheme
            return this
        }


        /**
         * All three appends happen in step, so the label, callback and color of one row share the
         * same index.
         */
        fun addTextActionColored(
            actionName: String,
            color: Int = Color.WHITE,
            action: Runnable?
        ): Builder {
            textActions.add(actionName)
            actionCallbacks.add(action)
            actionColors.add(color)
            return this
        }

        /**
         * Passes Color.WHITE, so the row keeps the text color from its layout.
         */
        fun addTextAction(
            actionName: String,
            action: Runnable?
        ): Builder {
            return addTextActionColored(actionName, Color.WHITE, action)
        }


        /**
         * Shares actionCallbacks and actionColors with the text form. Indexes line up only when a
         * single kind of action is added.
         */
        fun addSpanActionColored(
            actionName: SpannableStringBuilder,
            color: Int = Color.WHITE,
            action: Runnable?
        ): Builder {
            spannableActions.add(actionName)
            actionCallbacks.add(action)
            actionColors.add(color)
            return this
        }

        fun addSpanAction(
            actionName: SpannableStringBuilder,
            action: Runnable?
        ): Builder {
            return addSpanActionColored(actionName, Color.WHITE, action)
        }

        @SuppressLint("ClickableViewAccessibility")
        /** An action row: [actionName] runs [action]. */
        fun addItem(actionName: String, action: () -> Unit): Builder = addTextAction(actionName, Runnable { action() })

        /**
         * Each call inflates a new view and makes a new dialog. The lists are not cleared, so a
         * second call gives the same rows again.
         */
        fun build(): SheetDialog = create()

        /**
         * The dialog is created before the rows are built, so each click listener can capture it
         * and dismiss it.
         */
        fun create(): SheetDialog {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.base_dlg_sheet, null, false)
            val viewBinding = BaseDlgSheetBinding.bind(view)
            val dialog = SheetDialog(context)
            if (buttonsVisible) {
                viewBinding.cancelSpace.visibility = View.VISIBLE
                viewBinding.cancelButton.visibility = View.VISIBLE
            } else {
                viewBinding.cancelSpace.visibility = View.GONE
                viewBinding.cancelButton.visibility = View.GONE
            }
            // The cancel action runs before dismiss, so it runs while the dialog is still showing.
            viewBinding.cancelButton.setOnClickListener {
                positiveAction?.run()
                dialog.dismiss()
            }

            // The dark theme colors for the cancel area are fixed here; the light theme keeps what
            // the layout defines.
            if (darkTheme) {
                viewBinding.cancelSpace.setBackgroundColor(ColorUtils.parseColor("#212123"))
                viewBinding.cancelButton.setBackgroundColor(ColorUtils.parseColor("#2C2C2E"))
                viewBinding.cancelButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        hb.xstyle.R.color.dark_text_primary
                    )
                )
            }

            // Only one list is rendered. Spannable rows are shown only when no text rows were
            // added.
            if (textActions.isNotEmpty()) {
                for (i in textActions.indices) {
                    // A divider goes in before every row except the first. For three actions the
                    // container ends up as row, divider, row, divider, row, which is five
                    // children.
                    if (viewBinding.actionContainer.childCount > 0) {
                        val divider = View(context)
                        if (darkTheme) {
                            divider.background =
                                ContextCompat.getDrawable(
                                    viewBinding.root.context,
                                    R.drawable.sheet_divider_dark
                                )
                        } else {
                            divider.background =
                                ContextCompat.getDrawable(
                                    viewBinding.root.context,
                                    R.drawable.sheet_divider_light
                                )
                        }

                        // The -1 width is MATCH_PARENT, so the divider spans the sheet and is 1dp
                        // high.
                        viewBinding.actionContainer.addView(
                            divider,
                            LinearLayout.LayoutParams(-1, SizeUtils.dp2px(1f))
                        )
                    }
                    // The root is passed only to build layout params, without attaching. The row
                    // layout's root must be a TextView, or the casts fail.
                    val textView =
                        LayoutInflater.from(context).inflate(R.layout.base_item_sheet_action, view as ViewGroup, false)
                            .apply {
                                // The dark text color is applied first, so a custom action color
                                // or firstItemColor set later takes its place.
                                if (darkTheme) {
                                    this as TextView
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            this@Builder.context,
                                            hb.xstyle.R.color.dark_text_primary
                                        )
                                    )
                                }
                            }
                    (textView as TextView).text = textActions[i]
                    // Color.WHITE marks "no custom color": the layout's text color is kept
                    val color = actionColors[i]
                    if (color != Color.WHITE) {
                        textView.setTextColor(color)
                    }
                    // Row 0 gets the "first" background and every other row gets the plain one, so
                    // the top row can look different in the sheet.
                    if (i == 0) {
                        if (darkTheme) {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_first_dark)
                        } else {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_first_light)
                        }
                        if (firstItemColor != null) {
                            textView.setTextColor(firstItemColor!!)
                        }
                    } else {
                        if (darkTheme) {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_dark)
                        } else {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_light)
                        }
                    }


                    // The callback runs before dismiss. i is captured for each row, so every row
                    // looks up its own callback.
                    textView.setOnClickListener {
                        actionCallbacks[i]?.run()
                        dialog.dismiss()
                    }

                    // The row is MATCH_PARENT wide (-1) and WRAP_CONTENT high (-2).
                    viewBinding.actionContainer.addView(
                        textView,
                        LinearLayout.LayoutParams(-1, -2)
                    )
                }
            } else if (spannableActions.isNotEmpty()) {
                for (i in spannableActions.indices) {
                    if (viewBinding.actionContainer.childCount > 0) {
                        val divider = View(context)
                        if (darkTheme) {
                            divider.background =
                                ContextCompat.getDrawable(
                                    viewBinding.root.context,
                                    R.drawable.sheet_divider_dark
                                )
                        } else {
                            divider.background =
                                ContextCompat.getDrawable(
                                    viewBinding.root.context,
                                    R.drawable.sheet_divider_light
                                )
                        }

                        viewBinding.actionContainer.addView(
                            divider,
                            LinearLayout.LayoutParams(-1, SizeUtils.dp2px(1f))
                        )
                    }
                    // Unlike the text branch, this one sets no dark text color, so in dark theme a
                    // row keeps the layout's color unless a color is given.
                    val textView =
                        LayoutInflater.from(context).inflate(R.layout.base_item_sheet_action, view as ViewGroup, false)
                    (textView as TextView).text = spannableActions[i]
                    val color = actionColors[i]
                    if (color != Color.WHITE) {
                        textView.setTextColor(color)
                    }
                    if (i == 0) {
                        if (darkTheme) {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_first_dark)
                        } else {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_first_light)
                        }
                        if (firstItemColor != null) {
                            textView.setTextColor(firstItemColor!!)
                        }
                    } else {
                        if (darkTheme) {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_dark)
                        } else {
                            textView.background =
                                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.sheet_item_light)
                        }
                    }

                    textView.setOnClickListener {
                        actionCallbacks[i]?.run()
                        dialog.dismiss()
                    }

                    viewBinding.actionContainer.addView(
                        textView,
                        LinearLayout.LayoutParams(-1, -2)
                    )
                }
            }

            // The content is set only after all rows are added, so the dialog shows the full list.
            dialog.setContentView(view)
            return dialog
        }

        /**
         * Takes effect only when create() runs, on row 0 of whichever list is rendered.
         */
        fun setFirstItemColor(@ColorInt color: Int): Builder {
            this.firstItemColor = color
            return this
        }
    }
}
