/*
 * Maps string route keys to fragment class names for the user screens, then names one application
 * class, all through the RouteRegistry the caller passes in. Each class is given as a fully
 * qualified name inside a string literal. Renaming or moving one of these classes still compiles,
 * but leaves its entry pointing at a name that no longer exists, so the string here has to be
 * edited by hand.
 */
package com.vellarex.ibd.route.provider;

import com.vellarex.ibd.base.model.router.RouteProvider;
import com.vellarex.ibd.base.model.router.RouteRegistry;

public final class UserRouteProvider implements RouteProvider {
    /**
     * Keeps no state of its own, so each call repeats all thirty-three fragment entries and the
     * single application entry into whatever registry it receives.
     */
    @Override
    public void register(RouteRegistry registry) {
        // Every entry passes false as the fourth argument. The third argument is true for most
        // routes and false for eight: the two login routes, about, hotline, home feedback,
        // information, lost-and-found and service hall.
        registry.registerFragment("AccountInfo", "com.vellarex.user.account.AccountInfoFragment", true, false);
        registry.registerFragment("AddLostThingFragment", "com.vellarex.user.customerservice.AddLostThingFragment", true, false);
        registry.registerFragment("EditHarvestAddressFragment", "com.vellarex.user.address.EditHarvestAddressFragment", true, false);
        registry.registerFragment("EditPassengerFragment", "com.vellarex.user.passenger.EditPassengerFragment", true, false);
        registry.registerFragment("InfoReportHomeFragment", "com.vellarex.user.account.InfoReportHomeFragment", true, false);
        registry.registerFragment("InvoiceCompanyFragment", "com.vellarex.user.invoice.company.InvoiceCompanyFragment", true, false);
        registry.registerFragment("LoginChildFragment", "com.vellarex.user.login.LoginChildFragment", false, false);
        registry.registerFragment("LoginFragment", "com.vellarex.user.login.LoginFragment", false, false);
        registry.registerFragment("ModifyPasswordFragment", "com.vellarex.user.account.ModifyPasswordFragment", true, false);
        registry.registerFragment("OrderEvaluationFragment", "com.vellarex.user.account.orderevaluation.OrderEvaluationFragment", true, false);
        registry.registerFragment("OrderEvaluationInfoFragment", "com.vellarex.user.account.orderevaluation.OrderEvaluationInfoFragment", true, false);
        // A route key need not match its class name. This key resolves to VerifiedFragment and the
        // next one to SecurityCenterFragment, so callers must use the key string exactly as
        // written here.
        registry.registerFragment("RealNameValidationAction", "com.vellarex.user.account.VerifiedFragment", true, false);
        registry.registerFragment("SafeCenterAction", "com.vellarex.user.account.SecurityCenterFragment", true, false);
        registry.registerFragment("ShoppingCartAction", "com.vellarex.user.shopping.ShoppingCartFragment", true, false);
        registry.registerFragment("aboutInfoAction", "com.vellarex.user.about.AboutFragment", false, false);
        registry.registerFragment("busHotlineAction", "com.vellarex.user.customerservice.BusHotLineFragment", false, false);
        registry.registerFragment("busServiceFeedbackAction", "com.vellarex.user.customerservice.ServiceEvaluationFragment", true, false);
        // The key is spelled nothing like the class it maps to, ExtensionOfficerFragment.
        registry.registerFragment("distributionPageAction", "com.vellarex.user.account.ExtensionOfficerFragment", true, false);
        registry.registerFragment("feedbackAction", "com.vellarex.user.customerservice.EvaluationFragment", true, false);
        registry.registerFragment("harvestAddressFragment", "com.vellarex.user.address.HarvestAddressFragment", true, false);
        registry.registerFragment("homeFeedbackAction", "com.vellarex.user.customerservice.ServiceEvaluationHomeFragment", false, false);
        registry.registerFragment("informationAction", "com.vellarex.user.infomation.InformationListFragment", false, false);
        registry.registerFragment("lostAndFoundAction", "com.vellarex.user.customerservice.LostAndFoundManagerFragment", false, false);
        registry.registerFragment("mineComplaintListAction", "com.vellarex.user.account.userevaluation.UserEvaluationListFragment", true, false);
        registry.registerFragment("serviceHallAction", "com.vellarex.user.hall.ServiceHallStyleTwoFragment", false, false);
        registry.registerFragment("userIntegralAction", "com.vellarex.user.integral.IntegralHistoryFragment", true, false);
        registry.registerFragment("userIntegralHomeAction", "com.vellarex.user.integral.IntegralHomeFragment", true, false);
        registry.registerFragment("userIntegralRecordAction", "com.vellarex.user.integral.IntegralTradeFragment", true, false);
        // These three invoice keys map to three different classes in the invoice.home package.
        // Note that userInvoiceCompany leads to InvoiceHomeFragment, while InvoiceCompanyFragment
        // is registered separately above under its own key.
        registry.registerFragment("userInvoice", "com.vellarex.user.invoice.home.InvoiceFragment", true, false);
        registry.registerFragment("userInvoiceCompany", "com.vellarex.user.invoice.home.InvoiceHomeFragment", true, false);
        registry.registerFragment("userInvoiceIC", "com.vellarex.user.invoice.home.BusInvoiceFragment", true, false);
        registry.registerFragment("userNoticeAction", "com.vellarex.user.notice.UserNoticeFragment", true, false);
        registry.registerFragment("userPassengerAction", "com.vellarex.user.passenger.PassengerFragment", true, false);
        // Comes after all fragment routes and names this module's application class by string, in
        // the same way as the fragments.
        registry.registerApplication("com.vellarex.user.app.UserApplication");
    }
}
