/*
 * Sends HTTP requests with Apache HttpClient and returns the response bodies. httpGet and
 * httpPostMultipart each get a fresh client from createHttpClient, read the body as text, store
 * the code in the shared static statusCode, and pass codes other than 200 and 201 to
 * HttpErrorHandler. On I/O or other failures they show a toast and return whatever result held,
 * often an empty string. postJsonForBytes posts a JSON string and returns raw bytes only on 200;
 * it never touches statusCode or the UI.
 */
package com.velveria.android.network;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.velveria.android.util.HttpErrorHandler;
import com.velveria.android.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	// status code of the last request made through httpGet or httpPostMultipart
	public static int statusCode=0;
	
	/**
	 * Serves as both the connect timeout and the socket-read timeout, in milliseconds, so each
	 * phase may wait up to 90 s.
	 */
	private static final int MAX_CONNECTION_TIME = 90000;
	
	/**
	 * Returns the body even for error codes. Callers reading statusCode afterward should note that
	 * it keeps the previous request's value when execute throws.
	 */
	public static String httpGet(Context context, String url, String tokenKey) {
		String result = "";
		// escape characters that are not allowed raw in the request URI
		String url1 = url.replace("+", "%2B").replaceAll(" ", "%20").replaceAll("#", "%23");
		// For example, "q=a b+c#d" becomes "q=a%20b%2Bc%23d". The whole string is escaped, so a
		// '#' meant as a fragment is sent as data.
		HttpGet get = new HttpGet(url1);
		try {
			
			HttpResponse response = createHttpClient().execute(get);
			statusCode = response.getStatusLine().getStatusCode();
			// A charset declared by the response takes priority; UTF-8 applies only when the
			// response names none.
			result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			
			Logger.d("statusCode %s", statusCode + "");
			Logger.e(result);
			// Any other code, such as 204 or 404, goes to HttpErrorHandler, but the body is still
			// returned to the caller.
			if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
				HttpErrorHandler.handleError(context, result, statusCode);
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			ToastUtils.showToast(context, "连接超时");
			e.printStackTrace();
		} catch (Throwable t) {
			ToastUtils.showToast(context, t.toString());
		}
		return result;
	}
	

	
	/**
	 * The multipart body is built before the try block, so a null value in either map throws
	 * NullPointerException to the caller instead of showing a toast.
	 */
	@SuppressWarnings("deprecation")
	public static String httpPostMultipart(
			Context context,
			String url,
			Map<String, Object> stringParamsMap,
			Map<String, File> fileParamsMap,
			String tokenKey) {
		String result = "";		
		HttpPost post = new HttpPost(url);
		
		MultipartEntity builder = new MultipartEntity();
		if (stringParamsMap != null && !(stringParamsMap.isEmpty())) {
			for (String key : stringParamsMap.keySet()) {
				try {
					builder.addPart(key, new StringBody(stringParamsMap.get(key)
							.toString(), Charset.forName("UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		if (fileParamsMap != null && !fileParamsMap.isEmpty()) {
			// i counts only the files that are attached and feeds the log line. With two files and
			// one missing, only "1" is logged.
			int i = 0;
			for (String key : fileParamsMap.keySet()) {
				// only files that exist on disk are attached
				if(fileParamsMap.get(key).exists()) {
					i = i+1;
					Logger.d("TESTER1234 %s", "正在上传第" + i + "张图片");
					builder.addPart(key, new FileBody(fileParamsMap.get(key)));
				}
			}
		}
		
		post.setEntity(builder);
		
		try {
			HttpResponse response = createHttpClient().execute(post);
			statusCode = response.getStatusLine().getStatusCode();
			result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			
			Logger.d("statusCode %s", statusCode + "");
			Logger.d("result %s", result);
			
			if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
				Log.d("No201 Or 200", "No201 Or 200");
				HttpErrorHandler.handleError(context, result, statusCode);
			}
				
		} catch (ClientProtocolException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			ToastUtils.showToast(context, "连接超时");
			e.printStackTrace();
		} catch (Throwable t) {
			ToastUtils.showToast(context, t.toString());
		}
		return result;
	}
	
	
	/**
	 * Builds a new client and connection manager on every call, so nothing is pooled across
	 * requests. If any setup step throws, the result is a plain DefaultHttpClient without the 90 s
	 * timeouts.
	 */
	public static HttpClient createHttpClient() {
		HttpClient httpClient;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
					registry);
			
			// These are set on the same params object the client receives, so they apply even
			// though the connection manager was created first.
			HttpConnectionParams.setConnectionTimeout(params, MAX_CONNECTION_TIME);
			HttpConnectionParams.setSoTimeout(params, MAX_CONNECTION_TIME);

			httpClient = new DefaultHttpClient(ccm, params);
			
		} catch (Exception e) {
			// fall back to a client with default settings
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}
	
    /**
     * Returns null for a null or empty url, for any status other than 200 (201 included), and for
     * any exception. Otherwise it returns the raw body bytes.
     */
    public static byte[] postJsonForBytes(String url, String params) {
        byte[] bytes = null;

        if ((url == null) || (url.length() == 0)) {
            return bytes;
        }

        HttpClient httpclient = createHttpClient();
        HttpPost httppost = new HttpPost(url);

        try {
            StringEntity json = new StringEntity(params, HTTP.UTF_8);
            httppost.setEntity(json);
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");
            HttpResponse response = httpclient.execute(httppost);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                bytes = EntityUtils.toByteArray(response.getEntity());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return bytes;
    }
	
}
