/*
 * Wraps one Apache HttpClient with pooled, thread-safe connections and offers GET, POST and
 * multipart POST calls that return the body as a UTF-8 string. They share one rule: a 200 status
 * returns the body. Any other status has its entity consumed so the connection returns to the
 * pool, and then an HttpException carrying the status line is thrown. postWithTimeout differs: it
 * builds its own short-lived client with shorter timeouts and reports every failure as the string
 * "NetError" instead of throwing.
 */
package com.tortatix.lolbigfoot.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	private DefaultHttpClient httpClient;
	
	public HttpHelper(){
		HttpParams params = new BasicHttpParams();
		// Timeouts are in milliseconds: 3000 to wait for a free pooled connection, 50000 to
		// connect, and 120000 between reads on an open socket.
		ConnManagerParams.setTimeout(params, 3000);
		HttpConnectionParams.setConnectionTimeout(params, 50000);
		HttpConnectionParams.setSoTimeout(params, 120000);
		
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		
		// The thread-safe manager lets the one client serve requests from several threads at once,
		// such as overlapping background tasks.
		ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(clientConnectionManager, params);
		
	}
	
	public void close(){
		
	}
	
	public String httpGetQuery(List<NameValuePair> params, String url) throws HttpException, IOException{
		StringBuffer queryBuffer = new StringBuffer();
        if (params != null && params.size() > 0) {
            for (NameValuePair value : params) {
                if (value != null) {
                	String s = URLEncoder.encode(value.getValue(), "UTF-8");
                    // oauth_verifier is sent raw, skipping the UTF-8 encoding applied to every
                    // other value.
                    if (value.getName().equals("oauth_verifier")) {
                        s = value.getValue();
                    }
                    queryBuffer.append(value.getName()).append('=').append(s).append('&');
                }
            }

            // Drops the trailing '&' left by the loop; for a=1 and b="x y" the query becomes
            // a=1&b=x+y.
            queryBuffer.deleteCharAt(queryBuffer.length() - 1);
        }
        
      //get request url
   		String query = queryBuffer.toString();
   		String requestUrl = null;
   		// With an empty or null list no '?' is added and the URL is used as given.
   		if(query == null || query.equals(""))
   		{
   			requestUrl = url;
   		}
   		else
   		{
   			requestUrl = url + "?" + query;
   		}
		
   		HttpGet httpGet = new HttpGet(requestUrl);
		HttpResponse httpResponse = httpClient.execute(httpGet);
		if(httpResponse.getStatusLine().getStatusCode() == 200)
		{
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		}
		else
		{
			// Consuming the body releases the connection to the pool before the error is thrown;
			// otherwise it would stay leased.
			EntityUtils.consume(httpResponse.getEntity());
			throw new HttpException("Error Response:" + httpResponse.getStatusLine().toString());
		}
		
	}
	
	public InputStream httpGetStream(String url) throws HttpException, IOException{
		HttpGet httpget = new HttpGet(url);
        HttpResponse httpResponse = httpClient.execute(httpget);
        if(httpResponse.getStatusLine().getStatusCode() == 200)
		{
			// The open content stream is handed to the caller, who must read and close it; until
			// then the pooled connection stays in use.
			return httpResponse.getEntity().getContent();
		}
		else
		{
			EntityUtils.consume(httpResponse.getEntity());
			throw new HttpException("Error Response:" + httpResponse.getStatusLine().toString());
		}
	}
	
	public String httpPost(List<NameValuePair> params, String url) throws HttpException, IOException{
		HttpPost httpPost = new HttpPost(url);
		// Values are form-encoded as UTF-8 in the list's order; an empty list sends an empty body.
		httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpResponse httpResponse = httpClient.execute(httpPost);
		if(httpResponse.getStatusLine().getStatusCode() == 200)
		{
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		}
		else
		{
			EntityUtils.consume(httpResponse.getEntity());
			throw new HttpException("Error Response:" + httpResponse.getStatusLine().toString());
		}
		
	}
	
	public String httpPostMultipart(List<NameValuePair> params, List<NameValuePair> filepathes, String url) throws HttpException, IOException{
		HttpPost httpPost = new HttpPost(url);
		
		MultipartEntity reqEntity = new MultipartEntity();
		for(NameValuePair param : params)
		{
            // Every text part is encoded as UTF-8.
            reqEntity.addPart(param.getName(), new StringBody(param.getValue(), Charset.forName("UTF-8")));
		}
		
		for(NameValuePair nameValuePair : filepathes)
		{
			File file = new File(nameValuePair.getValue());                    
			// Paths that do not name an existing regular file are skipped without error, and the
			// request still goes out with the remaining parts.
			if (file.isFile() && !file.isDirectory()) 
			{      
                FileBody fileBody = new FileBody(file);
                reqEntity.addPart(nameValuePair.getName(), fileBody);
			}
		}
		
		httpPost.setEntity(reqEntity);

		HttpResponse httpResponse = httpClient.execute(httpPost);
		if(httpResponse.getStatusLine().getStatusCode() == 200)
		{
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		}
		else
		{
			EntityUtils.consume(httpResponse.getEntity());
			throw new HttpException("Error Response:" + httpResponse.getStatusLine().toString());
		}
	}
	
	public String postWithTimeout(List<NameValuePair> nameValuePairs,
			String url) {
		String returnData = "";

		HttpResponse response;
		BufferedReader br = null;
		// A fresh client for each call, separate from the shared pooled one, so the timeouts set
		// below apply only here; it is shut down in the finally block.
		HttpClient httpClient = new DefaultHttpClient();

		try {
			// 设置请求超时时间
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					7000);
			// 设置响应超时时间
			HttpConnectionParams.setSoTimeout(httpClient.getParams(),
					15000);
			
			HttpPost httpPost = new HttpPost(url);
			HttpEntity postEntity = new UrlEncodedFormEntity(nameValuePairs,
					"utf-8");
			httpPost.setEntity(postEntity);
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new HttpException("Error Response:" + response.getStatusLine().toString());
			}
			br = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			// Each line gets the platform line separator appended, so the result always ends with
			// one even when the body did not.
			while ((line = br.readLine()) != null) {
				sb.append(line + NL);
			}
			br.close();
			returnData = sb.toString();
			Log.d("返回数据", returnData);

		} catch (Exception e) {
			// Any failure, including the non-200 HttpException thrown just above, is reported as
			// the literal "NetError" rather than an exception, so callers must compare against
			// that string.
			returnData = "NetError";
			Log.i("Error", "Exception" + e.getMessage());

		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
		}
		return returnData;
	}


}
