/*
 * Registers the IC bus card screens and the bus card application with the registry; every fragment
 * here targets the buscard.ic package and passes true, then false, as its two flags.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

@SuppressWarnings("all")
public final class BusCardRouteProvider implements RouteProvider {

    @Override
    public void register(RouteRegistry registry) {
        registry.registerFragment("CicIcCardConsumeRecord", "com.vellarex.customize.bus.buscard.ic.ConsumeRecordFragment", true, false);
        registry.registerFragment("CicIcCardCoupon", "com.vellarex.customize.bus.buscard.ic.CouponFragment", true, false);
        registry.registerFragment("CicIcCardInfoAction", "com.vellarex.customize.bus.buscard.ic.IcCardInfoFragment", true, false);
        registry.registerFragment("CicIcCardRecharge", "com.vellarex.customize.bus.buscard.ic.IcCardRechargeFragment", true, false);
        registry.registerFragment("CicIcCardRechargeRecord", "com.vellarex.customize.bus.buscard.ic.RechargeRecordFragment", true, false);
        registry.registerFragment("CicIcWithdrawalsAction", "com.vellarex.customize.bus.buscard.ic.WithdrawalsFragment", true, false);
        // These last two keys drop the Cic prefix used above, so callers must use each key string
        // exactly as written.
        registry.registerFragment("unsubscribeEDCardAction", "com.vellarex.customize.bus.buscard.ic.UnsubscribeCardFragment", true, false);
        registry.registerFragment("userBusCardAction", "com.vellarex.customize.bus.buscard.ic.IcCardHomeFragment", true, false);
        // The application class lives in the sibling app package rather than buscard.ic.
        registry.registerApplication("com.vellarex.customize.bus.buscard.app.BusCardApplication");
    }

}
