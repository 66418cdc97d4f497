/*
 * Holds a raw semicolon-separated result string and, once parse() runs, keeps the text inside
 * resultStatus={...}; before that, or for empty input, getResultStatus returns null.
 */
package com.weldelia.dudubusapk.alipay;

import android.text.TextUtils;

/**
 * 解析支付宝返回的结果串: resultStatus={9000};memo={...};result={...}
 */
public class PayResultParser {
	private String rawResult;
	private String resultStatus;

	public PayResultParser(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = resultParam.substring("resultStatus={".length(), resultParam.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
