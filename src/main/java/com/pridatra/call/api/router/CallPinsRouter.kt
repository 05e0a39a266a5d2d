/*
 * Resolves call-related services through ProtocolFactory, doing a fresh lookup on each call, with
 * several aliases that return the same lookups. It keeps a stored flag under MATCH_GUIDE_KEY and
 * uses it to route a matching request. Male users go to the male match page with the call type.
 * Female users without the flag get the female match activity. Female users with the flag run a
 * match request on the top activity behind a loading indicator, and the result goes to
 * femaleMatchingActivity. One BaseRepository, created on first use, serves those requests.
 */
package com.pridatra.call.api.router

import android.app.Activity
import android.content.SharedPreferences
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.router.service.protocol.CallRelationService
import com.pridatra.call.api.router.service.CallPushHelperService
import com.pridatra.call.api.router.service.CallService
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.utils.ActivityUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity

open class CallPinsRouter {

    companion object {

        @JvmStatic
        fun getRelationService(): CallRelationService? {
            // The return type is nullable, so callers must handle a service that cannot be
            // resolved.
            return ProtocolFactory.getInstance().invoke(CallRelationService::class.java)
        }

        @JvmStatic
        fun getCallService(): CallService {
            return ProtocolFactory.getInstance().invoke(CallService::class.java)
        }

        // Callers reach the same services under these names too.
        @JvmStatic
        fun getCallRelationService(): CallRelationService? = getRelationService()

        val relationService: CallRelationService?
            @JvmName("relationService") get() = getRelationService()

        val callService: CallService
            @JvmName("callService") get() = getCallService()

        /**
         * Returns the companion itself, so callers holding this reference reach the same members.
         */
        val instance: Companion get() = this

        @JvmStatic
        fun obtainCallService(): CallService = getCallService()

        /** The call service, as most callers ask for it. */
        @JvmStatic
        fun isMatchGuideShown(): CallService = getCallService()

        val matchGuideEditor: CallService
            /**
             * Renamed so it does not clash with getMatchGuideEditor(), which returns the Boolean
             * flag.
             */
            @JvmName("matchGuideEditorService") get() = getCallService()

        fun getPushHelperService(): CallPushHelperService? {
            return ProtocolFactory.getInstance().invoke(CallPushHelperService::class.java)
        }

        @JvmStatic
        fun getCallPushHelperService(): CallPushHelperService? = getPushHelperService()

        private val repositoryLazy by lazy { BaseRepository() }
        private val repository: BaseRepository get() = repositoryLazy

        const val MATCH_GUIDE_KEY = "CALL_MATCH_SM_GUIDE"

        /** Whether the female match guide was shown (read under this name by its callers). */
        @JvmStatic
        fun getMatchGuideEditor(): Boolean {
            // Stays false until markMatchGuideShown has stored true.
            return KVCacheUtils.getBoolean(MATCH_GUIDE_KEY, false)
        }

        /**
         * Stores true under MATCH_GUIDE_KEY, which getMatchGuideEditor reads with a default of
         * false.
         */
        @JvmStatic
        fun markMatchGuideShown(): SharedPreferences.Editor {
            return KVCacheUtils.putBoolean(MATCH_GUIDE_KEY, true)
        }

        /**
         * 发起匹配请求（支持活动页跳转或导航到男方匹配）
         */
        @JvmStatic
        fun launchCallMatchingActivity(callType: CallType) {
            // Example: a female user whose flag is true goes to requestMatching, and if the flag
            // is false she goes to launchFemaleMatchActivity; any other user gets the male match
            // page with callType.value as a string extra.
            if (AccountHelper.isFemale()) {
                // 女性用户
                if (getMatchGuideEditor()) {
                    // The request is tied to the current top activity through runIfActivityActive.
                    val activity = ActivityUtils.getTopActivity()
                    activity.runIfActivityActive { act ->
                        requestMatching(callType, act)
                    }
                } else {
                    getCallService().launchFemaleMatchActivity(callType)
                }
            } else {
                // 男性用户跳转匹配页
                getCallService().go2CallMaleMatchActivity()
                    .withString("intent_call_type", callType.value.toString())
                    .navigation()
            }
        }

        private fun requestMatching(callType: CallType, activity: Activity) {
            // Any other activity type gets no loading indicator and no request.
            if (activity is XBaseActivity) {
                activity.showLoading()
                // The request runs in the activity's lifecycleScope; the first block handles
                // success and the second receives the RequestException.
                activity.lifecycleScope.launchRequest(
                    {
                        val bean = repository.requestFemaleMatching(callType.value.toString())
                        // isVideo is true only for CallType.VIDEO; a null bean skips this step and
                        // is still passed on as null.
                        bean?.isVideo = callType == CallType.VIDEO
                        // Loading is hidden before handing off on success; onMatchError hides it
                        // on failure.
                        activity.hideLoading()
                        getCallService().femaleMatchingActivity(bean)
                    },
                    { exception ->
                        onMatchError(activity, exception)
                    }
                )
            }
        }

        private fun onMatchError(activity: XBaseActivity, ex: RequestException): Boolean {
            // The exception is not read; the method only clears the loading indicator and returns
            // false.
            activity.hideLoading()
            return false
        }

    }
}
