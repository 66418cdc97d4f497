/*
 * Shows a month grid of travel dates and returns the tapped date to the calling screen. onCreate
 * works out the year-month to request from the incoming date and calls loadCalendar.
 * calendarCallback passes the reply to showCalendar, which fills in a missing month label, shows
 * or hides the arrows from the server's page flags and calls renderCalendar to pad and bind the
 * grid. The arrows move selectedMonth by one month and reload. A tap on an open day runs through
 * onDateClicked, selectDate and returnResult, which fill the result intent and finish.
 * selectedMonth is static, so it outlives this screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.CalendarTicketManager;
import com.weldelia.dudubusapk.api2.InterCityCalendarManager;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.adapter.CalendarDateAdapter;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Title:跨城用车日期选择
 */

public class InterCityCalendarChooseActivity extends LtbBaseActivity implements View.OnClickListener {

    private static String TAG = InterCityCalendarChooseActivity.class.getSimpleName();

    private ImageView prevButton;
    private ImageView nextButton;
    private TextView monthText;
    private OrderDateGridView dateGrid;
    private String currentDate;

    private static final int maxCount = 20;
    private CalendarTicketManager loader;
    private TicketResponseModel.CalendarTicketResponse ticketResponse;
    private Activity activity;
    private InterCityCalendarManager ticketPresenter;
    private ArrayList<InterCityBusModel.InterCityCalendar.Calendar.Info> calendarInfos;
    private CalendarDateAdapter calendarAdapter;
    /**
     * Page flags from the last reply: "1" shows the matching arrow and "0" hides it.
     */
    private String nextPage, prePage;
    private FrameWaitDialog loadingDialog;
    /**
     * Kept in "yyyy-MM" form and sent with each calendar request. Because it is static, the last
     * viewed month carries over to the next opening unless a non-empty incoming date replaces it.
     */
    private static String selectedMonth = ""; // 当前月
    /**
     * Set to "1" or "0" in onDateClicked and returned as the "inter_city_date_tag" extra.
     */
    private String dateTag; // 是否为有效期内
    private String selectedDate = ""; // 用于标记选中天数
    /**
     * Blocks a second new selection while one is being handled; onDateClicked turns it off and
     * selectDate turns it back on.
     */
    private boolean canChooseDate = true; // 日期是否可以点击
    /**
     * Holds at most one grid position, because selectDate clears the list before adding to it.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>(); // 选中的位置
    private String selectedDateValue = "";

    /**
     * Grid cells: null entries pad the blank cells, and the rest are the server's day objects in
     * order.
     */
    ArrayList<InterCityBusModel.InterCityCalendar.Calendar.Info> dayInfos
            = new ArrayList<InterCityBusModel.InterCityCalendar.Calendar.Info>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inter_city_calendar_choose);

        selectedDate = getIntent().getStringExtra("date");
        LogUtil.error(TAG, "返回的日期 = ", selectedDate);

        // The date must contain a "-" after the year; its first two parts become selectedMonth,
        // which then takes precedence over any month kept from an earlier visit.
        if (selectedDate != null && !"".equals(selectedDate)) {
            String[] dateStr = selectedDate.split("-");
            selectedMonth = dateStr[0] + "-" + dateStr[1]; // 设置当前所选月为选中日期月份
        }

        this.activity = this;
        initViews();
        loadCalendar();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        ImageView backButton = (ImageView) findViewById(R.id.back);
        title.setText("选择日期");
        prevButton = (ImageView) findViewById(R.id.iv_choose_date_front);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.iv_choose_date_next);
        nextButton.setOnClickListener(this);
        monthText = (TextView) findViewById(R.id.tv_cur_date);
        // The label is built from the year and month parts of selectedMonth; while that is still
        // empty, the label waits for showCalendar.
        if (!"".equals(selectedMonth)) {
            String[] dateStr = selectedMonth.split("-");
            monthText.setText(dateStr[0] + "年" + dateStr[1] + "月");
        }

        dateGrid = (OrderDateGridView) findViewById(R.id.gv_order_date);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadCalendar() {
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // selectedMonth may be "" on a first opening without an incoming date; showCalendar then
        // takes the month from the first returned day.
        ApiRequests.getCalendarTicket(calendarCallback, selectedMonth);
    }

    // 初始化日历
    private void showCalendar(InterCityBusModel.InterCityCalendar noticeTip) {
        // A reply with no days leaves the grid and the arrows as they were.
        if ((noticeTip.data.calendar) != null && (noticeTip.data.calendar.size() > 0)) {
            calendarInfos = noticeTip.data.calendar;
            // Only fills selectedMonth when it is empty, so a month chosen with the arrows is not
            // overwritten.
            if ("".equals(selectedMonth) && calendarInfos.get(0) != null && calendarInfos.get(0).date != null) {
                String[] dateStr = calendarInfos.get(0).date.split("-");
                if (dateStr.length > 1) {
                    selectedMonth = dateStr[0] + "-" + dateStr[1];
                    monthText.setText(dateStr[0] + "年" + dateStr[1] + "月");
                }
            }
            nextPage = noticeTip.data.next_page;
            prePage = noticeTip.data.pre_page;
            // Values other than "0" and "1" leave the arrow's visibility unchanged.
            if (nextPage.equals("0")) {
                nextButton.setVisibility(View.INVISIBLE);
            } else if (nextPage.equals("1")) {
                nextButton.setVisibility(View.VISIBLE);
            }
            if (prePage.equals("0")) {
                prevButton.setVisibility(View.INVISIBLE);
            } else if (prePage.equals("1")) {
                prevButton.setVisibility(View.VISIBLE);
            }
            // 渲染日历
            renderCalendar();
        }
    }

    // 渲染日历
    private void renderCalendar() {
        try {
            if (calendarInfos != null && calendarInfos.size() != 0) {
                // 判断第一天是周几，并在前面补齐几个位置
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .parse(calendarInfos.get(0).date);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so count is the number of
                // blank cells before the first day in a Sunday-first row; e.g. a month starting on
                // Wednesday (4) gets 3 leading nulls.
                int count = cal.get(Calendar.DAY_OF_WEEK) - 1;

                // Clearing both lists means a newly loaded month starts with no selected position.
                dayInfos.clear();
                selectedPositions.clear();
                for (int i = 0; i < count; i++) {
                    dayInfos.add(null);
                }

                // 将数据加入 dayinfo中
                dayInfos.addAll(calendarInfos);
                // The number of trailing nulls added equals size % 7; e.g. 3 leading blanks plus
                // 30 days give 33 cells, 33 % 7 = 5, so 38 cells result.
                if (dayInfos.size() % 7 != 0) { // 不是7的倍数 则补齐不足位
                    for (int i = 0; i < (dayInfos.size() % 7); i++) {
                        dayInfos.add(null);
                    }
                }

                // The adapter receives the cells, the number of leading blanks and the selected
                // date string it uses for the highlight.
                calendarAdapter = new CalendarDateAdapter(activity, dayInfos, count, ticketResponse,
                        selectedDate);
                dateGrid.setAdapter(calendarAdapter);
                // The blank count is also stored as the grid's tag and read back in the click
                // handler.
                dateGrid.setTag(count);
                dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        InterCityBusModel.InterCityCalendar.Calendar.Info info =
                                (InterCityBusModel.InterCityCalendar.Calendar.Info)
                                        parent.getItemAtPosition(position);
                        // 没有发车一律不能选
                        if (dayInfos.get(position) == null || "0".equals(info.open_day)) {
                            return;
                        }
                        int count = (Integer) parent.getTag();

                        onDateClicked(position, view, dayInfos);
                    }
                });
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    // 点击日期
    private void onDateClicked(int position, View view, List<InterCityBusModel.InterCityCalendar.Calendar.Info> dayInfos) {
        // Tapping the already selected cell again clears the highlight and the stored value
        // without returning a result.
        if (selectedPositions.contains(position)) {// 如果已有选中
            calendarAdapter.setSelectedDate("");
            selectedPositions.remove((Integer) position);
            selectedDateValue = "";
        } else if (canChooseDate) {// 没有被选中，且可以点击
            // 默认不可点。处理完后再设为可点。
            canChooseDate = false;
            InterCityBusModel.InterCityCalendar.Calendar.Info info = dayInfos.get(position);

            // The click handler only passes cells that are not blank, so dateTag is "1" whenever
            // this is reached from a tap.
            if (dayInfos.get(position) != null) {
                dateTag = "1";
            } else if (nextPage.equals("1")) {
                dateTag = "1";
            } else {
                dateTag = "0";
            }

            if (info != null) {
                selectDate(info.date, info.date_alias, position, view, selectedPositions);
            }
        }
    }

    // 选择日期并返回结果
    private void selectDate(final String str, final String curDate, final int position, final View dateTextView, final List<Integer> selectedPostion) {
        // For a new position it highlights the date, keeps it as the single selection and returns
        // at once; the other branch clears the selection.
        if (!selectedPostion.contains(position)) {
            calendarAdapter.setSelectedDate(str);
            selectedPostion.clear();
            selectedPostion.add(position);

            selectedDateValue = str;
            canChooseDate = true;
            returnResult(str, curDate);
        } else {
            selectedDateValue = "";
            calendarAdapter.setSelectedDate(selectedDateValue);
            selectedPostion.clear();
        }
    }

    // 返回值
    private void returnResult(String selectedDate, String curDate) {
        Intent intent = new Intent();
        intent.putExtra("inter_city_date", selectedDate);
        String weekDate = formatWeekday(selectedDate);
        // Expects "yyyy-MM-dd"; the month and day parts are used as they are, leading zeros
        // included.
        String[] dateStr = selectedDate.split("-");
        // With an alias, the description is month, day, alias and weekday separated by full-width
        // spaces; without one, the alias is left out.
        if (!(curDate == null || "".equals(curDate))) {
            intent.putExtra("inter_city_date_desc", dateStr[1] + "月" + dateStr[2]
                    + "日　" + curDate + "　" + weekDate);
        } else {
            intent.putExtra("inter_city_date_desc", dateStr[1] + "月" + dateStr[2]
                    + "日　" + weekDate);
        }
        // Carries dateTag as onDateClicked last set it.
        intent.putExtra("inter_city_date_tag", dateTag);
        LogUtil.error(TAG, "curDate", curDate);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    /**
     * 将yyyy-MM-dd格式的日期转换为周几
     *
     * @param date yyyy-MM-dd date格式的日期
     * @return 汉语星期数
     */
    public static String formatWeekday(String date) {
        // The order matches Calendar.DAY_OF_WEEK minus one, so SUNDAY = 1 gives index 0.
        String weekDays[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, the calendar keeps the current time, so the weekday of the moment
            // of the call is returned.
            cal.setTime(sdf.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDays[dayIndex];
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose_date_front: {// 前一个月
                if (!"".equals(selectedMonth)) {
                    String curYear = "";
                    String curMonth = "";
                    String[] ndateStr = selectedMonth.split("-");
                    curYear = ndateStr[0];
                    if ("0".equals(ndateStr[1].charAt(0))) {// 当前月前面为0
                        curMonth = ndateStr[1].charAt(1) + "";
                    } else {// 当前月前面不为0
                        curMonth = ndateStr[1];
                    }

                    // Integer.parseInt accepts a leading zero, e.g. "05" gives 5.
                    int newMonth = Integer.parseInt(curMonth);
                    int newYear = Integer.parseInt(curYear);

                    // Month 1 becomes 12 and the year drops by one; any other month simply
                    // decreases by one.
                    if (newMonth == 1) {// 1月变成12月
                        newMonth = 12;
                        newYear = newYear - 1;
                    } else {// 2-12
                        newMonth = newMonth - 1;
                    }

                    String monthStr = "";
                    String yearStr = "";

                    // Months below 10 get a leading zero, so selectedMonth keeps the two-digit
                    // "yyyy-MM" form that the label and the next step rely on.
                    if (newMonth < 10) {
                        monthStr = "0" + newMonth;
                    } else {
                        monthStr = newMonth + "";
                    }

                    yearStr = newYear + "";
                    selectedMonth = yearStr + "-" + monthStr;
                    monthText.setText(yearStr + "年" + monthStr + "月");

                    // Reloads with the new month; the arrows then follow the page flags of the
                    // reply.
                    loadCalendar();

                }
                break;
            }

            case R.id.iv_choose_date_next:

                if (selectedMonth != null && !"".equals(selectedMonth)) {
                    LogUtil.error(TAG, "增加了月份 = ", selectedMonth);
                    String curYear = "";
                    String curMonth = "";
                    String[] ndateStr = selectedMonth.split("-");
                    curYear = ndateStr[0];
                    if ("0".equals(ndateStr[1].charAt(0))) {// 当前月前面为0
                        curMonth = ndateStr[1].charAt(1) + "";
                    } else {// 当前月前面不为0
                        curMonth = ndateStr[1];
                    }

                    int newMonth = Integer.parseInt(curMonth);
                    int newYear = Integer.parseInt(curYear);

                    // Month 12 rolls over to 1 and the year goes up by one.
                    if (newMonth == 12) {
                        newMonth = 1;
                        newYear = newYear + 1;
                    } else {// 1-11
                        newMonth = newMonth + 1;
                    }

                    String monthStr = "";
                    String yearStr = "";

                    if (newMonth < 10) {
                        monthStr = "0" + newMonth;
                    } else {
                        monthStr = newMonth + "";
                    }

                    yearStr = newYear + "";
                    selectedMonth = yearStr + "-" + monthStr;

                    // Moving forward shows the back arrow before the reply arrives; the reply's
                    // pre_page flag can hide it again.
                    prevButton.setVisibility(View.VISIBLE);

                    monthText.setText(yearStr + "年" + monthStr + "月");

                    loadCalendar();

                }
                break;


            case R.id.cancle_return_date:

                // Returns RESULT_OK with an empty intent, so the caller gets no date extras.
                Intent intent = new Intent();
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;

        }
    }

    // 请求日历回调
    ResponseCallback<InterCityBusModel.InterCityCalendar> calendarCallback
            = new ResponseCallback<InterCityBusModel.InterCityCalendar>() {

        @Override
        public void onError(String message, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The grid keeps the month it last showed, while the label may already show the new
            // month set by an arrow tap.
            CustomToast2.makeText(activity, message, CustomToast2.durationShort).show();
        }

        @Override
        public void onResponse(InterCityBusModel.InterCityCalendar city) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Each reply rebuilds the grid through showCalendar and renderCalendar.
            showCalendar(city);

        }
    };
}
