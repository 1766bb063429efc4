/*
 * Row kinds for chat lists; each ordinal doubles as an adapter view type.
 */
package com.nd.hairdressing.dao.im.ui;

enum ChatViewType {
    TEXT, USERS, UNKNOWN
}
