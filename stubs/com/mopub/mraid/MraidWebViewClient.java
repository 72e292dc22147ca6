// Stand-in for MoPub's MRAID web view client (com.mopub.mraid.MraidWebViewClient).
package com.mopub.mraid;

import android.webkit.WebViewClient;

public class MraidWebViewClient extends WebViewClient {
}
