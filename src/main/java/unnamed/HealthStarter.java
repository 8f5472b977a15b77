package unnamed;

import com.dordarex.client.core.VeliusVpnService;

/** What ActionRunner case 19 needs to start the core's health automaton for the service. */
public final class HealthStarter {
    public final VeliusVpnService service;

    public HealthStarter(VeliusVpnService service) {
        this.service = service;
    }
}
