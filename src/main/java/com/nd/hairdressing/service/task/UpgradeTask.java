/*
 * Checks the server for a newer app version, asks the user whether to update, then downloads
 * either a delta patch or the full APK on a background thread and installs the result. runTask
 * fetches a JsIncrementalUpgradeInfo, and onResult keeps it in upgradeInfo and shows the prompt.
 * That prompt's continue button opens the progress dialog and starts the download thread. The
 * download methods write under the app's external files directory and check MD5 values from
 * upgradeInfo. They reach the UI only through handler messages: 1 for progress, 2 for done and
 * install, 3 for failure and 4 for finish.
 */
package com.nd.hairdressing.service.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.incrementalupgrade.IncrementalUpgrade;
import com.nd.hairdressing.common.utils.CryptionUtils;
import com.nd.hairdressing.common.utils.FileUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.model.JsIncrementalUpgradeInfo;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("unused")
public class UpgradeTask extends NdTask {

    /**
     * Progress dialog, built once by showUpgradeDialog and reused on later calls.
     * showDownloadFailedDialog dismisses it if it is showing.
     */
    private Dialog dialog;

    /**
     * Created in the constructor, so it runs on the looper of the thread that builds the task. The
     * download thread posts here so that all view and notification work stays on that thread.
     */
    private Handler handler;
    /**
     * Assigned only when showUpgradeDialog inflates its layout. Messages 1 and 2 use it, so the
     * continue button calls showUpgradeDialog before it starts the thread.
     */
    ProgressBar progressBar;
    /**
     * Set by onResult. The download methods read its MD5 values and URLs, also when they retry.
     */
    JsIncrementalUpgradeInfo upgradeInfo;
    // 下载的包放在本应用自己的目录里，不放在各应用共用的存储根目录
    final String apkPath = new File(context.getExternalFilesDir(null),
            "update/updata.apk").getAbsolutePath();
    /**
     * The patch sits beside the APK in the same update folder, and merging it writes the new
     * package to apkPath.
     */
    private final String patchPath = new File(context.getExternalFilesDir(null),
            "update/updata.patch").getAbsolutePath();

    /**
     * Percent of bytes read, written by the download thread and shown by messages 1 and 2.
     */
    int progress;
    /**
     * Set by the cancel button on the UI thread and tested by the download loops after each chunk.
     * Being volatile makes the change visible to the download thread.
     */
    volatile boolean cancelled = false;
    RemoteViews remoteViews;
    NotificationManager notificationManager;
    /**
     * One fixed ID, so each notify call replaces the same notification rather than adding another.
     */
    private final int notificationId = 1;

    Notification notification;
    /**
     * Turns true only when the user picks background download. Until then the handler skips all
     * notification work, so notification and notificationManager may still be null.
     */
    boolean notificationShown = false;
    // 下载apk失败的重试次数
    int retryCount;
    // 下载patch失败的重试次数
    int patchRetryCount;

    public UpgradeTask(Context context, int titleResId) {
        super(context, titleResId);
        dialog = null;
        // Dispatches on msg.what: 1 refreshes progress, 2 marks completion and installs, 3 shows
        // the failure dialog and 4 finishes the activity.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        progressBar.setProgress(progress);
                        // The notification is rebuilt only on multiples of 5 percent. For example,
                        // 37 percent moves the bar only, while 40 moves both. This limits notify
                        // calls across many 256-byte reads.
                        if (progress % 5 == 0 && notificationShown) {
                            remoteViews = new RemoteViews(context.getPackageName(),
                                    R.layout.download_notification);
                            remoteViews.setTextViewText(R.id.tv_down_over, "已下载"
                                    + progress + "%");
                            notification.contentView = remoteViews;
                            notificationManager.notify(notificationId,
                                    notification);
                        }
                        break;
                    case 2:
                        if (notificationShown) {
                            remoteViews = new RemoteViews(context.getPackageName(),
                                    R.layout.download_notification);
                            remoteViews.setTextViewText(R.id.tv_down_over, "下载完成");
                            notification.contentView = remoteViews;
                            notificationManager.notify(notificationId,
                                    notification);
                        }
                        progressBar.setProgress(progress);
                        // By this point apkPath holds either the downloaded full package or the
                        // one merged from the patch, and both have passed the MD5 check.
                        SystemUtil.installApk(context,
                                new File(apkPath));
                        break;
                    case 3:
                        // Sent for an HTTP status of 400 or above, for exhausted retries and for
                        // any exception while downloading.
                        showDownloadFailedDialog();
                        break;
                    case 4:
                        // Sent after a download loop ends, whether by cancellation or by the break
                        // that follows end-of-stream handling. The finish call only happens when
                        // the context is an Activity.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Builds the progress dialog on the first call only; later calls just show it again. An
     * optional update gets cancel and background buttons, while a forced update gets only an exit
     * button.
     */
    private void showUpgradeDialog(final JsIncrementalUpgradeInfo updateInfo) {
        if (dialog == null) {
            NDAlertDialog.Builder builder = new NDAlertDialog.Builder(context);
            builder.setTitle("下载");
            View view = LayoutInflater.from(context).inflate(
                    R.layout.download_progressbar, null);
            progressBar = (ProgressBar) view
                    .findViewById(R.id.dialog_progressbar);
            builder.setView(view);
            if (!updateInfo.isForceUpdate()) {// 只有不是强制升级情况下，才可以后台下载
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The download loop sees this after its current chunk, leaves the loop and
                        // sends message 4, which finishes the activity.
                        cancelled = true;
                    }

                });

                // 只有不是强制升级情况下，才可以后台下载
                builder.setPositiveButton("后台下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download keeps running on its thread. Only the display moves from
                        // the dialog to the notification.
                        showDownloadNotification();
                        dialog.dismiss();
                    }
                });
            } else {
                builder.setNeutralButton("退 出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a forced update, the only way out is to kill this app's own process.
                        Process.killProcess(Process.myPid());
                    }
                });
            }
            // Back and outside touches are ignored, so the user must choose one of the buttons.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            dialog = builder.create();
        }
        dialog.show();
    }

    /**
     * Replaces the progress dialog with a failure notice. For a forced update, OK calls
     * System.exit(0); otherwise it does nothing more.
     */
    private void showDownloadFailedDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(context);
        builder.setTitle("下载更新包失败!");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.string_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (upgradeInfo.isForceUpdate()) {
                    System.exit(0);
                }
            }
        });
        builder.show();
    }

    /**
     * 显示系统的通知通知
     */
    final void showDownloadNotification() {
        // Set first so that handler messages 1 and 2 start refreshing this notification.
        notificationShown = true;
        notificationManager = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "正在下载。。。";
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.download_notification);
        remoteViews.setImageViewResource(R.id.iv_down_icon, R.drawable.ic_launcher);
        // Shows the progress reached so far, because the download may already be under way when
        // the user moves it to the background.
        remoteViews.setTextViewText(R.id.tv_down_over, "已下载" + progress + "%");
        notification.contentView = remoteViews;
        notificationManager.notify(notificationId, notification);
    }

    @Override
    protected Object runTask(Object... params) {
        try {
            // Returns the upgrade info, or an NdException as a value instead of throwing it.
            return ApiManager.getInstance(context).checkIncrementalUpgrade();
        } catch (NdException e) {
            return e;
        }
    }

    @Override
    protected void showError(NdException e) {
        // Errors are shown only when messageResId from the base class is positive. With 0, a
        // failed check stays silent.
        if (messageResId > 0) {
            Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResult(Object result) {
        // A null result means no upgrade was offered. The "newest" toast shows only when
        // messageResId is positive.
        if (result != null) {
            // Removes any patch left from an earlier run before a new download can start.
            FileUtil.deleteFile(patchPath);
            final JsIncrementalUpgradeInfo updateInfo = (JsIncrementalUpgradeInfo) result;
            upgradeInfo = updateInfo;
            // Marks the app as restarting as soon as an upgrade is offered, before the user
            // answers.
            HairApp.getInstance().setRestarting(true);

            String skipVersion = ConfigHelper.getInstance().getString(
                    ConfigHelper.skipVersionKey);
            // The prompt appears if messageResId is nonzero, if the offered version differs from
            // the saved skip version, or if the update is forced. For example, an optional update
            // whose version equals the saved skip version, with messageResId 0, shows nothing.
            if (messageResId != 0
                    || !updateInfo.getCurrentVersion().equals(skipVersion)
                    || updateInfo.isForceUpdate()) {
                String message = "";
                message = context.getString(R.string.update_verson_name) + ": "
                        + updateInfo.getCurrentVersion() + "\n"
                        + context.getString(R.string.update_give_date) + ": "
                        + updateInfo.getPublishDate() + "\n"
                        + context.getString(R.string.global_data_size) + ": "
                        + updateInfo.getFileSize() + "\n"
                        + context.getString(R.string.update_verson_info) + ": "
                        + updateInfo.getRemark();
                try {
                    NDAlertDialog.Builder builder = new NDAlertDialog.Builder(
                            context);
                    builder.setTitle(context.getString(R.string.update_hint_info));
                    builder.setMessage(message);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    // With messageResId 0, an optional update offers ignore and cancel. Otherwise
                    // an optional update offers only cancel. A forced update gets just the
                    // continue button in both cases.
                    if (messageResId == 0) {
                        // 非强制升级时，给用户选择“忽略此版本”的权力
                        if (!updateInfo.isForceUpdate()) {
                            builder.setNegativeButton(R.string.string_ingore,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Saving this version makes later checks with
                                            // messageResId 0 pass over it, unless it arrives as
                                            // forced.
                                            ConfigHelper.getInstance().putString(
                                                    ConfigHelper.skipVersionKey,
                                                    updateInfo.getCurrentVersion());
                                            dialog.dismiss();
                                        }

                                    });
                            builder.setNeutralButton(R.string.string_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }

                                    });
                        }
                    } else {
                        if (!updateInfo.isForceUpdate()) {
                            builder.setNeutralButton(R.string.cance,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }

                                    });
                        }
                    }
                    builder.setPositiveButton(R.string.string_continue,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The dialog is built before the thread starts, because the
                                    // handler's progress messages write to progressBar.
                                    showUpgradeDialog(updateInfo);
                                    new Thread() {
                                        public void run() {
                                            super.run();
                                            // The patch is used only when both the local app and
                                            // delta info are present. Each branch counts the first
                                            // attempt. For example, a full download starts with
                                            // retryCount 1, one MD5 mismatch retries at 2, and a
                                            // second mismatch sends message 3.
                                            if (updateInfo.getLocalApp() != null && updateInfo.getDeltaApp() != null) {
                                                patchRetryCount++;
                                                downloadPatch(updateInfo.getDeltaApp().getDownloadUrl());
                                            } else {
                                                retryCount++;
                                                downloadApk(updateInfo.getDownloadUrl());
                                            }

                                        }

                                        ;
                                    }.start();
                                    dialog.dismiss();
                                }

                            });
                    // A forced update cannot be dismissed by back or an outside touch.
                    builder.setCancelable(updateInfo.isForceUpdate() ? false : true);
                    builder.setCanceledOnTouchOutside(updateInfo.isForceUpdate() ? false : true);
                    // No prompt is shown while the Activity is finishing. Any exception during
                    // building is caught below, so nothing is shown then either.
                    if (!((Activity) context).isFinishing()) {
                        builder.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (messageResId > 0) {
                Toast.makeText(context, R.string.update_newest_info,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 下载新版apk
     *
     * @param url
     */
    protected void downloadApk(String url) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        File apkFile = new File(apkPath);
        File parent = apkFile.getParentFile();
        // mkdir creates only the final update folder, so the directory from getExternalFilesDir
        // has to exist already.
        if (!parent.exists()) {
            parent.mkdir();
        }
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are 30 seconds each. A timeout throws and ends in the
            // catch, which sends message 3.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.connect();
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(apkFile);
            // A status of 400 or more reports failure through message 3 and stops here, with the
            // output file already opened.
            if (connection.getResponseCode() >= 400) {
                handler.obtainMessage(3).sendToTarget();
                return;
            }

            byte[] buffer = new byte[256];
            int contentLength = connection.getContentLength();

            double readSize = 0;// 已读取的总大小
            do {
                int len = inputStream.read(buffer);
                readSize += len;
                // For example, 51,200 of 204,800 bytes read gives 25 percent.
                progress = (int) ((float) readSize / contentLength * 100);
                handler.sendEmptyMessage(1);
                // A read length of 0 or less is taken as end of stream. Nothing more is written,
                // and the file is checked against the expected MD5 instead.
                if (len <= 0) {
                    progress = 100;

                    String md5 = CryptionUtils.getFileMd5(new File(apkPath));
                    if (StringUtil.isEqual(md5, upgradeInfo.getMd5())) {
                        handler.sendEmptyMessage(2);
                    } else {
                        // A mismatch deletes the file and downloads again recursively on this same
                        // thread. When that call returns, the break below still ends this outer
                        // loop.
                        if (retryCount < 2) {
                            FileUtil.deleteFile(apkPath);
                            retryCount++;
                            downloadApk(upgradeInfo.getDownloadUrl());
                        } else {
                            handler.obtainMessage(3).sendToTarget();
                            return;
                        }
                    }
                    break;
                }

                outputStream.write(buffer, 0, len);
            } while (!cancelled);
            // Reached after cancellation and also after the break above, so the activity is
            // finished in both cases.
            handler.sendEmptyMessage(4);

        } catch (Exception e) {
            handler.obtainMessage(3).sendToTarget();
            e.printStackTrace();
        } finally {
            // Each resource is closed in its own try, so one failing close does not skip the
            // others. A recursive retry opens and closes its own set.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same read loop as downloadApk, but for the delta file. After a verified patch, it
     * merges the patch into apkPath and checks the result against the full package's MD5.
     */
    protected void downloadPatch(String url) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        File patchFile = new File(patchPath);
        File parent = patchFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdir();
        }
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.connect();
            inputStream = connection.getInputStream();

            outputStream = new FileOutputStream(patchFile);
            if (connection.getResponseCode() >= 400) {
                handler.obtainMessage(3).sendToTarget();
                return;
            }

            byte[] buffer = new byte[256];
            int contentLength = connection.getContentLength();

            double readSize = 0;// 已读取的总大小
            do {
                int len = inputStream.read(buffer);
                readSize += len;
                progress = (int) ((float) readSize / contentLength * 100);
                handler.sendEmptyMessage(1);
                if (len <= 0) {
                    progress = 100;

                    String md5 = CryptionUtils.getFileMd5(new File(patchPath));

                    // The patch is checked against the delta's MD5, and the merged APK against
                    // upgradeInfo's full-package MD5.
                    if (StringUtil.isEqual(md5, upgradeInfo.getDeltaApp().getMd5())) {
                        try {
                            // Builds the new package at apkPath from the downloaded patch.
                            IncrementalUpgrade.applyIncrementalPatch(context, apkPath,
                                    patchPath);
                            md5 = CryptionUtils.getFileMd5(new File(apkPath));
                            if (StringUtil.isEqual(md5, upgradeInfo.getMd5())) {
                                handler.sendEmptyMessage(2);
                            } else {
                                // A merged APK with the wrong MD5 falls back to a full download.
                                // That fallback shares retryCount with downloadApk.
                                if (retryCount < 2) {
                                    FileUtil.deleteFile(patchPath);
                                    FileUtil.deleteFile(apkPath);
                                    retryCount++;
                                    downloadApk(upgradeInfo.getDownloadUrl());
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // 合并失败也去下载全量新包
                            if (retryCount < 2) {
                                FileUtil.deleteFile(patchPath);
                                FileUtil.deleteFile(apkPath);
                                retryCount++;
                                downloadApk(upgradeInfo.getDownloadUrl());
                            }
                        }
                    } else {
                        // A corrupt patch is fetched again while patchRetryCount is below 2. After
                        // that, message 3 reports failure.
                        if (patchRetryCount < 2) {
                            FileUtil.deleteFile(patchPath);
                            patchRetryCount += 1;
                            downloadPatch(upgradeInfo.getDeltaApp().getDownloadUrl());
                        } else {
                            handler.obtainMessage(3).sendToTarget();
                            return;
                        }
                    }
                    break;
                }
                outputStream.write(buffer, 0, len);
            } while (!cancelled);
            // As in downloadApk, this runs after cancellation or after the break, and finishes the
            // activity.
            handler.sendEmptyMessage(4);

        } catch (Exception e) {
            handler.obtainMessage(3).sendToTarget();
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
