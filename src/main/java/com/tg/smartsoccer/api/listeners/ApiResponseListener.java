/*
 * BaseApiCaller calls onFinish first, then exactly one of the other three methods for each
 * completed request.
 */
package com.tg.smartsoccer.api.listeners;

import org.json.JSONObject;

public interface ApiResponseListener {
	public void onFinish();

	public void onReceiveJSON(JSONObject jsonObject);
	public void onErrorJSONResponse(JSONObject jsonObject);
	public void onError(Exception e, String data, int error_code);
	
}
