// Stand-in for MoPub's ad error codes (com.mopub.mobileads.MoPubErrorCode): the stand-in ads only
// ever report no fill.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL
}
