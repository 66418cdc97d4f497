/*
 * Groups ticket-related responses: tickets left per line and start time, a calendar of per-date
 * ticket data, a tour purchase result, and the available refund ways. Each wraps result and info
 * strings with a typed data field, and every nested class is an inner class.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;
import java.util.List;

public class TicketResponseModel {

    public class TicketLeftResponse {
        public String result;

        public ArrayList<LineTicketLeft> data;

        public String info;

        public class LineTicketLeft {

            public String ltb_line_id;

            public String line_start_time;

            public String left_ticket;
        }
    }

    public class CalendarTicketResponse {
        public String result;

        public String info;

        public ArrayList<Ticket> data;

        public class Ticket {

            public String date;

            public String ticket_price;

            public String open_day;

            public String remark;

            public String ticket_left;

            public String ticket_buy;
            public String package_ticket;
        }
    }

    public class TourTicketBuyResponse {
        public String result;

        public String info;

        public TourOrder data;

        public class TourOrder {

            public String real_pay;

            /**
             * orders is a single String while order_id is a list of Strings; the class keeps both
             * exactly as given.
             */
            public String orders;

            public ArrayList<String> order_id;

            public String order_num;

        }
    }

    public class RefundWayResponse {
        public String result;

        public String info;

        /**
         * Declared as List rather than ArrayList, unlike the other collections in this file.
         */
        public List<RefundWay> data;

        public class RefundWay {

            public String refund_title;

            public String refund_way;
        }
    }

}
