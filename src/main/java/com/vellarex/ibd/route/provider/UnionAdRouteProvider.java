/*
 * Registers the union ad module's three ad fragments, each with both flags false, followed by its
 * application class.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

@SuppressWarnings("all")
public final class UnionAdRouteProvider implements RouteProvider {

    @Override
    public void register(RouteRegistry registry) {
        registry.registerFragment("bannerAd", "com.vellarex.customize.bus.union.AdNativeExpressFragment", false, false);
        // splash2Ad and splashAd are separate keys for different splash fragment classes, so
        // callers pick one by its exact key.
        registry.registerFragment("splash2Ad", "com.vellarex.customize.bus.union.NativeUnifiedSplashFragment", false, false);
        registry.registerFragment("splashAd", "com.vellarex.customize.bus.union.GDTSplashFragment", false, false);
        registry.registerApplication("com.vellarex.customize.bus.union.UnionApplication");
    }

}
