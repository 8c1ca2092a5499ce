/*
 * Adds no fragment routes and only registers one widget application class, named by string, with
 * the registry passed in.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

public final class WidgetRouteProvider implements RouteProvider {
    @Override
    public void register(RouteRegistry registry) {
        registry.registerApplication("com.vellarex.ibd.model.widget.app.WidgetApplication");
    }
}
