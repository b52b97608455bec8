package com.veldavio.android.data.repository.datasource.category

import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.api.ServerService
import com.veldavio.android.data.network.response.Either
import com.veldavio.android.data.preference.Preferences
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fetches the category list from the server for the language held in preferences, blocking until
 * the call finishes.
 */
@Singleton
class RestCategoryStore @Inject constructor(
		val serverService: ServerService,
		val preferences: Preferences
) {

	fun getAllCategories(): Either<Exception, List<Category>> {
		try {
			val response = serverService.getCategories(preferences.currentLanguage.locale).execute()
			val body = response.body()
			// A status of 300 or above, a null body or an IOException each gives Error with an
			// Exception that carries no message.
			if (response.code() < 300 && body != null) {
				return Either.Value(body)
			} else
				return Either.Error(Exception())
		} catch (e: IOException) {
			return Either.Error(Exception())
		}
	}
}
