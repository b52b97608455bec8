/*
 * Builds the SQLite storage layer. provideSQLiteOpenHelper creates a DbOpenHelper from the
 * Context, and provideStorIOSQLite wraps that helper in a StorIOSQLite with type mappings for the
 * stored entity classes. Both methods are @Singleton, so within a component every consumer shares
 * one helper and one StorIOSQLite.
 */
package com.veldavio.android.presentation.di.module;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.veldavio.android.data.db.DbOpenHelper;
import com.veldavio.android.data.db.resolver.category.CategoryDeleteResolver;
import com.veldavio.android.data.db.resolver.category.CategoryGetResolver;
import com.veldavio.android.data.db.resolver.category.CategoryPutResolver;
import com.veldavio.android.data.db.resolver.post.PostEntityDeleteResolver;
import com.veldavio.android.data.db.resolver.post.PostEntityGetResolver;
import com.veldavio.android.data.db.resolver.post.PostEntityPutResolver;
import com.veldavio.android.data.entity.AuthorizationEntity;
import com.veldavio.android.data.entity.AuthorizationEntitySQLiteTypeMapping;
import com.veldavio.android.data.entity.Category;
import com.veldavio.android.data.entity.CategoryPost;
import com.veldavio.android.data.entity.CategoryPostSQLiteTypeMapping;
import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.TrendingEntity;
import com.veldavio.android.data.entity.TrendingEntitySQLiteTypeMapping;
import com.google.gson.Gson;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DbModule {

  @Provides
  @Singleton
  @NonNull
  public StorIOSQLite provideStorIOSQLite(@NonNull SQLiteOpenHelper sqLiteOpenHelper, Gson gson) {
    // Each addTypeMapping registers how one entity class is written, read and deleted. Post and
    // Category get mappings assembled inline from separate put, get and delete resolvers.
    // AuthorizationEntity, CategoryPost and TrendingEntity use ready-made mapping classes.
    return DefaultStorIOSQLite.builder()
            .sqliteOpenHelper(sqLiteOpenHelper)
            .addTypeMapping(AuthorizationEntity.class, new AuthorizationEntitySQLiteTypeMapping())
            .addTypeMapping(Post.class, SQLiteTypeMapping.<Post> builder()
                    .putResolver(new PostEntityPutResolver())
                    .getResolver(new PostEntityGetResolver())
                    .deleteResolver(new PostEntityDeleteResolver())
                    .build())
            .addTypeMapping(Category.class, SQLiteTypeMapping.<Category> builder()
                    .putResolver(new CategoryPutResolver())
                    .getResolver(new CategoryGetResolver())
                    .deleteResolver(new CategoryDeleteResolver())
                    .build())
            .addTypeMapping(CategoryPost.class, new CategoryPostSQLiteTypeMapping())
            .addTypeMapping(TrendingEntity.class, new TrendingEntitySQLiteTypeMapping())
            .build();
  }

  /**
   * With a single helper, the database handle that SQLiteOpenHelper opens and caches is shared by
   * everything using the StorIOSQLite above.
   */
  @Provides
  @Singleton
  @NonNull
  public SQLiteOpenHelper provideSQLiteOpenHelper(@NonNull Context context) {
    return new DbOpenHelper(context);
  }
}
