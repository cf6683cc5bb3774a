/*
 * getAsyn and postAsyn build an OkHttp request and hand it to the single shared instance, which
 * enqueues it on OkHttp's background threads. deliverResult reads the whole body there and turns
 * it into the callback's type, either raw text or a Gson parse. Every outcome is posted through a
 * main-looper Handler to onResponse or onError. The target type comes from each ResultCallback
 * subclass's type argument, read once in its constructor.
 */
package com.business.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

/**
 * 异步网络请求 (OkHttp 2). Callbacks run on the main thread; a failed call or a non-2xx answer
 * ends in onError.
 */
public class OkHttpClientManager {

	/**
	 * Media type of every POST body.
	 */
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Created lazily; getInstance is synchronized so concurrent first calls still build only one
	 * client.
	 */
	private static OkHttpClientManager mInstance;

	private final OkHttpClient mOkHttpClient;

	private final Handler mDelivery;

	private final Gson mGson;

	private OkHttpClientManager() {
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
		mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
		// Posting to the main looper lets callbacks touch views directly.
		mDelivery = new Handler(Looper.getMainLooper());
		mGson = new Gson();
	}

	public static synchronized OkHttpClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpClientManager();
		}
		return mInstance;
	}

	/**
	 * GET 请求
	 */
	public static void getAsyn(String url, ResultCallback<?> callback) {
		Request request = new Request.Builder().url(url).build();
		getInstance().deliverResult(request, callback);
	}

	/**
	 * POST 请求, body 为 JSON 字符串
	 */
	public static void postAsyn(String url, String json, ResultCallback<?> callback) {
		// A null json is sent as an empty body with the JSON media type.
		RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
		Request request = new Request.Builder().url(url).post(body).build();
		getInstance().deliverResult(request, callback);
	}

	private void deliverResult(final Request request, final ResultCallback<?> callback) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				sendFailedCallback(request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// The body is read once, before the status check; string() loads it fully into
					// memory, so an error answer's text is read too but not passed on.
					String body = response.body().string();
					if (!response.isSuccessful()) {
						sendFailedCallback(request, new IOException("HTTP " + response.code()), callback);
					} else if (callback.mType == String.class) {
						sendSuccessCallback(body, callback);
					} else {
						// A body Gson cannot parse throws here and ends in onError; an empty body
						// may parse to null and reach onResponse as null.
						sendSuccessCallback(mGson.fromJson(body, callback.mType), callback);
					}
				} catch (Exception e) {
					// Covers failures reading the body and parse errors, reported with the
					// original request.
					sendFailedCallback(request, e, callback);
				}
			}
		});
	}

	private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<?> callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onError(request, e);
				}
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void sendSuccessCallback(final Object object, final ResultCallback callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResponse(object);
				}
			}
		});
	}

	/**
	 * 请求结果回调; T is read from the subclass's type argument (String gives the raw body).
	 */
	public static abstract class ResultCallback<T> {

		final Type mType;

		public ResultCallback() {
			// For a subclass such as new ResultCallback<List<Foo>>() {}, the generic superclass
			// keeps List<Foo> despite erasure; a raw subclass falls back to String.
			Type superclass = getClass().getGenericSuperclass();
			mType = superclass instanceof ParameterizedType
					? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
