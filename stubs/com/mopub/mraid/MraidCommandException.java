// Stand-in for MoPub's MRAID command failure (com.mopub.mraid.MraidCommandException).
package com.mopub.mraid;

public class MraidCommandException extends Exception {
    public MraidCommandException(String message) {
        super(message);
    }
}
