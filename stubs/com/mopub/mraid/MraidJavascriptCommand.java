// Stand-in for MoPub's MRAID command names (com.mopub.mraid.MraidJavascriptCommand).
package com.mopub.mraid;

public enum MraidJavascriptCommand {
    UNSPECIFIED
}
