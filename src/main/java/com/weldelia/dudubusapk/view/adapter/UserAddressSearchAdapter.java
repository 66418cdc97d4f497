/*
 * Shows address search results for the user's address entry, one row per AddressSearch with a name
 * and a detail line. The list and keyword arrive together through updateAddresses, and until that
 * runs the list is empty. Rows are recycled through a holder in the view tag, and the divider is
 * hidden on the last row. A keyword match in the name is shown in a dark colour against a grey
 * remainder.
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

public class UserAddressSearchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<AddressSearch> addresses = new ArrayList<AddressSearch>();
    private String keyword;

    public UserAddressSearchAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores addresses itself, not a copy, along with the keyword, then refreshes. A null list gives
     * zero rows.
     */
    public void updateAddresses(List<AddressSearch> addresses,String keyword){
        this.addresses = addresses;
        this.keyword = keyword;
        this.notifyDataSetChanged();


    }


    @Override
    public int getCount() {
        // A null list, which updateAddresses can store, counts as zero rows.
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

    class UserAddressViewHolder{
        TextView nameView;
        TextView detailView;
        TextView confirmView;
        View lineView;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        UserAddressViewHolder holder = null;
        if (view == null){
            view = inflater.inflate(R.layout.litem_search_adress_user_info,viewGroup,false);
            holder = new UserAddressViewHolder();

            holder.nameView = (TextView) view.findViewById(R.id.tv_addr_name);
            holder.detailView = (TextView) view.findViewById(R.id.tv_addr_detail);
            holder.confirmView = (TextView) view.findViewById(R.id.tv_addr_confirm);
            holder.lineView = view.findViewById(R.id.view_line);

            view.setTag(holder);

        }else {
            holder = (UserAddressViewHolder)view.getTag();
        }

        if (addresses.size() == 0){
            CustomToast2.makeText(context,"没有搜索到地点",Toast.LENGTH_SHORT).show();
        }
        view.setBackgroundColor(Color.WHITE);
        if (i >= 0 && addresses != null && addresses.size() > 0){
            AddressSearch addrInfo = addresses.get(i);
            // For four results, rows 0 to 2 keep the divider and row 3 hides it. Both states are
            // set because rows are recycled.
            if (i == addresses.size() - 1){
                holder.lineView.setVisibility(View.GONE);
            }else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
            if (addrInfo != null){
                String name = addrInfo.getAddressName();
                String detail = addrInfo.getAddressDetail();
                if (detail != null && !detail.equals("")){
                    holder.detailView.setText(detail);
                }else {
                    holder.detailView.setText("");
                }
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.c222222));
                // A null name becomes an empty builder so the span code has text to work on, and
                // index stays -1 unless the name is non-empty.
                SpannableStringBuilder sp = new SpannableStringBuilder(name != null ? name : "");
                int index = -1;
                if (name != null && !"".equals(name)){
                    index = name.indexOf(keyword);
                }

                // On a match the whole name is grey (c999999) and the matched part is dark
                // (c222222). For the name "Home Garden" and the keyword "Garden", indexOf gives 5
                // and the dark span covers 5 to 11. With no match the name is set plainly in
                // c222222, which resets any grey left over from a recycled row.
                if (index != -1 && keyword != null && !"".equals(keyword)){
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.c999999));
                    sp.setSpan(span,index,index + keyword.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(sp);
                }else {
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.c222222));
                    holder.nameView.setText(name);
                }
            }
        }
        return view;
    }
}
