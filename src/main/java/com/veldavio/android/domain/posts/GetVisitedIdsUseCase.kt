/*
 * Returns the ids of visited posts from the local post store.
 */
package com.veldavio.android.domain.posts

import com.veldavio.android.data.repository.datasource.post.LocalPostStore
import com.veldavio.android.domain.core.KotlinUseCase

import javax.inject.Inject

class GetVisitedIdsUseCase @Inject constructor(val localPostStore: LocalPostStore): KotlinUseCase<Any>() {

    /**
     * Calls the store directly on the caller's dispatcher, not through asyncAwait.
     */
    override suspend fun execute() = localPostStore.getVisitedPostsIds()
}
