/*
 * Shows saved contacts, each with name, identity card number, a check box and a delete icon, and
 * allows one chosen contact at a time. The chosen id lives in the public selectedIds, and any
 * click leaves it with at most one id. The first time row 0 is drawn, its contact is preselected
 * and the check listener is told with isFirstItem true. A check box click toggles that contact,
 * redraws, and reports with isFirstItem false. The delete icon only hands the contact to the
 * delete listener.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.GeneralContactModel.GeneralContact.ContactCustom;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

	/** 保存联系人列表 **/
	private List<ContactCustom> contacts = new ArrayList<ContactCustom>();

	private LayoutInflater inflater;

	private Context context;

	private OnContactCheckListener checkListener;

	private OnContactDeleteListener deleteListener;

	/** 被选中联系人的id **/
	public ArrayList<String> selectedIds = new ArrayList<String>();

	/**
	 * Once cleared it stays false, so the automatic selection happens only on the first drawing of
	 * row 0 for the adapter's whole life, even after setContacts loads a new list.
	 */
	private boolean firstItemPending = true;

	public ContactAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies into the adapter's own list, so later changes to newContacts don't touch the rows;
	 * null or empty input clears all rows. selectedIds is left unchanged, so an id from the old
	 * list can stay selected.
	 */
	public void setContacts(List<ContactCustom> newContacts) {
		contacts.clear();
		if (newContacts != null && newContacts.size() > 0) {
			contacts.addAll(newContacts);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ContactViewHolder viewHolder;

		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.listview_intercity_contact_item, parent, false);
			viewHolder = new ContactViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_contact_name);

			viewHolder.identityCardView = (TextView) convertView
					.findViewById(R.id.tv_contact_identity_card);

			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_choose_custom);

			viewHolder.deleteButton = (ImageView) convertView
					.findViewById(R.id.iv_del_contact);

			convertView.findViewById(R.id.tv_info);

			// The holder is kept under the cb_choose_contact key, and the recycled branch must use
			// the same key to read it.
			convertView.setTag(R.id.cb_choose_contact, viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView
					.getTag(R.id.cb_choose_contact);
		}

		final ContactCustom contact = contacts.get(position);

		final String name = contact.nickname;
		final String identityCard = contact.identity_card;
		final String id = contact.id;
		final String phoneNumber = contact.phone_number;

		// Runs before the check box state is set below, so row 0 already appears checked on its
		// first drawing; a check listener set after this point is not told about the preselection.
		if (position == 0 && firstItemPending) {// 状态没被赋过值时
			// 默认选中列表第一个联系人
			selectedIds.add(id);// 把第一个联系人加入被选中联系人列表
			if (checkListener != null) {
				// 调用OnContactCheckListener的onContactChecked()执行选择联系人操作
				checkListener.onContactChecked(contact, id, true);
			}
			firstItemPending = false;
		}

		LogUtil.error(
				"adapter", "position = ", String.valueOf(position),
				"id = ", id);

		viewHolder.identityCardView.setText(identityCard);

		viewHolder.nameView.setText(name);

		// Listeners are attached on every getView so the captured contact and id match the row a
		// recycled view now shows.
		viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.onContactDelete(contact);
				}

			}
		});

		viewHolder.checkBox.setChecked(selectedIds.contains(id));

		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				String contactId = "";
				// Clicking the selected contact clears the selection; clicking another replaces
				// it. This gives single-choice behaviour with check boxes.
				if (selectedIds.contains(id)) {
					selectedIds.clear();
				} else {
					selectedIds.clear();
					selectedIds.add(id);
					contactId = id;
				}
				// Redraws so the row that was checked before is unchecked.
				notifyDataSetChanged();
				// 回调接口实现选中联系人操作
				if (checkListener != null) {
					// contactId is empty when this click deselected the contact, and the clicked
					// contact's id when it selected it.
					checkListener.onContactChecked(contact, contactId, false);
				}				
			}
		});
		return convertView;
	}

	public void setOnContactCheckListener(OnContactCheckListener listener) {
		checkListener = listener;
	}

	public void setOnContactDeleteListener(OnContactDeleteListener listener) {
		deleteListener = listener;
	}

	class ContactViewHolder {
		TextView nameView;

		TextView extraView;

		TextView identityCardView;

		CheckBox checkBox;

		ImageView deleteButton;
	}

	/**
	 * isFirstItem is true only for the automatic preselection of row 0 and false for every user
	 * click.
	 */
	public interface OnContactCheckListener {
		void onContactChecked(ContactCustom checked_contact, String contactId,
							  boolean isFirstItem);
	}

	public interface OnContactDeleteListener {
		void onContactDelete(ContactCustom contact);
	}
}
