/*
 * Holds every server address and local directory as static strings, all computed once when the
 * class is initialized. Each address is baseUrl plus a path, so assigning baseUrl later does not
 * change any address built from it. Several names are aliases holding the same string.
 */
package com.weldelia.dudubusapk.config;

/**
 * Server addresses and local directories. The server base is a setting: the system property
 * "dudubus.api.base" (ending in '/'), loopback by default. Every other address is built on it.
 */
public class ApiConfig {

    /**
     * Read once from the system property at class load; the value must end with '/', because paths
     * are appended directly, so a base without it would run into the path, e.g. "…:8089" plus
     * "images/" gives "…:8089images/".
     */
    public static String baseUrl = System.getProperty("dudubus.api.base", "http://127.0.0.1:8089/");
    /**
     * These four are copies of baseUrl, and reassigning one of them does not change the others or
     * any address already built.
     */
    public static String cookieBaseUrl = baseUrl;
    public static String apiUrl = baseUrl;
    public static String BASE_URL = baseUrl;
    public static String WEB_BASE_URL = baseUrl;
    public static String IMAGE_BASE_URL = baseUrl + "images/";
    public static String notifyUrl = baseUrl + "wallet/pay/ali_notify";

    // 网页
    public static String TICKET_NOTICE_URL = BASE_URL + "feo/pages/ticketNotice";
    /**
     * Each page address is BASE_URL plus a fixed path, e.g. BASE_URL followed by
     * "feo/pages/ticketNoticeLine62".
     */
    public static String TICKET_NOTICE_URL_LINE_62 = BASE_URL + "feo/pages/ticketNoticeLine62";
    public static String BOOKING_AGREEMENT_URL = BASE_URL + "feo/pages/bookingAgreement";
    public static String BOOKING_NOTICE_URL = BASE_URL + "feo/pages/bookingNotice";
    public static String STATEMENT_URL = BASE_URL + "feo/pages/statement";
    public static String TICKET_RULES_URL = BASE_URL + "feo/pages/ticketRules";
    /**
     * Alias of TICKET_RULES_URL, holding the same string.
     */
    public static String ticketRulesUrl = TICKET_RULES_URL;
    public static String protocolUrl = BASE_URL + "feo/pages/registerProtocol";
    public static String REFUND_RULE_URL = BASE_URL + "feo/pages/refundRule";
    public static String CUSTOMER_SERVICE_URL = BASE_URL + "feo/pages/customerService";
    public static String FAQ_URL = BASE_URL + "feo/pages/faq";
    public static String HELP_URL = BASE_URL + "feo/pages/help";
    public static String INSURANCE_PROTOCOL_URL = BASE_URL + "feo/pages/insuranceProtocol";
    public static String INSURANCE_AGREEMENT_URL = BASE_URL + "feo/pages/insuranceAgreement";
    public static String RESERVE_NOTICE_URL = BASE_URL + "feo/pages/reserveNotice";
    public static String BUY_RULE_URL = BASE_URL + "feo/pages/buyRule";
    public static String TICKET_CARD_DETAIL_URL = BASE_URL + "feo/pages/ticketCardDetail";
    public static String CHARTER_AGREEMENT_URL = BASE_URL + "charter/apppage/charter_protocal";
    public static String CHARTER_CANCEL_PROTOCOL_URL = BASE_URL + "charter/apppage/cancel_protocal";
    public static String CHARTERED_URL = BASE_URL + "charter/apppage/index";
    public static String CHARTERED_BUS_URL = BASE_URL + "charter/apppage/bus";
    public static String CHARTERED_BUY_URL = BASE_URL + "charter/apppage/buy";
    public static String CHARTERED_CONSULTING_URL = BASE_URL + "charter/apppage/consulting";
    // 后面接 "/" + 订单号
    public static String CHARTERED_ORDER_DETAIL_URL = BASE_URL + "charter/apppage/order_detail";
    /**
     * Two more aliases of the order-detail address, copied once at initialization.
     */
    public static String CHARTER_ORDER_DETAIL_URL = CHARTERED_ORDER_DETAIL_URL;
    public static String charteredOrderDetailUrl = CHARTERED_ORDER_DETAIL_URL;
    public static String charteredEvaluateUrl = BASE_URL + "charter/apppage/evaluate";
    public static String charteredEvaluationUrl = BASE_URL + "charter/apppage/evaluation";

    // 本地目录, 接在外部存储目录后面
    public static String APP_DIR = "/dudubus";
    /**
     * Each directory begins with '/' and has no trailing slash, so two can be joined directly,
     * e.g. AD_ROOT_DIR + AD_SUB_DIR gives "/dudubus/ad".
     */
    public static String DOWNLOAD_DIR = "/apk";
    public static String AD_ROOT_DIR = "/dudubus";
    public static String AD_SUB_DIR = "/ad";
}
