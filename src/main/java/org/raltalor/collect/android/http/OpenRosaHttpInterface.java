/*
 * Sends requests through one OkHttp client per instance. Both calls build their request through
 * request and run it synchronously on the calling thread, so neither may run on Android's main
 * thread.
 */
package org.raltalor.collect.android.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The collect layer's HTTP calls: a GET for a file, and the multipart POST of an instance file.
 * A non-blank token is sent as a bearer token.
 */
public class OpenRosaHttpInterface {
    /**
     * Connecting gives up after 30 seconds, and each read wait gives up after 120 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    public InputStream executeGetRequest(String url, String token) throws IOException {
        Response response = client.newCall(request(url, token).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        // The caller owns the returned stream and must close it to release the response.
        return response.body().byteStream();
    }

    /** Posts the file as xml_submission_file and returns the HTTP status. */
    public int uploadSubmissionFile(File file, String url, String token) throws IOException {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("xml_submission_file", file.getName(),
                        RequestBody.create(MediaType.parse("text/xml"), file))
                .build();
        try (Response response = client.newCall(request(url, token).post(body).build()).execute()) {
            // Any status is returned as is, so a 4xx or 5xx does not throw; only transport
            // failures raise IOException. The response is closed before the method returns.
            return response.code();
        }
    }

    private static Request.Builder request(String url, String token) {
        Request.Builder builder = new Request.Builder().url(url);
        // The token is trimmed before use, so a token of " abc " is sent as Bearer abc; a null
        // token or one of only spaces sends no header.
        if (token != null && !token.trim().isEmpty()) {
            builder.header("Authorization", "Bearer " + token.trim());
        }
        return builder;
    }
}
