package com.netease.nimlib.invocation;

/**
 * 服务实现的基类；NIMClient.getService 按接口返回这些实现。
 */
public abstract class AbstractService {
}
