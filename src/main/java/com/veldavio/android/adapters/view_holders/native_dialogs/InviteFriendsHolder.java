/*
 * Binds the invite-friends card: the constructor puts one of two string resources, picked at
 * random, into the title and sends clicks on the hide and invite controls to the caller's
 * listener.
 */
package com.veldavio.android.adapters.view_holders.native_dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldavio.android.R;
import com.veldavio.android.adapters.view_holders.NewsStyleTypes;
import com.veldavio.android.adapters.view_holders.ViewHolderBase;
import com.veldavio.android.utils.Utils;

public class InviteFriendsHolder extends ViewHolderBase {

    public InviteFriendsHolder(View view, View.OnClickListener listener) {
        super(view);

        TextView tvFirstLine = (TextView) view.findViewById(R.id.tv_title);
        tvFirstLine.setText(getRandomText(view.getContext()));
        view.findViewById(R.id.tv_invite_friends_hide).setOnClickListener(listener);
        view.findViewById(R.id.tv_invite_friends_invite).setOnClickListener(listener);
    }

    @Override
    public int getStyleType() {
        return NewsStyleTypes.INVITE_FRIENDS;
    }

    public String getRandomText(Context context) {
        // The number drawn here becomes the suffix of the resource name, so a draw of 1 looks up
        // native_dialog_invite_friends_text_1.
        int randomInt = Utils.randInt(0, 1);

        // The string is resolved by name at runtime through getIdentifier, in the package named
        // here, rather than through a compiled R constant.
        int resId = context.getResources()
                .getIdentifier("native_dialog_invite_friends_text_" + randomInt, "string",
                        "by.tut.nurkz.android");
        return context.getResources().getString(resId);
    }
}
