package com.veldavio.android.debug_console.presentation.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {

    /**
     * The form SQLite's Datetime() reads and writes, so stored received_date values compare with
     * it as text.
     */
    public static final DateFormat RECEIVED_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
