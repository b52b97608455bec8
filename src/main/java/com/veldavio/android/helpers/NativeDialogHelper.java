/*
 * Tracks which dialogs, by integer id, should stay hidden, and carries that set across
 * instance-state saves. The hide methods add fixed groups of ids and contains checks membership.
 * The whole set is saved and restored as one serialized value under KEYS_EXTRA.
 */
package com.veldavio.android.helpers;

import android.os.Bundle;

import java.util.HashSet;

public class NativeDialogHelper {
    /**
     * A restore from a bundle without KEYS_EXTRA sets this to null, which is why adding and lookup
     * both check for null first.
     */
    private HashSet<Integer> mHiddenDialogs = new HashSet<>();
    private static final String KEYS_EXTRA = "KEYS_EXTRA";

    public void addToInvisibleList(int id) {
        if (mHiddenDialogs != null) {
            mHiddenDialogs.add(id);
        }
    }

    public boolean contains(int id) {
        return mHiddenDialogs != null && mHiddenDialogs.contains(id);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putSerializable(KEYS_EXTRA, mHiddenDialogs);
        }
    }

    public void onRestoreInstanceState(Bundle inState) {
        if (inState != null) {
            mHiddenDialogs = (HashSet<Integer>) inState.getSerializable(KEYS_EXTRA);
        }
    }

    // Arguments below are dialog ids
    public void hideAll() {
        addToInvisibleList(6);
        addToInvisibleList(10);
        addToInvisibleList(3);
        addToInvisibleList(8);
        addToInvisibleList(9);
    }

    /**
     * Groups can share ids, such as 3 in both hideAll and hideRate; because this is a set, a
     * repeated add has no effect.
     */
    public void hideRate() {
        addToInvisibleList(3);
        addToInvisibleList(5);
        addToInvisibleList(4);
    }

    public void hideAfterUpdate() {
        addToInvisibleList(6);
        addToInvisibleList(7);
    }
}
