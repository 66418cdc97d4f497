package com.weldelia.dudubusapk.view.rongyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A line's group chat: a rider of the line opens it, its detail and its notice, over an IM service that can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /** A rider with a paid ticket on line 101, so a member of its group g101. */
    private void member(String phone) throws Exception {
        Session user = new Session(app.server, phone);
        app.server.markPaid(user.buyTicket(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L))));
    }

    private static ConversationActivity chat() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.weldelia.dodobusapk/conversation/group?targetId=g101&title=101路乘客群"));
        intent.setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void aRiderOpensTheGroupChatAndItsDetail() throws Exception {
        member("13800138160");
        final ConversationActivity chat = chat();
        assertEquals("101路乘客群", chat.title.getText().toString());
        AppServer.idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(chat, "groupInfo") != null);
        chat.llRightBtnName.performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g101", detail.getStringExtra("group_id"));

        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, detail).setup().get();
        assertEquals("1人", group.groupNumTxt.getText().toString());
        group.llQuestion.performClick();
        assertEquals("当前没有公告", ShadowToast.getTextOfLatestToast());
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
        notice.llRightBtnName.performClick();
        confirm();
        AppServer.idleUntil(() -> "明早7点发车".contentEquals(notice.duduGroupNoticeEv.getText()));
        assertEquals("明早7点发车", notice.duduGroupNoticeEv.getText().toString());
        assertTrue(ShadowToast.shownToastCount() == 0);

        final ConversationActivity chat = chat();
        AppServer.idleUntil(() -> chat.llNoticeInfo.getVisibility() == View.VISIBLE && !"通知".contentEquals(chat.tvNotice.getText()));
        assertEquals("明早7点发车", chat.tvNotice.getText().toString());
        chat.llNoticeInfo.performClick();
        assertEquals(GroupNoticeActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPlaceIsSentBackAndASentOneOpensForViewing() throws Exception {
        final BaiduLocationActivity pick = Robolectric.buildActivity(BaiduLocationActivity.class).setup().get();
        assertEquals("选择位置", pick.title.getText().toString());
        final android.widget.ListView nearby = (android.widget.ListView) pick.findViewById(R.id.mymapListView);
        AppServer.idleUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > nearby.getHeaderViewsCount() + nearby.getFooterViewsCount());
        pick.llRightBtnName.performClick();
        Intent sent = shadowOf(pick).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertTrue(sent.getStringExtra("address").length() > 0);

        final ConversationActivity chat = chat();
        // The kit sends the picked place as a LocationMessage; a received one is rebuilt here as the kit unparcels it.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeDouble(sent.getDoubleExtra("latitude", 0));
        parcel.writeDouble(sent.getDoubleExtra("longitude", 0));
        parcel.writeString(sent.getStringExtra("address"));
        parcel.setDataPosition(0);
        io.rong.message.LocationMessage place = io.rong.message.LocationMessage.CREATOR.createFromParcel(parcel);
        chat.onMessageClick(chat, null, io.rong.imlib.model.Message.obtain("g101", io.rong.imlib.model.Conversation.ConversationType.GROUP, place));
        BaiduLocationActivity view = Robolectric.buildActivity(BaiduLocationActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("查看位置", view.title.getText().toString());
    }

    @Test
    public void theChatRoomListOpensFromTheImUri() throws Exception {
        member("13800138162");
        com.weldelia.dudubusapk.service.RongyunService.getInstance(RuntimeEnvironment.getApplication()).openConversationList(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.content.pm.ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(ConversationListActivity.class.getName(), screen.activityInfo.name);
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, open).setup().get();
        assertEquals("班线聊天室", ((android.widget.TextView) list.findViewById(R.id.title)).getText().toString());
    }
}
