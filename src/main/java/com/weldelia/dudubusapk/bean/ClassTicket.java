/*
 * Serializable name and price pair, both kept as strings.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class ClassTicket implements Serializable {

    /**
     * 车票类别（普通票:普票,老人票,儿童票）
     */
    public String name;
    /**
     * 票面价格
     */
    public String price;

}
