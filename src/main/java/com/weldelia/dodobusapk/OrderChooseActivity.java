/*
 * Calendar screen for choosing the days to book on one line. initData reads the line, its per-day
 * left-ticket list, the current time string and any earlier selection from the launching intent.
 * buildCalendar pads the ticket list with blank cells so the first ticket lands in the right
 * weekday column, then gives it to CalendarAdapter. Taps go through OrderDateItemClickListener to
 * onDateClicked, which toggles a day in or out of mPressPos and mOrder and keeps a running total
 * in mSelectedMoney. Confirm returns the total, the date/amount maps and the positions; back
 * returns only the total seen on entry.
 */
package com.weldelia.dodobusapk;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.weldelia.adapter.CalendarAdapter;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.json.LeftTicket;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 次票日期选择页面
 */
public class OrderChooseActivity extends LtbBaseActivity implements View.OnClickListener {

    private OrderChooseActivity self;  // activity对应当前类
    private TextView yearMonth, mTotalMoney;    // 年月显示、预定总额显示
    private OrderDateGridView mGridView;    // 日历控件
    private LinearLayout mBack; // 返回布局
    private TextView mTitle;
    private Line mLine;
    private String mLineStartTime;  // 线路发车时间
    private List<LeftTicket> mTicketList;   // 余票数
    private Button mConfirm;    // 确定按钮
    String lineType;
    private OrderChooseLogoutReceiver mReceiver = new OrderChooseLogoutReceiver(this);    // 登出广播接收器
    private String nowTime = "";
    /**
     * Holds grid positions in the padded calendar list, not indexes into mTicketList; initData
     * replaces this list with the one passed in the intent.
     */
    private List<Integer> mPressPos = new ArrayList<>(); // 选定的位置
    /**
     * The selection passed in from the previous screen; buildCalendar reads its first
     * mPressPos.size() entries to rebuild the opening total, so it must hold at least that many
     * maps, each with a "money" value.
     */
    private List<Map<String, String>> mOrderMoney;  // 选定的订单日期及金额
    /**
     * Fixed once buildCalendar finishes, so the back button reports a total that this visit's taps
     * did not change.
     */
    private float mTotalOMoney = 0f;    // 进入页面时已选定订单总额
    private float mSelectedMoney = 0f;  // 当前已选定订单总额
    /**
     * Each map has "date" and "money" keys; seeded with the incoming selection and returned whole
     * on confirm.
     */
    private List<Map<String, String>> mOrder = new ArrayList<>(); // 订单日期及金额，返回给上一页面的数据

    /**
     * Cleared while a tap is being applied and set again by selectDate or by the no-tickets
     * branch; a new selection is only taken while it is true.
     */
    private boolean isSelectOrder = true;  // 是否允许选择订单，true允许，false不允许

    /**
     * 保留两位小数
     */
    private float keepTwoDecimals(float value) {

        // Multiplies by 100, rounds to the nearest integer and divides by 100.0, e.g. 3.456 →
        // 345.6 → 346 → 3.46; the running totals are rounded this way after every add or subtract.
        return (float) (Math.round(value*100)/100.0);

    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        yearMonth = (TextView) findViewById(R.id.yearMonthView);
        mGridView = (OrderDateGridView) findViewById(R.id.calendarview);
        mBack = (LinearLayout) findViewById(R.id.back_layout);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.the_title);
        mTotalMoney = (TextView) findViewById(R.id.total_money);
        mConfirm = (Button) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
    }

    /**
     * position and the list both refer to the padded grid list passed by the click listener, which
     * shadows the field of the same name. A day already in mPressPos is deselected; otherwise it
     * is selected only when its left-ticket count, parsed as an integer, is above zero.
     */
    final void onDateClicked(int position, View view, List<LeftTicket> mTicketList) {
        if (mPressPos.contains(position)) {
            deselectDate(mPressPos, position, view, mTicketList);
        } else {
            if (isSelectOrder) {
                isSelectOrder = false;

                LeftTicket bean = mTicketList.get(position);
                if (bean != null) {
                    if (Integer.valueOf(bean.getLeft_ticket()) > 0) {
                        selectDate(bean.getDate(), position, view, mPressPos);
                    } else {
                        Toast.makeText(self, "余票不足！", Toast.LENGTH_SHORT).show();
                        // selectDate normally restores the flag, but it is not called on this
                        // path, so it is reset here.
                        isSelectOrder = true;
                    }
                }
            }
        }
    }

    /**
     * 选定日期
     */
    private void selectDate(String date, int position, View view, List<Integer> list) {
        // Guards against a duplicate position when the same cell is selected again.
        if (!list.contains(position)) {
            list.add(position);
        }
        view.setBackgroundResource(R.drawable.ltb_shape_rect_red_fill); // 背景为红
        TextView dateView = ((TextView) view.findViewById(R.id.day));
        dateView.setTextColor(self.getResources().getColor(R.color.ltb_white));
        TextView moneyView = ((TextView) view.findViewById(R.id.order_money));
        moneyView.setTextColor(self.getResources().getColor(R.color.ltb_white));
        ((TextView) view.findViewById(R.id.lunarDay)).setTextColor(self.getResources()
                .getColor(R.color.ltb_white));
        // The amount comes from the cell's displayed money text, so the total follows what the
        // adapter rendered; Float.valueOf throws on text that is not a number.
        String money = moneyView.getText().toString().trim();
        mSelectedMoney
                += Float.valueOf(money);
        mSelectedMoney = keepTwoDecimals(mSelectedMoney);
        mTotalMoney.setText(mSelectedMoney + "");

        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        map.put("money", money);
        mOrder.add(map);

        isSelectOrder = true;
    }

    /**
     * 撤销选定日期
     */
    private void deselectDate(List<Integer> list, int position, View view, List<LeftTicket> mTicketList) {

        // The cast makes this List.remove(Object), which removes the value; remove(int) would
        // remove by index.
        list.remove((Integer) position);

        view.setBackgroundResource(R.color.ltb_white);

        TextView dateView = ((TextView) view.findViewById(R.id.day));
        dateView.setTextColor(self.getResources().getColor(R.color.ltb_black));
        TextView moneyView = ((TextView) view.findViewById(R.id.order_money));
        moneyView.setTextColor(self.getResources().getColor(R.drawable.ltb_shape_rect_red_fill));
        ((TextView) view.findViewById(R.id.lunarDay)).setTextColor(self.getResources()
                .getColor(R.color.ltb_green));
        String money = moneyView.getText().toString().trim();
        mSelectedMoney -= Float.valueOf(money);
        mSelectedMoney = keepTwoDecimals(mSelectedMoney);
        mTotalMoney.setText(mSelectedMoney + "");

        // The date is looked up at the same position in the padded list, then the first order map
        // with that date is removed; break ends the loop right after the removal, so the shifted
        // indexes and the old len are never used.
        String date = mTicketList.get(position).getDate();
        for (int i = 0, len = mOrder.size(); i < len; i++) {
            Map<String, String> map = mOrder.get(i);
            if (map.get("date").equals(date)) {
                mOrder.remove(map);
                break;
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        self = this;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        yearMonth.setText(format.format(new Date()));
        mTitle.setText("次票日期选择");

        Intent intent = getIntent();
        if (intent != null) {
            mLine = (Line) intent.getSerializableExtra("lineInfo");
            // mLine is used straight away, so the caller must always send "lineInfo"; "orderMoney"
            // is added with addAll and so must also be present.
            lineType = mLine.getLine_type();
            mLineStartTime = mLine.getLine_start_time();
            mTicketList = mLine.getLeft_ticket();
            nowTime = intent.getStringExtra("now_time");
            mPressPos = (List<Integer>) intent.getSerializableExtra("pressPos");
            mOrderMoney = (List<Map<String, String>>) intent.getSerializableExtra("orderMoney");
            mOrder.addAll(mOrderMoney);
        }

        buildCalendar();
    }

    /**
     * 构建日历
     */
    private void buildCalendar() {
        SimpleDateFormat sdfHHmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // nowTime must match yyyy-MM-dd HH:mm:ss; if parsing fails, the rest of the try block is
        // skipped and the grid gets no adapter or click listener.
        SimpleDateFormat sdfYMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date;
        try {
            date = sdfYMDHMS.parse(nowTime); // String --> Date
            String currentTime = sdfHHmm.format(date); // Date --> HH:mm

            Calendar c = Calendar.getInstance(); // 获取日历
            if (date != null)
                c.setTime(date); // 日历设置当前日期时间
            // Sunday gives 0 through Saturday 6; the value is the column of the first ticket day
            // and the number of blank cells placed before it.
            int week = c.get(Calendar.DAY_OF_WEEK) - 1; // 获取周，以星期日为第一天
            int isWeekend = 0, isSecondDay = 0;

            // 计算起始日期
            if (("3".equals(lineType)) || ("4".equals(lineType))) {
                if (week < 0) {
                    week = 0;
                } else if (week == 6) {
                    isWeekend = 1;
                } else if (week == 0) {
                    isWeekend = 1;
                }
            } else {
                if (week < 0) {
                    week = 1;
                } else if (week == 6) {
                    isWeekend = 1;
                    isSecondDay = 2;
                    week = 1;
                } else if (week == 0) {
                    isWeekend = 1;
                    isSecondDay = 1;
                    week = 1;
                }
            }

            String lineStartTime = mLineStartTime;
            // Pads "H:mm" to "HH:mm" so the string comparison with currentTime follows the clock:
            // "7:30" becomes "07:30" and sorts before "08:15", whereas "7:30" would sort after it.
            if (mLineStartTime != null && mLineStartTime.length() == 4) {
                lineStartTime = "0" + mLineStartTime;
            }
            // A null start time counts as not yet departed.
            if (lineStartTime == null || lineStartTime.compareTo(currentTime) >= 0) {
                // 车次发车时间 >= 当前系统时间
                // 不用改变week的值
            } else {
                // 改变week的值
                if (("3".equals(lineType)) || ("4".equals(lineType))) {
                    // Once today's departure has passed, a weekday column moves one day later and
                    // Friday (5) wraps to Monday (1); e.g. Wednesday 3 with departure 07:30 and
                    // current time 08:15 becomes 4. Weekend columns stay as they are, and both
                    // line-type branches apply the same rule.
                    if (week != 5 && isWeekend == 0) {
                        week = week + 1;
                    } else if (week == 5) {
                        // 周五发车时间已过，从星期一开始
                        week = 1;
                    }
                } else {
                    if (week != 5 && isWeekend == 0) {
                        week = week + 1;
                    } else if (week == 5) {
                        // 周五发车时间已过，从星期一开始
                        week = 1;
                    }
                }
            }

            // Grid data is week leading nulls, then every ticket day, then 6 - week trailing
            // nulls; with week 4 that is four blanks in front and two after. The click listener
            // skips the null cells.
            List<LeftTicket> ticketMonthList = new ArrayList<>();
            for (int i = 0; i < week; i++) {
                ticketMonthList.add(null);
            }

            ticketMonthList.addAll(mTicketList);

            // 以周末为界
            for (int i = 0, len = 6 - week; i < len; i++) {
                ticketMonthList.add(null);
            }

            CalendarAdapter adapter = new CalendarAdapter(self, ticketMonthList, week, mLine,
                    mPressPos);
            mGridView.setAdapter(adapter);

            // Rebuilds the opening total from the incoming selection, rounding after each
            // addition, e.g. 3.5 and 4.25 give 7.75.
            int size = mPressPos.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> map = mOrderMoney.get(i);
                mSelectedMoney += Float.valueOf(map.get("money"));
                mSelectedMoney = keepTwoDecimals(mSelectedMoney);
                mTotalMoney.setText(mSelectedMoney + "");

            }

            mTotalOMoney = mSelectedMoney;

            // The start column is stored on the grid as its tag.
            mGridView.setTag(week);

            mGridView.setOnItemClickListener(new OrderDateItemClickListener(this, ticketMonthList));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:

                Intent backIntent = new Intent();
                // Back reports only the total seen on entry, with no order maps or positions.
                backIntent.putExtra("totalOrderMoney", mTotalOMoney);
                setResult(RESULT_OK, backIntent);

                this.finish();
                break;
            case R.id.confirm:
                Intent intent = new Intent();
                // Confirm returns the current total together with the order maps and positions,
                // under the same extra keys initData reads.
                intent.putExtra("totalOrderMoney", mSelectedMoney);
                intent.putExtra("orderMoney", (Serializable) mOrder);
                intent.putExtra("pressPos", (Serializable) mPressPos);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_choose);
        // bindViews must run before initData, because initData and buildCalendar write into the
        // views it looks up.
        bindViews();
        initData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT"); // 过滤出登出接收
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    // Closes this screen when a logout is broadcast
    private static class OrderChooseLogoutReceiver extends BroadcastReceiver {
        private final Activity activity;

        OrderChooseLogoutReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    }

    // Hands a tap on a date cell to the host; the blank cells that pad the first and last week are skipped
    private static class OrderDateItemClickListener implements AdapterView.OnItemClickListener {
        private final OrderChooseActivity activity;
        private final List<LeftTicket> tickets;

        OrderDateItemClickListener(OrderChooseActivity activity, List<LeftTicket> tickets) {
            this.activity = activity;
            this.tickets = tickets;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (tickets.get(position) != null) {
                activity.onDateClicked(position, view, tickets);
            }
        }
    }
}
