/*
 * Plain holder of an order identifier and a type string, both public fields.
 */
package com.weldelia.dudubusapk.parameter;

public class CommitOrder  {
    public String order_id;
    public String type;
}
