/*
 * Receives the error reports that TimerView raises when an SMS code request fails.
 */
package com.veldavio.android.presentation.view.activity.comments.timer

interface TimerCallback {
    fun showNoInternetError()
    fun showUnknownError()
}
