/*
 * Stand-in for the app's server (stubs/backend): THE table of request paths it serves, in one
 * place. Paths the app's code spells out (RequestManager, business.*) stay as spelled; the others
 * are the names /work/shared/notes/network.md section 4 proposes, the same that ApiRequests uses.
 */
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Routes {

    interface Handler {
        /** The answer's data (result "0000", info "ok"), or a Reply for another result or info; throws Fail for an error. */
        Object handle(Req r);
    }

    static final Map<String, Handler> TABLE;

    static {
        Map<String, Handler> t = new LinkedHashMap<>();
        // AUTH
        t.put("sms/code/send_code", UserApi::sendCode);
        t.put("sms/code/check_code", UserApi::checkCode);
        t.put("users/login/login_new", UserApi::login);
        t.put("users/mine/get_info", UserApi::userInfo);
        t.put("users/mine/update_info", UserApi::updateInfo);
        t.put("users/mine/is_new_user", UserApi::isNewUser);
        t.put("users/mine/change_phone", UserApi::changePhone);
        t.put("users/login/check_phone", UserApi::checkPhone);
        t.put("users/login/register", UserApi::register);
        t.put("users/login/login_pwd", UserApi::loginPwd);
        t.put("users/login/find_pwd", UserApi::findPwd);
        t.put("users/login/reset_pwd", UserApi::resetPwd);
        // HOME
        t.put("home/api/start_page", Api::startPage);
        t.put("home/api/basic_icon", Api::basicIcon);
        t.put("home/api/check_update", Api::checkUpdate);
        t.put("home/api/server_time", Api::serverTime);
        t.put("home/api/city_info", Api::cityInfo);
        t.put("home/api/city_navigation", Api::cityNavigation);
        t.put("home/api/nav_icon", Api::navIcons);
        t.put("home/api/popular_area", Api::popularArea);
        t.put("home/banner/get_banner", Api::banners);
        t.put("home/city/can_bus_query", Api::canBusQuery);
        t.put("home/city/get_area", Api::areas);
        t.put("home/city/get_bus_city", Api::busCities);
        t.put("home/city/get_bus_hot_city", Api::busCities);
        t.put("home/notice/urgent_notice", Api::urgentNotice);
        t.put("users/message/detect", UserApi::detect);
        t.put("users/message/list", UserApi::messageList);
        t.put("users/message/read", UserApi::readMessage);
        t.put("users/message/red_point", UserApi::redPoint);
        t.put("users/suggest/report", UserApi::report);
        t.put("users/suggest/detail", UserApi::suggestDetail);
        t.put("users/suggest/settle", UserApi::settle);
        // LINE
        t.put("line/search/search_line", Api::searchLine);
        t.put("line/search/area_line", Api::areaLine);
        t.put("line/commute/recommend", Api::recommendLine);
        t.put("line/commute/line_info", Api::lineInfo);
        t.put("line/commute/line_sites", Api::lineSites);
        t.put("line/commute/station_map", Api::stationMap);
        t.put("line/commute/ticket_info", Api::ticketInfo);
        t.put("line/commute/line_card", Api::lineCard);
        t.put("line/commute/card_info", Api::cardInfo);
        t.put("line/commute/card_line", Api::cardLine);
        t.put("line/commute/charger_info", Api::chargerInfo);
        t.put("line/bus/location", Api::busLocation);
        t.put("line/change/change_line", Api::changeLines);
        t.put("line/change/card_change_lines", Api::changeLines);
        t.put("line/change/change_line_info", Api::changeLines);
        t.put("line/custom/add_line", Api::addLine);
        t.put("line/custom/apply", Api::applyLine);
        t.put("line/custom/line_list", Api::customLineList);
        t.put("line/custom/my_lines", Api::myCustomLines);
        t.put("line/custom/similar_line", Api::similarLine);
        t.put("line/unopen/basic_info", Api::unopenInfo);
        t.put("line/unopen/line_info", Api::unopenInfo);
        // SHARE
        t.put("line/link/get_link_new", UserApi::shareLink);
        t.put("line/link/give_hongbao", UserApi::giveHongBao);
        t.put("line/link/get_link_ms", TripApi::waterShare);
        t.put("users/invite/get_data", UserApi::inviteData);
        // ORDER
        t.put("order/ticket/buy", OrderApi::buyTicket);
        t.put("order/ticket/pay_detail", OrderApi::payDetail);
        t.put("order/ticket/update_pay_mode", OrderApi::updatePayMode);
        t.put("order/ticket/update", OrderApi::confirmPaid);
        t.put("order/ticket/buy_success", OrderApi::buySuccess);
        t.put("order/ticket/refund_way", OrderApi::refundWays);
        t.put("order/ticket/refund", OrderApi::refundTicket);
        t.put("order/ticket/ticket_check", OrderApi::ticketCheck);
        t.put("order/card/buy", OrderApi::buyCard);
        t.put("order/card/check_no_pay", OrderApi::checkNoPay);
        t.put("order/card/my_cards", OrderApi::myCards);
        t.put("order/card/order_list", OrderApi::commuteOrders);
        t.put("order/card/refund", OrderApi::refundTickets);
        t.put("order/card/refund_calendar", OrderApi::refundCalendar);
        t.put("order/card/update", OrderApi::confirmPaid);
        t.put("order/card/update_pay_mode", OrderApi::updatePayMode);
        t.put("order/check/auto_check", OrderApi::autoCheck);
        t.put("order/check/available_order", OrderApi::availableOrder);
        t.put("order/check/check_ticket", OrderApi::checkTicket);
        t.put("order/check/has_ticket", OrderApi::hasTicket);
        t.put("order/check/near_order", OrderApi::nearOrder);
        t.put("order/check/near_ticket", OrderApi::nearTicket);
        t.put("order/check/verify_code", OrderApi::verifyCode);
        t.put("order/mine/get_type_new", OrderApi::orderTypes);
        t.put("order/mine/order_list", OrderApi::orderList);
        t.put("order/mine/order_item", OrderApi::orderItem);
        t.put("order/mine/order_detial", OrderApi::detail);
        t.put("order/mine/order_detail_v3", OrderApi::detailV3);
        t.put("order/mine/cancel_order", OrderApi::cancel);
        t.put("api/v1/getMyOrders", OrderApi::legacyOrders);
        t.put("api/v1/updateOrderId", OrderApi::updateOrderId);
        // WALLET
        t.put("wallet/mine/get_balance", UserApi::balance);
        t.put("wallet/mine/wallet_info", UserApi::walletInfo);
        t.put("wallet/mine/check_password", UserApi::verifyPassword);
        t.put("wallet/mine/consume_list", UserApi::consumeList);
        t.put("wallet/pay/balance_buy_ticket", UserApi::balancePay);
        t.put("wallet/recharge/config", UserApi::rechargeConfig);
        t.put("wallet/recharge/info", UserApi::rechargeInfo);
        t.put("wallet/recharge/create_wx_order", UserApi::createRecharge);
        t.put("wallet/recharge/create_ali_order", UserApi::createRecharge);
        t.put("wallet/withdraw/amount", UserApi::withdrawAmount);
        t.put("wallet/withdraw/apply", UserApi::withdraw);
        t.put("wallet/withdraw/reason", UserApi::withdrawReason);
        t.put("api/v1/getAccount", UserApi::account);
        t.put("api/v1/getConsumeLogs", UserApi::consumeLogs);
        t.put("api/v1/getRechargeLogs", UserApi::rechargeLogs);
        t.put("api/v1/checkAccountPassword", UserApi::hasPassword);
        t.put("api/v1/setAccountPassword", UserApi::setPassword);
        t.put("api/v1/changeAccountPwd", UserApi::changePassword);
        t.put("api/v1/updateRecOrderByWx", UserApi::rechargeDone);
        t.put("api/v1/updateRecOrderByAli", UserApi::rechargeDone);
        // VOUCHER
        t.put("users/vouchers/get_able_vouchers", UserApi::ableVouchers);
        t.put("users/vouchers/my_vouchers", UserApi::myVouchers);
        t.put("users/vouchers/exchange", UserApi::exchange);
        t.put("users/vouchers/enterprise_code", UserApi::enterpriseCode);
        t.put("order/coupon/check_airport_coupon", UserApi::airportCoupon);
        // INTERCITY
        t.put("line/intercity/get_station", TripApi::stationsOfArea);
        t.put("line/intercity/recommend_line", TripApi::recommendIntercity);
        t.put("line/intercity/search_line", TripApi::searchIntercity);
        t.put("line/intercity/search", TripApi::searchIntercity);
        t.put("line/intercity/line_info", TripApi::intercityLine);
        t.put("line/intercity/line_desc", TripApi::lineDesc);
        t.put("line/intercity/calendar_ticket", TripApi::calendar);
        t.put("line/intercity/start_stop_time", TripApi::startStopTime);
        t.put("order/intercity/create_order", TripApi::createIntercity);
        t.put("order/intercity/cancel_order", OrderApi::cancel);
        t.put("order/intercity/renew_order", TripApi::renewIntercity);
        t.put("sms/code/send_ticket_num", TripApi::sendTicketSms);
        t.put("users/passenger/get_list", UserApi::passengers);
        t.put("users/passenger/get_one", UserApi::getPassenger);
        t.put("users/passenger/add", UserApi::addPassenger);
        t.put("users/passenger/update", UserApi::updatePassenger);
        t.put("users/passenger/delete", UserApi::deletePassenger);
        // CHARTER
        t.put("charter/mine/get_hot_city", Api::hotCities);
        t.put("charter/mine/get_car_type", TripApi::carTypes);
        t.put("charter/mine/get_config", TripApi::charterRules);
        t.put("charter/mine/check_distance", TripApi::checkDistance);
        t.put("charter/order/get_price", TripApi::charterPrice);
        t.put("charter/order/create", TripApi::createCharter);
        t.put("charter/order/detail", TripApi::charterDetail);
        t.put("charter/order/cancel", TripApi::cancelCharter);
        t.put("charter/order/cancel_info", TripApi::cancelInfo);
        t.put("charter/pay/check", TripApi::checkCharterPay);
        t.put("charter/pay/detail", TripApi::charterPayDetail);
        t.put("charter/pay/mixed", TripApi::mixedPay);
        t.put("charter/pay/mixed_fail", TripApi::mixedPayFail);
        t.put("charter/pay/balance", UserApi::balancePay);
        t.put("charter/pay/wx_update", TripApi::charterThirdDone);
        t.put("api/v1/getScheduleOrders", TripApi::scheduleOrders);
        t.put("api/v1/getScheduleOrderDetail", TripApi::scheduleOrder);
        t.put("api/v1/createScheduleOrder", TripApi::createSchedule);
        // AIRPORT
        t.put("line/airport/line_list", Api::lineList);
        t.put("line/airport/line_info", TripApi::airportLine);
        t.put("line/airport/left_ticket", TripApi::airportLeft);
        t.put("order/line/tour_date", TripApi::tourDates);
        // TOURS
        t.put("line/around/scenic_list", TripApi::scenics);
        t.put("line/around/scenic_lines", TripApi::scenicLines);
        t.put("line/around/line_info", TripApi::tourLine);
        t.put("line/around/calendar_ticket", TripApi::tourCalendar);
        t.put("line/around/ticket_left", TripApi::tourTicketLeft);
        t.put("order/around/buy", TripApi::buyTour);
        // WATER (buy-water activity)
        t.put("order/activity/water_info", TripApi::waterInfo);
        t.put("order/activity/balance_buy", TripApi::waterBalanceBuy);
        t.put("order/activity/update_order", OrderApi::confirmPaid);
        // IM (chat groups)
        t.put("im/group/line_group", UserApi::groupInfo);
        t.put("im/group/my_groups", UserApi::myGroups);
        t.put("im/group/quit", UserApi::quitGroup);
        t.put("im/group/user_info", UserApi::chatUserInfo);
        t.put("im/notice/detail", UserApi::noticeDetail);
        t.put("im/notice/publish", UserApi::publishNotice);
        // legacy api/v1 lines, share and system calls
        t.put("api/v1/getLines", TripApi::legacyLines);
        t.put("api/v1/getMyVoteLines", TripApi::myVoteLines);
        t.put("api/v1/getMyAddLines", TripApi::myAddLines);
        t.put("api/v1/applyNewLines", TripApi::applyNewLines);
        t.put("api/v1/getShare", UserApi::shareCode);
        t.put("api/common1/shareSuccessCounts", UserApi::shareCount);
        t.put("api/app/get_version", TripApi::version);
        t.put("api/common1/getAliPayConf", TripApi::aliPayConf);
        TABLE = Collections.unmodifiableMap(t);
    }

    private Routes() {
    }
}
