/*
 * Exposes cache size and cache clearing to the domain layer by forwarding both calls to the
 * injected FileCache and returning its Either results, adding no logic of its own.
 */
package com.veldavio.android.data.repository;

import com.veldavio.android.data.network.response.Either;
import com.veldavio.android.data.repository.datasource.filecache.FileCache;
import com.veldavio.android.domain.repository.CacheRepository;

import javax.inject.Inject;

/**
 * {@link CacheRepository} backed by a {@link FileCache}.
 */

public class CacheDataRepository implements CacheRepository {

    private final FileCache fileCache;

    @Inject
    public CacheDataRepository(FileCache fileCache){
        this.fileCache = fileCache;
    }


    /**
     * No conversion or error handling happens here; the caller receives the FileCache's Either as
     * it comes back.
     */
    @Override
    public Either<Exception, Long> getCacheSize() {
        return this.fileCache.getCacheSize();
    }

    @Override
    public Either<Exception, Long> clearCache() {
        return this.fileCache.clearCache();

    }
}
