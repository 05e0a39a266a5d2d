/*
 * Makes asynchronous Graph API GET calls with the current access token. One fetches the signed-in
 * user's own profile fields and passes the raw response to the caller's callback. The other
 * fetches a user's profile-picture URL, parses it here and reports it through FaceUserImgCallBack.
 */
package com.hb.lib.base.helper

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod

object FacebookLoginHelper {
    private const val TAG = "FacebookLoginHelper"
    /**
     * 请求Me的信息
     */
    fun requestMeInfo(callback: GraphRequest.Callback) {
        val param = Bundle()
        // 获取用户id、name、picture、email信息
        param.putString("fields", "picture,name,id,email,permissions")

        val request = GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "/me",
            param,
            HttpMethod.GET,
            callback,
        )
        request.executeAsync()
    }

    fun fetchProfilePicture(facebookUserId: String, callback: FaceUserImgCallBack) {

        // An empty id returns without invoking either callback method, so the caller gets no
        // answer.
        if (facebookUserId.isEmpty()) return  // 用户 ID 为空直接return退出

        val param = Bundle()
        // With redirect off the picture edge returns JSON holding the image URL instead of
        // redirecting to the image bytes, which is what the parser below expects.
        param.putBoolean("redirect", false)
        param.putString("height", "500") // 可根据需要调整图像高度
        param.putString("type", "normal") // 可根据需要调整图像类型
        param.putString("width", "500") // 可根据需要调整图像宽度

        val request = GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "/${facebookUserId}/picture",
            param,
            HttpMethod.GET,
            { response ->
                onProfilePictureResponse(
                    callback, response
                )
            }
        )
        request.executeAsync()
    }

    private fun onProfilePictureResponse(back: FaceUserImgCallBack, response: GraphResponse) {
        // 处理Facebook SDK返回的错误
        if (response.error != null) {
            back.onFailure("facebook failed：${response.error?.getErrorMessage()}")
            return
        }

        // Without an SDK error the body can still be missing, which is reported as a plain
        // failure.
        val jsonObject = response.jsonObject
        if (jsonObject == null) {
            back.onFailure("facebook failed")
            return
        }

        // If parsing fails, only onFailure is called.
        val picture = try {
            // Expects a body shaped like data.url; a missing key or non-object data throws and is
            // turned into onFailure.
            jsonObject.getJSONObject("data").getString("url")
        } catch (e: Exception) {
            back.onFailure("facebook failed${e.stackTrace}")
            return
        }

        back.onSuccess(picture)
    }

}
