package com.veldavio.android.presentation.core.fragment;

/**
 * Base of the view interfaces that presenters talk to.
 */
public interface BaseView {
}
