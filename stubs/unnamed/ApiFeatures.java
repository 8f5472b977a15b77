// Stands for Play services' identity API feature lists (sign-in and credential saving).
package unnamed;

public final class ApiFeatures {
    public static final Handle[] FEATURES = {
        new Handle("auth_api_credentials_begin_sign_in", 8L), new Handle("auth_api_credentials_sign_out", 2L)
    };
    public static final Handle[] ALL = {new Handle("auth_api_credentials_save_password", 4L)};

    private ApiFeatures() {
    }
}
