package com.nd.hairdressing.common.base;

import java.io.Serializable;

/**
 *  就是一个标示 没有具体作用
 */
public interface BaseType extends UnMixable, Serializable, Cloneable {
}
