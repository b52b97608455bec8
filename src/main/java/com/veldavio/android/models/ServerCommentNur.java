/*
 * Comment carrying a list of child comments of the same type, so the AbsComment fields form a
 * reply tree.
 */
package com.veldavio.android.models;

import java.io.Serializable;
import java.util.List;

public class ServerCommentNur extends AbsComment implements Serializable {

    private List<ServerCommentNur> children;

    public List<ServerCommentNur> getChildren() {
        return children;
    }
}
