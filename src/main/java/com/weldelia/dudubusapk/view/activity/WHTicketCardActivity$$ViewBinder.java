/*
 * Binds the ticket-card purchase screen's layout views to the matching fields of the activity and
 * routes clicks from four of them into its onClick handler. The finder first resolves each view id
 * within the source, then the view is cast to the field's declared type and stored on the target.
 * unbind later clears every field it set, so the views are not held after the screen is gone.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.MyRecyclerView;

/**
 *  Auto Generated File , Please Don't Modify
 */
public class WHTicketCardActivity$$ViewBinder<T extends WHTicketCardActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Clickable views are looked up once into the shared local `view`, so the same instance is
	 * both stored in the field and given the listener. Display-only views are found and cast in a
	 * single expression. findRequiredView fails at bind time if an id is absent from the layout.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		// Each anonymous listener captures the final target and forwards the clicked view. The
		// activity's single onClick then branches on the view id.
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.tv_ask, "field 'tvAsk' and method 'onClick'");
		target.tvAsk = finder.castView(view, R.id.tv_ask, "");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		target.recyclerTicketCard = finder.castView(finder.findRequiredView(source, R.id.recycler_ticket_card, "field 'recyclerTicketCard'"), R.id.recycler_ticket_card, "field 'recyclerTicketCard'");
		view = finder.findRequiredView(source, R.id.tv_choose_voucher, "field 'tvChooseVoucher' and method 'onClick'");
		target.tvChooseVoucher = finder.castView(view, R.id.tv_choose_voucher, "field 'tvChooseVoucher'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		target.imArrows03 = finder.castView(finder.findRequiredView(source, R.id.im_arrows03, "field 'imArrows03'"), R.id.im_arrows03, "field 'imArrows03'");
		target.llytChooseVoucher = finder.castView(finder.findRequiredView(source, R.id.llyt_choose_voucher, "field 'llytChooseVoucher'"), R.id.llyt_choose_voucher, "field 'llytChooseVoucher'");
		target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
		target.tvOldPrice = finder.castView(finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'"), R.id.tv_old_price, "field 'tvOldPrice'");
		view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
		target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		target.llyt_container = finder.castView(finder.findRequiredView(source, R.id.llyt_container, "field 'llyt_container'"), R.id.llyt_container, "field 'llyt_container'");
	}

	/**
	 * Resets exactly the eleven fields assigned in bind, leaving no bound view reachable through
	 * the target.
	 */
	@Override public void unbind(T target) {
		target.iv_back = null;
		target.title = null;
		target.tvAsk = null;
		target.recyclerTicketCard = null;
		target.tvChooseVoucher = null;
		target.imArrows03 = null;
		target.llytChooseVoucher = null;
		target.tvTotalPrice = null;
		target.tvOldPrice = null;
		target.tvPay = null;
		target.llyt_container = null;
	}
}
