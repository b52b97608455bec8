package com.veldavio.android.data.network.response;

/**
 * Answer to a MailFire user registration; nothing of it is read.
 */
public class RegisterMailFireUserResponse {
}
