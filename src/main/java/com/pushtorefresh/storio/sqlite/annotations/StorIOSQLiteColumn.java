package com.pushtorefresh.storio.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps the annotation readable through reflection. It may only be placed on
 * fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface StorIOSQLiteColumn {
    /**
     * Sets name to the column
     */
    String name();
    /**
     * Sets flag if this column is a primary key
     */
    boolean key() default false;
    /**
     * Sets flag if this column should not work with null value
     */
    boolean ignoreNull() default false;
}
