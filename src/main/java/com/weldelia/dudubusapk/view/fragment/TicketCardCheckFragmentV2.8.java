package com.weldelia.dudubusapk.view.fragment;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.SitesInfoBean;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DensityUtils;
import com.weldelia.dudubusapk.view.adapter.TicketChangeBusAdapterV2;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;
import com.weldelia.dudubusapk.view.widget.flowerview.FlowerView;
import com.weldelia.dudubusapk.view.widget.viewpager.ClipViewPager;
import com.weldelia.dudubusapk.view.widget.viewpager.RecyclingPagerAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * Ticket-check screen: a pager of ticket cards, a map, and a pop-up card with falling flowers that
 * slides in after a successful check.
 */
public class TicketCardCheckFragmentV2 extends Fragment implements BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
        OnGetRoutePlanResultListener,
        TicketChangeBusAdapterV2.OnLineSelectedListener,
        XListView.IXListViewListener,
        ClipViewPager.ViewPagerMoveListener, ClipViewPager.ViewPagerUpListener {
    private static String TAG = TicketCardCheckFragmentV2.class.getSimpleName();
    private Context context;
    @Bind(R.id.tv_show_ticket)
    TextView tvShowTicket;
    @Bind(R.id.fl_slv)
    FrameLayout flSlv;
    @Bind(R.id.ll_yet_check_ticket)
    LinearLayout llYetCheckTicket;
    @Bind(R.id.ll_show_ticket_ok)
    LinearLayout llShowTicketOk;
    @Bind(R.id.tv_blank)
    TextView tvBlank;
    @Bind(R.id.mapView)
    MapView mapView;
    private LocationClient locationClient;

    private View cardView;
    private TextView goOnCheckView;
    private ImageView ivHeader;
    private FlowerView flowerView;
    private Timer timer;
    private TimerTask refreshTask;
    TextView captchaView;
    boolean flag;

    @Bind(R.id.viewpager)
    ClipViewPager viewpager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;

    //展开view部分
    @Bind(R.id.tv_line_title)
    TextView tvLineTitle;
    @Bind(R.id.tv_change_bus)
    TextView tvChangeBus;
    @Bind(R.id.iv_ticket_type)
    ImageView ivTicketType;
    @Bind(R.id.tv_line_date)
    TextView tvLineDate;
    @Bind(R.id.tv_car_code)
    TextView tvCarCode;
    @Bind(R.id.tv_line_bus_name)
    TextView tvLineBusName;
    @Bind(R.id.tv_up_time)
    TextView tvUpTime;
    @Bind(R.id.tv_station_up_name)
    TextView tvStationUpName;
    @Bind(R.id.tv_down_time)
    TextView tvDownTime;
    @Bind(R.id.tv_station_down_name)
    TextView tvStationDownName;
    @Bind(R.id.handle)
    ImageView handle;
    @Bind(R.id.ll_top_content)
    LinearLayout llTopContent;
    @Bind(R.id.ll_up_down_station)
    LinearLayout llUpDownStation;

    private int fullHeight;
    private int contentWidth;
    private ObjectAnimator animator;
    private double defaultLongitude = 116.403963;
    private BaiduMap baiduMap = null;
    public List<Marker> markers = new ArrayList<Marker>();
    private GeoCoder geoCoder;
    ArrayList<SitesInfoBean> upSites = new ArrayList<SitesInfoBean>();
    ArrayList<SitesInfoBean> allSites = new ArrayList<SitesInfoBean>();
    private RoutePlanSearch routePlanSearch;
    private RoutePlanSearch busRouteSearch;
    private int currentIndex = 0;
    private ArrayList<View> itemViews = new ArrayList<View>();
    private int ticketIndex = -1;
    private AvailableOrder.DataBean orderData;
    private Long checkStartTime = 0l;
    private Long checkEndTime = 0l;
    private Long currentTime = -1l;
    private int totalCheckNum;  //本车验票数人
    private int remainCheckNum = 0;//剩余检票次数
    private int yetCheckNum; //已验票次数
    private boolean handleDisabled;
    private int checkState = -1;
    private boolean isLocating = false;
    CheckHandler handler = new CheckHandler(this);
    private boolean checkingTicket;

    /**
     * 验票扣票成功
     */
    private void showTicketOk(final AvailableOrder.DataBean.TicketInfoBean ticketInfoBean) {
        // Clear any earlier card so only one success card is ever shown.
        llShowTicketOk.removeAllViews();
        checkingTicket = false;
        LogUtil.error(TAG, "彈窗了。。。。。");
        cardView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ticket_check_ok, null);
        goOnCheckView = (TextView) cardView.findViewById(R.id.tv_goon_check_ticket);
        ivHeader = (ImageView) cardView.findViewById(R.id.iv_hongbao);
        captchaView = (TextView) cardView.findViewById(R.id.tv_captcha);
        flowerView = (FlowerView) cardView.findViewById(R.id.flower);
        // 700: falling-flower message
        handler.removeMessages(700);

        //获取屏幕的宽度和高度,传递个花，方便花随机掉落
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        int width = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int high = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        flowerView.setWH(width, high, density);
        flowerView.loadFlower();
        flowerView.addRect();
        // Cancel the previous task before replacing it, so repeated successes never leave two
        // tasks feeding the handler.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {

                //发送每隔一段时间，掉落花朵
                Message message = new Message();
                message.what = 700;
                handler.sendMessage(message);
            }
        };
        // First run after 500 ms, then every 10 ms. The task runs on the Timer thread, so it only
        // posts message 700 and the handler does the drawing. timer must already exist and must
        // not have been cancelled, or schedule throws.
        timer.schedule(refreshTask, 500, 10);
        //带着验证码的红包图片
        captchaView.setText(ticketInfoBean.line_captcha);

        TextView tvCheckNum = (TextView) cardView.findViewById(R.id.tv_check_num);

        goOnCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when clicked, so it sees the remain_check_num assigned below,
                // not the value at the time the listener was set.
                if (remainCheckNum > 0) {
                    showContinueCheckDialog();
                } else {
                    CustomToast2.makeText(context, "呜呜，您的票卡次数已用完哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        int ticketYetCheckNum = ticketInfoBean.yet_check_num;
        remainCheckNum = ticketInfoBean.remain_check_num;

        // Order type "1" gets no continue-check button. Every other type shows it.
        if ("1".equals(ticketInfoBean.order_type)) {
            goOnCheckView.setVisibility(View.INVISIBLE);
        } else {
            goOnCheckView.setVisibility(View.VISIBLE);
        }
        tvCheckNum.setText("你已成功验票" + yetCheckNum + "次，本车已验" + totalCheckNum + "人");

        // Must be true before the card is shown, because a slide-out started now only resets the
        // views when it receives true.
        checkingTicket = true;
        llShowTicketOk.addView(cardView);
        //验票成功
        if (currentTime >= checkStartTime && currentTime <= checkEndTime) {
            checkState = 2;
        }
        slideInTicketOk(1.0f);

    }

    /**
     * fromY is a fraction of the view's own height. 1.0 starts the card one full height below its
     * place, and it slides up to 0 in 300 ms.
     */
    private void slideInTicketOk(float fromY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clear first so the view rests at its laid-out position once the animation ends.
                llShowTicketOk.clearAnimation();
                llShowTicketOk.setVisibility(View.VISIBLE);
                checkingTicket = true;
            }
        });
        llShowTicketOk.startAnimation(animation);
    }

    /**
     * The checkingTicket parameter is a snapshot taken at call time and hides the field of the
     * same name. The field is written through the outer this.
     */
    public void slideOutTicketOk(final View contentView, final boolean checkingTicket) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With false, the animation still plays but no view state is reset.
                if (checkingTicket) {
                    llShowTicketOk.clearAnimation();
                    TicketCardCheckFragmentV2.this.checkingTicket = false;
                    // These views can be null by the time the animation ends if ButterKnife.unbind
                    // ran after the view was destroyed.
                    if (tvShowTicket != null) {
                        tvShowTicket.setVisibility(View.VISIBLE);
                    }
                    if (flSlv != null) {
                        flSlv.setVisibility(View.INVISIBLE);
                    }
                    if (llYetCheckTicket != null) {
                        llYetCheckTicket.setVisibility(View.INVISIBLE);
                    }

                    if (tvBlank != null) {
                        tvBlank.setVisibility(View.GONE);
                    }
                    if (llShowTicketOk != null) {
                        llShowTicketOk.removeAllViews();
                    }
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);


    }

    private void animateTranslationX(ImageView ivHandle, float x) {
        // Animates from the current translation to x dp converted to pixels over 400 ms.
        animator = ObjectAnimator.ofFloat(ivHandle, "translationX", ivHandle.getTranslationX(), DensityUtils.dp2px(context, x));
        animator.setDuration(400);
    }


    @Override
    public void onPause() {
        if (mapView != null) {
            // Hide the map before pausing it.
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }
        isLocating = true;
        // Pending 300 messages are dropped while paused.
        handler.removeMessages(300);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any RuntimeException from a release call below, such as a null client, is only logged,
        // so unbind further down still runs.
        try {

            if (mapView != null) {
                mapView.onDestroy();
            }
            locationClient.stop();
            geoCoder.destroy();
            routePlanSearch.destroy();
            busRouteSearch.destroy();
            if (flowerView != null) {
                flowerView.recly();
            }
            // Cancel the task and the timer, then clear the handler, so no queued 700 message
            // reaches views that are gone.
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            baiduMap = null;
            // Runs before unbind, which sets the bound fields to null.
            llShowTicketOk.removeAllViews();
            checkingTicket = false;
        } catch (RuntimeException rte) {
            LogUtil.error(TAG, rte.toString());
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public class CardViewPagerAdapter extends RecyclingPagerAdapter {
        private final Context context;
        private ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets = new ArrayList<AvailableOrder.DataBean.TicketInfoBean>();
        private String filterDate;
        private String filterCode;

        public CardViewPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into the adapter's own list. A null or empty argument leaves the pager with no
         * pages.
         */
        public void setTickets(ArrayList<AvailableOrder.DataBean.TicketInfoBean> tickets) {
            this.tickets.clear();
            if (tickets != null && tickets.size() > 0) {
                this.tickets.addAll(tickets);
            }
            LogUtil.error(TAG, "CardViewPagerAdapter setCardViewPagerAdapter()哈哈哈哈哈");
            notifyDataSetChanged();
        }

        public void setFilterDate(String date, String code) {
            this.filterDate = date;
            notifyDataSetChanged();
        }

        public void setFilterCode(String code) {
            this.filterCode = code;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // A new view is inflated on every call and convertView is not reused. The tag records
            // the page position.
            convertView = LayoutInflater.from(TicketCardCheckFragmentV2.this.context).inflate(R.layout.item_ticket_check_viewpager, null, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(position);
            LogUtil.error(TAG, " view_Pager的adapter触发了。。。。。。。");
            AvailableOrder.DataBean.TicketInfoBean ticket = tickets.get(position);
            viewHolder.tvLineBusName.setText("");
            viewHolder.tvLineBusName.append(ticket.line_start_location);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_arrow_single);
            CenteredImageSpan span = new CenteredImageSpan(TicketCardCheckFragmentV2.this.context, bitmap, 1);
            // The four characters of "icon" are fully covered by the span (0 to 4), so the arrow
            // image replaces the text between start and end locations.
            SpannableString spannableString = new SpannableString("icon");
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvLineBusName.append(spannableString);
            viewHolder.tvLineBusName.append(ticket.line_end_location);


            // Order types 1, 2 and 3 pick the single, one-time card and month card images. Other
            // values leave the layout's background.
            if ("1".equals(ticket.order_type)) {
                viewHolder.ivTicketType.setBackgroundResource(R.drawable.ticket_single);
            } else if ("2".equals(ticket.order_type)) {
                viewHolder.ivTicketType.setBackgroundResource(R.drawable.ticket_card_one);
            } else if ("3".equals(ticket.order_type)) {
                viewHolder.ivTicketType.setBackgroundResource(R.drawable.ticket_card_month);
            }
            // "0" hides change-bus and "1" shows it. Any other value keeps the layout default.
            if ("0".equals(ticket.line_more)) {
                viewHolder.tvChangeBus.setVisibility(View.INVISIBLE);
            } else if ("1".equals(ticket.line_more)) {
                viewHolder.tvChangeBus.setVisibility(View.VISIBLE);
            }
            viewHolder.tvChangeBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the fragment's ticketIndex rather than this page's position. It must be
                    // a valid index in orderData.ticket_info when clicked, since at its initial -1
                    // get throws.
                    loadChangeBus(orderData.ticket_info.get(
                            ticketIndex).card_id, orderData.ticket_info.get(ticketIndex).line_id);
                }
            });
            viewHolder.handle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While handleDisabled is set, taps on the handle do nothing.
                    if (!handleDisabled) {
                        if (llShowTicketOk != null) {
                            slideOutTicketOk(llShowTicketOk, checkingTicket);
                        }
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        // contentWidth is the screen width minus 60 dp. For example, on a 1080 px
                        // screen at density 3, 1080 - 180 = 900 px.
                        int marginPx = DensityUtils.dp2px(TicketCardCheckFragmentV2.this.context, 60.0f);
                        //获取两个文字全部的高度
                        llUpDownStation.measure(0, 0);
                        fullHeight = llUpDownStation.getMeasuredHeight();
                        contentWidth = screenWidth - marginPx;
                        llTopContent.getLayoutParams().width = contentWidth;
                        llUpDownStation.getLayoutParams().height = fullHeight;
                        llTopContent.setVisibility(View.VISIBLE);
                        showTicketInfo(orderData.ticket_info.get(ticketIndex));
                        showTicketRoute(orderData.ticket_info.get(ticketIndex));
                        viewpager.setVisibility(View.INVISIBLE);
                        indicator.setVisibility(View.INVISIBLE);
                        expandWidth(llTopContent);
                    }
                }
            });
            viewHolder.tvLineTitle.setText(ticket.line_alias);
            viewHolder.tvLineDate.setText(ticket.use_date);
            viewHolder.tvCarCode.setText(ticket.bus_code);
            viewHolder.tvUpTime.setText(ticket.from_site_time);
            viewHolder.tvDownTime.setText(ticket.to_site_time);
            viewHolder.tvStationDownName.setText(ticket.to_site);
            viewHolder.tvStationUpName.setText(ticket.from_site);
            // Every view built is kept, so this list grows with each getView call.
            itemViews.add(convertView);
            return convertView;
        }

        @Override
        public int getCount() {
            return tickets.size();
        }

        class ViewHolder {
            @Bind(R.id.tv_line_title)
            TextView tvLineTitle;
            @Bind(R.id.tv_change_bus)
            TextView tvChangeBus;
            @Bind(R.id.iv_ticket_type)
            ImageView ivTicketType;
            @Bind(R.id.tv_line_date)
            TextView tvLineDate;
            @Bind(R.id.tv_car_code)
            TextView tvCarCode;
            @Bind(R.id.tv_line_bus_name)
            TextView tvLineBusName;
            @Bind(R.id.iv_station_type)
            ImageView ivStationType;
            @Bind(R.id.tv_up_time)
            TextView tvUpTime;
            @Bind(R.id.tv_station_up_name)
            TextView tvStationUpName;
            @Bind(R.id.ll_up_station)
            LinearLayout llUpStation;
            @Bind(R.id.tv_down_time)
            TextView tvDownTime;
            @Bind(R.id.tv_station_down_name)
            TextView tvStationDownName;
            @Bind(R.id.ll_down_station)
            LinearLayout llDownStation;
            @Bind(R.id.iv_vertical_line)
            View ivVerticalLine;
            @Bind(R.id.iv_vertical_line2)
            View ivVerticalLine2;
            @Bind(R.id.ll_content)
            LinearLayout llContent;
            @Bind(R.id.handle)
            ImageView handle;
            @Bind(R.id.ll_sliding_drawer)
            LinearLayout llSlidingDrawer;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
