/*
 * Declares an authorization store type with no methods, so it only marks the classes that
 * implement it.
 */
package com.veldavio.android.data.repository.datasource.authorization;

public interface AuthorizationStore {

}
