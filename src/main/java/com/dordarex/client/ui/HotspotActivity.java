/*
 * Runs the hotspot screen: the on/off switch, the port, the auth user and the address other
 * devices connect to. onCreate inflates the layout, sets up window insets, and binds the switch
 * and three cards to listeners told apart by number. It then calls refreshStatus once.
 * refreshStatus reads everything through the lazily held SettingsManager and TextViews. It shows
 * an off or no-network message, or else the first address found on the interfaces joined with the
 * port.
 */
package com.dordarex.client.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dordarex.client.R;

import java.net.NetworkInterface;
import java.util.Enumeration;

import unnamed.SettingsManager;
import unnamed.BaseActivity;
import unnamed.Failure;
import unnamed.CompatHelper;
import unnamed.EnumerationIterator;
import unnamed.FilterSpec;
import unnamed.FlattenSpec;
import unnamed.FunctionDispatch;
import unnamed.HotspotClickListener;
import unnamed.HotspotViewFinder;
import unnamed.ListenerDispatch;
import unnamed.ScrollSyncHelper;
import unnamed.SequenceFactory;
import unnamed.SequenceIterator;
import unnamed.SourceSpec;
import unnamed.SwitchChangeListener;
import unnamed.SynchronizedLazy;
import unnamed.ViewInsets;
import unnamed.WindowInsetsHelper3;

/**
 * Hotspot sharing screen: the "app.hotspot" toggle, the port, the auth user and the
 * address other devices connect to.
 */
public final class HotspotActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;

    /**
     * The number passed to HotspotViewFinder tells these five apart. settings is read as
     * SettingsManager and the other four as TextViews.
     */
    public final SynchronizedLazy settings = new SynchronizedLazy(new HotspotViewFinder(this, 0));
    public final SynchronizedLazy portText = new SynchronizedLazy(new HotspotViewFinder(this, 1));
    public final SynchronizedLazy authText = new SynchronizedLazy(new HotspotViewFinder(this, 2));
    public final SynchronizedLazy addressText = new SynchronizedLazy(new HotspotViewFinder(this, 3));
    public final SynchronizedLazy addressHintText = new SynchronizedLazy(new HotspotViewFinder(this, 4));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);

        View back = findViewById(R.id.btn_back);
        // The back button is null-checked because the layout may lack it; the views found below
        // are used without a check.
        if (back != null) back.setOnClickListener(new HotspotClickListener(this, 0));

        View root = findViewById(R.id.hotspot_root);
        WindowInsetsHelper3.setDecorFits(getWindow(), false);
        // The helper is invoked only on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ListenerDispatch inset = new ListenerDispatch(27);
        ViewInsets.setListener(root, inset);

        CompoundButton switchView = (CompoundButton) findViewById(R.id.hotspot_switch);
        // The starting state is set before the listener is attached, so setting it does not fire
        // the listener.
        switchView.setChecked(getSettings().hasSetting("app.hotspot"));
        switchView.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));

        View portCard = findViewById(R.id.btn_hotspot_port);
        portCard.setOnClickListener(new HotspotClickListener(this, 1));
        View authCard = findViewById(R.id.btn_hotspot_auth);
        authCard.setOnClickListener(new HotspotClickListener(this, 2));
        View addressCard = findViewById(R.id.hotspot_address_card);
        addressCard.setOnClickListener(new HotspotClickListener(this, 3));

        // Fills the rows with the stored values once the views and listeners are in place.
        refreshStatus();
    }

    public final SettingsManager getSettings() {
        // Every settings read in this class goes through this cast of the lazily held value.
        return (SettingsManager) settings.getValue();
    }

    /**
     * Repaint the port, auth and address rows and the hint text below the address.
     */
    public final void refreshStatus() {
        ((TextView) portText.getValue()).setText(String.valueOf(getSettings().getSocksPort()));
        String user = getSettings().getSocksAuth().optString("user", "");
        // A missing or empty user field shows the none label instead of a blank row.
        String currentAuthValue = user.length() == 0 ? getString(R.string.hotspot_auth_none) : user;
        ((TextView) authText.getValue()).setText(currentAuthValue);

        boolean enabled = getSettings().hasSetting("app.hotspot");
        // With the hotspot setting off, the network interface scan is skipped entirely.
        if (!enabled) {
            ((TextView) addressText.getValue()).setText(R.string.hotspot_off);
            ((TextView) addressHintText.getValue()).setText(R.string.hotspot_off_hint);
            return;
        }
        // First non-empty address found on the device's network interfaces, or null.
        Object resultOrException;
        try {
            // The interfaces pass through a chain of steps: two filters, a flatten, a filter, a
            // second flatten and a final filter. Each step picks its function by number, and the
            // loop takes the first non-empty string the chain yields.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            SourceSpec source = SequenceFactory.of(new EnumerationIterator(interfaces));
            FilterSpec kept = new FilterSpec(source, true, new FunctionDispatch(1));
            FilterSpec notDropped = new FilterSpec(kept, false, new FunctionDispatch(2));
            FlattenSpec flattened = new FlattenSpec(notDropped, new FunctionDispatch(3), 0);
            FilterSpec keptAddresses = new FilterSpec(flattened, true, new FunctionDispatch(4));
            FlattenSpec mapped = new FlattenSpec(keptAddresses, new FunctionDispatch(5), 1);
            FilterSpec candidates = new FilterSpec(mapped, false, new FunctionDispatch(18));
            SequenceIterator iterator = new SequenceIterator(candidates);
            String found = null;
            while (iterator.hasNext()) {
                String candidate = (String) iterator.next();
                if (candidate.length() > 0) {
                    found = candidate;
                    break;
                }
            }
            resultOrException = found;
        } catch (Throwable th) {
            // Any throwable, such as a SocketException from getNetworkInterfaces or a failed cast,
            // is kept as a Failure instead of escaping refreshStatus.
            resultOrException = new Failure(th);
        }
        // A Failure and a scan that found nothing both give null, so both show the no-network
        // text.
        String address = resultOrException instanceof Failure ? null : (String) resultOrException;
        if (address == null) {
            ((TextView) addressText.getValue()).setText(R.string.hotspot_no_network);
            ((TextView) addressHintText.getValue()).setText(R.string.hotspot_no_network_hint);
            return;
        }
        int port = getSettings().getSocksPort();
        ((TextView) addressText.getValue()).setText(address + ":" + port);
        ((TextView) addressHintText.getValue()).setText(R.string.hotspot_address_hint);
    }
}
