// Stand-in for MoPub's MRAID native command handler (com.mopub.mraid.MraidNativeCommandHandler): only
// its failure listener type is used.
package com.mopub.mraid;

public class MraidNativeCommandHandler {
    interface MraidCommandFailureListener {
        void onFailure(MraidCommandException exception);
    }
}
