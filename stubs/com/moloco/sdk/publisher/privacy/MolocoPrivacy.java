// Stand-in for the Moloco SDK privacy settings (com.moloco.sdk.publisher.privacy), not served by any registry.
package com.moloco.sdk.publisher.privacy;

public class MolocoPrivacy {
    public static class PrivacySettings {
        public final Boolean isUserConsent, isAgeRestrictedUser, isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent; this.isAgeRestrictedUser = isAgeRestrictedUser; this.isDoNotSell = isDoNotSell;
        }
    }

    private static PrivacySettings privacy;

    public static void setPrivacy(PrivacySettings settings) { privacy = settings; }
}
