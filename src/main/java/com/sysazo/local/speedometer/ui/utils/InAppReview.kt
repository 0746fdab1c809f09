package com.sysazo.local.speedometer.ui.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

class InAppReview {
    companion object {
        fun request(activity: Activity) {
            val manager = ReviewManagerFactory.create(activity)
            // launchReviewFlow needs the ReviewInfo this request returns, so launching waits for
            // it; if the request fails, nothing is shown and no error is reported.
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    // We can get the ReviewInfo object
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { _ ->
                        // The flow has finished; its result is not used.
                    }
                }
            }
        }
    }
}
