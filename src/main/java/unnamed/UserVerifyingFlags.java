/*
 * Holds two Handle constants keyed by strings about user-verifying platform authenticator
 * availability, each created with 1L.
 */
package unnamed;

public abstract class UserVerifyingFlags {

    public static final Handle AUTHENTICATOR_AVAILABLE_FOR_CREDENTIAL = new Handle("is_user_verifying_platform_authenticator_available_for_credential", 1L);
    public static final Handle AUTHENTICATOR_AVAILABLE = new Handle("is_user_verifying_platform_authenticator_available", 1L);
}
