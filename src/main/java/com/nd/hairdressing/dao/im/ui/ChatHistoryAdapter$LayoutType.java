/*
 * RIGHT marks rows sent by the session user; LEFT marks all others.
 */
package com.nd.hairdressing.dao.im.ui;

enum LayoutType {
    LEFT, RIGHT
}
