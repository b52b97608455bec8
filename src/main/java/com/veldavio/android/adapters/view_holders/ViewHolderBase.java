/*
 * Base row holder whose subclasses each report a style type code, letting the list tell row kinds
 * apart.
 */
package com.veldavio.android.adapters.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View rootView) {
        super(rootView);
    }

    public abstract int getStyleType();
}
