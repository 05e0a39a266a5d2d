package com.protocol.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the class that implements the protocol of the given name. The class is listed in
 * the registry file {@link com.protocol.core.ProtocolFactory#REGISTRY}; it need not implement
 * the protocol interface: calls are forwarded to its methods of the same name and parameters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProtocolImpl {
    String value();
}
