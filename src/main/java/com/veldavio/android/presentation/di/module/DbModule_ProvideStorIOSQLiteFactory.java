/*
 * Assembles the StorIOSQLite binding from two dependencies. get resolves the SQLiteOpenHelper
 * provider and then the Gson provider, passes both to DbModule's provideStorIOSQLite and returns
 * the result. A null return raises NullPointerException. The factory holds only the module and the
 * two providers.
 */
package com.veldavio.android.presentation.di.module;

import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideStorIOSQLiteFactory implements Factory<StorIOSQLite> {
  private final DbModule module;

  private final Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider;

  private final Provider<Gson> gsonProvider;

  public DbModule_ProvideStorIOSQLiteFactory(DbModule module, Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sqLiteOpenHelperProvider = sqLiteOpenHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StorIOSQLite get() {
    // Java evaluates the arguments left to right, so the helper is obtained before Gson. A failure
    // in the helper provider therefore stops the call before Gson is requested.
    return Preconditions.checkNotNull(module.provideStorIOSQLite(sqLiteOpenHelperProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator storing the module and both providers for later get calls.
   */
  public static Factory<StorIOSQLite> create(DbModule module, Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider, Provider<Gson> gsonProvider) {
    return new DbModule_ProvideStorIOSQLiteFactory(module, sqLiteOpenHelperProvider, gsonProvider);
  }
}
