package com.weldelia.dudubusapk.view.activity;

/**
 * 包车订单详情页: 与包车评价页同样打开传入的网址(url, title)并提供同一个 Js 桥梁
 */
public class LtbWebViewForCharteredOrderDetailActivity extends LtbWebViewForCharteredEvaluateActivity {
}
