package com.veldavio.android.presentation.custom.link;

/**
 * Receiver of the link taps in a post element's text.
 */
public interface LinkClickListener {
}
