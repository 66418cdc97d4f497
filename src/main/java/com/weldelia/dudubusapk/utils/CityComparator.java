/*
 * Orders city entries by their pinyin string, with "@" forced to the front and "#" to the back;
 * compare casts both arguments, so any other element type throws ClassCastException.
 */
package com.weldelia.dudubusapk.utils;

import com.weldelia.dudubusapk.bean.CityChooseResponseModel;

import java.util.Comparator;

public class CityComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        CityChooseResponseModel city1 = (CityChooseResponseModel) lhs;
        CityChooseResponseModel city2 = (CityChooseResponseModel) rhs;


        return compareCity(city1, city2);
    }

    public int compareCity(CityChooseResponseModel city1, CityChooseResponseModel city2) {
        // The first matching test wins: ("beijing", "#") gives -1 and ("#", "beijing") gives 1,
        // and a null pinyin throws.
        if (city1.pinyin.equals("@") || city2.pinyin.equals("#")) {
            return -1;
        } else if (city1.pinyin.equals("#") || city2.pinyin.equals("@")) {
            return 1;
        } else {
            return city1.pinyin.compareTo(city2.pinyin);
        }
    }
}
