/*
 * Mutable bag of connection settings with public fields; being object types, every field starts as
 * null until assigned.
 */
package unnamed;

public final class ConnectionProfile {
    public String name;
    public String server;
    public String path;
    public String username;
    public ImmutableArrayList protocol;
    public String password;
    public Boolean useTls;
    public Boolean allowInsecure;
    public Boolean enabled;
    public Integer port;
    public Integer timeout;

    public ConnectionProfile(){}
}
