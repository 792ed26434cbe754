/*
 * Runtime-retained method annotation carrying an integer id, so the id can be read through
 * reflection.
 */
package com.ixdaro;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodId {
    int id();
}
