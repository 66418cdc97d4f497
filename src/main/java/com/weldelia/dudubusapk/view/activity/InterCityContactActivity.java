/*
 * Lists the signed-in user's saved passengers, reloading them from the server on every resume, and
 * lets the user delete one by long-pressing it and confirming. When started with "op_contact" set
 * to "choose" or "single_choose", it also acts as a picker: selections reported by the adapter are
 * copied into chosenContacts and customIds, and the confirm button returns chosenContacts as the
 * "choose_custom" result. The three lists contacts, chosenContacts and customIds are shared state,
 * and they are handed back to the adapter through updateData after every change. A load counter
 * makes sure that only the newest passenger request updates the list.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.GeneralContactAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;

/**
 * 常用乘客界面：列表、选择与删除常用乘客
 */
public class InterCityContactActivity extends LtbBaseActivity implements
		View.OnClickListener {
	private Context context;
	private NestedListView contactListView;
	private GeneralContactAdapter adapter;
	private LinearLayout rightButtonLayout;
	private LTBAlertDialog alertDialog;
	/**
	 * Id of the passenger picked by the last long press; the confirm dialog's listener passes it
	 * to deleteContact.
	 */
	private String selectedContactId;

	// 常用乘客信息
	private GeneralContactModel.GeneralContact.ContactCustom selectedContact;
	/**
	 * Passengers last loaded from the server, in list order; long-press positions index straight
	 * into this list.
	 */
	private ArrayList<GeneralContactModel.GeneralContact.ContactCustom> contacts = new ArrayList<GeneralContactModel.GeneralContact.ContactCustom>();
	/**
	 * Ids of the selected passengers, seeded from the "custom_id_list" extra and replaced as a
	 * whole whenever the adapter reports a new selection.
	 */
	private ArrayList<String> customIds = new ArrayList<String>();
	/**
	 * Selected passengers, seeded from the "choose_custom_list" extra; this is the list returned
	 * to the caller.
	 */
	private ArrayList<GeneralContactModel.GeneralContact.ContactCustom> chosenContacts = new ArrayList<GeneralContactModel.GeneralContact.ContactCustom>();
	String token = "";
	private FrameWaitDialog loadingDialog;
	/**
	 * Screen mode taken from the "op_contact" extra; it is never null after onCreate.
	 */
	private String opType = "";
	private String userId;
	/**
	 * Number of the latest contact list load.
	 */
	private int lastLoad;
	/**
	 * Handles the server's answer to deleteContact; both paths dismiss the loading dialog that
	 * deleteContact showed.
	 */
	ResponseCallback<GeneralContactModel.GeneralContactDel> deleteCallback = new ResponseCallback<GeneralContactModel.GeneralContactDel>() {
		@Override
		public void onResponse(GeneralContactModel.GeneralContactDel response) {
			onDeleteSuccess(response);
		}
		
		@Override
		public void onError(String errorMessage, Exception exception) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(context, errorMessage,
					Toast.LENGTH_SHORT).show();
		}
		
		public void onDeleteSuccess(GeneralContactModel.GeneralContactDel contactDel) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Drops the deleted passenger locally instead of reloading, using selectedContact as
			// it stood when the delete was confirmed.
			contacts.remove(selectedContact);
			customIds.remove(selectedContact.id);
			// Matches by id rather than by object, so a chosen entry that came in through the
			// intent as a separate instance is removed too; walking backwards leaves the indices
			// not yet visited unchanged as items are removed.
			for (int i = chosenContacts.size() - 1; i >= 0; i--) {
				if (selectedContact.id != null && selectedContact.id.equals(chosenContacts.get(i).id)) {
					chosenContacts.remove(i);
				}
			}
			adapter.updateData(contacts, chosenContacts, customIds, opType);
			CustomToast2.makeText(context, "删除成功！",
					Toast.LENGTH_SHORT).show();
		}
	};
	
	ResponseCallback<GeneralContactModel.GeneralContact> loadCallback = new ResponseCallback<GeneralContactModel.GeneralContact>() {
		@Override
		public void onResponse(GeneralContactModel.GeneralContact contact) {
			onLoadSuccess(contact);
		}
		
		@Override
		public void onError(String errorMessage, Exception exception) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// A failed load hides both divider lines, the same as an empty list does.
			View line_one = findViewById(R.id.view_line_one);
			View line_two = findViewById(R.id.view_line_two);
			line_one.setVisibility(View.GONE);
			line_two.setVisibility(View.GONE);
			CustomToast2.makeText(context, errorMessage,
					Toast.LENGTH_SHORT).show();
		}

		public void onLoadSuccess(GeneralContactModel.GeneralContact generalContact) {
			// A null response leaves the list and the loading dialog as they are.
			if (generalContact != null) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				View line_one = findViewById(R.id.view_line_one);
				View line_two = findViewById(R.id.view_line_two);
				// The dividers appear only when at least one passenger came back.
				if (null == generalContact.data
						|| generalContact.data.size() == 0) {
					line_one.setVisibility(View.GONE);
					line_two.setVisibility(View.GONE);
				} else {
					line_one.setVisibility(View.VISIBLE);
					line_two.setVisibility(View.VISIBLE);
				}
				// Clears and refills the same list object, so the adapter and the long-press
				// handler keep working on one shared list.
				contacts.clear();
				if (generalContact.data != null) {
					contacts.addAll(generalContact.data);
				}
				adapter.updateData(contacts, chosenContacts, customIds, opType);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intercity_contact);
		context = InterCityContactActivity.this;
		// A missing token or user id falls back to an empty string; userId is sent with every load
		// and delete.
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		if (sp != null) {
			token = sp.getString("token", "");
			userId = sp.getString("userID", "");
		}
		opType = getIntent().getStringExtra("op_contact");
		// Defaulting to an empty string lets initViews call opType.equals without a null check.
		if (null == opType) {
			opType = "";
		}
		ArrayList<String> custom_Ids = getIntent().getStringArrayListExtra("custom_id_list");
		if (null != custom_Ids) {
			customIds.addAll(custom_Ids);
		}
		// The cast is unchecked, so the extra must hold a list of ContactCustom.
		ArrayList<GeneralContactModel.GeneralContact.ContactCustom> choose_custom_list = ((ArrayList<GeneralContactModel.GeneralContact.ContactCustom>) getIntent()
				.getSerializableExtra("choose_custom_list"));
		if (null != choose_custom_list) {
			chosenContacts.addAll(choose_custom_list);
		}
		initViews();
		// Registered in onCreate and unregistered in onDestroy; a logout broadcast closes this
		// screen.
		IntentFilter loginIntentFilter = new IntentFilter();
		loginIntentFilter.addAction("com.package.ACTION_LOGOUT");
		registerReceiver(logoutReceiver, loginIntentFilter);
	}

	@SuppressWarnings("unchecked")
	public void initViews() {
		TextView containerTitle = (TextView) findViewById(R.id.title);
		containerTitle.setText("常用乘客");
		rightButtonLayout = (LinearLayout) findViewById(R.id.ll_right_btn_name);
		// The button is hidden by default and shown with the label 确定 only in the two picking
		// modes.
		rightButtonLayout.setVisibility(View.INVISIBLE);
		TextView rightTitle = (TextView) findViewById(R.id.tv_right_btn_name);
		if (opType.equals("choose") || opType.equals("single_choose")) {
			rightButtonLayout.setVisibility(View.VISIBLE);
			rightTitle.setText("确定");
		}
		rightButtonLayout.setOnClickListener(this);
		LinearLayout back = (LinearLayout) findViewById(R.id.back_layout);
		back.setOnClickListener(this);
		LinearLayout ll_add_contact = (LinearLayout) findViewById(R.id.ll_add_contact);
		ll_add_contact.setOnClickListener(this);

		contactListView = (NestedListView) findViewById(R.id.lv_general_contact);
		adapter = new GeneralContactAdapter(this);
		adapter.setOnSelectionListener(new GeneralContactAdapter.OnSelectionListener() {
			@Override
			public void onSelectionChanged(ArrayList<GeneralContactModel.GeneralContact.ContactCustom> choose_custom,
										   ArrayList<String> selectedCustomId) {
				// Replaces the whole selection with what the adapter reports and then refreshes
				// the adapter; a null passenger list leaves the current selection as it is.
				if (null != choose_custom) {
					chosenContacts.clear();
					if (null != choose_custom) {
						chosenContacts.addAll(choose_custom);
					}
					customIds.clear();
					if (null != selectedCustomId) {
						customIds.addAll(selectedCustomId);
					}
					adapter.updateData(contacts, chosenContacts, customIds,
							opType);
				}

			}
		});

		adapter.setOnChooseChangedListener(new GeneralContactAdapter.OnChooseChangedListener() {
			@Override
			public void onChooseChanged(ArrayList<GeneralContactModel.GeneralContact.ContactCustom> choose_custom,
										   ArrayList<String> selectedCustomId) {
				// Same handling as the selection listener: copy the adapter's selection into the
				// shared lists, then push them back.
				if (null != choose_custom) {
					chosenContacts.clear();
					chosenContacts.addAll(choose_custom);
					customIds.clear();
					if (null != selectedCustomId) {
						customIds.addAll(selectedCustomId);
					}
					adapter.updateData(contacts, chosenContacts, customIds,
							opType);
				}
			}
		});

		contactListView.setAdapter(adapter);

		contactListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position is used as an index into contacts, so list rows must map one to one
				// onto that list.
				selectedContact = contacts.get(position);
				selectedContactId = selectedContact.id;
				// 显示对话框
				showConfirmDialog("是否删除该乘客信息？");
				// Returning false reports the long click as not consumed.
				return false;
			}
		});
	}

	private void showConfirmDialog(String text) {
		// 确认
		alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
		alertDialog.setMessage(text).setOnPositiveClickListener("确定", getConfirmListener())
				.setOnNegativeClickListener("取消", getCancelListener()).show();
	}

	private View.OnClickListener getConfirmListener() {

		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				deleteContact(selectedContactId);
			}
		};
	}

	/**
	 * 删除联系人
	 */
	private void deleteContact(String contactId) {
		// The matching dismiss happens in deleteCallback, on success or on error.
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();
		ApiRequests.deletePassenger(deleteCallback, contactId, userId);
	}

	private View.OnClickListener getCancelListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up passengers added in InterCityContactAddActivity once
		// the user comes back.
		loadContacts();
	}

	public void loadContacts() {
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();
		// Only the latest load is shown: an earlier one answering after it would bring back a
		// stale list, e.g. without the passenger just added.
		final int load = ++lastLoad;
		ApiRequests.getPassengers(new ResponseCallback<GeneralContactModel.GeneralContact>() {
			@Override
			public void onResponse(GeneralContactModel.GeneralContact contact) {
				if (load == lastLoad) {
					loadCallback.onResponse(contact);
				}
			}

			@Override
			public void onError(String errorMessage, Exception exception) {
				if (load == lastLoad) {
					loadCallback.onError(errorMessage, exception);
				}
			}
		}, userId);
	}

	private LogoutReceiver logoutReceiver = new LogoutReceiver();
	private class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		// 添加乘客
		case R.id.ll_add_contact:
			Intent intent = new Intent(InterCityContactActivity.this,
					InterCityContactAddActivity.class);
			// The value "add" makes the add screen start empty in add mode instead of editing an
			// existing passenger.
			intent.putExtra("tag", "add");
			startActivity(intent);
			break;
		case R.id.ll_right_btn_name:
			LogUtil.error("ADD 1 = ", "选中的结合", chosenContacts.size());
			// Confirming with nothing chosen shows a toast and keeps the screen open; otherwise
			// the chosen passengers go back with RESULT_OK under "choose_custom".
			if (null == chosenContacts || chosenContacts.size() < 1) {
				CustomToast2.makeText(context, "至少选择一个乘客",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_check = new Intent();
				intent_check.putExtra("choose_custom", chosenContacts);
				LogUtil.error("list = ", chosenContacts);
				setResult(RESULT_OK, intent_check);
				finish();
			}
			break;
		default:
			break;
		}

	}
}
