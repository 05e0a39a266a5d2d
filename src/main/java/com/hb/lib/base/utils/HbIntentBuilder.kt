/*
 * Builds an Intent for one target class, collects extras in a separate Bundle through chainable
 * put methods, and launches it from a Context, an Activity or a Fragment. The Bundle reaches the
 * Intent only when a start method calls putExtras, so all puts and setExtras must come before
 * starting. Each launch path runs inside runCatching, so a failed launch is swallowed and the
 * caller is not told.
 */
package com.hb.lib.base.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.hb.lib.base.extension.runIfActivityActive

class HbIntentBuilder(val context: Context, cls: Class<*>) {
    val intent: Intent
    private var extras: Bundle
    private var enterAnim = 0
    private var exitAnim = 0
    /**
     * A Context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is added.
     * It is added after any setFlags call, so it stays even when setFlags replaced every other
     * flag.
     */
    fun startActivity2() {
        runCatching {
            intent.putExtras(extras)
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    fun start() = startActivity2()

    fun withString(key: String, value: String?): HbIntentBuilder = putString(key, value)

    fun navigation() = startActivity2()

    /**
     * The transition ids from setTransitionAnim are applied right after the launch, and only on
     * this path. When both ids are 0, the default transition is kept.
     */
    fun startActivityForResult(activity: Activity, requestCode: Int) {
        runCatching {
            intent.putExtras(extras)
            activity.startActivityForResult(intent, requestCode)
            if (enterAnim != 0 || exitAnim != 0) {
                activity.overridePendingTransition(enterAnim, exitAnim)
            }
        }
    }

    /**
     * The launch itself is fragment.startActivityForResult, run inside the block given to
     * runIfActivityActive along with the fragment's host activity. launchForResult does not use
     * that activity.
     */
    fun startFragmentForResult(fragment: Fragment, requestCode: Int) {
        runCatching {
            intent.putExtras(extras)
            runIfActivityActive(fragment.activity) { activity ->
                launchForResult(
                    fragment,
                    this@HbIntentBuilder,
                    requestCode,
                    activity
                )
            }
        }
    }

    /**
     * A non-null bundle replaces the working extras, dropping any values put before it. A null
     * bundle leaves them as they are.
     */
    fun setExtras(bundle: Bundle?): HbIntentBuilder {
        if (bundle != null) {
            extras = bundle
        }
        return this
    }

    /**
     * A null here becomes false, just as null becomes 0.0 in putDouble and -1 in putInt and
     * putLong. A reader of the extras cannot tell a null from those values.
     */
    fun putBoolean(s: String, b: Boolean?): HbIntentBuilder {
        extras.putBoolean(s, b ?: false)
        return this
    }

    fun putDouble(s: String, d: Double?): HbIntentBuilder {
        extras.putDouble(s, d ?: 0.0)
        return this
    }

    /**
     * This replaces every flag already on the intent rather than adding to them.
     */
    fun setFlags(i: Int): HbIntentBuilder {
        intent.flags = i
        return this
    }

    fun putInt(s: String, i: Int?): HbIntentBuilder {
        extras.putInt(s, i ?: -1)
        return this
    }

    fun putLong(key: String, value: Long?): HbIntentBuilder {
        extras.putLong(key, value ?: -1)
        return this
    }

    fun putParcelable(s: String, parcelable: Parcelable?): HbIntentBuilder {
        extras.putParcelable(s, parcelable)
        return this
    }

    fun putParcelableArrayList(s: String, arrayList: ArrayList<out Parcelable?>?): HbIntentBuilder {
        extras.putParcelableArrayList(s, arrayList)
        return this
    }

    fun putString(s: String, s1: String?): HbIntentBuilder {
        extras.putString(s, s1)
        return this
    }

    fun putStringList(s: String, list: List<String>?): HbIntentBuilder {
        extras.putStringArrayList(s, list?.let { ArrayList(it) })
        return this
    }

    /**
     * A Parcelable goes in as one, any other Serializable as that; other values are not put.
     */
    fun putObject(s: String, value: Any?): HbIntentBuilder {
        when (value) {
            is Parcelable -> extras.putParcelable(s, value)
            is java.io.Serializable -> extras.putSerializable(s, value)
        }
        return this
    }

    fun putStringArrayList(s: String, arrayList: ArrayList<String?>?): HbIntentBuilder {
        extras.putStringArrayList(s, arrayList)
        return this
    }

    /**
     * Unlike the put methods, this returns nothing, so it cannot sit inside a call chain.
     */
    fun setTransitionAnim(
        enterAnim: Int,
        exitAnim: Int
    ) {
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
    }

    companion object {
        @JvmStatic
        private fun launchForResult(
            fragment: Fragment,
            intentBuilder: HbIntentBuilder,
            requestCode: Int,
            @Suppress("UNUSED_PARAMETER") activity: Activity
        ) {
            fragment.startActivityForResult(intentBuilder.intent, requestCode)
        }
    }

    init {
        intent = Intent(context, cls)
        val extras = Bundle()
        this.extras = extras
    }
}
