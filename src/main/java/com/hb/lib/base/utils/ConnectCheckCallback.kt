/*
 * Turns an OkHttp result into LiveData: a failure posts success(false), and a response posts
 * whether its status was 2xx. The response is then closed.
 */
package com.hb.lib.base.utils

import androidx.lifecycle.MutableLiveData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ConnectCheckCallback(
    private val result: MutableLiveData<Result<Boolean>>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        result.postValue(Result.success(false))
    }

    override fun onResponse(call: Call, response: Response) {
        response.use { result.postValue(Result.success(it.isSuccessful)) }
    }
}
