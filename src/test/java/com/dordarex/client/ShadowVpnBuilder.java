package com.dordarex.client;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's tunnel interface, which Robolectric lacks: VpnService.Builder takes the numeric
 * addresses and apps as given (the JDK has no InetAddress.parseNumericAddress,
 * Robolectric no package service) and establish() hands out a
 * descriptor on a file instead of a tun device. {@link #last} keeps what the last established
 * interface was given.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    static volatile ShadowVpnBuilder last;
    int mtu;
    final List<String> addresses = new ArrayList<>();
    final List<String> dns = new ArrayList<>();
    final List<String> allowed = new ArrayList<>();
    final List<String> disallowed = new ArrayList<>();

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder setMtu(int value) {
        mtu = value;
        return builder;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dns.add(address);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        disallowed.add(packageName);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        allowed.add(packageName);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        last = this;
        File tun = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tun0");
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }
}
