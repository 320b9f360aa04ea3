/*
 * Runs one HTTP request at a time on an AsyncTask and reports the result to an ApiResponseListener
 * on the main thread. The request method comes from apiType, which is matched against the
 * Communicator constants, and the URL and parameters come from fields. call() cancels any running
 * task, resets the status and exception, and starts a new task. The background step stores the
 * status code and any exception in fields, and onPostExecute reads them back to choose which
 * listener callback to fire. Parameters build up across calls until clearParams is called.
 */
package com.tg.smartsoccer.api;

import android.os.AsyncTask;

import com.tg.smartsoccer.api.listeners.ApiResponseListener;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApiCaller {
	/**
	 * Marks that no HTTP status was received, so onError gets -1 when the request never produced a
	 * response.
	 */
	private final int	INVALID_HTTP_STATUS_CODE = -1;

	private int		apiType = 0;
	private String	apiUrl = null;

	private ApiCallerTask	callerTask = null;

	/**
	 * Written on the background thread and read in onPostExecute; init resets it before each call.
	 */
	private int			HTTP_STATUS_CODE = INVALID_HTTP_STATUS_CODE;
	private Exception	responseException = null;

	private ApiResponseListener	responseListener = null;

	/**
	 * Sent by GET, POST and PUT; DELETE does not send them.
	 */
	private ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();

	public BaseApiCaller(int type, ApiResponseListener listener){
		this.apiType = type;
		this.responseListener = listener;
	}
	public BaseApiCaller(String url, int type, ApiResponseListener listener){
		this.apiType = type;
		this.apiUrl = url;
		this.responseListener = listener;
	}
	public void setApiUrl(String url){
		this.apiUrl = url;
	}
	public void setApiType(int type){
		this.apiType = type;
	}
	public String getApiUrl(){
		return this.apiUrl;
	}
	public void addParam(String name, String value){
		paramList.add(new BasicNameValuePair(name, value));
	}
	/**
	 * Without this reset, a failure left over from an earlier call would be reported for the new
	 * one.
	 */
	private void init(){
		HTTP_STATUS_CODE = INVALID_HTTP_STATUS_CODE;
		responseException = null;
	}
	public void clearParams(){
		paramList.clear();
	}
	public void call(){
		// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a superseded request
		// never reaches the listener.
		finish();
		init();
		callerTask = new ApiCallerTask();
		// doInBackground ignores this argument and reads apiUrl and paramList from the fields
		// directly.
		callerTask.execute(this.apiUrl);	
	}
	public void finish(){
		if(callerTask != null){
			callerTask.cancel(true);
			callerTask = null;
		}
	}
	/**
	 * Fires exactly one listener callback. Null data goes to onError with the stored exception and
	 * status. A body that is not JSON goes to onError with the JSONException and the raw text.
	 * Parsed JSON goes to onReceiveJSON on status 200 and to onErrorJSONResponse on any other
	 * status, for example 404.
	 */
	private void processJSONResponse(String data) {
		JSONObject jsonResponse;

		if(data == null){
			responseListener.onError(responseException, data, HTTP_STATUS_CODE);
			return ;
		} else{
			try {
				jsonResponse = new JSONObject(data);            	
			} catch (JSONException e) {
				responseListener.onError(e, data, HTTP_STATUS_CODE);   			
				e.printStackTrace();
				return ;
			}            		
		}

		if(HTTP_STATUS_CODE == 200){
			responseListener.onReceiveJSON(jsonResponse);
		} else{
			responseListener.onErrorJSONResponse(jsonResponse);
		}
	}

	/**
	 * Runs on the background thread. Returns null for an unknown apiType, a failed request or a
	 * failed body read.
	 */
	private String getResponseFromServer(){
		String result = null;
		HttpResponse	response = null;

		try {
			if(this.apiType == Communicator.GET){
				response = Communicator.sendGETRequest(this.apiUrl, paramList);
			} else if(this.apiType == Communicator.POST){				            	
				response = Communicator.postData(this.apiUrl, paramList);
			} else if(this.apiType == Communicator.DELETE) {
				response = Communicator.sendDELETERequest(this.apiUrl);
			} else if(this.apiType == Communicator.PUT) {
				response = Communicator.sendPUTRequest(this.apiUrl, paramList);
			} else {
				// Returns before any status or exception is set, so the listener gets
				// onError(null, null, -1).
				return null;
			}
		} catch (Exception pe) {
			// The response stays null, so the result is null and the status remains -1.
			responseException = pe;
			pe.printStackTrace();
		}

		if(response != null){
			HttpEntity entity = response.getEntity();
			// The status is stored before the body is read, so a failed read still reports the
			// real status code.
			HTTP_STATUS_CODE = response.getStatusLine().getStatusCode();

			try {
				result = EntityUtils.toString(entity, "UTF-8");
			} catch (ParseException e) {
				responseException = e;
				e.printStackTrace();
			} catch (IOException e) {
				responseException = e;
				e.printStackTrace();
			}
		}

		return result;
	}

	private class ApiCallerTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {			

			return getResponseFromServer();
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// onFinish always comes before the result callback.
			responseListener.onFinish();
			processJSONResponse(result);            	
			// Clearing the reference lets a later finish() skip cancelling a task that is already
			// done.
			callerTask = null;
		}

	}
}
