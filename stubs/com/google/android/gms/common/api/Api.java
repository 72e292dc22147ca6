// Stand-in for a Play services API token (com.google.android.gms.common.api.Api), as passed to
// GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
