/*
 * Declares suspending fetch and load calls, where fetch returns a Boolean, plus non-suspending
 * getters that each return a config value as a String.
 */
package com.veldavio.android.domain.repository

interface RemoteConfigRepository {

    suspend fun fetch(): Boolean

    suspend fun getRemoteConfig()

    fun getCommentMessage(): String

    fun getHardUpdateVersion(): String

    fun getSoftUpdateVersion(): String

    fun getRemoteConfigSync(): String

    fun getRemoteCommentsDomainSync(): String

    fun getNativeButtonConfig(): String

    fun getRemoveAdIcon(): String
}
