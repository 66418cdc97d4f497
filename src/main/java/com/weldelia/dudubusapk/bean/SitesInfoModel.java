/*
 * Carries a list of SitesInfoBean as data, on top of whatever BaseModel declares.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SitesInfoModel extends BaseModel implements Serializable{

    public ArrayList<SitesInfoBean> data;
}
