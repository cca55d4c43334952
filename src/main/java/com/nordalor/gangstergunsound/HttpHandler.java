/*
 * Fetches a url with a plain GET and returns the whole body as one string.
 */
package com.nordalor.gangstergunsound;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpHandler {

	// The body of a GET of the url; null when the request fails or the status is not 200.
	public String makeServiceCall(String reqUrl) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			// The \A delimiter makes Scanner read the whole stream as one token; on an empty body
			// next() throws, and the catch turns that into null.
			return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
