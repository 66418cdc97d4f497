/*
 * Backs a contact list in which each row shows a name, an identity card number, a checkbox whose
 * behavior depends on the choose type, and an edit icon. updateData replaces the rows, the
 * selected contacts and the selected ids together. getView then binds each row, keeps selectedIds
 * and selectedContacts in step as boxes change, and passes both lists to the selection listener.
 * Tapping the edit icon records the contact id in modifiedId and opens the add screen in modify
 * mode. The next getView call swaps the selected copy of that contact for the contactList entry
 * and reports it through the choose-changed listener, which resetModifiedContact expects to be
 * set.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.GeneralContactModel.GeneralContact.ContactCustom;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.InterCityContactAddActivity;

import java.util.ArrayList;

public class GeneralContactAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Rows shown by the list; only updateData refills it.
	 */
	private ArrayList<ContactCustom> contactList = new ArrayList<ContactCustom>();
	/**
	 * Selected contact objects; both listeners receive this list itself, not a copy, together with
	 * selectedIds.
	 */
	private ArrayList<ContactCustom> selectedContacts = new ArrayList<ContactCustom>();
	/**
	 * Ids of selected contacts; a row's box is drawn checked when its id is in here.
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();
	private OnSelectionListener selectionListener;
	/**
	 * Set by updateData; getView compares it against "choose" (multi-select), "single_choose" and
	 * "readContact".
	 */
	private String chooseType;
	/**
	 * Id of the contact whose edit icon was last tapped; an empty string means no refresh is
	 * pending.
	 */
	private String modifiedId="";
	private OnChooseChangedListener chooseChangedListener;

	public GeneralContactAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Each non-null, non-empty argument is copied into the adapter's own list, and a null or empty
	 * one leaves that list cleared, so the caller's lists are never held directly.
	 */
	public void updateData(ArrayList<ContactCustom> list, ArrayList<ContactCustom> contact,ArrayList<String> ids,String chooseType) {
		this.chooseType = chooseType;
		contactList.clear();
		if (list != null && list.size() > 0) {
			contactList.addAll(list);
		}
		selectedContacts.clear();
		if (contact != null && contact.size() > 0) {
			selectedContacts.addAll(contact);
		}
		selectedIds.clear();
		if(ids!=null&&ids.size()>0){
			selectedIds.addAll(ids);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contactList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		LogUtil.error("TTT", "after mod mChooseCustomList.size =", selectedContacts.size());
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_generalcontact_item, parent,false);
			holder = new ContactViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.cardView = (TextView) convertView.findViewById(R.id.tv_contact_identity_card);
			holder.editView = (ImageView) convertView.findViewById(R.id.iv_modify_contact);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_choose_contact);
			// The holder is stored under a resource-id key, so recycled rows must read it back
			// with the same key.
			convertView.setTag(R.id.cb_choose_contact, holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag(R.id.cb_choose_contact);
		}
		final ContactCustom contact = contactList.get(position);
		final String nickname = contact.nickname;
		final String identity_card = contact.identity_card;
		final String contactId = contact.id;
		final String phone = contact.phone_number;
		LogUtil.error("adapter", "name = ", nickname, "card = ", identity_card);
		
		// Only "choose" and "single_choose" show the checkbox, and "readContact" hides it. Any
		// other value keeps whatever visibility the inflated or recycled row already had.
		if (chooseType.equals("choose")||chooseType.equals("single_choose")) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}else if(chooseType.equals("readContact")) {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		// The refresh runs once per edit: the first row bound after the tap triggers it, then the
		// id is cleared so later rows skip it.
		if (!"".equals(modifiedId)) {
			resetModifiedContact();
			modifiedId = "";
		}
		
		// 复用的视图可能还带着上一个联系人的监听器，先移除再设置勾选状态
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedIds.contains(contactId));
		// In multi-select, checking adds the id and contact if the id is absent, and unchecking
		// removes the id and the matching selected contacts, then reports the new selection.
		if (chooseType.equals("choose")) {
			final ContactViewHolder finalHolder = holder;
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (!selectedIds.contains(contactId)) {
							selectedIds.add(contactId);
							selectedContacts.add(contact);
						}
					}else {
						if(selectedIds.contains(contactId)){
							selectedIds.remove(contactId);
							for(int i=0;i<selectedContacts.size();i++){
								ContactCustom cus = selectedContacts.get(i);
								if(cus.id.equals(contactId)){
									selectedContacts.remove(cus);
								}
							}
						}
					}
					finalHolder.checkBox.setChecked(isChecked);

					if (selectionListener != null) {
						selectionListener.onSelectionChanged(selectedContacts,selectedIds);
					}
				}
			});
		} else if(chooseType.equals("single_choose")){
			// Single choice uses a click listener instead of a check listener: tapping the
			// selected contact clears the selection and tapping another replaces it, so at most
			// one id is left after a click.
			holder.checkBox.setChecked(selectedIds.contains(contactId));
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (selectedIds.contains(contactId)) {
						selectedIds.clear();
						selectedContacts.clear();
					} else {

						selectedIds.clear();
						selectedContacts.clear();
						selectedIds.add(contactId);
						selectedContacts.add(contact);
					}

					if (selectionListener != null) {
						selectionListener.onSelectionChanged(selectedContacts, selectedIds);
					}
				}
			});
		}
		
		holder.cardView.setText(identity_card);
		holder.nameView.setText(nickname);
		
		holder.editView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The contact's current fields go to the edit screen with tag "modify"; modifiedId
				// is set before the activity starts so the refresh happens when rows are next
				// bound.
				Intent intent = new Intent(context, InterCityContactAddActivity.class);
				intent.putExtra("custom_id", contactId);
				intent.putExtra("contact_card", identity_card);
				intent.putExtra("contact_name", nickname);
				intent.putExtra("contact_phone", phone);
				intent.putExtra("tag", "modify");
				modifiedId = contactId;
				LogUtil.error("TTT","修改后modID=",modifiedId); //修改后的旅客ID
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public void setOnSelectionListener(OnSelectionListener listener) {
		this.selectionListener = listener;
	}

	public interface OnSelectionListener {
		void onSelectionChanged(ArrayList<ContactCustom> list,ArrayList<String> ids);
	}
	
	public void setOnChooseChangedListener(OnChooseChangedListener changedListener){
		this.chooseChangedListener = changedListener;
	}
	
	public interface OnChooseChangedListener{
		void onChooseChanged(ArrayList<ContactCustom> modifiedContactList,ArrayList<String> modIdList);
	}
	
	
	
	class ContactViewHolder {
		TextView nameView;
		TextView cardView;
		ImageView editView; 
		CheckBox checkBox;
	}
	
	/**
	 * 修改联系人信息后，重置已选联系人的信息
	 */
	private void resetModifiedContact(){
		ContactCustom modCustom = null;
		LogUtil.error("TTT","resetContact begin ",modifiedId);
		// Finds the contactList entry whose id equals modifiedId; the loop stops at the match, and
		// if none matches modCustom ends as the last row.
		for(int i=0;i<contactList.size();i++){
			modCustom = contactList.get(i);
			if (modCustom.id.equals(modifiedId)) {
				break;
			}
		}
		LogUtil.error("TTT","resetContact modCustom ",modCustom.id);
		LogUtil.error("TTT","mChooseCustomList.size()= ",selectedContacts.size());
		// If the edited id is selected, the old selected object is replaced by the contactList
		// entry, which moves it to the end of selectedContacts, and the choose-changed listener
		// receives both lists.
		for(int i=0;i<selectedContacts.size();i++){
			ContactCustom cus = selectedContacts.get(i);
			LogUtil.error("TTT","mChooseCustomList.get(i).id= ",cus.id);
			if (cus.id.equals(modifiedId)) {
				selectedContacts.remove(cus);
				LogUtil.error("TTT","resetContact remove ",modCustom.id,modCustom.nickname);
				if (modCustom!=null) {
					selectedContacts.add(modCustom);
					LogUtil.error("TTT","resetContact add ",modCustom.id,modCustom.nickname);
					chooseChangedListener.onChooseChanged(selectedContacts,selectedIds);
				}
				break;
			}
		}


	}
	
	
}
