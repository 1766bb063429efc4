/*
 * Empty base that ties a parser to the BaseType it handles.
 */
package com.nd.hairdressing.module.chat.mochat.data.parsers.cursor;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

public abstract class AbstractParser<T extends BaseType> {

}
