/*
 * Callback pair that receives a service call's answer text or its Volley failure.
 */
package com.dalmelix.trinitykollam.listeners;

import com.android.volley.VolleyError;

public interface WebServiceListener {

    void onServiceResponse(String response);

    void onServiceError(VolleyError error);
}
