/*
 * Each reader first returns null for a null bundle or intent, then branches on SDK_INT: from API
 * 33 it passes clazz to the typed call, and below that clazz goes unused and T comes only from the
 * call site. The two Compat functions just forward to the Intent single-value reader and the
 * Bundle list reader.
 */
package com.hb.lib.base.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Reads Parcelables from a Bundle or an Intent with the typed calls of API 33 and the old
 * untyped ones before it. A missing bundle, intent or key gives null.
 */
object ParcelableCompatUtils {

    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? {
        bundle ?: return null
        // Below API 33 nothing checks the stored value's class against clazz here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(key)
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle?, key: String, clazz: Class<T>): ArrayList<T>? {
        bundle ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelableArrayList(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelableArrayList(key)
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent?, key: String, clazz: Class<T>): T? {
        intent ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(key)
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableArrayListExtra(intent: Intent?, key: String, clazz: Class<T>): ArrayList<T>? {
        intent ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(key)
        }
    }

    /**
     * Despite the name, this takes an Intent, not a Bundle, and forwards unchanged to
     * getParcelableExtra.
     */
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(intent: Intent?, key: String, clazz: Class<T>): T? =
        getParcelableExtra(intent, key, clazz)

    /**
     * Reads a Bundle through getParcelableArrayList; getParcelableArrayListExtra is the Intent
     * form.
     */
    @JvmStatic
    fun <T : Parcelable> getParcelableArrayListCompat(bundle: Bundle?, key: String, clazz: Class<T>): ArrayList<T>? =
        getParcelableArrayList(bundle, key, clazz)
}
