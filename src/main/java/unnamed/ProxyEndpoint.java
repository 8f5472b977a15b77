/*
 * Immutable holder for a proxy host, port and name, each set once in the constructor.
 */
package unnamed;

public final class ProxyEndpoint {
    public final String host;
    public final String name;
    public final int port;

    public ProxyEndpoint(String str, int i, String str2) {
        this.port = i;
        this.host = str;
        this.name = str2;
    }
}
