package com.nd.hairdressing.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.crashcollection.lib.UploadCrashInfoService;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.submiterror.SubmitErrorUtils;

/**
 * 错误收集服务：启动时让崩溃收集库上传记下的崩溃，把上次记下的错误日志（error.txt）交给服务端，交出后清空日志，然后自行停止。
 */
public class CollectionErrorService extends IntentService {

  public CollectionErrorService() {
    super("CollectionErrorService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // 崩溃收集库把 Utils.saveCrashInfo 记下的崩溃交给服务端
    startService(new Intent(this, UploadCrashInfoService.class)
        .putExtra(UploadCrashInfoService.EXTRA_UPLOAD_URL, RequestUrl.crashCollectUrl));
    String log = SubmitErrorUtils.readLog();
    if (TextUtils.isEmpty(log)) {
      return;
    }
    try {
      ManagerFactory.getCommonManager().submitError(log);
      // A failed submit keeps the log for the next start.
      SubmitErrorUtils.clearLog();
    } catch (Exception e) {
      LogUtil.logDebug("submit error log failed: " + e);
    }
  }
}
