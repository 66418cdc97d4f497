/*
 * One page of SuggestLine entries. line_list stays null until assigned.
 */
package com.weldelia.dudubusapk.json;

import java.util.ArrayList;

public class SuggestLineData {
	public int cur_page;
	public int next_page;
	public ArrayList<SuggestLine> line_list;
}
