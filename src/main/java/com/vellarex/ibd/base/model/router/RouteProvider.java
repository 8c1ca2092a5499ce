package com.vellarex.ibd.base.model.router;

/** Contributes routes during {@link RouteDiscovery#discover(android.content.Context)}. */
public interface RouteProvider {
    /**
     * Called during discovery in metadata key order. Adds routes to the given registry.
     */
    void register(RouteRegistry registry);
}
