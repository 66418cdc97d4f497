/*
 * Lists contact lines with a check box each and keeps one chosen line id in chosenLineId. Binding
 * decides the choice. A list with a single line always picks that line. Otherwise
 * preselectedLineId is applied once to the matching row, and later check-box taps replace the
 * choice. Every change to the choice is reported through OnLineSelectedListener, including the
 * automatic ones made during binding. Tapping a row's body opens WHTicketBuyInfoActivity for that
 * line instead.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.ContactLineModel.ContactLine;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

import java.util.ArrayList;

public class TicketCardContactLineAdapter extends RecyclerView.Adapter<TicketCardContactLineAdapter.ViewHolder>{

    private static final String TAG = TicketCardContactLineAdapter.class.getSimpleName();
    private ArrayList<ContactLine.Lines> lines = new ArrayList<>();
    private ArrayList<ContactLine.Lines> selectedLines = new ArrayList<>();
    /**
     * Empty means no line is chosen. It is read on every bind to restyle rows, and it is public so
     * callers can read the current choice.
     */
    public String chosenLineId = "";
    private OnLineSelectedListener listener = null;
    /**
     * Shared by all rows and rewritten on every bind, so it only holds the id of the most recently
     * bound line.
     */
    private String lastBoundLineId = "";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, and "" means no preselection. It is cleared after the first match, so
     * later rebinds neither reselect it nor fire the listener again.
     */
    private String preselectedLineId;



    /**
     * Entries are copied into the adapter's own list; a null or empty argument leaves zero rows.
     */
    public TicketCardContactLineAdapter(Context context, ArrayList<ContactLine.Lines> lines, String preselectedLineId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (lines != null && lines.size() > 0) {
            this.lines.clear();
            this.lines.addAll(lines);
        }
        this.preselectedLineId = preselectedLineId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recyclerview_contact_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ContactLine.Lines line = lines.get(position);
        holder.tvContactName.setText(line.line_name);

        if (line.line_id != null) {
            lastBoundLineId = line.line_id;
        } else {
            lastBoundLineId = "";
        }
        // the field is overwritten on every bind, so keep this row's id for its click
        final String rowLineId = lastBoundLineId;
        if (line != null) {
            LogUtil.error(TAG, "线路集 = ", lastBoundLineId);
            // With a single line, that line is chosen and the listener fires each time the row is
            // bound. No check-box handler is attached, and the divider keeps the visibility it was
            // inflated with.
            if (lines.size() == 1) {
                chosenLineId = lines.get(0).line_id;
                holder.cbChooseContact.setChecked(true);
                holder.tvContactName.setTextColor(context.getResources().getColor(R.color.cff4a39));
                if (listener != null) {
                    listener.onLineSelected(this.chosenLineId);
                }
            } else {
                if (!preselectedLineId.equals("")) {
                    if (line.line_id.equals(preselectedLineId)) {
                        holder.cbChooseContact.setChecked(true);
                        holder.tvContactName.setTextColor(context.getResources().getColor(R.color.cff4a39));
                        chosenLineId = line.line_id;
                        if (listener != null) {
                            listener.onLineSelected(this.chosenLineId);
                        }
                        preselectedLineId = "";
                    }
                }
                holder.cbChooseContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.error(TAG, "进来了", "chooseId = ", chosenLineId, "clickLineId = ", lastBoundLineId,
                                "  lineId = ", line.line_id);
                        // A CheckBox flips its own state before this handler runs. Re-checking
                        // here keeps the chosen row from being unchecked by a second tap.
                        if (chosenLineId.equals(line.line_id)) {
                            holder.cbChooseContact.setChecked(true);
                        } else {
                            LogUtil.error(TAG, "选中了", "chooseId = ", chosenLineId, "clickLineId = ", lastBoundLineId);
                            holder.cbChooseContact.setChecked(true);
                            holder.tvContactName.setTextColor(context.getResources().getColor(R.color.cff4a39));
                            // Only this row is restyled here. The previously chosen row updates
                            // when it is next bound and reaches the chosenLineId check below.
                            chosenLineId = line.line_id;
                            selectedLines.add(line);
                            if (listener != null) {
                                listener.onLineSelected(chosenLineId);
                            }
                            LogUtil.error(TAG, "选中的选中ID = ", chosenLineId);

                        }

                    }
                });
                // The divider under the last row is hidden but keeps its space.
                if (position == lines.size() - 1) {
                    holder.vvLastLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.vvLastLine.setVisibility(View.VISIBLE);
                }
            }
            // Runs after the branches above, so the final check state and text color follow
            // chosenLineId; this also resets recycled holders.
            if (chosenLineId.equals(line.line_id)) {
                holder.cbChooseContact.setChecked(true);
                holder.tvContactName.setTextColor(context.getResources().getColor(R.color.cff4a39));
            } else {
                holder.cbChooseContact.setChecked(false);
                holder.tvContactName.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
            }


            holder.llContactLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WHTicketBuyInfoActivity.class);
                    // Uses the id captured for this row, not the shared lastBoundLineId field.
                    intent.putExtra("line_id", rowLineId);
                    intent.putExtra("web_type", "1");
                    context.startActivity(intent);
                }
            });


        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cb_choose_contact)
        CheckBox cbChooseContact;
        @Bind(R.id.tv_contact_name)
        TextView tvContactName;
        @Bind(R.id.vv_last_line)
        View vvLastLine;
        @Bind(R.id.ll_contact_line)
        LinearLayout llContactLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnLineSelectedListener(OnLineSelectedListener listener) {
        this.listener = listener;
    }
    public interface OnLineSelectedListener {
        void onLineSelected(String lineId);
    }
}
