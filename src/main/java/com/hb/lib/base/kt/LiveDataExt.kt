package com.hb.lib.base.kt

import android.os.Looper
import androidx.lifecycle.MutableLiveData

// Setting a LiveData from any thread: on the main thread the value is set at once, elsewhere it
// is posted. All the names below do this.

private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/** Sets [value] on the main thread, posts it from any other thread. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableLiveData<T>.setOrPostSafely(value: T?) {
    if (isMainThread()) setValue(value as T) else postValue(value as T)
}

fun <T> MutableLiveData<T>.safeSetValue(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.updateValue(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setValueSafely(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setOrPost(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.update(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setValueSafe(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setSafeValue(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setOrPostValue(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setLiveDataValue(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.postValueSafely(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.asyncValue(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setPagingResult(value: T?) = setOrPostSafely(value)

fun <T> MutableLiveData<T>.setLiveValue(value: T?) = setOrPostSafely(value)

@JvmName("setLiveValue_top")
fun <T> setLiveValue(liveData: MutableLiveData<T>, value: T?) = liveData.setOrPostSafely(value)

@JvmName("setResult_top")
fun <T> setResult(liveData: MutableLiveData<T>, value: T?) = liveData.setOrPostSafely(value)

@JvmName("updateValue_top")
fun <T> updateValue(liveData: MutableLiveData<T>, value: T?) = liveData.setOrPostSafely(value)

@JvmName("safeSetValue_top")
fun <T> safeSetValue(liveData: MutableLiveData<T>, value: T?) = liveData.setOrPostSafely(value)
