package com.veldavio.android.presentation.util

import android.content.res.Resources
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Toast

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Duration 0 is Toast.LENGTH_SHORT; pass Toast.LENGTH_LONG for longer.
 */
fun Fragment.showMessage(message: String, duration: Int = 0) {
    Toast.makeText(activity, message, duration).show()
}

/**
 * Converts a dp value to pixels with the display density.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
