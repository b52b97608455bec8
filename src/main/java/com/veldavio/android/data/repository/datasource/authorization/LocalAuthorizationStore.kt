/*
 * Reads and writes the stored authorization record in the local SQLite database through StorIO,
 * using blocking calls that return only when the database work is done.
 */
package com.veldavio.android.data.repository.datasource.authorization

import com.veldavio.android.data.entity.AuthorizationEntity
import com.veldavio.android.data.preference.Preferences
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.Query
import javax.inject.Inject

class LocalAuthorizationStore @Inject constructor(internal var storIOSQLite: StorIOSQLite, var preferences: Preferences) {

    fun authorizationData(): AuthorizationEntity? {
        // Queries the whole table and returns its first row mapped to AuthorizationEntity, or null
        // when the table is empty.
        return storIOSQLite.get().`object`(AuthorizationEntity::class.java).withQuery(Query.builder().table("AuthorizationTable").build()).prepare().executeAsBlocking()
    }

    fun saveAuthorization(authorizationEntity: AuthorizationEntity) {
        // StorIO's put inserts or updates the row according to the entity's put resolver.
        storIOSQLite.put().`object`(authorizationEntity).prepare().executeAsBlocking()
    }
}
