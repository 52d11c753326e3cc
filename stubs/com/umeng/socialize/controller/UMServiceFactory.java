/* Stand-in for Umeng social's UMServiceFactory: hands out the social service (sign-in and share) for a descriptor. */
package com.umeng.socialize.controller;

public class UMServiceFactory {
    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService(descriptor);
    }
}
