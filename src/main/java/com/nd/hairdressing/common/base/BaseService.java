/*
 * Serves as a base service that returns null from onBind, so clients cannot bind to it.
 */
package com.nd.hairdressing.common.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 *  基类
 */
public class BaseService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
