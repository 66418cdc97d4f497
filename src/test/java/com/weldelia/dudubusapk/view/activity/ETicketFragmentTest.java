package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.view.fragment.ETicketFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A paid tours ticket shows as an e-ticket of its day on the ride code page; its code opens as a QR of the ticket token, its map as the station map. */
@RunWith(RobolectricTestRunner.class)
public class ETicketFragmentTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void toursETicketShowsItsQrCodeAndStationMap() throws Exception {
        final Session rider = new Session(app.server, "13800138071");
        // 86400000 ms is 24 hours, so the date is tomorrow in the JVM's default zone, formatted as
        // the API takes it.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        TicketResponseModel.TourTicketBuyResponse tour = Session.call(cb -> ApiRequests.buyAroundTour(cb, rider.userId, "1", "301",
                date, "", "", "", "", "", "android", rider.token));
        // markPaid must report success, or the ticket page would have no paid ticket to show.
        assertTrue(app.server.markPaid(tour.data.order_num));

        final TicketAndCardActivity page = Robolectric.buildActivity(TicketAndCardActivity.class).setup().get();
        Fragment shown = TicketAndCardActivityTest.shown(page);
        assertTrue(shown instanceof ETicketFragment);
        // Tomorrow's ticket shows its own day and is not yet checked.
        assertEquals(date, ((TextView) shown.getView().findViewById(R.id.tv_date)).getText().toString());
        assertEquals("正常", ((TextView) shown.getView().findViewById(R.id.tv_status)).getText().toString());
        shown.getView().findViewById(R.id.iv_bar_code).performClick();
        Intent code = shadowOf(page).getNextStartedActivity();
        assertEquals(MyTicketQRCodeActivity.class.getName(), code.getComponent().getClassName());
        MyTicketQRCodeActivity qr = Robolectric.buildActivity(MyTicketQRCodeActivity.class, code).setup().get();
        // Reads the ImageView's BitmapDrawable and copies its pixels row by row, with a stride of
        // w, into the int array that RGBLuminanceSource expects.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_ticket_code)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The encoder crops the quiet zone away, so the reader takes it as a pure code.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The QR text must equal the order number that the purchase returned.
        assertEquals(tour.data.order_num, decoded);

        // The map tap must start StationMapActivity for the same line, 301.
        shown.getView().findViewById(R.id.iv_baidu_map).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(StationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("301", map.getStringExtra("lineID"));
        // Building with setup() only checks that the map screen starts from that Intent without
        // throwing.
        Robolectric.buildActivity(StationMapActivity.class, map).setup();
    }

    @Test
    public void aTicketPastItsCheckWindowShowsExpired() throws Exception {
        final Session rider = new Session(app.server, "13800138072");
        // Uses the Asia/Shanghai zone so "tomorrow" and the 10:00 cutoff fall on the same calendar
        // day the server uses for the line.
        java.time.ZoneId beijing = java.time.ZoneId.of("Asia/Shanghai");
        java.time.LocalDate tomorrow = java.time.LocalDate.now(beijing).plusDays(1);
        TicketResponseModel.TourTicketBuyResponse tour = Session.call(cb -> ApiRequests.buyAroundTour(cb, rider.userId, "1", "301",
                tomorrow.toString(), "", "", "", "", "", "android", rider.token));
        assertTrue(app.server.markPaid(tour.data.order_num));
        // Line 301 leaves at 08:30; its ticket is checked until an hour after that.
        app.server.advanceClock(tomorrow.atTime(10, 0).atZone(beijing).toInstant().toEpochMilli() - System.currentTimeMillis());

        final TicketAndCardActivity page = Robolectric.buildActivity(TicketAndCardActivity.class).setup().get();
        Fragment shown = TicketAndCardActivityTest.shown(page);
        assertEquals("已过期", ((TextView) shown.getView().findViewById(R.id.tv_status)).getText().toString());
    }
}
