package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP POST client.
 */
public final class HttpPostClient {
	/*
	 * An HTTP Client implementation for sending HTTP POST requests including 
	 * a payload. Includes a means to add custom HTTP headers.
	 * The response can be read as text.
	 */

	/** The connection object. */
	private HttpURLConnection connection;

	// The Date header returned from the server.
	private String responseDate = "";

	/**
	 * Post the message.
	 * 
	 * @param url the URL
	 * @param headers the headers
	 * @param request the request
	 * 
	 * @return the server http responsecode
	 * 
	 * @throws IOException if the connection fails
	 */
	public int post(String url, KeyValueList headers, String request) throws IOException {
		// Create the connection object
		connection = (HttpURLConnection) (new URL(url).openConnection());
		// Method and both directions must be set before getOutputStream is called; the connection
		// no longer accepts them once connected.
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);

		// Headers are sent in list order, and each one is logged at level 300.
		for (int i = 0; i < headers.values.size(); i++) {
			String key = headers.keyAt(i);
			String value = headers.valueAt(i);

			Log.log("Request Header: " + key + " = " + value, 300);

			connection.setRequestProperty(key, value);
		}

		//OutputStream to write to the server
		OutputStream stream = null;
		// A failed write is only logged, so the response headers and code below are still read.
		try {
			Log.log("request XML = " + request, 300);

			stream = connection.getOutputStream();
			
			//Write the request to the server.
			OutputStreamWriter output = new OutputStreamWriter(stream);
			output.write(request);
			output.flush();
			output.close();
			stream.close();
		} catch (Exception e) {
			Log.logException(e, false);
		}
		
		
		// Reading header fields sends the request if needed and waits for the response. Index 0
		// can hold the status line with a null key, so the loop stops only when key and value are
		// both null; the last Date header wins.
		String value = null;
		// Loop through all the response headers that are returned, save the date headers.
		for (int i = 0;; i++) {
			String key = connection.getHeaderFieldKey(i);
			value = connection.getHeaderField(i);
			if (key != null) {
				//check the date header key. set it to global variable
				if (key.equalsIgnoreCase("Date")) {
					responseDate = value;
					Log.log("serverResponseTimeStamp = " + responseDate, 300);
				}
			}

			if (key == null && value == null) {
				break;
			}
		}
		//Get the response code
		return connection.getResponseCode();
	}

	/**
	 * Reads the response.
	 * 
	 * @return the response from the server as string
	 * 
	 * @throws IOException if the response cannot be read
	 */
	public String readResponse() throws IOException {
		//Read the response until it is fully downloaded
		InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
		// Requires a prior post, which creates the connection. Lines are rejoined with \n, so CR
		// LF endings become \n and a non-empty body always ends with \n; an empty body gives an
		// empty string.
		BufferedReader bufferedReader = new BufferedReader(reader);
		StringBuffer response = new StringBuffer();
		String line;

		try {
			while ((line = bufferedReader.readLine()) != null) {
				response.append(line);
				response.append("\n");
			}
		} finally {
			//Close the readers
			reader.close();
			bufferedReader.close();
		}
		//return the response text
		return response.toString();
	}

}
