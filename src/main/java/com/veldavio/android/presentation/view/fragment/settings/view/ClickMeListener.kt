package com.veldavio.android.presentation.view.fragment.settings.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

/**
 * Action of the hidden version-row greeting: puts the push registration id on the clipboard.
 */
class ClickMeListener(private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("registration_id", fragment.preferences.registrationId))
    }
}
