/*
 * Starts an app-invite flow from either an Activity or a support Fragment and reads back its
 * result. Both entry points build the same invitation intent from string resources and launch it
 * for a result under one request code. The host must forward its onActivityResult to this helper,
 * because only there is the returned intent examined.
 */
package com.veldavio.android.presentation.additional;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.veldavio.android.R;
import com.google.android.gms.appinvite.AppInviteInvitation;

import timber.log.Timber;

public class InviteFriendsHelper {
    /**
     * The request code tags the invite launch. onActivityResult ignores results carrying any other
     * code.
     */
    private static final int REQUEST_INVITE = 1;

    public void inviteFriends(Activity activity) {
        Intent intent = new AppInviteInvitation.IntentBuilder(activity.getString(R.string.dynamic_link_invite))
                .setMessage(activity.getString(R.string.dynamic_link_message))
                .setDeepLink(Uri.parse("https://invite.example/link"))
                .setCallToActionText(activity.getString(R.string.dynamic_link_call_to_action))
                .build();
        activity.startActivityForResult(intent, REQUEST_INVITE);
    }

    /**
     * Same intent as the Activity variant, but the fragment supplies the strings and launches it.
     * The result then arrives in that fragment's onActivityResult, which is where it must be
     * forwarded.
     */
    public void inviteFriends(Fragment fragment) {
        Intent intent = new AppInviteInvitation.IntentBuilder(fragment.getString(R.string.dynamic_link_invite))
                .setMessage(fragment.getString(R.string.dynamic_link_message))
                .setDeepLink(Uri.parse("https://invite.example/link"))
                .setCallToActionText(fragment.getString(R.string.dynamic_link_call_to_action))
                .build();
        fragment.startActivityForResult(intent, REQUEST_INVITE);
    }

    /**
     * Logs every result it receives. It reads invitation IDs only when the request code matches
     * and the user finished the flow with RESULT_OK; a cancelled invite skips that step.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult %s %s", resultCode, data);
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the invitation IDs of all sent messages
                AppInviteInvitation.getInvitationIds(resultCode, data);
            }
        }
    }
}
