// Stand-in for the Vungle SDK's AdConfig: the play settings.
package com.vungle.warren;

public class AdConfig {
    private int adOrientation;

    public void setAdOrientation(int adOrientation) {
        this.adOrientation = adOrientation;
    }
}
