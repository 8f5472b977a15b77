/*
 * Home-screen widget receiver that passes each update broadcast for the listed ids to
 * VeliusWidgetUpdater.update, and calls updateAll when the first instance is enabled.
 */
package com.dordarex.client.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.dordarex.client.core.VeliusWidgetUpdater;

public final class VeliusWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        VeliusWidgetUpdater.update(context, manager, appWidgetIds);
    }

    @Override
    public final void onEnabled(Context context) {
        VeliusWidgetUpdater.updateAll(context);
    }
}
