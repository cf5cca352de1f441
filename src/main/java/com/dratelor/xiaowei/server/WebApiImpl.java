/*
 * Posts form requests to the configured server and reports results through ResponseListener. Each
 * public call names a path and its parameters; post resolves the base address, adds the stored
 * username and password, queues the request through Volley and unwraps the reply.
 */
package com.dratelor.xiaowei.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dratelor.common.utils.MySharedPreference;
import com.dratelor.xiaowei.MainApplication;
import com.dratelor.xiaowei.R;
import com.dratelor.xiaowei.server.exception.RequestError;
import com.dratelor.xiaowei.server.listener.ResponseListener;
import com.dratelor.xiaowei.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 云服务器接口. 地址取设置server_url(默认为字符串资源server_url), 每个请求带上本地保存的账号密码;
 * 服务器返回{errcode, errmsg, data}, errcode非0或网络失败时回调onError
 */
public class WebApiImpl {

	private static WebApiImpl mInstance;

	public static synchronized WebApiImpl getInstance() {
		if (mInstance == null) {
			mInstance = new WebApiImpl();
		}
		return mInstance;
	}

	public void getDevices(ResponseListener<JSONArray> listener) {
		// A fresh mutable map, because post adds the credentials to it.
		post("device/list", new HashMap<String, String>(), listener);
	}

	public void getThirdDevList(ResponseListener<JSONArray> listener) {
		post("device/third", new HashMap<String, String>(), listener);
	}

	public void getDeviceOnlineList(String deviceGuids, ResponseListener<JSONArray> listener) {
		post("device/online", param("guids", deviceGuids), listener);
	}

	public void getDeviceInfoList(String deviceGuids, ResponseListener<JSONArray> listener) {
		post("device/info", param("guids", deviceGuids), listener);
	}

	/**
	 * 设备的码流地址
	 */
	public void getStreamAddress(String deviceGuid, ResponseListener<String> listener) {
		post("device/stream", param("guid", deviceGuid), listener);
	}

	/**
	 * 设备的云存储状态
	 */
	public void getCsDetail(String deviceGuid, ResponseListener<JSONObject> listener) {
		post("cs/detail", param("guid", deviceGuid), listener);
	}

	/**
	 * 云存储是否弹出领取页(isShow, url)
	 */
	public void getCsShowBall(String deviceGuid, ResponseListener<JSONObject> listener) {
		post("cs/showball", param("guid", deviceGuid), listener);
	}

	/**
	 * Mutable single-entry map; post later adds two more entries to it.
	 */
	static HashMap<String, String> param(String key, String value) {
		HashMap<String, String> params = new HashMap<>();
		params.put(key, value);
		return params;
	}

	@SuppressWarnings("unchecked")
	<T> void post(String path, final Map<String, String> params, final ResponseListener<T> listener) {
		// The path is appended without a separator, so the base address must end with /.
		String url = MySharedPreference.getString("server_url");
		if (TextUtils.isEmpty(url)) {
			url = MainApplication.getInstance().getString(R.string.server_url);
		}
		// Added to the caller's map, replacing any username or password keys already there.
		params.put("username", MySharedPreference.getString("username"));
		params.put("password", MySharedPreference.getString("password"));
		StringRequest request = new StringRequest(Request.Method.POST, url + path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				JSONObject json = JSON.parseObject(response);
				// A missing errcode reads as 0 and counts as success.
				if (json.getIntValue("errcode") != 0) {
					listener.onError(new RequestError(json.getIntValue("errcode"), json.getString("errmsg")));
				} else {
					// Unchecked cast: T must match the JSON type of data, e.g. JSONArray for the
					// device lists and JSONObject for the cs calls.
					listener.onSuccess((T) json.get("data"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network and HTTP failures share code -1, with the Volley error's text as the
				// message.
				listener.onError(new RequestError(-1, String.valueOf(error)));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley sends these as the form-encoded POST body.
				return params;
			}
		};
		VolleyUtil.getQueue().add(request);
	}
}
