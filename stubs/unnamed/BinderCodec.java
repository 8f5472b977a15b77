// Stands for the AIDL codec class whose static initialiser the generated proxies touch before writing a call.
package unnamed;

public final class BinderCodec {
    public static final int INIT = 0;

    private BinderCodec() {
    }
}
