/*
 * Empty class with no fields or methods; it carries no data and no behavior of its own.
 */
package com.veldavio.android.models.db;

public class PostsCategories {
}
