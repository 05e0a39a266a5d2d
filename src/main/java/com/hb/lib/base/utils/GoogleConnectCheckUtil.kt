/*
 * Checks Google Play services availability and whether a request to a fixed Google URL succeeds.
 * checkConnectGoogleOk returns LiveData that ConnectCheckCallback fills. observeGoogleConnection
 * copies each result into ShareAppViewModel: refreshState immediately, and vipFlag on a later UI
 * post.
 */
package com.hb.lib.base.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.hb.lib.base.ShareAppViewModel
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object GoogleConnectCheckUtil {

    fun isGooglePlayAvailable(context: Context): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(context)
        return resultCode == ConnectionResult.SUCCESS
    }

    fun observeGoogleConnection(owner: LifecycleOwner) {
        val liveData = checkConnectGoogleOk()
        liveData.observe(owner) {
            updateConnectState(it)
        }
    }

    private fun updateConnectState(it: Result<Boolean>) {
        val model = ShareAppViewModel.getInstance()
        // Both a false value and a failed Result set false; ConnectCheckCallback only ever posts
        // success values.
        model.refreshState.value = it.getOrNull() ?: false
        UiHandler.post {
            saveConnectState(it)
        }
    }

    private fun saveConnectState(it: Result<Boolean>) {
        val model = ShareAppViewModel.getInstance()
        model.vipFlag = it.getOrNull() ?: false
    }

    fun checkConnectGoogleOk(): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>()
        // A new client with 20-second connect, read and write timeouts is built on each call.
        val client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url("https://www.google.com")
            .get()
            .build()

        // Runs the call asynchronously while Firebase Performance records it. postValue then
        // delivers the result to observers on the main thread.
        FirebasePerfOkHttpClient.enqueue(
            client.newCall(request), ConnectCheckCallback(result)
        )
        return result
    }
}
