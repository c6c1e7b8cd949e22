package com.brabevel;

/**
 * The game report request of SdkApiClient.
 */
public interface AccountApi2 {
    void loadGameReport(UserInfoListener observer);
}
