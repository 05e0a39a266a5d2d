package com.pridatra.mine.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pridatra.mine.api.router.MinePinsRouter

/** The store's review prompt (Google Play in-app review, MineService.requestReviewApi) from a page. */
object MineGoogleReviewHelper {

    @JvmStatic
    fun launchReview(activity: FragmentActivity) {
        MinePinsRouter.getMineService().requestReviewApi(activity, activity.lifecycleScope) {
            !activity.isFinishing
        }
    }
}
