/*
 * Checks for and saves the tracked user in both preferences and the external-storage file, using
 * the file to refill preferences when they hold no user.
 */
package com.welsara.android.manager;

import android.content.Context;

import com.welsara.android.data.Preference;
import com.welsara.android.model.User;

public class UserManager {

    /**
     * Preferences are checked first; the file is read only when they hold no user.
     */
    public boolean isUserExist(Context context, String fileName) {
        return Preference.getInstance().userExist(context) || existUserInFile(context, fileName);
    }

    private boolean existUserInFile(Context context, String fileName) {
        boolean exist = false;
        User user = FileManager.getInstance().readUser(context, fileName);
        // Copying the file's user into preferences lets later checks succeed from preferences
        // alone.
        if (user != null && user.getUserId() != 0 && user.getCohortId() != 0) {
            Preference.getInstance().saveUser(context, user);
            exist = true;
        }
        return exist;
    }

    public void saveUser(Context context, User user, String fileName) {
        Preference.getInstance().saveUser(context, user);
        FileManager.getInstance().saveUser(user, fileName);
    }
}
