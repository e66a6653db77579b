/*
 * Builds the server endpoint addresses as public static strings. Each one joins a base address,
 * the fixed "api/v1/" prefix and a resource path. The base address comes from the "pmb.baseUrl"
 * system property, or the built-in default when the property is absent. All fields are set once,
 * in declaration order, when the class is first loaded. Because they are plain mutable statics,
 * reassigning baseUrl or domain later does not rebuild the addresses already derived from them.
 * external picks at call time between an outside address and the configured base.
 */
package com.melsato.pmb.constants;

/**
 * Every endpoint field is derived by string concatenation, so each value is fixed the moment the
 * class initializes.
 */
public class URLConstants {
    /**
     * The property is read only once, at class initialization. Its value must end with "/",
     * because "api/v1/" is appended with no separator: a base of "X/" gives a domain of
     * "X/api/v1/", while "X" would give "Xapi/v1/".
     */
    public static String baseUrl = System.getProperty("pmb.baseUrl", "https://www.shipping-portal.example/");
    /**
     * This must stay below baseUrl and above every field that uses it. Static initializers run top
     * to bottom, so a field that reads domain before it is assigned would see null and produce a
     * string starting with "null".
     */
    public static String domain =  baseUrl + "api/v1/";
    /**
     * Every address from here on is domain plus a relative path, so each one changes together with
     * the base property.
     */
    public static String login = domain + "authentication/login";
    public static String reset_pass = domain + "authentication/resetpassword";
    public static String verify_change_pass = domain + "authentication/resetPasswordbyApp";
    public static String downloadAsPdf = domain + "order/downloadAsPdf";
    public static String downloadCnForm = domain + "order/printallcnform";
    public static String downloadShippingLabels = domain + "order/printallshippinglabels";
    public static String downloadCpForm = domain + "order/printallcpform";
    public static String downloadIndiaPostExcel = domain + "excel/gencsi";
    public static String downloadPBESummary = domain + "lookup/viewpbesummary";
    public static String allordersbypbe = domain + "order/allordersbypbe";
    public static String getallcsbs = domain + "order/getallcsbs";
    public static String getdataforboxbypbe = domain + "order/getdataforboxbypbe";
    public static String getShipments = domain + "order/getShipments";
    public static String updateTrackingNo = domain + "order/updateTrackingNo";
    public static String trackshipment = domain + "order/trackshipment";
    public static String getpbecount = domain + "order/getpbecount";
    public static String getallcsbscount = domain + "order/getallcsbscount";
    public static String sendpbeToCustoms = domain + "order/sendpbeToCustoms";
    public static String searchbyqrcode = domain + "lookup/searchbyqrcode";
    /**
     * Sits directly under the API prefix rather than under one of the authentication, order,
     * lookup, excel, aramex, dhl or subscription groups.
     */
    public static String privacyPolicy = domain + "privacyPolicy";
    public static String getprofile = domain + "authentication/getprofile";
    public static String getAdDetails = domain + "order/getAdDetails";
    public static String updateAdDetails = domain + "order/updateAdDetails";
    public static String deleteAdDetails = domain + "order/deleteAdDetails";
    public static String getallnews = domain + "authentication/getallnews";
    public static String getInvoices = domain + "lookup/getInvoices";
    public static String deleteInvoice = domain + "lookup/deleteInvoice";
    public static String getboxcount = domain + "order/getboxcount";
    public static String allordersbybox = domain + "order/allordersbybox";
    public static String getAramexParcels = domain + "aramex/getparcels";
    public static String submitToAramex = domain + "aramex/bookingSubmitToAramex";
    public static String printLabelAramex = domain + "aramex/PrintLabel";
    public static String updateBnpl = domain + "authentication/updateBnpl";
    public static String sendotp = domain + "authentication/sendotp";
    /**
     * Ends with a slash, unlike most entries, so a value appended directly by a caller becomes a
     * further path segment.
     */
    public static String checkIeCode = domain + "authentication/checkIeCode/";
    public static String verifyotp = domain + "authentication/verifyotp";
    public static String getreferrals = domain + "authentication/getreferrals";
    public static String register = domain + "authentication/register";
    public static String verifyPassword = domain + "authentication/verifyPassword";
    public static String sendotpformobileupdate = domain + "authentication/sendotpformobileupdate";
    public static String verifyotpforupdate = domain + "authentication/verifyotpforupdate";
    public static String getCurrencies = domain + "authentication/getCurrencies";
    public static String getCountries = domain + "authentication/getCountries";
    public static String getCategories = domain + "authentication/getCategoriesforapp";
    public static String getOrdersForEditByBoxID = domain + "order/getOrdersForEditByBoxID";
    public static String editorderbyui = domain + "order/editorderbyui";
    public static String getLogo = domain + "authentication/getlogo";
    public static String updateLogo = domain + "authentication/updateLogo";
    public static String uploadFileforusers = domain + "authentication/uploadFileforusers";
    public static String updateProfile  = domain + "authentication/updateProfile";
    public static String changePassword = domain + "authentication/changePassword";
    public static String deleteSignatory = domain + "authentication/deleteSignatory";
    public static String getsignatoryimage = domain + "authentication/getsignatoryimage";
    public static String updatesignatory = domain + "authentication/updatesignatory";
    public static String getRbiTemplates = domain + "order/getRbiTemplates";
    public static String createRbiTemplate = domain + "order/createRbiTemplate";
    public static String getRbiEdfData = domain + "order/getRbiEdfData";
    public static String addalternateAddress = domain + "authentication/addalternateAddress";
    /**
     * Like privacyPolicy, this is joined straight onto domain with no group segment.
     */
    public static String fetchDoc = domain + "fetchDoc";
    public static String addremoveserviceProvider = domain + "authentication/addremoveserviceProvider";
    public static String getuserWallet = domain + "authentication/getuserWallet";
    public static String createrazorpayorder = domain + "authentication/createrazorpayorder";
    public static String verifyPayment = domain + "authentication/verifyPayment";
    public static String getDhlboxcount = domain + "order/getDhlboxcount";
    public static String dhlPickup = domain + "dhl/findpickup";
    public static String updateCloseout = domain + "order/updateCloseout";
    public static String dhlLabelDownload = domain + "dhl/dhlLabelDownload";
    public static String requestPickup = domain + "order/requestPickup";
    public static String payforIndiaPost = domain + "order/payforIndiaPost";
    public static String getfpolist = domain + "order/getfpolist";
    public static String getallpickuprequestscount = domain + "order/getallpickuprequestscount";
    public static String getallpickuprequests = domain + "order/getallpickuprequests";
    public static String getmyclients = domain + "authentication/getmyclients";
    public static String uploadreceipts = domain + "authentication/uploadreceipts";
    /**
     * Also ends with a slash, so an appended value lands after "generateTaxInvoiceForSub/" as its
     * own path segment.
     */
    public static String generateTaxInvoiceForSub = domain + "subscription/generateTaxInvoiceForSub/";
    public static String getAgentsForPickup = domain + "lookup/getAgentsForPickup";
    public static String calculatePickupCharge = domain + "lookup/calculatePickupCharge";
    public static String updatepickupstatus = domain + "lookup/updatepickupstatus";
    public static String getchaList = domain + "authentication/getchaList";
    public static String getPickupRequestsbyType = domain + "order/getPickupRequestsbyType";
    public static String updatemultiplepickup = domain + "lookup/updatemultiplepickup";

    /**
     * The given outside address, or baseUrl + path when the "pmb.baseUrl" property is set.
     */
    public static String external(String url, String path) {
        // The property is read again on every call, not reused from class load. If it is set after
        // the class has loaded, the result joins path onto the baseUrl captured earlier. For
        // example, with the property present, a captured base "X/" and path "p", the result is
        // "X/p". Whenever the property is absent, url is returned unchanged.
        return System.getProperty("pmb.baseUrl") == null ? url : baseUrl + path;
    }
}
