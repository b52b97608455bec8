/*
 * Binds the domain repository interfaces to their data-layer classes by returning the injected
 * implementation unchanged. Dagger builds the concrete class and hands it out under the interface
 * type.
 */
package com.veldavio.android.presentation.di.module;

import com.veldavio.android.data.repository.CategoryDataRepository;
import com.veldavio.android.data.repository.PostDataRepository;
import com.veldavio.android.domain.repository.CategoryRepository;
import com.veldavio.android.domain.repository.PostRepository;

import dagger.Module;
import dagger.Provides;

/**
 * Unscoped pass-through bindings for the category and post repositories.
 */
@Module
public class AppDependedDataModule {

    @Provides CategoryRepository provideCategoryRepository(CategoryDataRepository repository) {
        return repository;
    }

    /**
     * No scope is set here, so whether callers share one PostDataRepository depends only on how
     * that class itself is bound.
     */
    @Provides PostRepository provideRemovedPostsRepository(PostDataRepository repository) {
        return repository;
    }
}
