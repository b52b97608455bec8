package com.veldavio.android.presentation.custom.youtube;

import java.util.Locale;

/**
 * Parameters of the YouTube iframe player: 1 turns an option on, 0 off. The JS API must stay on
 * for QualsonBridge to get the player's events.
 */
public class YTParams {

    public int autoplay = 1;
    public int autohide = 1;
    public int rel = 0;
    public int showinfo = 0;
    public int enablejsapi = 1;
    public int disablekb = 1;
    public String cc_lang_pref = Locale.getDefault().getLanguage();
    public int controls = 1;
}
