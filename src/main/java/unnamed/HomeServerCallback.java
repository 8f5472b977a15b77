/*
 * Callback that receives a HomeServerList through its single onHomeServers method.
 */
package unnamed;

public interface HomeServerCallback {
    void onHomeServers(HomeServerList list);
}
