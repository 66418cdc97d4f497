/*
 * Groups contact response shapes as inner classes: a contact list, a single contact, and add,
 * modify and delete results that carry only a data string.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GeneralContactModel {
	public class GeneralContact implements Serializable {
		public String result;
		public String info;
		public ArrayList<ContactCustom> data;

		/**
		 * Each wrapper declares its own ContactCustom with the same four fields, so a list entry
		 * and a single contact are distinct types and converting between them needs a field copy.
		 */
		public class ContactCustom implements Serializable {
			public String id;//id
			public String nickname;//昵称
			public String phone_number;//电话号码
			public String identity_card;//身份证号
		}
	}

	public class GeneralContactOneOfCustom {
		public String result;
		public String info;
		public ContactCustom data;

		public class ContactCustom{
			public String id;//id
			public String nickname;//昵称
			public String phone_number;//电话号码
			public String identity_card;//身份证号
		}
	}

	public class GeneralContactAdd {
		public String result;
		public String info;
		public String data;
	}

	public class GeneralContactModify {
		public String result;
		public String info;
		public String data;
	}

	public class GeneralContactDel {
		public String result;
		public String info;
		public String data;
	}
}
