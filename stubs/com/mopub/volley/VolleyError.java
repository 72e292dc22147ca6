// Stand-in for the error type of MoPub's bundled Volley (com.mopub.volley.VolleyError).
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
