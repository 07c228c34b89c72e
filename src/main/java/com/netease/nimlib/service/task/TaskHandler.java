/*
 * Single-method hook that a RequestTask can hold as its handler.
 */
package com.netease.nimlib.service.task;

/**
 * 指定请求回包在哪个线程处理；为空时在连接的读线程处理。
 */
public interface TaskHandler {

    void post(Runnable runnable);
}
