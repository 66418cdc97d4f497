/*
 * Carries four string fields, left_ticket, order_num, orders and real_pay, with plain accessors.
 * Any arithmetic on real_pay or left_ticket needs the caller to parse it first.
 */
package com.weldelia.json;

public class AirportOrder {
    private String left_ticket;
    private String order_num;
    private String orders;
    private String real_pay;
    
    public String getLeft_ticket() {
        return left_ticket;
    }
    public String getOrder_num() {
        return order_num;
    }
    public String getOrders() {
        return orders;
    }
    public String getReal_pay() {
        return real_pay;
    }

    public void setLeft_ticket(String s) {
        left_ticket = s;
    }
    public void setOrder_num(String s) {
        order_num = s;
    }
    public void setOrders(String s) {
        orders = s;
    }
    public void setReal_pay(String s) {
        real_pay = s;
    }

}
