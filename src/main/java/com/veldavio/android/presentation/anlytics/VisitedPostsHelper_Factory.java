/*
 * Hands out VisitedPostsHelper objects through a single enum constant. That constant is always the
 * same factory, but each get() call builds a new helper with no dependencies.
 */
package com.veldavio.android.presentation.anlytics;

import dagger.internal.Factory;

public enum VisitedPostsHelper_Factory implements Factory<VisitedPostsHelper> {
  INSTANCE;

  @Override
  public VisitedPostsHelper get() {
    return new VisitedPostsHelper();
  }

  public static Factory<VisitedPostsHelper> create() {
    return INSTANCE;
  }
}
