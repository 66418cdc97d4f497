/*
 * Receives the city's open lines from LinesOpenSearchLoadTask and keeps those whose start and end
 * locations contain the searched start and end addresses. On every message, it rebuilds the result
 * list, its click action and the empty-result view.
 */
package com.weldelia.dudubusapk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.WaitDialogHelper;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

import java.util.List;

/** 列出起点和终点都含搜索地址的已开通线路; 点一条线路进入购票详情, 没有结果时可发起线路 */
class LinesOpenSearchHandler extends Handler {
    private final LinesOpenSearchResultActivity host;

    LinesOpenSearchHandler(LinesOpenSearchResultActivity host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // The wait dialog and progress layout close first, whatever the outcome, and the old
        // results are dropped.
        WaitDialogHelper.dismissDialogs();
        host.progressLayout.setVisibility(View.GONE);
        host.lines.clear();
        // Code 1 with null data yields no lines and no toast. Any other code shows msg.obj as the
        // error text.
        if (msg.what == 1 && msg.obj != null) {
            for (Line line : (List<Line>) msg.obj) {
                if (contains(line.getLine_start_location(), host.startAddressDetail)
                        && contains(line.getLine_end_location(), host.endAddressDetail)) {
                    host.lines.add(line);
                }
            }
        } else if (msg.what != 1) {
            CustomToast2.makeText(host, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
        host.openLineAdapter.updateLines(host.lines, true, null);
        host.resultList.setAdapter(host.openLineAdapter);
        host.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads host.lines, the same list just given to the adapter, so position
                // is the line's index in it.
                Line line = host.lines.get(position);
                Intent intent = new Intent(host, WHTicketBuyInfoActivity.class);
                intent.putExtra("line_id", line.getLtb_line_id());
                intent.putExtra("from_site_id", line.from_site_id);
                intent.putExtra("to_site_id", line.to_site_id);
                intent.putExtra("from_class", LinesOpenSearchResultActivity.class.getSimpleName());
                host.startActivity(intent);
            }
        });
        // An empty result, whether from filtering, missing data or an error, shows the error
        // layout. Clicking that layout opens the new-line screen.
        host.errorLayout.setVisibility(host.lines.isEmpty() ? View.VISIBLE : View.GONE);
        host.errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.openNewLineActivity();
            }
        });
    }

    /**
     * An empty or null keyword matches everything. Otherwise a null place never matches. For
     * keyword "A", "AB" matches and null does not.
     */
    private static boolean contains(String place, String keyword) {
        return keyword == null || keyword.isEmpty() || (place != null && place.contains(keyword));
    }
}
