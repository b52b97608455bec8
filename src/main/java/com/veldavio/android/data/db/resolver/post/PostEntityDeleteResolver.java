/*
 * Tells StorIO how to delete a Post: it deletes the PostTable row whose id equals the object's id,
 * passed as a bound where argument.
 */
package com.veldavio.android.data.db.resolver.post;

import android.support.annotation.NonNull;

import com.veldavio.android.data.entity.Post;
import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class PostEntityDeleteResolver extends DefaultDeleteResolver<Post> {
    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull Post object) {
        return DeleteQuery.builder()
                .table("PostTable")
                .where("id = ?")
                .whereArgs(object.getId())
                .build();
    }
}
