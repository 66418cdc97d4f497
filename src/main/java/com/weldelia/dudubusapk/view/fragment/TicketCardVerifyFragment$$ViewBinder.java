/*
 * Wires the fragment's layout views to its fields and sends clicks on five views to the fragment's
 * single onClick method. bind looks up each view by id in the source, casts it to the field's type
 * and assigns it. The cover input is both a field and a click target. Four other views get only a
 * click listener. unbind sets the ten view fields back to null, which is how the fragment's
 * callbacks can tell that its view has been destroyed.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class TicketCardVerifyFragment$$ViewBinder<T extends TicketCardVerifyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so every view listed here must exist in the inflated layout.
        target.srlContainer = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.srl_container, "field 'srlContainer'"), R.id.srl_container, "field 'srlContainer'");
        target.tvPersonNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'"), R.id.tv_person_num, "field 'tvPersonNum'");
        target.etCommand1 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_command1, "field 'etCommand1'"), R.id.et_command1, "field 'etCommand1'");
        target.etCommand2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_command2, "field 'etCommand2'"), R.id.et_command2, "field 'etCommand2'");
        target.etCommand3 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_command3, "field 'etCommand3'"), R.id.et_command3, "field 'etCommand3'");
        target.etCommand4 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_command4, "field 'etCommand4'"), R.id.et_command4, "field 'etCommand4'");
        // For the cover input, one lookup serves both the field assignment and the listener, so
        // the description names both uses.
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_command_cover, "field 'etCommandCover' and method 'onClick'");
        target.etCommandCover = (EditText) finder.castView(view, R.id.et_command_cover, "field 'etCommandCover'");
        // DebouncingOnClickListener drops clicks that arrive before an earlier click has been
        // re-enabled, so rapid double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llytTicketCardCode = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_ticket_card_code, "field 'llytTicketCardCode'"), R.id.llyt_ticket_card_code, "field 'llytTicketCardCode'");
        target.llytTicketCardCode2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_ticket_card_code2, "field 'llytTicketCardCode2'"), R.id.llyt_ticket_card_code2, "field 'llytTicketCardCode2'");
        // No castView call is needed here because the field is declared as a plain View.
        target.layoutTicketCardCode = (View) finder.findRequiredView(source, R.id.layout_ticket_card_code, "field 'layoutTicketCardCode'");
        // This view is looked up only to attach the listener; the fragment keeps no field for it.
        view = (View) finder.findRequiredView(source, R.id.llyt_available_ticket, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llyt_where_bus, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_plus_person, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_minus_person, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners remain on views that are being discarded
        // anyway.
        target.srlContainer = null;
        target.tvPersonNum = null;
        target.etCommand1 = null;
        target.etCommand2 = null;
        target.etCommand3 = null;
        target.etCommand4 = null;
        target.etCommandCover = null;
        target.llytTicketCardCode = null;
        target.llytTicketCardCode2 = null;
        target.layoutTicketCardCode = null;
    }
}
