/*
 * Shows address search results in a list, one row per AddressCharterSearch, with the detail line
 * under the name and the first occurrence of the search keyword in the name tinted with the
 * cff4a39 colour. The list and the keyword are fixed when the adapter is built, so showing a new
 * search means building a new adapter. getView reuses rows through a holder stored as the view
 * tag. On every bind it resets the confirm label, the background and the divider, so a recycled
 * row keeps nothing from the address it showed before.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.AddressCharterSearch;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced outright by the constructor argument, which may be null; getCount then reports zero
     * rows.
     */
    private List<AddressCharterSearch> addresses = new ArrayList<AddressCharterSearch>();
    private LayoutInflater inflater;
    private String keyword;

    public AddressSearchAdapter(Context context, List<AddressCharterSearch> addresses, String keyword) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.addresses = addresses;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return (addresses != null) ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        // Child views are inflated and looked up only for a new row; a recycled row gets its
        // holder back from the tag set here, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_search_map,
                    parent, false);
            holder = new AddressViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_addr_name);
            holder.detailText = (TextView) convertView
                    .findViewById(R.id.tv_addr_detail);
            holder.confirmText = (TextView) convertView
                    .findViewById(R.id.tv_addr_confirm);
            holder.divider = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        holder.confirmText.setVisibility(View.GONE);
        convertView.setBackgroundColor(Color.WHITE);
        if (addresses.size() == 0) {
            CustomToast2.makeText(context, "没有搜索到地点", Toast.LENGTH_SHORT).show();
        }
        if (position >= 0 && addresses != null && addresses.size() > 0) {
            AddressCharterSearch search = addresses.get(position);
            // Hides the separator under the last row only: with 3 results, rows 0 and 1 show it
            // and row 2 does not.
            if (position == addresses.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            if (search != null) {

                // A null name becomes empty, so the indexOf and span code below never sees null.
                String name = search.getAddressName() != null ? search.getAddressName() : "";
                String detail = search.getAddressDetail();
                if (detail != null && !detail.equals("")) {
                    holder.detailText.setText(detail);
                } else {
                    holder.detailText.setText("");
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cff4a39));
                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                // 定位到关键字的位置
                int start = (keyword != null) ? name.indexOf(keyword) : -1;
                // Only the first match is highlighted. For the name 光谷广场 and the keyword 光谷, start
                // is 0 and the span covers indices 0 to 2. An empty keyword is excluded because
                // indexOf would return 0 for it and tint nothing useful.
                if (start != -1 && keyword != null && !"".equals(keyword)) {
                    builder.setSpan(colorSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(builder);
                } else {
                    holder.nameText.setText(name);
                }

            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that later binds skip the lookups.
     */
    class AddressViewHolder {
        TextView nameText;
        TextView detailText;
        TextView confirmText;
        View divider;
    }
}
