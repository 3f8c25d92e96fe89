/*
 * Sends one POST whose body is a JSON object built from a string map, and routes the answer text
 * or the failure to a listener. Each call creates its own Volley queue and a non-cancellable
 * progress dialog that is shown only when asked. Both completion paths dismiss the dialog and stop
 * the queue before handing on, so the listener always runs after the wait indicator is gone.
 */
package com.dalmelix.trinitykollam.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalmelix.trinitykollam.listeners.WebServiceListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ServiceUtils {

    //POST the params as a JSON object body; the answer's text goes to onServiceResponse, a failure to onServiceError
    public static void makeJSONPostNewRequest(Context context, String url, final WebServiceListener listener,
                                              final HashMap<String, String> params, boolean showProgress) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (showProgress) {
            progressDialog.show();
        }
        // A fresh queue per call; stopping it in either callback ends its dispatcher threads once
        // this single request is done.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                queue.stop();
                listener.onServiceResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                queue.stop();
                listener.onServiceError(error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // The map is turned into JSON only when Volley asks for the body, so every value
                // goes out as a JSON string, for example {"Userid":"parent1"}.
                return new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(request);
    }
}
