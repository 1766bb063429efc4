package com.nd.hairdressing.common.base;

/**
 *  就是一个标示 没有具体作用
 */
public interface UnMixable {
}
