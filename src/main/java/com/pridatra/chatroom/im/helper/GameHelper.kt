/*
 * Maps in-room game message types to a raw sound resource and a result image. Callers pass a type
 * string that is compared with the companion keys. For the hand and dice types, a result name is
 * also looked up in the matching pair list. Any other type, including HEART_KEY, takes the else
 * branch and gets one fixed drawable.
 */
package com.pridatra.chatroom.im.helper

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.pridatra.common.api.R

class GameHelper {

    /**
     * Result names for the hand game paired with their drawables; lookups match the name exactly.
     */
    val handImages = arrayListOf(
        Pair("scissors", R.drawable.V2),
        Pair("stone", R.drawable.X2),
        Pair("cloth", R.drawable.P2)
    )

    /**
     * Dice faces by spelled-out name, "one" through "six", each paired with a drawable.
     */
    val diceImages = arrayListOf(
        Pair("one", R.drawable.T2),
        Pair("two", R.drawable.Z2),
        Pair("three", R.drawable.Y2),
        Pair("four", R.drawable.R2),
        Pair("five", R.drawable.Q2),
        Pair("six", R.drawable.W2)
    )

    companion object {
        const val HAND_TYPE_KEY = "game_handType"
        const val ROLL_DICE_KEY = "game_rollDice"
        const val HEART_KEY = "game_heart"
    }

    /**
     * Unknown types, HEART_KEY among them, fall through to the default raw resource.
     */
    fun getRawResId(type: String): Int {
        return when {
            TextUtils.equals(type, HAND_TYPE_KEY) -> {
                R.raw.i
            }
            TextUtils.equals(type, ROLL_DICE_KEY) -> {
                R.raw.h
            }
            else -> {
                R.raw.j
            }
        }
    }

    fun getResultIconId(type: String, result: String): Int {
        // Stays 0 when a hand or dice result matches no name, so callers get 0 rather than a valid
        // drawable id.
        var id = 0
        when {
            TextUtils.equals(type, HAND_TYPE_KEY) -> {
                handImages.forEach {
                    if (TextUtils.equals(result, it.first)) {
                        id = it.second
                    }
                }
            }
            TextUtils.equals(type, ROLL_DICE_KEY) -> {
                diceImages.forEach {
                    if (TextUtils.equals(result, it.first)) {
                        id = it.second
                    }
                }
            }
            else -> {
                id = R.drawable.O
            }
        }
        return id
    }

    /**
     * Unlike getResultIconId, an unmatched hand or dice result sets nothing, so the view keeps
     * whatever image it already showed.
     */
    fun setResultImage(view: ImageView, type: String, result: String) {
        when {
            TextUtils.equals(type, HAND_TYPE_KEY) -> {
                handImages.forEach {
                    if (TextUtils.equals(result, it.first)) {
                        view.setImageDrawable(ContextCompat.getDrawable(view.context, it.second))
                    }
                }
            }
            TextUtils.equals(type, ROLL_DICE_KEY) -> {
                diceImages.forEach {
                    if (TextUtils.equals(result, it.first)) {
                        view.setImageDrawable(ContextCompat.getDrawable(view.context, it.second))
                    }
                }
            }
            else -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.O))
            }
        }
    }
}
