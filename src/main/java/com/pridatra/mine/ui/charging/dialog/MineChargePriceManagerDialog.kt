/*
 * Asks for one service price in an AlertDialog with a numeric EditText. newInstance sets the type
 * and bean fields and also copies the type, current price and maximum price into the arguments,
 * because a re-created fragment has only its arguments and no bean. onCreate restores the type
 * from them, and the price lookups fall back to the saved longs. Confirming sends a typed whole
 * number to the set listener, or else to the host activity if it implements the interface. The
 * dismiss callback runs on every dismissal.
 */
package com.pridatra.mine.ui.charging.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.pridatra.mine.bean.MineSetupChargeManagerBean
import com.pridatra.mine.ui.charging.activity.MineSetupChargingManagerActivity
import hb.hwsj.module_str.R

/**
 * The price of one service of the charge manager (voice, message or video: the manager's TYPE_*
 * price codes): the current price to edit; a typed price goes to the listener with the highest
 * price the service allows.
 */
class MineChargePriceManagerDialog : DialogFragment() {

    interface IUserInputPriceListener {
        fun onUserInputPrice(type: Int, inputPrice: String, maxPrice: String)
    }

    private var listener: IUserInputPriceListener? = null
    private var onDismiss: (() -> Unit)? = null
    private var type = 0
    private var data: MineSetupChargeManagerBean? = null

    fun setUserInputPriceListener(listener: IUserInputPriceListener) {
        this.listener = listener
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismiss = callback
    }

    /**
     * Any type other than the voice and message codes reads the video fields, so an unknown code
     * is treated as video.
     */
    private fun price(): Long? = when (type) {
        MineSetupChargingManagerActivity.TYPE_VOICE_PRICE -> data?.voicePrice
        MineSetupChargingManagerActivity.TYPE_MESSAGE_PRICE -> data?.privateMsgPrice
        else -> data?.videoPrice
    }

    private fun maxPrice(): Long? = when (type) {
        MineSetupChargingManagerActivity.TYPE_VOICE_PRICE -> data?.maxVoicePrice
        MineSetupChargingManagerActivity.TYPE_MESSAGE_PRICE -> data?.maxPrivateMsgPrice
        else -> data?.maxVideoPrice
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // The bean's price comes first, then the one saved in the arguments; with neither, the
            // field starts empty.
            setText((price() ?: savedPrice(ARG_PRICE))?.toString() ?: "")
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.mine_charge_manager_title)
            .setView(input)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val typed = input.text.toString().trim()
                // Only text that parses as a Long goes on. Empty input, or a number past Long's
                // range such as twenty nines, just closes the dialog. With no known maximum,
                // Long.MAX_VALUE is sent as the maximum string.
                if (typed.toLongOrNull() != null) {
                    (listener ?: activity as? IUserInputPriceListener)
                        ?.onUserInputPrice(type, typed, (maxPrice() ?: savedPrice(ARG_MAX_PRICE) ?: Long.MAX_VALUE).toString())
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current type is the default, so arguments without the key keep what newInstance set.
        arguments?.let { type = it.getInt(ARG_TYPE, type) }
    }

    private fun savedPrice(key: String): Long? =
        arguments?.takeIf { it.containsKey(key) }?.getLong(key)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, "MineChargePriceManagerDialog")
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_PRICE = "price"
        private const val ARG_MAX_PRICE = "max_price"

        fun newInstance(type: Int, data: MineSetupChargeManagerBean): MineChargePriceManagerDialog =
            MineChargePriceManagerDialog().apply {
                this.type = type
                this.data = data
                arguments = Bundle().also { args ->
                    args.putInt(ARG_TYPE, type)
                    // Null prices are left out of the arguments, so savedPrice returns null for
                    // them rather than 0.
                    price()?.let { args.putLong(ARG_PRICE, it) }
                    maxPrice()?.let { args.putLong(ARG_MAX_PRICE, it) }
                }
            }
    }
}
