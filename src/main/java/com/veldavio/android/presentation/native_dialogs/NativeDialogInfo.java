package com.veldavio.android.presentation.native_dialogs;

/**
 * Payload of an in-feed prompt row; the prompt's content comes from its type and the resources.
 */
public class NativeDialogInfo {
}
