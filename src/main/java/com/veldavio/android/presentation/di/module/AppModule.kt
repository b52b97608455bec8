/*
 * Binds the CoreApplication given at construction as the graph's Context, so modules needing a
 * Context receive the application.
 */
package com.veldavio.android.presentation.di.module

import android.content.Context
import com.veldavio.android.presentation.core.CoreApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(
        val app: CoreApplication
) {

    @Singleton
    @Provides
    fun provideContext(): Context = app
}
