/*
 * Measures and empties the app's cache directory for CacheRepository by walking the file tree
 * recursively. Sizes are byte totals wrapped in Either.Value. Clearing tries to delete every file
 * and then each directory bottom-up, and afterwards reports whatever size is still left.
 */
package com.veldavio.android.data.repository.datasource.filecache

import android.content.Context

import com.veldavio.android.data.network.response.Either
import com.veldavio.android.domain.repository.CacheRepository

import java.io.File

import javax.inject.Inject

class FileCache @Inject constructor(private val context: Context) : CacheRepository {

    override val cacheSize: Either.Value<Long>
        get() {
            val dir = context.cacheDir
            val cacheSize = calculateCashSize(dir)
            return Either.Value(cacheSize)
        }

    override fun clearCache(): Either<Exception, Long> {
        /*
         * Get cache directory
         */
        val dir = context.applicationContext.cacheDir
        clearCache(dir)


        return Either.Value(calculateCashSize(context.cacheDir))
    }

    // clear cache
    private fun clearCache(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles())
                clearCache(child)
        // This runs after the children are handled, so a directory is already emptied when its own
        // delete is tried. The cache directory passed in is itself included.
        fileOrDirectory.delete()
    }

    // get cache size
    private fun calculateCashSize(fileOrDirectory: File): Long {
        var size: Long = 0
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles())
                size += calculateCashSize(child)
        // A path that is neither a directory nor a file, such as one that no longer exists, adds
        // 0.
        if (fileOrDirectory.isFile) {
            size += File(fileOrDirectory.path).length()
        }

        return size
    }
}
