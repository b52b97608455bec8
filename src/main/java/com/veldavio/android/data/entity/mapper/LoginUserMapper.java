package com.veldavio.android.data.entity.mapper;

import javax.inject.Inject;

/**
 * Bound by its factory only; nothing maps through it.
 */
public class LoginUserMapper {

    @Inject
    public LoginUserMapper() {
    }
}
