/*
 * Marks a proxied API method at run time with its API name and request metadata, which
 * RequestConfig.of copies field by field. paramNames gives the keys for the method's positional
 * arguments.
 */
package com.alvabex.sdk.core.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiRequest {
    String name();
    String tag() default "";
    String version() default "";
    String group() default "";
    boolean cacheable() default true;
    String[] paramNames() default {};
    String[] extraNames() default {};
    Class<?>[] paramClasses() default {};
    Class<?>[] resultClasses() default {Object.class};

}
