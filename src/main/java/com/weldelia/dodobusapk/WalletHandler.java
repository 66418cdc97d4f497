/*
 * Carries wallet data from worker threads to the screen. The static load makes a blocking request,
 * parses the reply with Gson, and posts either the parsed data under its code or a message under
 * FAILED to the host's handler. handleMessage then stores the data in MyWallet's fields and
 * refreshes the views, and showTab switches between the consume and recharge lists.
 */
package com.weldelia.dodobusapk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldelia.dudubusapk.handler.AccountRequestHandler;
import com.weldelia.dudubusapk.json.Account;
import com.weldelia.dudubusapk.json.Consume;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.json.RechargeLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 钱包页面的三种数据（账户、消费记录、充值记录）都在工作线程里取，取到后交给这里显示。
 */
class WalletHandler extends Handler {
	static final int FAILED = 0;
	static final int ACCOUNT = 1;
	static final int CONSUMES = 2;
	static final int RECHARGES = 3;

	// 旧接口的路径只在这里出现
	static final String ACCOUNT_PATH = "api/v1/getAccount";
	static final String CONSUMES_PATH = "api/v1/getConsumeLogs";
	static final String RECHARGES_PATH = "api/v1/getRechargeLogs";

	private static final Gson GSON = new Gson();
	private final MyWallet host;

	WalletHandler(MyWallet host) {
		this.host = host;
	}

	/**
	 * 在调用它的线程里发请求：成功时把 data 按 type 解析后交 what，否则交 FAILED 和要显示的话
	 */
	static void load(MyWallet host, String path, Type type, int what) {
		// This default text is used for every failure that has no server info, including
		// exceptions thrown anywhere in the try block.
		String info = "网络连接失败，请稍后重试";
		try {
			JsonObject answer = GSON.fromJson(
					new AccountRequestHandler(host.userId).sendRequest(path), JsonObject.class);
			// A null reply, or a reply without a result field, throws here and ends in the catch,
			// so the default text is shown.
			String result = answer.get("result").getAsString();
			// Both "1" and "0000" count as success. Any other result falls through to the server's
			// info text.
			if ("1".equals(result) || "0000".equals(result)) {
				host.handler.obtainMessage(what, GSON.fromJson(answer.get("data"), type)).sendToTarget();
				return;
			}
			info = answer.get("info").getAsString();
		} catch (Exception e) {
			LogUtil.error("MyWallet", path + " " + e);
		}
		host.handler.obtainMessage(FAILED, info).sendToTarget();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ACCOUNT:
			ArrayList<Account> accounts = (ArrayList<Account>) msg.obj;
			// Only the first account is used. An empty or null list leaves the shown balance as it
			// was.
			if (accounts != null && accounts.size() > 0) {
				host.account = accounts.get(0);
				host.balanceView.setText(host.account.getBalance());
			}
			break;
		case CONSUMES:
			host.consumeLogs = (ArrayList<Consume>) msg.obj;
			host.bindConsumeList();
			break;
		case RECHARGES:
			host.rechargeLogs = (ArrayList<RechargeLog>) msg.obj;
			host.bindRechargeList();
			break;
		default:
			// FAILED and any unknown code land here, and msg.obj is cast to the String that load
			// posts.
			host.showToast((String) msg.obj);
			break;
		}
	}

	/**
	 * 两个标签页：选中的标签不可再点，只显示它的列表
	 */
	static void showTab(MyWallet host, boolean consume) {
		// With consume true, the consume tab is disabled and its list is shown. False gives the
		// mirror state, so exactly one tab can be clicked.
		host.tabConsume.setEnabled(!consume);
		host.tabRecharge.setEnabled(consume);
		host.consumeListView.setVisibility(consume ? View.VISIBLE : View.GONE);
		host.rechargeListView.setVisibility(consume ? View.GONE : View.VISIBLE);
	}
}
