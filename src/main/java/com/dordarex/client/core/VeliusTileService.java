/*
 * Keeps the Quick Settings tile in step with the stored connection state: refresh reads it from
 * ConnectionStateStore, marks the tile active only while the tunnel is active and, from Android Q,
 * shows the state's text as the subtitle. A click hands off to ActionReceiver.toggle and then
 * refreshes the tile.
 */
package com.dordarex.client.core;

import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.dordarex.client.R;

import unnamed.ConnectionStateStore;
import unnamed.TunnelStatus;

/** The Quick Settings tile: shows the connection state and toggles it on click. */
public final class VeliusTileService extends TileService {

    @Override
    public final void onStartListening() {
        super.onStartListening();
        refresh();
    }

    @Override
    public final void onClick() {
        super.onClick();
        ActionReceiver.toggle(this);
        refresh();
    }

    public final void refresh() {
        Tile tile = getQsTile();
        // Without a tile there is nothing to update.
        if (tile == null) {
            return;
        }
        TunnelStatus state = new ConnectionStateStore(this).currentState();
        tile.setState(state.active ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.setLabel(getString(R.string.app_name));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tile.setSubtitle(getString(VeliusWidgetUpdater.stateText(state)));
        }
        tile.updateTile();
    }
}
