/*
 * Keeps the device's copy of categories in CategoryTable through StorIOSQLite, and every call
 * blocks the calling thread. The readers return all rows, the active rows, or one row by id. The
 * setters load a row by id, change one field and put the whole object back. saveCategories
 * reconciles the table with a server list: it merges the two lists, upserts the merged list, then
 * deletes rows whose id is not in it.
 */
package com.veldavio.android.data.repository.datasource.category

import android.text.TextUtils
import com.veldavio.android.data.entity.Category
import com.veldavio.android.data.network.response.Either
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery
import com.pushtorefresh.storio.sqlite.queries.Query
import java.util.ArrayList
import javax.inject.Inject

class LocalCategoryStore @Inject constructor(
		val storIOSQLite: StorIOSQLite
) {

	fun getAllCategories(): List<Category> =
			storIOSQLite
					.get()
					.listOfObjects(Category::class.java)
					.withQuery(
							Query.builder()
									.table("CategoryTable")
									.build()
					)
					.prepare()
					.executeAsBlocking()
					.toList()

	/**
	 * Active rows are those whose active column equals 1.
	 */
	fun getSelectedCategories(): List<Category> =
			storIOSQLite
					.get()
					.listOfObjects(Category::class.java)
					.withQuery(
							Query.builder()
									.table("CategoryTable")
									.where("active = ?")
									.whereArgs(1)
									.build()
					)
					.prepare()
					.executeAsBlocking()
					.toList()

	/**
	 * Loads the row, sets isActive, writes the object back and returns the updated object. An
	 * unknown id gives Error with the message "no category" and writes nothing.
	 */
	fun setCategorySelected(categoryId: Int, select: Boolean): Either<Exception, Category> {
		val category = storIOSQLite.get()
				.`object`(Category::class.java)
				.withQuery(
						Query.builder()
								.table("CategoryTable")
								.where("id = $categoryId")
								.build()
				)
				.prepare()
				.executeAsBlocking()
		if (category != null) {
			category.isActive = select
			storIOSQLite.put()
					.`object`(category)
					.prepare()
					.executeAsBlocking()
			return Either.Value(category)
		} else {
			return Either.Error(Exception("no category"))
		}
	}

	/**
	 * Unlike setCategorySelected, an unknown id is ignored and gives no result or error.
	 */
	fun setCategoryPosition(categoryId: Int, position: Int) {
		val category = storIOSQLite.get()
				.`object`(Category::class.java)
				.withQuery(
						Query.builder()
								.table("CategoryTable")
								.where("id = $categoryId")
								.build()
				)
				.prepare()
				.executeAsBlocking()
		if (category != null) {
			category.position = position
			storIOSQLite.put()
					.`object`(category)
					.prepare()
					.executeAsBlocking()
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	fun byId(id: Int): Category? =
			storIOSQLite.get()
					.`object`(Category::class.java)
					.withQuery(
							Query.builder()
									.table("CategoryTable")
									.where("id = $id")
									.build()
					)
					.prepare()
					.executeAsBlocking()

	fun saveCategories(categories: List<Category>) {

		val localCategories = storIOSQLite.get()
				.listOfObjects(Category::class.java)
				.withQuery(
						Query.builder()
								.table("CategoryTable")
								.build()
				)
				.prepare()
				.executeAsBlocking()

		val mergedCategoiries = mergeCategories(localCategories, categories)

		performSaveCategories(mergedCategoiries)
		// Runs after the upsert and removes every row whose id is absent from the merged list, so
		// only merged categories remain in the table.
		performDeleteCategoriesExcept(mergedCategoiries)
	}

	/**
	 * Метод объединяет категории из базы с категориями с сервера:
	 * добавляет новые категории, пришедшие с сервера,
	 * и убирает локальные категории, которых нет на сервере.
	 * @param localCategories  категории которые уже есть в базе на устройстве.
	 * @param serverCategories категории которые пришли с сервера.
	 */
	private fun mergeCategories(localCategories: List<Category>, serverCategories: List<Category>): List<Category> {
		val categoriesFiltered = ArrayList<Category>()
		categoriesFiltered.addAll(localCategories)
		// Matching relies on Category equality. Example: local [A, B] and server [B, C] give [A,
		// B, C] after this loop and [B, C] after the next one, and B stays the local object, not
		// the server one.
		for (serverCategory in serverCategories) {
			if (!localCategories.contains(serverCategory)) {
				categoriesFiltered.add(serverCategory)
			}
		}
		for (localCategory in localCategories) {
			if (!serverCategories.contains(localCategory)) {
				categoriesFiltered.remove(localCategory)
			}
		}
		return categoriesFiltered
	}


	private fun performSaveCategories(categories: List<Category>) {
		storIOSQLite.put()
				.objects(categories)
				.prepare()
				.executeAsBlocking()
	}

	private fun performDeleteCategoriesExcept(categories: List<Category>) {
		val idsToPreserve = ArrayList<Int>(categories.size)
		categories.forEach { category -> idsToPreserve.add(category.id) }
		// For ids [3, 7] the where clause reads "id not in (3,7)".
		storIOSQLite
				.delete()
				.byQuery(
						DeleteQuery.builder()
								.table("CategoryTable")
								.where("id not in (${TextUtils.join(",", idsToPreserve)})")
								.build()
				)
				.prepare()
				.executeAsBlocking()
				.numberOfRowsDeleted()
	}

}
