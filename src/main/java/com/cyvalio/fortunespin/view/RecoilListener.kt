package com.cyvalio.fortunespin.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log

/**
 * cancel() is followed by onAnimationEnd. The flag skips the end log for cancelled runs and then
 * resets.
 */
class RecoilListener : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator?) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            Log.d(ArrowView.LogTag, "onAnimationEnd - recoil")
        }
        cancelled = false
    }
}
