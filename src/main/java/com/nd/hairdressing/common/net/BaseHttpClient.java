/*
 * Wraps one shared OkHttp client in static blocking helpers for GET, JSON POST, PUT, PATCH and
 * DELETE, query-string DELETE and multipart upload. Each helper builds a Request, appends caller
 * headers through addHeaders, executes it synchronously on the calling thread and hands the
 * Response to parseResponse, which returns the body as a string or throws NdException. HTTP errors
 * keep their status and body and are also posted on the EventBus, while network exceptions
 * collapse into a numeric code plus a fixed suffix. getClient creates the client lazily, so all
 * calls share its pool and timeouts.
 */
package com.nd.hairdressing.common.net;

import android.webkit.MimeTypeMap;

import com.nd.hairdressing.CommonEventType;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.CryptionUtils;
import com.nd.hairdressing.common.utils.IOUtil;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络类封装
 */
public class BaseHttpClient {
    /**
     * Created on first use by getClient and shared by every request afterwards; access goes
     * through the synchronized getter.
     */
    private static OkHttpClient client = null;

    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    private static String errorMessageSuffix = "-网络异常";
    /**
     * Network failures become NdException messages made of one of these codes and the suffix, e.g.
     * a timeout gives 101 followed by the suffix; the original exception is dropped.
     */
    private static int errorCodeGeneric = 100,
            errorCodeTimeout = 101,
            errorCodeIo = 102,
            errorCodeUnknownHost = 103;

    /**
     * synchronized makes the null check and creation atomic, so concurrent first calls still build
     * a single client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
            try {
                // 使用系统默认的证书校验
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source make the JSSE context use
                // the platform defaults; failure to get a TLS context is treated as impossible and
                // raised as AssertionError.
                sslContext.init(null, null, null);
                client.setSslSocketFactory(sslContext.getSocketFactory());
            } catch (Exception ex) {
                throw new AssertionError();
            }
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            client.setWriteTimeout(10, TimeUnit.SECONDS);
            client.setReadTimeout(10, TimeUnit.SECONDS);
            // 0 idle connections are kept; 5 * 60 * 1000 = 300000 is the keep-alive duration in
            // milliseconds given with it.
            client.setConnectionPool(new ConnectionPool(0, (long) (5 * 60 * 1000)));
        }
        return client;
    }

    /**
     * Reads the whole body into a string for both outcomes. A non-2xx status posts an HttpError
     * event with code, body, URL and request headers, then throws NdException with that status and
     * body; any other failure while reading is wrapped into NdException.
     */
    private static String parseResponse(Request request, Response response) throws NdException {
        InputStream gzippedInputStream = null;
        try {
            if (!response.isSuccessful()) {
                String result;
                // The body is gunzipped by hand when the server says gzip, because get sets
                // Accept-Encoding itself and OkHttp then leaves the body compressed.
                if ("gzip".equals(response.header("Content-Encoding"))) {
                    gzippedInputStream = new GZIPInputStream(response.body().byteStream());
                    result = IOUtil.readString(gzippedInputStream, "UTF-8");
                } else {
                    result = response.body().string();
                }
                EventBus.getDefault().post(new CommonEventType.HttpError(response.code(), result, request.urlString(), request.toString(), request.headers().toMultimap()));
                throw new NdException(response.code(), result);
            }
            String result;
            if ("gzip".equals(response.header("Content-Encoding"))) {
                gzippedInputStream = new GZIPInputStream(response.body().byteStream());
                result = IOUtil.readString(gzippedInputStream, "UTF-8");
            } else {
                result = response.body().string();
            }
            return result;
        } catch (NdException e) {
            // NdException from the error branch is rethrown as is so the generic catch below does
            // not wrap it again.
            throw e;
        } catch (Exception e) {
            throw new NdException(e);
        } finally {
            // Runs on every path, including the thrown error, so the gzip stream is closed; on the
            // plain path it is still null.
            IOUtil.closeQuietly(gzippedInputStream);
        }
    }

    /**
     * Sends one file as the multipart field upfile; postMultipart adds its md5 part as well.
     */
    public static String uploadFile(String filePath, String url, HashMap<String, String> headers) throws NdException {
        HashMap<String, Object> params = new HashMap<>();
        File file = new File(filePath);
        params.put("upfile", file);
        return postMultipart(params, url, headers);
    }

    /**
     * POSTs the string unchanged as UTF-8 application/json; a null data fails while creating the
     * body and surfaces as the generic code 100.
     */
    public static String postJson(String url, String data, Map<String, String> headers) throws NdException {
        OkHttpClient client = getClient();
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, data));
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            // The catch order below matters: NdException from parseResponse passes through, and
            // the two specific IOException subclasses must come before IOException to get their
            // own codes.
            return parseResponse(request, response);
        } catch (NdException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NdException(errorCodeTimeout + errorMessageSuffix);
        } catch (UnknownHostException e) {
            throw new NdException(errorCodeUnknownHost + errorMessageSuffix);
        } catch (IOException e) {
            throw new NdException(errorCodeIo + errorMessageSuffix);
        } catch (Exception e) {
            throw new NdException(errorCodeGeneric + errorMessageSuffix);
        }
    }

    private static String buildUrl(String url, Map<String, String> pathParams) {
        List<NameValuePair> params = new LinkedList<>();
        if (pathParams != null) {
            for (String name : pathParams.keySet()) {
                params.add(new BasicNameValuePair(name, pathParams.get(name)));
            }
            String urlParams = URLEncodedUtils.format(params, "UTF-8");
            if (!url.contains("?")) {
                url += "?" + urlParams;
            } else if (url.endsWith("?")) {
                url += urlParams;
            } else {
                url += "&" + urlParams;
            }
        }
        return url;
    }

    /**
     * GET with query parameters; it is the only helper that requests gzip and prints stack traces
     * before mapping failures to NdException.
     */
    public static String get(String url, Map<String, String> pathParams, Map<String, String> headers) throws NdException {
        OkHttpClient client = getClient();
        try {
            url = buildUrl(url, pathParams);
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .header("Accept-Encoding", "gzip");
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            return parseResponse(request, response);
        } catch (NdException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw new NdException(errorCodeTimeout + errorMessageSuffix);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            throw new NdException(errorCodeUnknownHost + errorMessageSuffix);
        } catch (IOException e) {
            e.printStackTrace();
            throw new NdException(errorCodeIo + errorMessageSuffix);
        } catch (Exception e) {
            e.printStackTrace();
            throw new NdException(errorCodeGeneric + errorMessageSuffix);
        }
    }

    /**
     * Builds a multipart form from args: each File becomes an md5 part followed by a file part,
     * and any other value is sent as its toString text. A null value throws inside the loop and
     * ends as the generic code 100.
     */
    public static String postMultipart(HashMap<String, Object> args, String url, HashMap<String, String> headers) throws NdException {
        OkHttpClient client = getClient();
        try {
            MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (args != null) {
                for (String name : args.keySet()) {
                    Object value = args.get(name);
                    if (value instanceof File) {
                        File file = (File) value;
                        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                        // The mime type is looked up from the file extension; when unknown it
                        // stays null and the part is sent without a content type.
                        String mediaType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        // The md5 part always uses the field name md5, so two File entries produce
                        // two md5 parts with the same name, each placed just before its file.
                        multipartBuilder.addPart(
                                Headers.of("Content-Disposition", String.format("form-data; name=\"%s\"", "md5")),
                                RequestBody.create(null, CryptionUtils.getFileMd5(file)));
                        multipartBuilder.addPart(
                                Headers.of("Content-Disposition", String.format("form-data; name=\"%s\"; filename=\"%s\"", name, file.getName())),
                                RequestBody.create(mediaType == null ? null : MediaType.parse(mediaType), file));
                    } else {
                        multipartBuilder.addPart(
                                Headers.of("Content-Disposition", String.format("form-data; name=\"%s\"", name)),
                                RequestBody.create(null, value.toString()));
                    }
                }
            }
            RequestBody requestBody = multipartBuilder.build();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(requestBody);
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            return parseResponse(request, response);
        } catch (NdException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NdException(errorCodeTimeout + errorMessageSuffix);
        } catch (UnknownHostException e) {
            throw new NdException(errorCodeUnknownHost + errorMessageSuffix);
        } catch (IOException e) {
            throw new NdException(errorCodeIo + errorMessageSuffix);
        } catch (Exception e) {
            throw new NdException(errorCodeGeneric + errorMessageSuffix);
        }
    }

    /**
     * addHeader appends rather than replaces, so a name already set on the builder, such as
     * Accept-Encoding in get, ends up with two values.
     */
    private static void addHeaders(Request.Builder requestBuilder, Map<String, String> headers) {
        if (headers != null) {
            for (String name : headers.keySet()) {
                requestBuilder.addHeader(name, headers.get(name));
            }
        }
    }

    /**
     * Same flow as postJson but with PUT.
     */
    public static String putJson(String url, String data, Map<String, String> headers) throws NdException {
        OkHttpClient client = getClient();
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url).put(RequestBody.create(JSON_MEDIA_TYPE, data));
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            return parseResponse(request, response);
        } catch (NdException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NdException(errorCodeTimeout + errorMessageSuffix);
        } catch (UnknownHostException e) {
            throw new NdException(errorCodeUnknownHost + errorMessageSuffix);
        } catch (IOException e) {
            throw new NdException(errorCodeIo + errorMessageSuffix);
        } catch (Exception e) {
            throw new NdException(errorCodeGeneric + errorMessageSuffix);
        }
    }

    /**
     * Same flow as postJson but with PATCH.
     */
    public static String patchJson(String url, String data, Map<String, String> headers) throws NdException {
        OkHttpClient client = getClient();
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url).patch(RequestBody.create(JSON_MEDIA_TYPE, data));
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            return parseResponse(request, response);
        } catch (NdException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NdException(errorCodeTimeout + errorMessageSuffix);
        } catch (UnknownHostException e) {
            throw new NdException(errorCodeUnknownHost + errorMessageSuffix);
        } catch (IOException e) {
            throw new NdException(errorCodeIo + errorMessageSuffix);
        } catch (Exception e) {
            throw new NdException(errorCodeGeneric + errorMessageSuffix);
        }
    }

    /**
     * DELETE without a body; parameters go into the query string through buildUrl.
     */
    public static String delete2(String url, Map<String, String> pathParams, Map<String, String> headers) throws NdException {

        OkHttpClient client = getClient();
        try {
            url = buildUrl(url, pathParams);
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url).delete();
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            return parseResponse(request, response);
        } catch (NdException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NdException(errorCodeTimeout + errorMessageSuffix);
        } catch (UnknownHostException e) {
            throw new NdException(errorCodeUnknownHost + errorMessageSuffix);
        } catch (IOException e) {
            throw new NdException(errorCodeIo + errorMessageSuffix);
        } catch (Exception e) {
            throw new NdException(errorCodeGeneric + errorMessageSuffix);
        }
    }

    /**
     * DELETE carrying a JSON body, unlike delete2.
     */
    public static String deleteJson(String url, String data, Map<String, String> headers) throws NdException {
        OkHttpClient client = getClient();
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url).delete(RequestBody.create(JSON_MEDIA_TYPE, data));
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response response = client.newCall(request).execute();
            return parseResponse(request, response);
        } catch (NdException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new NdException(errorCodeTimeout + errorMessageSuffix);
        } catch (UnknownHostException e) {
            throw new NdException(errorCodeUnknownHost + errorMessageSuffix);
        } catch (IOException e) {
            throw new NdException(errorCodeIo + errorMessageSuffix);
        } catch (Exception e) {
            throw new NdException(errorCodeGeneric + errorMessageSuffix);
        }
    }
}
