/*
 * Registers only the Alipay module's application class, named by a string the compiler does not
 * check, and adds no fragment routes.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

@SuppressWarnings("all")
public final class AlipayRouteProvider implements RouteProvider {

    @Override
    public void register(RouteRegistry registry) {
        registry.registerApplication("com.vellarex.model.pay.alipay.AlipayPayApplication");
    }

}
