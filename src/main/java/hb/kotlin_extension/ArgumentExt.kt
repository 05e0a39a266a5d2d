/*
 * Backs fragment properties with the Fragment's arguments Bundle, and falls back to a field in the
 * delegate when the value cannot go there. setValue tries putArgument and records in inMemory
 * which store holds the current value. The factories below all build the same HBFragmentArg and
 * differ only in their name and in whether a default is given.
 */
package hb.kotlin_extension

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a Fragment's arguments under the property's name, so it survives the
 * fragment being re-created. Reads give [default] while nothing is stored. A value that a Bundle
 * cannot hold (or a holder that is no Fragment) is kept in this delegate only.
 */
open class HBFragmentArg<T>(private val default: T) : ReadWriteProperty<Any, T> {

    private var memory: Any? = null
    private var inMemory = false

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Memory wins even when the Bundle still holds an older value under the same key.
        if (inMemory) return memory as T
        val args = (thisRef as? Fragment)?.arguments ?: return default
        if (!args.containsKey(property.name)) return default
        // A key stored with a null value also yields the default.
        return (args.get(property.name) as? T) ?: default
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val fragment = thisRef as? Fragment
        if (fragment == null) {
            memory = value
            inMemory = true
            return
        }
        // AndroidX refuses new arguments once the fragment's state is saved. In that case the
        // fresh Bundle stays unattached, and the identity check below sends the value to memory.
        val args = fragment.arguments ?: Bundle().also {
            if (!fragment.isStateSaved) fragment.arguments = it
        }
        // A successful write to the Bundle clears memory, so later reads come from the arguments
        // again.
        if (fragment.arguments === args && putArgument(args, property.name, value)) {
            inMemory = false
            memory = null
        } else {
            memory = value
            inMemory = true
        }
    }
}

/** Puts [value] into [bundle]; false when a Bundle cannot hold it. */
@Suppress("UNCHECKED_CAST")
internal fun putArgument(bundle: Bundle, key: String, value: Any?): Boolean {
    // Branch order matters here: String comes before CharSequence, and Bundle before Parcelable.
    // Int and the other boxed types come before Serializable, which all of them implement.
    when (value) {
        // Null removes the key, so a later read gets the default.
        null -> bundle.remove(key)
        is Int -> bundle.putInt(key, value)
        is Long -> bundle.putLong(key, value)
        is String -> bundle.putString(key, value)
        is Boolean -> bundle.putBoolean(key, value)
        is Float -> bundle.putFloat(key, value)
        is Double -> bundle.putDouble(key, value)
        is Short -> bundle.putShort(key, value)
        is Byte -> bundle.putByte(key, value)
        is Char -> bundle.putChar(key, value)
        is CharSequence -> bundle.putCharSequence(key, value)
        is Bundle -> bundle.putBundle(key, value)
        is Parcelable -> bundle.putParcelable(key, value)
        is List<*> -> when {
            // An empty list passes this test and is stored as an empty Parcelable list. Example:
            // listOf(p1, null) fails this test, because null is not Parcelable, and goes on to the
            // Serializable branch.
            value.all { it is Parcelable } -> bundle.putParcelableArrayList(key, ArrayList(value as List<Parcelable>))
            // The list is copied into an ArrayList, which is Serializable whatever the source
            // list's type.
            value.all { it == null || it is Serializable } -> bundle.putSerializable(key, ArrayList(value))
            else -> return false
        }
        is Serializable -> bundle.putSerializable(key, value)
        else -> return false
    }
    return true
}

fun <T> argument(default: T): ReadWriteProperty<Any, T> = HBFragmentArg(default)

/**
 * The default is null, so reads give null until a value is set.
 */
fun <T> argument(): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

fun <T> argumentNullable(): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

@Suppress("UNUSED_PARAMETER")
fun <T> argumentNullable(fragment: Fragment): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

fun <T> fragmentArgument(default: T): ReadWriteProperty<Any, T> = HBFragmentArg(default)

fun <T> fragmentArgument(): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

fun <T> xArguments(): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

fun <T> arg(): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

fun <T> lazyArgument(): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

fun <T> bundleArgument(): ReadWriteProperty<Any, T?> = HBFragmentArg(null)

fun <T> hbFragmentArgs(default: T): ReadWriteProperty<Any, T> = HBFragmentArg(default)

fun <T> argumentDelegate(default: T): ReadWriteProperty<Any, T> = HBFragmentArg(default)

fun <T> parameter(default: T): ReadWriteProperty<Any, T> = HBFragmentArg(default)
