package com.weldelia.dodobusapk;

/**
 * @description 建议箱
 */
public class SuggestBox extends LtbBaseActivity {


}
