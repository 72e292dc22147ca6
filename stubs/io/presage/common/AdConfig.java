// Stand-in for Presage/Ogury's ad configuration (io.presage.common.AdConfig): holds the ad unit id.
package io.presage.common;

public class AdConfig {
    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
