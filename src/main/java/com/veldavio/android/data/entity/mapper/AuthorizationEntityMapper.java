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
     * One registration is kept: the fixed id makes each save replace the stored row.
     */
    public AuthorizationEntity transform(AuthorizationRequest request) {
        return AuthorizationEntity.newAuthorizationEntity(1, request.getPushToken(), System.currentTimeMillis());
    }
}
