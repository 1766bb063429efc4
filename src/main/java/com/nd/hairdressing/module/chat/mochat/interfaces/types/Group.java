package com.nd.hairdressing.module.chat.mochat.interfaces.types;

import java.util.ArrayList;

/**
 * A typed list that is itself a BaseType, so a group can stand wherever a model is expected.
 */
public class Group<T extends BaseType> extends ArrayList<T> implements BaseType {
}
