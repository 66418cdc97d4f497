/*
 * Robolectric tests of a line's group chat and its related screens, run against the AppServer
 * rule's server. member signs a rider in and makes them a group member by buying and paying for a
 * ticket on the line. The screens act as whichever rider signed in last, which is why the
 * two-rider test logs out between riders. chat opens the conversation through a rong URI, while
 * groupChatFromLineDetail reaches it through the line detail's group button. pane and rows then
 * read the chat fragment's message list as plain text, and other checks go through public views,
 * recorded intents, toasts and the latest dialog.
 */
package com.weldelia.dudubusapk.view.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.account.SessionLogout;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

import io.rong.imkit.RongExtension;
import io.rong.message.LocationMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** A line's group chat: riders of the line open it from the line detail and chat there; its detail and its notice. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /** A rider with a paid ticket on line 101, so a member of its group g101. */
    private void member(String phone) throws Exception {
        Session user = new Session(app.server, phone);
        // The ticket is for tomorrow: now plus 86,400,000 ms, one day, formatted as yyyy-MM-dd.
        // Whatever buyTicket returns is then marked paid.
        app.server.markPaid(user.buyTicket(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L))));
    }

    private static ConversationActivity chat() throws Exception {
        // The URI carries the group id and the title that the chat shows.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.weldelia.dodobusapk/conversation/group?targetId=g101&title=101路乘客群"));
        // An explicit class lets Robolectric build this activity from the URI intent.
        intent.setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static void confirm() {
        // Presses confirm in the dialog the screen opened most recently.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void aRiderOpensTheGroupChatAndItsDetail() throws Exception {
        member("13800138160");
        final ConversationActivity chat = chat();
        assertEquals("101路乘客群", chat.title.getText().toString());
        // groupInfo is a private field read by reflection; the detail button is clicked only once
        // the group info has loaded into it.
        AppServer.idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(chat, "groupInfo") != null);
        chat.llRightBtnName.performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g101", detail.getStringExtra("group_id"));

        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, detail).setup().get();
        // Only one rider has joined, so the count shows one.
        assertEquals("1人", group.groupNumTxt.getText().toString());
        // No notice has been published yet, so this only shows a toast.
        group.llQuestion.performClick();
        assertEquals("当前没有公告", ShadowToast.getTextOfLatestToast());
        // Clearing the records asks for confirmation before it runs.
        group.llClearRecords.performClick();
        confirm();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPublishedNoticeIsShownInTheChatThoughTheImSendFails() throws Exception {
        member("13800138161");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeActivity.class);
        edit.putExtra("group_id", "g101");
        edit.putExtra("member_type", "3");
        final GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, edit).setup().get();
        notice.duduGroupNoticeEt.setText("明早7点发车");
        // Publishing asks for confirmation; the notice is saved only after confirm is pressed.
        notice.llRightBtnName.performClick();
        confirm();
        AppServer.idleUntil(() -> "明早7点发车".contentEquals(notice.duduGroupNoticeEv.getText()));
        assertEquals("明早7点发车", notice.duduGroupNoticeEv.getText().toString());
        // No toast is shown, so the failed IM send is not reported to the user.
        assertTrue(ShadowToast.shownToastCount() == 0);

        final ConversationActivity chat = chat();
        // Waits past the placeholder text until the server's notice fills the bar.
        AppServer.idleUntil(() -> chat.llNoticeInfo.getVisibility() == View.VISIBLE && !"通知".contentEquals(chat.tvNotice.getText()));
        assertEquals("明早7点发车", chat.tvNotice.getText().toString());
        chat.llNoticeInfo.performClick();
        // Tapping the notice bar opens the notice screen.
        assertEquals(GroupNoticeActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheGroupInfoTheDetailButtonStays() throws Exception {
        // No rider signed in: the group info request is refused.
        ConversationActivity chat = chat();
        // The refusal shows as a toast; waiting for it means the request has finished.
        AppServer.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        chat.llRightBtnName.performClick();
        // Without group info the button starts nothing.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void aPlaceOpenedForViewingKeepsItsScreenOnTheEmptySendButton() throws Exception {
        // The intent carries a location message and its address, which puts the map in viewing
        // mode.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaiduLocationActivity.class)
                .putExtra("location", LocationMessage.obtain(22.5431, 114.0579, "市民中心")).putExtra("address", "市民中心");
        BaiduLocationActivity view = Robolectric.buildActivity(BaiduLocationActivity.class, open).setup().get();
        view.llRightBtnName.performClick();
        // The send button does nothing in this mode, and the screen stays open.
        assertFalse(view.isFinishing());
    }

    /** As the rider signed in last: the group chat that the line detail's group button opens. */
    private static ConversationActivity groupChatFromLineDetail() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WHTicketBuyInfoActivity.class).putExtra("line_id", "101");
        final WHTicketBuyInfoActivity line = Robolectric.buildActivity(WHTicketBuyInfoActivity.class, open).setup().get();
        // The title changes once the line has loaded.
        AppServer.idleUntil(() -> "班次详情".contentEquals(((TextView) line.findViewById(R.id.title)).getText()));
        // Drains every intent the line screen started while loading, so the next one read comes
        // from the group button.
        while (shadowOf(line).getNextStartedActivity() != null) {
        }
        line.findViewById(R.id.group_chat_img).performClick();
        // peek leaves the intent queued for the read on the next line.
        AppServer.idleUntil(() -> shadowOf(line).peekNextStartedActivity() != null);
        // The recorded intent is given the chat class explicitly before it is built.
        Intent chat = shadowOf(line).getNextStartedActivity().setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        final ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        AppServer.idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(screen, "groupInfo") != null);
        return screen;
    }

    /** The chat pane: its message list (child 0) and its input bar (child 1: text and send, then the plugin buttons). */
    private static ViewGroup pane(ConversationActivity chat) {
        // The chat pane is the view of the fragment in the conversation container.
        return (ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
    }

    /** Each row's texts, the sender's name (rows of others) before the message. */
    private static List<String> rows(ConversationActivity chat) {
        ListView list = (ListView) pane(chat).getChildAt(0);
        List<String> rows = new ArrayList<String>();
        // Each row is built fresh from the adapter, so rows off screen are included too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            String text = "";
            for (int j = 0; j < row.getChildCount(); j++) {
                // Every child of a row is read as a TextView, and the texts are joined with single
                // spaces.
                text += (j > 0 ? " " : "") + ((TextView) row.getChildAt(j)).getText();
            }
            rows.add(text);
        }
        return rows;
    }

    @Test
    public void ridersOfTheLineSeeEachOthersTextAndPlaceInTheGroupChat() throws Exception {
        member("13800138163");
        ConversationActivity first = groupChatFromLineDetail();
        // Child 1 of the pane is the input bar.
        RongExtension bar = (RongExtension) pane(first).getChildAt(1);
        bar.getInputEditText().setText("明早几点发车？");
        ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
        ((ViewGroup) bar.getChildAt(1)).getChildAt(1).performClick();
        // The location plugin starts the map for a result; the request is taken from the recorded
        // intents.
        ShadowActivity.IntentForResult pick = shadowOf(first).getNextStartedActivityForResult();
        BaiduLocationActivity map = Robolectric.buildActivity(BaiduLocationActivity.class, pick.intent).setup().get();
        final ListView nearby = (ListView) map.findViewById(R.id.mymapListView);
        // Waits until the nearby list holds at least one row beyond its headers and footers.
        AppServer.idleUntil(() -> nearby.getAdapter().getCount() > nearby.getHeaderViewsCount() + nearby.getFooterViewsCount());
        // The right button sets the selected place as the map's result.
        map.llRightBtnName.performClick();
        // Robolectric does not deliver results on its own, so the map's result code and intent are
        // passed back to the chat.
        shadowOf(first).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String place = shadowOf(map).getResultIntent().getStringExtra("address");
        // A location message shows as its marker text followed by the address.
        assertTrue(rows(first).containsAll(Arrays.asList("明早几点发车？", "[位置] " + place)));

        // Signing the first rider out lets the second rider's sign-in take over.
        SessionLogout.logout(first);
        member("13800138164");
        ConversationActivity second = groupChatFromLineDetail();
        List<String> seen = rows(second);
        // Rows from other riders start with the sender's masked number.
        assertTrue(seen.containsAll(Arrays.asList("138****8163 明早几点发车？", "138****8163 [位置] " + place)));
        ListView list = (ListView) pane(second).getChildAt(0);
        // lastIndexOf picks the latest location row; its index in rows equals its adapter
        // position, because rows walks the adapter in order.
        list.performItemClick(null, seen.lastIndexOf("138****8163 [位置] " + place), 0);
        BaiduLocationActivity view = Robolectric.buildActivity(BaiduLocationActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        // The map opens in viewing mode with that title.
        assertEquals("查看位置", view.title.getText().toString());
        assertEquals(place, view.tvLocationName.getText().toString());
    }

    @Test
    public void theChatRoomListOpensFromTheImUri() throws Exception {
        member("13800138162");
        // The service starts the list from the application context, so the intent is read from the
        // application's shadow.
        com.weldelia.dudubusapk.service.RongyunService.getInstance(RuntimeEnvironment.getApplication()).openConversationList(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager checks which activity the manifest maps the intent
        // to.
        android.content.pm.ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(ConversationListActivity.class.getName(), screen.activityInfo.name);
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, open).setup().get();
        assertEquals("班线聊天室", ((android.widget.TextView) list.findViewById(R.id.title)).getText().toString());
    }
}
