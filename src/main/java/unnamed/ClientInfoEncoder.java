/*
 * Singleton encoder that writes a client info object as two fields: a fixed Android Firebase
 * client type and the object's Android client info.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ErrorCallback {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldKey CLIENT_TYPE_KEY = FieldKey.of("clientType");
    public static final FieldKey ANDROID_CLIENT_INFO_KEY = FieldKey.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((ClientInfoImpl) ((ClientInfo) obj)).getClass();
        Writer writer = (Writer) obj2;
        writer.write(CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
        AndroidClientInfo androidClientInfo = ((ClientInfoImpl) ((ClientInfo) obj)).androidClientInfo;
        writer.write(ANDROID_CLIENT_INFO_KEY, androidClientInfo);
    }
}
