/*
 * Registers two fragment keys and one application class with the supplied registry, naming each
 * class by a string the compiler cannot check.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

@SuppressWarnings("all")
public final class BaseRouteProvider implements RouteProvider {

    @Override
    public void register(RouteRegistry registry) {
        // Both fragment entries pass false for both flags.
        registry.registerFragment("ErrorInfoFragment", "com.vellarex.ibd.base.model.easy.ErrorInfoFragment", false, false);
        registry.registerFragment("webContainerAction", "com.vellarex.ibd.base.model.webview.WebViewFragment", false, false);
        registry.registerApplication("com.vellarex.ibd.base.model.app.BaseModelApplication");
    }

}
