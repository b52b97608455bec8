/*
 * Adapts DbModule's provideSQLiteOpenHelper to Dagger's Factory interface. get fetches a Context
 * from its provider, asks the module for a helper and returns it. If the module returns null, get
 * throws NullPointerException.
 */
package com.veldavio.android.presentation.di.module;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideSQLiteOpenHelperFactory(DbModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // No caching happens in this class: every get call runs the module method, which constructs a
    // new DbOpenHelper.
    return Preconditions.checkNotNull(module.provideSQLiteOpenHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator taking the module and the Context provider.
   */
  public static Factory<SQLiteOpenHelper> create(DbModule module, Provider<Context> contextProvider) {
    return new DbModule_ProvideSQLiteOpenHelperFactory(module, contextProvider);
  }
}
