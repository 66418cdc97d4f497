/*
 * Drives the chartered-bus booking screens end to end under Robolectric, with the AppServer rule
 * supplying the server that Session and the screens use. fillForm fills the main form as a user
 * would: it answers each address pick with a prepared result Intent, types dates and the rider
 * count, and adds one car in the car-type popup before pressing next. bookOneBus carries that form
 * through the options page and the price page, and next() hands each newly started screen to the
 * following step. The tests pay an order from the wallet balance, check that too many riders are
 * refused, and check that a hot-city pick reaches the address page.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Native chartered booking: addresses, date, people and cars, the options page, the priced order, then paying it. */
@RunWith(RobolectricTestRunner.class)
public class CharteredBusMainActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Builds a fresh result Intent of the kind the address page sends back, carrying the
     * coordinates, the place name and fixed city, district and province extras, so each call can
     * stand for a different place.
     */
    private static Intent address(String name, double lat, double lng) {
        Intent data = new Intent();
        data.putExtra("latitude", lat);
        data.putExtra("longitude", lng);
        data.putExtra("addressName", name);
        data.putExtra("charterCity", "深圳市");
        data.putExtra("district", "南山区");
        data.putExtra("province", "广东省");
        return data;
    }

    /**
     * The wait only peeks, so the start is not used up before getNextStartedActivity takes it. The
     * class check fails fast if the flow went to the wrong screen, and the new activity is built
     * from the same Intent, so it gets every extra its caller put in.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        AppServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The booking form filled as a user does, with one 19-seat bus, and sent on. */
    static CharteredBusMainActivity fillForm(int people) throws Exception {
        // setup() runs create, start and resume, so click listeners are in place before the first
        // performClick.
        final CharteredBusMainActivity main = Robolectric.buildActivity(CharteredBusMainActivity.class).setup().get();
        main.findViewById(R.id.tv_start_adress).performClick();
        // The first start must be the address picker; receiveResult then delivers RESULT_OK with
        // the prepared address as though the picker had returned it.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressLocationActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, address("科技园", 22.54, 113.95));
        main.findViewById(R.id.tv_end_adress).performClick();
        // The end address is answered the same way, without checking the class again.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, address("深圳北站", 22.61, 114.03));
        ((TextView) main.findViewById(R.id.tv_start_date)).setText("2030年01月07日 08:00");
        ((TextView) main.findViewById(R.id.tv_end_date)).setText("2030年01月07日 18:00");
        ((EditText) main.findViewById(R.id.et_use_number)).setText("" + people);
        // The car-number field opens a popup rather than a keyboard, and its list fills in later,
        // so the test waits until the car-type list is found inside the shown popup.
        main.findViewById(R.id.et_car_number).performClick();
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing()
                && Session.popup().getContentView().findViewById(R.id.lv_choose_car_type) != null);
        ListView types = (ListView) Session.popup().getContentView().findViewById(R.id.lv_choose_car_type);
        // getView(1, ...) builds the row at position 1, the second car type, and one tap on its
        // plus adds exactly one car of that type.
        types.getAdapter().getView(1, null, types).findViewById(R.id.iv_plus).performClick();
        Session.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        // Confirming the popup and then pressing next sends the form; the caller inspects what
        // follows, either a started activity or a tip popup.
        main.findViewById(R.id.bt_next).performClick();
        return main;
    }

    /** The form, the options page and the priced order, up to the new order's pay screen. */
    static CharterOrderActivity bookOneBus(int people) throws Exception {
        // The options page needs a contact name and phone before its next button leads on.
        CharteredBusNextActivity options = next(fillForm(people), CharteredBusNextActivity.class);
        ((EditText) options.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) options.findViewById(R.id.et_user_phone)).setText("13800138111");
        options.findViewById(R.id.bt_next).performClick();

        // The price page is built as soon as it starts, but its submit button gets a listener only
        // later, so the wait avoids a tap that would do nothing.
        final CharteredOrderSubActivity sub = next(options, CharteredOrderSubActivity.class);
        // The page takes the submit tap once its price has come.
        AppServer.idleUntil(() -> sub.findViewById(R.id.orders_sub).hasOnClickListeners());
        sub.findViewById(R.id.orders_sub).performClick();
        // Submitting the priced order must open CharterOrderActivity, which is returned for the
        // payment steps.
        return next(sub, CharterOrderActivity.class);
    }

    @Test
    public void aBookedBusIsPaidFromTheBalanceWithThePayPassword() throws Exception {
        // Signs in and funds a wallet whose pay password "123456" is the one typed into the
        // password dialog further down.
        new Session(app.server, "13800138110").wallet(app.server, "123456", "5000");
        final CharterOrderActivity order = bookOneBus(12);
        CharterOrderActivityTest.loaded(order);
        // The box is ticked before the bottom bar is pressed; the bar then opens the pay-method
        // popup.
        order.findViewById(R.id.iv_check_box).performClick();
        order.findViewById(R.id.llyt_bottom).performClick();
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing()
                && Session.popup().getContentView().findViewById(R.id.lly_pay_by_rest) != null);
        // Choosing the balance brings up a dialog holding a SecurityPasswordEditText, which the
        // test finds by walking the dialog's decor view.
        Session.popup().getContentView().findViewById(R.id.lly_pay_by_rest).performClick();
        AppServer.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && WHSingleTicketBuyActivityTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText.class) != null);
        // The six digits are typed into the widget's inner mEditText field; the popup then shows
        // bt_order_review, which must start the paid screen.
        WHSingleTicketBuyActivityTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText.class).mEditText.setText("123456");
        AppServer.idleUntil(() -> Session.popup().getContentView().findViewById(R.id.bt_order_review) != null);
        Session.popup().getContentView().findViewById(R.id.bt_order_review).performClick();
        AppServer.idleUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(CharterOrderPaidActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreRidersThanSeatsAreRefused() throws Exception {
        // Only signs in; no wallet is needed because the form is refused before any order exists.
        new Session(app.server, "13800138111");
        // Twenty riders against the one car that fillForm adds makes the form show its tip popup,
        // and nothing is started.
        CharteredBusMainActivity main = fillForm(20);
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().getContentView().findViewById(R.id.tv_show_info) != null);
        assertEquals("车辆座位不足", ((TextView) Session.popup().getContentView().findViewById(R.id.tv_show_info)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theAddressPageSearchesInTheCityChosenFromTheHotCities() throws Exception {
        // Builds a bare main screen; only its start-address tap is used, to get the Intent that
        // opens the address page.
        CharteredBusMainActivity main = Robolectric.buildActivity(CharteredBusMainActivity.class).setup().get();
        main.findViewById(R.id.tv_start_adress).performClick();
        // Turns the GPS provider on in the shadow LocationManager before the address page is
        // built.
        shadowOf((android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The host gives the shown window focus, which starts the page's map search.
        AddressLocationActivity address = Robolectric.buildActivity(AddressLocationActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        // The city area opens the city chooser; that start is kept so it can later be answered
        // with the chooser's result.
        address.findViewById(R.id.ll_city).performClick();
        Intent choose = shadowOf(address).getNextStartedActivity();
        final CharteredBusChooseCityActivity cities = Robolectric.buildActivity(CharteredBusChooseCityActivity.class, choose).setup().get();
        // The grid is read by field name through ReflectionHelpers; the test waits until its
        // adapter holds at least one hot city.
        final android.widget.GridView hot = org.robolectric.util.ReflectionHelpers.getField(cities, "hotCityGrid");
        AppServer.idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        String city = (String) hot.getAdapter().getItem(0);
        hot.performItemClick(null, 0, 0);
        // The chooser's own result code and Intent are handed back to the address page, whose city
        // label must then match the first hot city that was tapped.
        shadowOf(address).receiveResult(choose, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(city, ((TextView) address.findViewById(R.id.tv_city)).getText().toString());
    }
}
