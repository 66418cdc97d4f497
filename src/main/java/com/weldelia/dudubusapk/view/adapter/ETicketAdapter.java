/*
 * Shows e-tickets as an accordion list. Each row shows the start and end places, the use date and
 * the code, and only the expanded row shows its code. A row's status (waiting, counting down or
 * overdue) comes from the current time and the order's pretime and delay seconds. `getView` both
 * draws rows and collects overdue orders. When it binds the row equal to the last visible position
 * recorded by a posted runnable, it removes those orders from the shared list and refreshes.
 * `countingDown` is one adapter-wide flag, read both by the expanded-row block and by the click
 * listener.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Order_Line;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ETicketAdapter extends BaseAdapter {
    private static final String TAG = "ETicketAdapter";
    private List<Order_Line> orders = new ArrayList<Order_Line>();
    private LayoutInflater inflater;

    /**
     * Position whose code is shown. 0 opens the first ticket by default, and -1 means every row is
     * collapsed.
     */
    private int expandedPosition = 0;
    /**
     * Orders found overdue, kept until `removeAll` takes them out of `orders`. Entries stay here
     * after removal.
     */
    private List<Order_Line> removedOrders = new ArrayList<Order_Line>();

    /**
     * `use_date` must match `yyyy-MM-dd HH:mm:ss` exactly, or `parse` throws and the row skips all
     * status logic.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");

    private Context context;
    private int[] colors = new int[]{
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFFFFFF,
            0xFFFF0000,
    };

    /**
     * Written asynchronously by the runnable posted in `getView`, so it holds the value from an
     * earlier layout pass rather than the current bind.
     */
    private int lastVisiblePosition;

    /**
     * Shared by all rows. It holds whatever the last matching status branch set, and a row whose
     * status matches no branch leaves it unchanged.
     */
    private boolean  countingDown = false;

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * Keeps the caller's list, so overdue removals in `getView` also change that list. The context
     * is used only to create the inflater.
     */
    public ETicketAdapter(List<Order_Line> orders, Context context) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public Order_Line getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ETicketViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_eticket, parent, false);
            holder = new ETicketViewHolder();
            holder.startAddressView = (TextView) convertView.findViewById(R.id.tv_startAddr);
            holder.endAddressView = (TextView) convertView.findViewById(R.id.tv_endAddr);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
            holder.container = (LinearLayout) convertView.findViewById(R.id.llyt_container);
            holder.invalidIcon = (ImageView) convertView.findViewById(R.id.invalid);
            convertView.setTag(holder);
        } else {
            holder = (ETicketViewHolder) convertView.getTag();
        }

        if (position >= 0 && orders.size() > position) {
            Order_Line orderItem = orders.get(position);
            holder.startAddressView.setText(orderItem.getLine_start_location());   // 发车起点
            holder.endAddressView.setText(orderItem.getLine_end_location());       // 下车终点
            holder.dateView.setText(orderItem.getUse_date());                      // 使用时间
            holder.codeView.setText(orderItem.getLine_code());                     //二维码内容


            long curTime = System.currentTimeMillis();                  //当前时间
            // Both durations must be numeric strings. `parseInt` throws `NumberFormatException`
            // otherwise, and the catch below only handles `ParseException`.
            int delayTimeLen = Integer.parseInt(orderItem.getDelateTime()) ;    //使用时间之后的延时时长（秒）
            int preTimeLen = Integer.parseInt(orderItem.getPretime()) ;       //使用时间之前的提前时长（秒）
            String orderDate = orderItem.getUse_date();                 //使用时间
            String orderType = orderItem.getOrder_type();               //订单类型："0" 或 "1"

            try {
                long useTime = 0;                                       //使用时间
                Date useDate = fullDateFormat.parse(orderDate);         //使用时间（Date类型）
                LogUtil.info(TAG, "useDate===" + orderDate);            
                useTime = useDate.getTime();
                
                LogUtil.info(TAG, "dueTime===" + useTime);

                // delayTimeLen * 1000 and preTimeLen * 1000 below are int products, so they
                // overflow above 2147483 seconds before being widened to long.
                long dueTime = 0;
                // 取到用车倒计时的剩余时长
                dueTime = useTime - curTime;

                // 当前时间与倒计时的时间差＋延时时长 = 剩余时间
                long leaveTime = dueTime/1000 + delayTimeLen;

                // 延时截止时间（时间戳）
                long delayDeadline = delayTimeLen * 1000 + useTime;

                // 提前开始时间（时间戳）
                long preDeadline = useTime - preTimeLen * 1000;

                // 获取使用时间的时+分
                Calendar calendar = Calendar.getInstance();
                // The calendar takes the use date so that its hour and minute can be compared as
                // seconds of the day for type "1" orders.
                calendar.setTime(useDate);
                int useHour = calendar.get(calendar.HOUR_OF_DAY);
                int useMinute = calendar.get(calendar.MINUTE);

                // Type "0" compares absolute timestamps. With use time T, pretime P and delay D
                // seconds, the row is waiting before T−P, counting down before T+D, and overdue
                // after that. Example: T 08:30, P 900 and D 300 give waiting before 08:15, a
                // countdown until 08:35, and overdue from then on.
                if ("0".equals(orderType)){
                    // 获取使用时间的年-月-日
                    String date = dateFormat.format(useDate);

                    // 如果当前时间小于 使用时间 - 提前时长
                    if(curTime < preDeadline) {
                        // 状态为等待中
                        holder.codeView.setBackgroundResource(R.drawable.u_code_bg);
                        // These visibility settings are replaced by the expanded-row block below;
                        // only the backgrounds and the flag carry over.
                        holder.invalidIcon.setVisibility(View.VISIBLE);
                        holder.invalidIcon.setBackgroundResource(R.drawable.waiting);

                        countingDown = false;
                        LogUtil.info(TAG, "waiting...");
                    }
                    // 在延时截止时间之前
                    else if(curTime < delayDeadline){
                        // 倒计时状态
                        holder.codeView.setBackgroundResource(R.drawable.e_code_bg);
                        holder.invalidIcon.setVisibility(View.GONE);

                        countingDown = true;
                        LogUtil.info(TAG, "countDown...");
                    }
                    // 发车逾期
                    else {
                        LogUtil.info(TAG, "curTime..." + curTime);
                        LogUtil.info(TAG, "preDeadline..." + preDeadline);
                        LogUtil.info(TAG, "delayDeadline..." + delayDeadline);
                        LogUtil.info(TAG, "To overTime...");
                        // 逾期,加入将要被移除的集合
                        if(!removedOrders.contains(orders.get(position))) {
                            removedOrders.add(orders.get(position));
                        }
                        countingDown = false;
                        LogUtil.info(TAG, "position==" + position);
                        LogUtil.info(TAG, "overTime...");
                    }
                }
                else if("1".equals(orderType)){
                    // 获取使用时间的月-日
                    String date = shortDateFormat.format(useDate);

                    // 获取当月第一天，并格式化为月-日
                    int useYear = calendar.get(calendar.YEAR);
                    // Type "1" is judged by month and clock time only. Status logic runs only when
                    // now falls in the use date's year and month, and it then compares hours and
                    // minutes regardless of the day. Outside that month no branch runs, so
                    // `countingDown` keeps its earlier value.
                    int useMonth = calendar.get(calendar.MONTH) + 1;
                    // This is the first day of the use date's month, formatted as MM-dd. useHour
                    // and useMinute were read before this change to calendar, so they are
                    // unaffected.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date firstDateOfMonth = calendar.getTime();
                    String firstDate = shortDateFormat.format(firstDateOfMonth);

                    String monthDate = firstDate + "至" + date;

                    // 获取系统的年、月、时、分
                    Calendar curCalendar = Calendar.getInstance();
                    // Uses the same `curTime` as the type "0" branch, so both checks within one
                    // bind see the same instant.
                    curCalendar.setTime(new Date(curTime));
                    int sysYear = curCalendar.get(curCalendar.YEAR);
                    int sysMonth = curCalendar.get(curCalendar.MONTH) + 1;
                    int sysHour = curCalendar.get(curCalendar.HOUR_OF_DAY);
                    int sysMinute = curCalendar.get(curCalendar.MINUTE);

                    if (useYear == sysYear && useMonth == sysMonth){
                        // The difference is use time minus now, in seconds of the day. Example:
                        // use time 08:30 (30600) and now 08:20 (30000) give 600. With pretime 900
                        // and delay 300 this counts down, and it becomes overdue after 08:35, when
                        // the difference drops below -300. A difference exactly equal to
                        // preTimeLen or -delayTimeLen matches no branch.
                        if(((useHour * 3600 + useMinute * 60) - (sysHour * 3600 + sysMinute * 60)) > preTimeLen){
                            holder.codeView.setBackgroundResource(R.drawable.u_code_bg);
                            holder.invalidIcon.setVisibility(View.VISIBLE);
                            holder.invalidIcon.setBackgroundResource(R.drawable.waiting);

                            countingDown = false;
                            LogUtil.info(TAG, "waiting...");
                        } else if(((useHour * 3600 + useMinute * 60) - (sysHour * 3600 + sysMinute * 60)) < preTimeLen &&
                                ((useHour * 3600 + useMinute * 60) - (sysHour * 3600 + sysMinute * 60)) > -delayTimeLen){

                            holder.codeView.setBackgroundResource(R.drawable.e_code_bg);
                            holder.invalidIcon.setVisibility(View.GONE);

                            countingDown = true;
                            LogUtil.info(TAG, "countDown...");
                        } else if(((useHour * 3600 + useMinute * 60) - (sysHour * 3600 + sysMinute * 60)) < -delayTimeLen) {

                            // As in the type "0" branch, this queues the order at most once before
                            // removal.
                            if(!removedOrders.contains(orders.get(position))) {
                                removedOrders.add(orders.get(position));
                            }
                            countingDown = false;
                            LogUtil.info(TAG, "position==" + position);
                            LogUtil.info(TAG, "overTime...");
                        }
                    }
                }
            } catch (ParseException e) {
                // A bad date string is only printed. The row keeps the texts set above and
                // whatever backgrounds the recycled view already had.
                e.printStackTrace();
            }
        }

        // When this row's own status branch ran, the flag reflects that status. The expanded row
        // then shows the icon for waiting or overdue and hides it during countdown, and every
        // other row hides both the code and the icon.
        if(position == expandedPosition){
            holder.codeView.setVisibility(View.VISIBLE);
            if(!countingDown){
                holder.invalidIcon.setVisibility(View.VISIBLE);
            } else {
                holder.invalidIcon.setVisibility(View.GONE);
            }

        }else{
            holder.codeView.setVisibility(View.GONE);
            holder.invalidIcon.setVisibility(View.GONE);
        }

        // Tags the holder on the container so the listener can reach this row's views. The
        // listener is replaced on every bind, so it captures the current position.
        holder.container.setTag(holder);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ETicketViewHolder tempHolder = (ETicketViewHolder) v.getTag();
                // A hidden code expands this row; a visible code collapses it and sets
                // `expandedPosition` to -1. `notifyDataSetChanged` then rebinds every row, which
                // collapses any row expanded before. The flag read here is the value left by the
                // most recent bind.
                if(tempHolder.codeView.getVisibility() == View.GONE){
                    tempHolder.codeView.setVisibility(View.VISIBLE);
                    if(!countingDown){
                        tempHolder.invalidIcon.setVisibility(View.VISIBLE);
                    }else{
                        tempHolder.invalidIcon.setVisibility(View.GONE);
                    }

                    expandedPosition = position;
                }
                else  if(tempHolder.codeView.getVisibility() == View.VISIBLE){
                    tempHolder.codeView.setVisibility(View.GONE);
                    tempHolder.invalidIcon.setVisibility(View.GONE);
                    expandedPosition =-1;
                }
                notifyDataSetChanged();
            }
        });


        ((ListView)parent).post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current layout pass, when the bottom visible index is known. The
                // cast requires the parent to be a ListView.
                lastVisiblePosition = ((ListView)parent).getLastVisiblePosition();
            }
        });
        // Pruning waits until the bottom visible row is bound, so the rows above it have had their
        // status computed first. Example: with rows 0 to 4 on screen and row 1 overdue, binding
        // row 4 removes row 1's order and redraws the list without it.
        if(position == lastVisiblePosition){
            // 删除集合数据，自动会刷新Adapter根据最新数据
            boolean removed = orders.removeAll(removedOrders);
            LogUtil.info(TAG, "removeList==" + removedOrders);
            Log.e(TAG, "removeAll...");
            // Refreshes only when something was removed. An unconditional refresh would bind this
            // row again and trigger yet another refresh.
            if (removed) {
                notifyDataSetChanged();
            }
        }
        return convertView;
    }

    class ETicketViewHolder {
        TextView startAddressView;
        TextView endAddressView;
        TextView dateView;
        TextView codeView;
        LinearLayout container;
        ImageView invalidIcon;
    }

}
