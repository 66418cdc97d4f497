/*
 * Lists saved contacts, showing each one's nickname and identity card number. setContacts copies
 * the contacts, chosen contacts and chosen ids into the adapter's own lists and refreshes the
 * view. getView reuses a ButterKnife-bound ViewHolder stored on the row under a keyed tag. When
 * selectedId is non-empty, getView first calls resetSelectedContact, which replaces that contact's
 * entry in chosenContacts with the matching object from contacts, and then clears selectedId so
 * the swap runs only once.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class IntercityContactAddAdapter extends BaseAdapter {


	private ArrayList<GeneralContactModel.GeneralContact.ContactCustom> contacts = new ArrayList<GeneralContactModel.GeneralContact.ContactCustom>();
	private ArrayList<GeneralContactModel.GeneralContact.ContactCustom> chosenContacts = new ArrayList<GeneralContactModel.GeneralContact.ContactCustom>();
	private LayoutInflater inflater;
	private ArrayList<String> chosenIds = new ArrayList<String>();
	private String currentId;
	private Context context;
	private String selectedId = "";

	public IntercityContactAddAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setContacts(ArrayList<GeneralContactModel.GeneralContact.ContactCustom> contacts, ArrayList<GeneralContactModel.GeneralContact.ContactCustom> chosenContacts,
							ArrayList<String> chosenIds, String setSelectedId) {
		// Stored as given, with no null check.
		currentId = setSelectedId;

		// Each list is cleared before copying, so a null or empty argument leaves that list empty
		// rather than keeping old entries.
		this.contacts.clear();
		if (contacts != null && contacts.size() > 0) {
			this.contacts.addAll(contacts);
		}
		this.chosenContacts.clear();
		if (chosenContacts != null && chosenContacts.size() > 0) {
			this.chosenContacts.addAll(chosenContacts);
		}
		this.chosenIds.clear();
		if (chosenIds != null && chosenIds.size() > 0) {
			this.chosenIds.addAll(chosenIds);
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

		LogUtil.error("TTT","after mod mChooseCustomList.size =",chosenContacts.size());

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_intercity_contact, parent, false);
			holder = new ViewHolder(convertView);
			holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);

			// The holder is stored under a keyed tag, so the lookup in the else branch must use
			// the same key, R.id.cb_choose_contact.
			convertView.setTag(R.id.cb_choose_contact, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.cb_choose_contact);
		}

		GeneralContactModel.GeneralContact.ContactCustom contactCustom = contacts.get(position);
		String contact_name = contactCustom.nickname;
		String contact_cardinfo = contactCustom.identity_card;
		String contact_id = contactCustom.id;
		String contact_phone = contactCustom.phone_number;
		LogUtil.error("adapter","name = ",contact_name,"card = ",contact_cardinfo);
		// Runs during the first getView after selectedId is set, then clears it so later rows skip
		// the swap.
		if(!"".equals(selectedId)){
			resetSelectedContact();
			selectedId = "";
		}
		holder.tvContactIdentityCard.setText(contact_cardinfo);
		holder.tvContactName.setText(contact_name);
		return convertView;
	}

	private void resetSelectedContact() {
		LogUtil.error("TTT","resetContact begin ",selectedId);
		GeneralContactModel.GeneralContact.ContactCustom modCustom = null;
		// Linear search for the contact whose id equals selectedId. If nothing matches, modCustom
		// is left holding the last contact; for an empty list it stays null.
		for (int i = 0; i < contacts.size(); i++) {
			modCustom = contacts.get(i);
			if(modCustom.id.equals(selectedId)){
				break;
			}
		}
		LogUtil.error("TTT","resetContact modCustom ",modCustom.id);
		LogUtil.error("TTT","mChooseCustomList.size()= ",chosenContacts.size());
		// Only the first chosen entry with that id is replaced: j advances only on a mismatch, and
		// the loop breaks after a swap.
		for (int j = 0 ; j < chosenContacts.size();) {
			GeneralContactModel.GeneralContact.ContactCustom chooseModCustom = chosenContacts.get(j);
			LogUtil.error("TTT","mChooseCustomList.get(i).id= ",chooseModCustom.id);
			if(chooseModCustom.id.equals(selectedId)){
				// The entry is removed and the matching object from contacts is appended, so it
				// moves to the end. For example, chosen [A, B, C] with selectedId B becomes [A, C,
				// B'], where B' is the object taken from contacts.
				chosenContacts.remove(chooseModCustom);
				LogUtil.error("TTT","resetContact remove ",modCustom.id,modCustom.nickname);
				if(modCustom!=null){
					chosenContacts.add(modCustom);
					LogUtil.error("TTT","resetContact add ",modCustom.id,modCustom.nickname);
				}
				break;
			}
			j++;
		}
	}

	/**
	 * ButterKnife.bind fills these fields through the ViewBinder, so the field names and ids must
	 * stay in step with it.
	 */
	static class ViewHolder {

		@Bind(R.id.tv_contact_name)
		TextView tvContactName;
		@Bind(R.id.tv_contact_identity_card)
		TextView tvContactIdentityCard;
		@Bind(R.id.ll_contact)
		LinearLayout llContact;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
