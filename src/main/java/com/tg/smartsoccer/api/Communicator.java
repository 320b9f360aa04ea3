package com.tg.smartsoccer.api;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Static helpers; each request builds a fresh DefaultHttpClient with its own timeouts.
 */
public class Communicator {	

	public static final int POST    = 1;
	public static final int GET     = 2;
	public static final int DELETE  = 3;
	public static final int PUT      = 4;
	public static final int UPLOAD_IMG = 5;

	/**
	 * Milliseconds: 60000 gives 60 s for connecting and 60 s of socket inactivity.
	 */
	private static final int	timeoutConnection = 60000;
	private static final int	timeoutSocket = 60000;

	private static HttpParams getHttpTimeoutParams(){
		HttpParams		timeoutParams = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(timeoutParams, Communicator.timeoutConnection);
		HttpConnectionParams.setSoTimeout(timeoutParams, Communicator.timeoutSocket);

		return timeoutParams;
	}

	/**
	 * Function to  Send Data by using POST method
	 * @param url request url
	 * @param nameValuePairs form parameters
	 * @return HttpResponse response
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResponse postData(String url, List<NameValuePair> nameValuePairs) throws ClientProtocolException, IOException {

		HttpClient client = new DefaultHttpClient(getHttpTimeoutParams());
		HttpPost		post = new HttpPost(url);

		// Asks the server for JSON; parameters go in a form-urlencoded body.
		post.addHeader("accept", "application/json");
		post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		return client.execute(post);
	}

	/**
	 * Function to get Response from network by using GET method
	 * @param url request url
	 * @param nameValuePairs query parameters, may be null
	 * @return HttpResponse response
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResponse sendGETRequest(String url, List<NameValuePair> nameValuePairs) 
			throws ClientProtocolException, IOException
	{
		String			server = url;

		// A null list sends the url unchanged, but an empty list still appends "?". Example: a=1
		// and b="x y" give "url?a=1&b=x+y".
		if(nameValuePairs != null){
			String			param = URLEncodedUtils.format(nameValuePairs, "utf-8");

			server += "?" + param;
		}

		HttpGet		httpReq = new HttpGet(server);		
		HttpClient	client = new DefaultHttpClient(getHttpTimeoutParams());
		
		return client.execute(httpReq);		
	}
	
	/**
	 * Sends a DELETE and returns the server's response, as the other methods do.
	 */
	public static HttpResponse sendDELETERequest(String url)
			throws ClientProtocolException, IOException
	{
		HttpClient client = new DefaultHttpClient(getHttpTimeoutParams());

		return client.execute(new HttpDelete(url));
	}

	/**
	 * Same as postData but with the PUT method.
	 */
	public static HttpResponse sendPUTRequest(String url, List<NameValuePair> nameValuePairs) 
			throws ClientProtocolException, IOException
	{
		HttpClient client = new DefaultHttpClient(getHttpTimeoutParams());
		HttpPut		put = new HttpPut(url);

		put.addHeader("accept", "application/json");
		put.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		
		return client.execute(put);
	}
}
