package com.veldavio.android.data.entity.mapper;

import com.veldavio.android.data.entity.AuthorizationEntity;
import com.veldavio.android.data.network.request.AuthorizationRequest;

import javax.inject.Inject;

/**
 * Turns an accepted push-systems registration into the entity stored locally, registered now.
 */
public class AuthorizationEntityMapper {

    @Inject
    public AuthorizationEntityMapper() {
    }

    /**
     * The id is left null, so the store assigns one on insert.
     */
    public AuthorizationEntity transform(AuthorizationRequest request) {
        return AuthorizationEntity.newAuthorizationEntity(null, request.getPushToken(), System.currentTimeMillis());
    }
}
