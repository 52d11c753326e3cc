/*
 * Has no @Retention, so it defaults to class retention and cannot be read by runtime reflection.
 */
package com.alvabex.sdk.core.api;

public @interface ApiSpec {
    String name();
    Class<?> requestType();
    Class<?> responseType() default Object.class;
}
