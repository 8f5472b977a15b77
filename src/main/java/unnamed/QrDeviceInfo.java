package unnamed;

/**
 * The device asking to log in by QR code, from /auth/qr/inspect. AccountRegistry.inspectQrCode passes the
 * reply's (name, platform, os, app, app_version, expires_at): the platform is the device type, os the
 * model line, and app with its version the platform line of the login sheet.
 */
public final class QrDeviceInfo {
    public final String name;
    public final String deviceType;
    public final String model;
    public final String platform;
    public final String platformVersion;
    public final String expiresAt;

    public QrDeviceInfo(String name, String deviceType, String model, String platform, String platformVersion,
                        String expiresAt) {
        this.name = name;
        this.deviceType = deviceType;
        this.model = model;
        this.platform = platform;
        this.platformVersion = platformVersion;
        this.expiresAt = expiresAt;
    }
}
