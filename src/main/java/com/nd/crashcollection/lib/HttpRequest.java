/*
 * Posts a JSON body over HTTP with a fresh Apache HttpClient for each call. It returns the status
 * code and writes the response text into a StringBuilder the caller supplies. Each call sets a 20
 * s connect timeout and a 60 s socket timeout and follows redirects. It routes through the default
 * proxy when the active mobile network's extra info names a WAP gateway. It asks for gzip and
 * unpacks a gzip reply. Failures come back as negative codes instead of being thrown. getInstance
 * shares one instance, built from the first caller's application context.
 */
package com.nd.crashcollection.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpRequest implements IHttpRequest {

	private final String acceptedEncoding = "gzip";// only support this
													// encoding by now
	private final String acceptEncodingHeader = "Accept-Encoding";
	private final int connectTimeout = 20000;
	private final int socketTimeout = 60000;
	protected Context context;

	protected String logTag = "HttpRequest";
	private static IHttpRequest instance;

	/**
	 * Created lazily on the first call; later calls return that instance and ignore their own
	 * context.
	 */
	public static IHttpRequest getInstance(Context context) {
		if (instance == null) {
			instance = new HttpRequest(context);
		}
		return instance;
	}

	public HttpRequest(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Falls back to toString for exceptions that have no message, so the log always gets text.
	 */
	private String getErrorMessage(Exception e) {
		String errMsg = e.getMessage();
		if (errMsg == null) {
			errMsg = e.toString();
		}
		return errMsg;
	}

	/**
	 * Set proxy if support WAP
	 */
	private void configureProxy(HttpClient httpClient) {
		if (isWapProxyNetwork(context) && Proxy.getDefaultHost() != null) {
			HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
			if (proxy != null) {
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
	}

	/**
	 * Judge networkType if is 3g-wap
	 */
	private boolean isWapProxyNetwork(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			return false;
		}
		NetworkInfo network = conn.getActiveNetworkInfo();
		if (network == null) {
			return false;
		}

		// True only when the active network's type name is "mobile", its extra info contains "wap"
		// in any letter case, and a non-empty default proxy host is set.
		if (network.getTypeName().equalsIgnoreCase("mobile")) {
			String roName = network.getExtraInfo();
			if (roName != null) {
				if ((roName.toLowerCase().contains("wap"))) {
					String proxyHost = Proxy.getDefaultHost();
					if (proxyHost != null && !proxyHost.equals("")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @param requestUrl
	 * @param postJson
	 * @param resultExtra
	 * @return http status code
	 */
	@Override
	public int postJson(String requestUrl, String postJson, StringBuilder resultExtra) {

		// Clears the builder first, so after return it holds only this call's reply or error text.
		resultExtra.delete(0, resultExtra.length());
		// The return is the HTTP status once a reply arrives. Otherwise it is -2 for a socket
		// timeout, -3 for a socket error, -4 for a connect timeout, -5 for an unknown host, and -1
		// for any other failure before a status is read.
		int responseCode = -1; // -1:failed, >0:succeed
		InputStream inputStream = null;
		HttpClient client = null;
		try {
			// Connection timeout, socket timeout, create the object used to
			// communicate the server, using defaultHttpClient
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
			HttpClientParams.setRedirecting(httpParams, true);
			client = new DefaultHttpClient(httpParams);
			configureProxy(client);

			HttpPost post = new HttpPost(requestUrl);
			addAcceptEncodingHeader(post);

			// ISO-8859-1 turns each char below 256 into the byte of the same value. A string that
			// carries one byte per char, such as the deflated payload from UploadCrashInfoService,
			// therefore goes out byte for byte.
			StringEntity entity = new StringEntity(postJson, "ISO-8859-1");
			Header headerContentType = new BasicHeader("Content-Type", "application/json");
			entity.setContentType(headerContentType);

			// set content encoding for this entity
			Header contentEncoding = new BasicHeader(HTTP.CONTENT_ENCODING, "ISO-8859-1");
			entity.setContentEncoding(contentEncoding);

			post.setEntity(entity);

			HttpResponse response = client.execute(post);

			responseCode = response.getStatusLine().getStatusCode();

			HttpEntity responseEntity = response.getEntity();
			inputStream = responseEntity.getContent();

			Header contentEncodingHeader = response.getFirstHeader(HTTP.CONTENT_ENCODING);
			// Only a Content-Encoding of gzip, in any letter case, is unpacked; any other value is
			// read as it is.
			if (contentEncodingHeader != null && contentEncodingHeader.getValue().equalsIgnoreCase(acceptedEncoding)) {
				inputStream = new GZIPInputStream(inputStream);
			}
			// Instantiation is used to obtain the string returned from the
			// server
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			String newLine = System.getProperty("line.separator");
			// Each line gets the system line separator appended, so a one-line reply "[1]" comes
			// back as "[1]" followed by a newline.
			while ((line = reader.readLine()) != null) {
				resultExtra.append(line + newLine);
			}

			// For statuses other than 200 and 201 the body is still returned. An empty body is
			// replaced by the status line's reason phrase, and both the text and the request are
			// logged at verbose level.
			if (responseCode != 200 && responseCode != 201) {

				// If not recv data, get default message
				if (resultExtra.length() <= 0) {
					resultExtra.append(response.getStatusLine().getReasonPhrase());
				}

				if (resultExtra.length() > 0) {
					Log.v(logTag, resultExtra.toString());
				}
				Log.v(logTag, "nRet=" + responseCode + ", url = " + requestUrl + ", send=" + postJson);
			}

		} catch (SocketTimeoutException ste) {
			Log.e(logTag, getErrorMessage(ste));

			responseCode = -2;
		} catch (SocketException se) {
			Log.e(logTag, getErrorMessage(se));

			responseCode = -3;
		} catch (ConnectTimeoutException cte) {
			Log.e(logTag, getErrorMessage(cte));

			responseCode = -4;
		} catch (UnknownHostException uhe) {
			Log.e(logTag, getErrorMessage(uhe));

			responseCode = -5;
		} catch (Exception e) {
			Log.e(logTag, getErrorMessage(e));

			resultExtra.append(getErrorMessage(e));
		} finally {
			// Closes the stream and then shuts down this call's connection manager. The client is
			// never reused.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e(logTag, e.toString());
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return responseCode;
	}

	protected void addAcceptEncodingHeader(HttpRequestBase httpWebRequest) {
		httpWebRequest.addHeader(acceptEncodingHeader, acceptedEncoding);
	}

}
