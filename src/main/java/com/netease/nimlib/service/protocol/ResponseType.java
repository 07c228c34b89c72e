/*
 * Kept at run time for ResponseRegistry, which joins service and each command string into a
 * "service:command" key.
 */
package com.netease.nimlib.service.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 回包类型：服务号和它对应的命令号。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResponseType {

    int service();

    String[] commands();
}
