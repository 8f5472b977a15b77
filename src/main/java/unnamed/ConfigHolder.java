/*
 * Holds a shared mutable config instance next to a fixed default config.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final ConfigFiles defaultConfig = new ConfigFiles(null, null, null, 12);
    public static ConfigFiles instance;
}
