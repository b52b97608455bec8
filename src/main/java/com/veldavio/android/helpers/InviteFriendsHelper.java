/*
 * Opens the Google App Invites screen with the app's invite title, message, deep link and
 * call-to-action text. inviteFriends starts that screen with REQUEST_INVITE. The hosting activity
 * has to forward its onActivityResult here so the matching result is recognised.
 */
package com.veldavio.android.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.veldavio.android.R;
import com.google.android.gms.appinvite.AppInviteInvitation;

public class InviteFriendsHelper {

    private static final int REQUEST_INVITE = 1;

    public void inviteFriends(Activity from) {
        Intent intent = new AppInviteInvitation.IntentBuilder(from.getString(R.string.dynamic_link_invite))
                .setMessage(from.getString(R.string.dynamic_link_message))
                .setDeepLink(Uri.parse("https://invite.example/link"))
                .setGoogleAnalyticsTrackingId("UA-XXXXXXX-X")
                .setCallToActionText(from.getString(R.string.dynamic_link_call_to_action))
                .build();
        from.startActivityForResult(intent, REQUEST_INVITE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                // Invitation ids are read only for an OK result with this request code, and the
                // returned ids are not kept.
                AppInviteInvitation.getInvitationIds(resultCode, data);
            }
        }
    }
}
