/*
 * Registers the integral and ticket fragments of this module with the registry; it registers no
 * application class.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

@SuppressWarnings("all")
public final class BusPingdingshanRouteProvider implements RouteProvider {

    @Override
    public void register(RouteRegistry registry) {
        // Keys and class names differ here: oldBringNewAction resolves to
        // GeneratePublicizeFragment, so only the key string identifies a route.
        registry.registerFragment("oldBringNewAction", "com.vellarex.pingdingshan.intelligence.travel.integral.GeneratePublicizeFragment", true, false);
        registry.registerFragment("newcomerAction", "com.vellarex.pingdingshan.intelligence.travel.integral.NewUserReceivePoints", true, false);
        registry.registerFragment("userDailyCheckInAction", "com.vellarex.pingdingshan.intelligence.travel.integral.IntegralSignInFragment", true, false);
        registry.registerFragment("userIntegralHomeV2Action", "com.vellarex.pingdingshan.intelligence.travel.integral.IntegralHomeFragment", true, false);
        // userQrBagAction is the only entry here from the ticket package and the only one passing
        // false as the third argument.
        registry.registerFragment("userQrBagAction", "com.vellarex.pingdingshan.intelligence.travel.ticket.UserQrCodeManagerFragment", false, false);
    }

}
