/*
 * Kinds of event the tracker can send: install, session start and end, ad clicks, post opens.
 */
package com.welsara.android;

public enum Event {
    INSTALL,
    SESSION_START,
    SESSION_END,

    AD_CLICK,
    OPEN_POST
}
