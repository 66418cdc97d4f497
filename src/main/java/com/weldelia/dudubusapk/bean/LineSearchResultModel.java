/*
 * BaseModel with a LineSearchResult payload of open and unopened line lists.
 */
package com.weldelia.dudubusapk.bean;

public class LineSearchResultModel extends BaseModel {
    public LineSearchResult data;
}
