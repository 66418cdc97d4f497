/*
 * Backs a list of address search results, one row per AddressSearch, built from a list and a
 * keyword that are fixed at construction. The list passed in is kept as is, not copied, so any
 * later changes to it show up the next time the adapter is refreshed. getView reuses rows through
 * a holder stored in the view tag. It fills in the detail line, hides the divider on the last row
 * and colours the first occurrence of the keyword inside the name.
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
import com.weldelia.dudubusapk.json.AddressSearch;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<AddressSearch> addresses = new ArrayList<AddressSearch>();
    private String keyword;

    public AddressSearchAdapter2(Context context, List<AddressSearch> addrs,String keyword){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.addresses = addrs;
        this.keyword = keyword;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing rather than failing.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's child views on first inflation so that recycled rows skip findViewById.
     */
    class AddressViewHolder{
        TextView nameView;
        TextView detailView;
        TextView confirmView;
        View lineView;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        AddressViewHolder holder = null;
        if (view == null){
            view = inflater.inflate(R.layout.list_item_search_map,viewGroup,false);
            holder = new AddressViewHolder();

            holder.nameView = (TextView) view.findViewById(R.id.tv_addr_name);
            holder.detailView = (TextView) view.findViewById(R.id.tv_addr_detail);
            holder.confirmView = (TextView) view.findViewById(R.id.tv_addr_confirm);
            holder.lineView = view.findViewById(R.id.view_line);

            view.setTag(holder);

        }else {
            holder = (AddressViewHolder)view.getTag();
        }

        if (addresses.size() == 0){
            CustomToast2.makeText(context,"没有搜索到地点",Toast.LENGTH_SHORT).show();
        }
        view.setBackgroundColor(Color.WHITE);
        if (i >= 0 && addresses != null && addresses.size() > 0){
            AddressSearch addrInfo = addresses.get(i);
            // The divider below a row is hidden only on the last row. For three addresses, rows 0
            // and 1 show it and row 2 does not. Both branches set the visibility because rows are
            // recycled.
            if (i == addresses.size() - 1){
                holder.lineView.setVisibility(View.GONE);
            }else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
            if (addrInfo != null){
                String name = addrInfo.getAddressName() != null ? addrInfo.getAddressName() : "";
                String detail = addrInfo.getAddressDetail();
                if (detail != null && !detail.equals("")){
                    holder.detailView.setText(detail);
                }else {
                    holder.detailView.setText("");
                }
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.cff4a39));
                SpannableStringBuilder sp = new SpannableStringBuilder(name);
                // Only the first match is coloured. For the name "Central Station" and the keyword
                // "Station", indexOf gives 8 and the span covers characters 8 to 15. With no
                // match, or with an empty keyword, the plain name is set instead.
                int index = keyword != null ? name.indexOf(keyword) : -1;
                if (index != -1 && keyword != null && !"".equals(keyword)){
                    sp.setSpan(span,index,index + keyword.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(sp);
                }else {
                    holder.nameView.setText(name);
                }

            }

        }
        return view;
    }
}
