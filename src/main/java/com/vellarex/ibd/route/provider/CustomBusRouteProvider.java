/*
 * Registers the custom bus module's routes: each registerFragment call binds a string key to a
 * fragment class given by its fully qualified name, plus two boolean flags. The final call names
 * the module's application class. Keys are listed in ASCII order, capitalised keys before
 * lowercase ones, and every call passes false as the fourth argument. Class names are plain
 * strings the compiler does not check, so moving or renaming a fragment means updating its string
 * here.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

@SuppressWarnings("all")
public final class CustomBusRouteProvider implements RouteProvider {

    @Override
    public void register(RouteRegistry registry) {
        // AppointmentAction and appointmentRecordAction further down are separate keys for
        // different classes in the same appointment package; only the second passes true as the
        // third flag.
        registry.registerFragment("AppointmentAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment.AppointmentFragment", false, false);
        // The HomeStyle and TripHome entries from here through YuLinHomeStyleFragment all target
        // the home.trip package and pass false for both flags.
        registry.registerFragment("BaoJiHomeStyleFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.BaoJiHomeStyleFragment", false, false);
        // The key and class name differ: BuyTicketsContactFragment resolves to
        // BuyVirtuallyContactFragment, so a lookup must use the key, not the class name.
        registry.registerFragment("BuyTicketsContactFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity.BuyVirtuallyContactFragment", true, false);
        // CarExplanationFragment, SelectCarFragment and ZqCharterBusdAction map to classes in
        // chartered.stly2, while CharteredBus and the lowercase charter keys use chartered itself.
        registry.registerFragment("CarExplanationFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2.CarExplanationFragment", true, false);
        // CharteredBus maps to StepTwoFragment, whereas charterBusWorkAction maps to
        // StepOneFragment.
        registry.registerFragment("CharteredBus", "com.vellarex.ibd.smart.model.custom.bus.modular.chartered.StepTwoFragment", true, false);
        registry.registerFragment("CustomBusAgreementAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.xian.CustomizedNoticeFragment", false, false);
        registry.registerFragment("DongYingHomeStyleFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.DongYingHomeStyleFragment", false, false);
        registry.registerFragment("DtStyleTripHome", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.DtTripTabMenuFragment", false, false);
        // HotPoiNavAction and hotPointSearchAction are distinct keys for different classes, in the
        // hot.ui and hotpoint packages respectively.
        registry.registerFragment("HotPoiNavAction", "com.vellarex.ibd.smart.model.custom.bus.modular.hot.ui.PoiHotSpotFragment", true, false);
        registry.registerFragment("HuaiBeiStyleTripHome", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.HuaiBeiHomeStyleFragment", false, false);
        registry.registerFragment("HuaiNanStyleTripHome", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.HuaiNanTripStyleFragment", false, false);
        registry.registerFragment("JygStyleTripHome", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.JygTripStyleFragment", false, false);
        registry.registerFragment("MiddleMorePassenger", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.MiddleMorePassengerInfoFragment", true, false);
        registry.registerFragment("NanYangStyleFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.NanYangHomeStyleFragment", false, false);
        // The order keys OrderTicketDetailsAction, orderDetailAction and userOrderAction target
        // order.qrcode, order.details and order.home, and each passes true as the third flag.
        registry.registerFragment("OrderTicketDetailsAction", "com.vellarex.ibd.smart.model.custom.bus.modular.order.qrcode.QRDetailsFragment", true, false);
        registry.registerFragment("PingDingShanHomeStyleFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.PingDingShanHomeStyleFragment", false, false);
        registry.registerFragment("PlanManagerFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment", false, false);
        registry.registerFragment("RBRuralLines", "com.vellarex.ibd.smart.model.custom.bus.modular.real.details.LineDetailFarmerFragment", false, false);
        registry.registerFragment("SelectCarFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2.SelectCarFragment", true, false);
        registry.registerFragment("ShopStockAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity.StockFragment", true, false);
        registry.registerFragment("TemporaryOnBusAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.temporary.TemporaryOnBusFragment", false, false);
        registry.registerFragment("UserTicketsFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketsFragment", false, false);
        registry.registerFragment("YuLinHomeStyleFragment", "com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.YuLinHomeStyleFragment", false, false);
        registry.registerFragment("ZqCharterBusdAction", "com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2.CharteredHome2Fragment", false, false);
        registry.registerFragment("appointmentRecordAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment.BookingMyListFragment", true, false);
        registry.registerFragment("charterBusAction", "com.vellarex.ibd.smart.model.custom.bus.modular.chartered.CharteredHomeFragment", false, false);
        registry.registerFragment("charterBusWorkAction", "com.vellarex.ibd.smart.model.custom.bus.modular.chartered.StepOneFragment", false, false);
        registry.registerFragment("couponCenterAction", "com.vellarex.ibd.smart.model.custom.bus.modular.coupon.CouponCenterFragment", true, false);
        registry.registerFragment("customBusdAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.home.CustomBusFragment", false, false);
        // The dynamic-line screens are spread over several packages, including customized,
        // customized.dynamic with its temporary and autonomy subpackages, and modular.dynamic, so
        // the package alone does not group them by key.
        registry.registerFragment("customDynamicAreaAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.DynamicLineHomeFragment", false, false);
        registry.registerFragment("customDynamicBusAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.DynamicLineV2Fragment", false, false);
        registry.registerFragment("deliveryAction", "com.vellarex.ibd.smart.model.custom.bus.modular.delivery.DeliveryInfoFragment", false, false);
        // departedShiftTicketAction resolves to ChosePassengerFragment, in the same passenger
        // package as MiddleMorePassenger.
        registry.registerFragment("departedShiftTicketAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ChosePassengerFragment", true, false);
        registry.registerFragment("dynamicLineHomePageAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.autonomy.DynamicLineDetailsFragment", false, false);
        registry.registerFragment("dynamicOnBus", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.DynamicBusTicketParentFragment", false, false);
        registry.registerFragment("flexSwitchLineAction", "com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.SwitchAreaFragment", false, false);
        registry.registerFragment("goodListAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity.GoodListFragment", false, false);
        registry.registerFragment("hotPointSearchAction", "com.vellarex.ibd.smart.model.custom.bus.modular.hotpoint.HotPointHomeFragment", false, false);
        // Both coupon keys, myCoupon and couponCenterAction, pass true as the third flag.
        registry.registerFragment("myCoupon", "com.vellarex.ibd.smart.model.custom.bus.modular.coupon.CouponHomeFragment", true, false);
        registry.registerFragment("orderDetailAction", "com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment", true, false);
        // ordinaryBusTicketSalesAction resolves to SelectStationFragment in the customized.station
        // package.
        registry.registerFragment("ordinaryBusTicketSalesAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.SelectStationFragment", false, false);
        // realTimeBusAction resolves to RealBusHomeFragmentTwo in real.home.
        registry.registerFragment("realTimeBusAction", "com.vellarex.ibd.smart.model.custom.bus.modular.real.home.RealBusHomeFragmentTwo", false, false);
        registry.registerFragment("rentalCarAction", "com.vellarex.ibd.smart.model.custom.bus.modular.rental.RentalHomeFragment", false, false);
        registry.registerFragment("shopMallAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.mall.ShopMallFragment", false, false);
        registry.registerFragment("stationCallBusAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.stationcall.StationCallBusConfirmFragment", false, false);
        // The four userInvoice keys each pass true as the third flag and target separate
        // subpackages under invoice: home, bill, detail and reopen.
        registry.registerFragment("userInvoiceCB", "com.vellarex.ibd.smart.model.custom.bus.modular.invoice.home.ElectronicInvoiceFragment", true, false);
        registry.registerFragment("userInvoiceCustom", "com.vellarex.ibd.smart.model.custom.bus.modular.invoice.bill.ApplyInvoiceFragment", true, false);
        registry.registerFragment("userInvoiceDetail", "com.vellarex.ibd.smart.model.custom.bus.modular.invoice.detail.InvoiceDetailFragment", true, false);
        registry.registerFragment("userInvoiceReopen", "com.vellarex.ibd.smart.model.custom.bus.modular.invoice.reopen.InvoiceReopenFragment", true, false);
        registry.registerFragment("userOrderAction", "com.vellarex.ibd.smart.model.custom.bus.modular.order.home.OrderHomeFragment", true, false);
        registry.registerFragment("userRecruitLineAction", "com.vellarex.ibd.smart.model.custom.bus.modular.customized.recruit.OriginateRecruitsFragment", true, false);
        // virtualStationSign is the one class outside the modular package, under
        // custom.bus.virtualstation.
        registry.registerFragment("virtualStationSign", "com.vellarex.ibd.smart.model.custom.bus.virtualstation.VirtualStationFragment", false, false);
        // The application class sits in the module's app package and is registered after all
        // fragment routes.
        registry.registerApplication("com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication");
    }

}
