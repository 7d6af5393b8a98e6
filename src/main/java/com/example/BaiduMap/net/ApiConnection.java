/*
 * Performs a blocking HTTP GET and returns the response body as a string. createGET builds the
 * object after a connectivity check, then requestSyncCall or call opens the connection, configures
 * it, reads the success or error stream into the response field and disconnects. Because it
 * implements Callable, the request can be handed to an executor and run off the calling thread.
 */
package com.example.BaiduMap.net;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * API REST implementation.
 **/
public class ApiConnection extends ThereInternetConnection implements Callable<String>
{
    private static final String CONTENT_TYPE_LABEL        = "Content-Type";
    private static final String CONTENT_TYPE_VALUE_JSON   = "text/json; charset=utf-8";

    private URL         url;
    private String      response       = "";
    private String      requestVerb;
    public  static final String REQUEST_METHOD_GET     = "GET";

    private int         responseCode   = 0;
    private int i=-1;

    /**
     * The URL and verb are set only when isThereInternetConnection reports a connection; otherwise
     * url stays null, openConnection later throws, that exception is caught, and the caller gets
     * an empty string. With a connection, a malformed path throws MalformedURLException out of
     * here and out of createGET.
     */
    private ApiConnection(Context p_context, String p_path, String p_requestVerb) throws Exception
    {
        // Check for internet connection
        if (isThereInternetConnection(p_context))
        {
            this.url         = new URL(p_path);
            this.requestVerb = p_requestVerb;
        }
    }

    /**
     * Genera tranccion GET.
     *
     * @param p_context Contexto
     * @param p_path    Path
     */
    public static ApiConnection createGET(Context p_context, String p_path) throws Exception
    {
        ApiConnection connection = new ApiConnection(p_context, p_path, REQUEST_METHOD_GET);
        return connection;
    }

    public String requestSyncCall()
    {
        connectToApi();
        return response;
    }

    private void connectToApi()
    {
        HttpURLConnection connection = null;

        try
        {
            // Any failure while opening, configuring or reading is only printed, and response
            // keeps the value it had before the call.
            connection = (HttpURLConnection) url.openConnection();

            setupConnection(connection);
            responseCode = connection.getResponseCode();

            // Non-200 codes still produce a body: the error stream is read so the caller receives
            // the server's error text.
            if (responseCode==HttpURLConnection.HTTP_OK)
            {
                response = getStringFromInputStream(connection.getInputStream());
            }
            else
            {
                response = getStringFromInputStream(connection.getErrorStream());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    private String getStringFromInputStream(InputStream p_inputStream)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(p_inputStream));
        StringBuilder  result = new StringBuilder();

        String line = "";

        try
        {
            // readLine drops line terminators, so a multi-line body comes back joined with no
            // separators; bytes are decoded with the platform default charset.
            while ((line = reader.readLine()) != null)
            {
                result.append(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }

        return result.toString();
    }

    private void setupConnection(HttpURLConnection connection) throws Exception
    {
        if (connection != null)
        {
            connection.setRequestMethod(requestVerb);
            // Waits at most 10 s for data and 15 s to connect; a timeout surfaces as an exception
            // that connectToApi catches.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setDoInput(true);

            connection.setRequestProperty(CONTENT_TYPE_LABEL, CONTENT_TYPE_VALUE_JSON);
        }
    }

    @Override
    public String call() throws Exception {
        return requestSyncCall();
    }

}
