/*
 * Collects error reports. logHttpError and logError turn the error details into text, and
 * saveError adds a timestamp and hands that text to a SubmitErrorAction. A separate set of helpers
 * manages error.txt in the app's external files directory: errorFile creates the file, appendLog
 * and appendToFile add to it, readLog reads it, and overwriteLog and clearLog replace its
 * contents. saveError does not touch this file. buildUrl joins query parameters onto a URL.
 */
package com.nd.hairdressing.util.submiterror;

import com.nd.hairdressing.CommonEventType.HttpError;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.TimeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class SubmitErrorUtils {
    /**
     * Resolved inside the directory returned by getExternalFilesDir(null).
     */
    private static String errorFileName = "error.txt";

    public static File errorFile() {
        File mFile = new File(HairApp.getInstance().getExternalFilesDir(null), errorFileName);
        // Creates an empty file on first use. If creation throws, the method returns null, which
        // is why appendLog, readLog and overwriteLog all check for null.
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return mFile;
    }

    public static String buildUrl(String url, Map<String, String> param) {
        // With a null param the URL is returned unchanged.
        String paramStr = new String(url);
        if (param != null) {
            Iterator<Map.Entry<String, String>> kv = param.entrySet().iterator();
            StringBuilder sb = new StringBuilder();
            for (; kv.hasNext(); ) {
                Map.Entry<String, String> item = kv.next();
                // Each pair gets a leading "&" and is appended as is, without URL encoding.
                sb.append("&").append(item.getKey()).append("=").append(item.getValue());
            }
            // For {k=v}, "a" becomes "a?k=v", "a?" becomes "a?k=v" and "a?x=1" becomes
            // "a?x=1&k=v". replaceFirst drops the leading "&" in the first two cases. An empty map
            // turns "a" into "a?".
            if (!url.contains("?")) {
                paramStr = paramStr + "?" + sb.toString().replaceFirst("&", "");
            } else if (url.endsWith("?")) {
                paramStr = paramStr + sb.toString().replaceFirst("&", "");
            } else {
                paramStr = paramStr + sb.toString();
            }
        }
        return paramStr;
    }

    /**
     * HTTP errors whose URL contains this path are not logged.
     */
    private static String serviceCallPath = "/service/call";

    public static void logHttpError(HttpError error) {
        StringBuilder sBuilder = new StringBuilder();
        // A null error is ignored; an error with a null URL is still logged.
        if (error != null && (error.url == null || !error.url.contains(serviceCallPath))) {
            // No separator follows the code, so code 500 with URL X produces
            // "errorCode500url:X\n".
            sBuilder.append("errorCode" + error.errorCode);
            if (!StringUtil.isEmpty(error.url)) {
                sBuilder.append("url:" + error.url + "\n");
            }
            if (!StringUtil.isEmpty(error.param)) {
                sBuilder.append("param:" + error.param + "\n");
            }
            if (error.result != null) {
                // Serialized with the app's shared Gson instance.
                sBuilder.append("result:" + JsonUtil.getGson().toJson(error.result) + "\n");
            }
            saveError(sBuilder.toString());
        }
    }

    public static void appendLog(String log) {
        File mFile = errorFile();
        if (mFile != null) {
            // Each entry starts with a comma, so two calls with "a" and "b" leave ",a,b" in the
            // file.
            log = "," + log;
            SubmitErrorUtils.appendToFile(log, mFile);
        }

    }

    public static void appendToFile(String log, File file) {
        FileWriter fw;

        try {
            // Append mode keeps the existing contents.
            fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);
            try {
                bw.write(log);
            } finally {
                // Closing bw flushes the buffered text and closes fw as well; closing fw
                // afterwards has no further effect.
                bw.close();
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void logJsonException(String url, String param, String result, String error) {
        logError("JSONException", url, param, result, error);
    }

    public static void logError(String title, String url, String param, String result, String error) {
        StringBuilder sBuilder = new StringBuilder();
        // The title always appears; each other field gets its own line only when
        // StringUtil.isEmpty reports it non-empty.
        sBuilder.append(title + "\n");
        if (!StringUtil.isEmpty(url)) {
            sBuilder.append("url:" + url + "\n");
        }
        if (!StringUtil.isEmpty(param)) {
            sBuilder.append("param:" + param + "\n");
        }
        if (!StringUtil.isEmpty(result)) {
            sBuilder.append("result:" + result + "\n");
        }
        if (!StringUtil.isEmpty(error)) {
            sBuilder.append("error:" + error + "\n");
        }
        saveError(sBuilder.toString());
    }

    /**
     * saveError sends reports only while this is true.
     */
    private static boolean enabled = true;

    /**
     * 读取日志文件的内容
     */
    public static String readLog() {
        File mFile = errorFile();
        if (mFile != null) {
            FileReader fr;
            try {
                fr = new FileReader(mFile);
                BufferedReader br = new BufferedReader(fr);
                String temp = null;
                StringBuffer sb = new StringBuffer();
                try {
                    // readLine strips line endings and the lines are joined with no separator, so
                    // "a\nb" is returned as "ab".
                    temp = br.readLine();

                    for (; temp != null; ) {
                        sb.append(temp);
                        temp = br.readLine();
                    }
                    // The finally block closes the reader before this value is returned. An
                    // IOException skips this return and leads to null at the end.
                    return sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        // Reached when the file could not be created, opened or read.
        return null;
    }

    public static void overwriteLog(String log) {
        File mFile = errorFile();
        if (mFile != null) {
            FileWriter fw;
            try {
                // A FileWriter opened without the append flag empties the file before writing.
                fw = new FileWriter(mFile);
                try {
                    fw.write(log);
                } finally {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearLog() {
        // Empties the file but leaves it in place.
        overwriteLog("");
    }

    public static void saveError(String error) {
        if (enabled) {
            String time = TimeUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

            // The time is appended with no separator. Text from logError ends in "\n", so the time
            // lands on its own line, but an HTTP error with only a code gives "errorCode500"
            // followed directly by the time.
            error += time;
            // Started as an Action; the text is not written to error.txt.
            Action.start(new SubmitErrorAction(error));
        }
    }

}
