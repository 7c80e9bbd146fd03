package com.airbnb.lottie;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    /**
     * AUTOMATIC example: sdkInt 27 with an unsupported feature gives true; sdkInt 28 with
     * complexity 4 gives false.
     */
    public boolean useSoftwareRendering(int sdkInt, boolean hasUnsupportedFeature, int complexity) {
        switch (this) {
            case HARDWARE:
                return false;
            case SOFTWARE:
                return true;
            default:
                // Older API levels or heavier content fall back to software rendering.
                return ((hasUnsupportedFeature && sdkInt < 28) || complexity > 4) || sdkInt <= 25;
        }
    }
}
