/*
 * Covers the dashboard's support pages: notifications, tickets and ticket chat, ideas, how-to-play
 * videos, contact, share, invite, rules, about, MPIN change, and how support screens report server
 * failures. Each test unlocks the dashboard through TestSupport, clicks a menu item and then
 * inspects either the activity that item started or the fragment now in the dashboard's frame. The
 * helpers shown and started come from DashboardTest's static members, imported above.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.torlavel.taraapp.DashboardTest.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torlavel.taraapp.apppages.*;
import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;
import com.torlavel.taraapp.mainproject.TicketsFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.*;

import app.callbacks.AppPrefsUtils;
import mpin.MpinLayoutBinding;

public class SupportTest extends TestSupport {
    /**
     * The dashboard's frame that holds its current page.
     */
    static View page(MainActivity m) { return m.findViewById(R.id.frameL); }

    /**
     * Unwraps a share chooser and returns the text of the intent it wraps.
     */
    static String shared(Intent chooser) { return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT); }

    @Test
    public void notificationsListTheNotices() {
        click(unlock().menuIcon);
        // The texts join puts " | " between views, so title and body of one notice read as "title
        // | body".
        assertTrue(texts(next(NotificationActivity.class).recyclerView).contains("Holiday | All markets stay closed on Sunday."));
    }

    @Test
    public void ticketsListOpensTheTicketChat() {
        MainActivity m = unlock();
        click(m.ticketsMenu);
        TicketsFragment tickets = (TicketsFragment) shown(m);
        assertTrue(texts(tickets.ticketList).contains("Deposit not credited"));
        // Clicking the first row must open the chat for that ticket's id.
        click(tickets.ticketList.getChildAt(0));
        assertEquals("TK1001", next(ChatActivity.class).ticketId);
    }

    @Test
    public void refreshOpensMyChatOrTheSupportAnswers() {
        // For this user the profile item opens the existing chat; for the second user below it
        // starts nothing and shows a dialog asking about adding points.
        click(unlock().profileMenu);
        assertEquals("TK1001", next(ChatActivity.class).ticketId);
        // The loading dialog must be gone once the chat has loaded.
        assertFalse(loading());
        LoginWithMpinActivity mpin = signIn("9123456780");
        type(mpin.mpinInput, "4321");
        click(mpin.findViewById(R.id.mpinLoginButton));
        click(next(MainActivity.class).refreshMenu);
        assertNull(started());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("add points?"));
    }

    @Test
    public void chatLoadsSendsAndPollsWhileResumed() {
        click(unlock().profileMenu);
        ChatActivity chat = next(ChatActivity.class);
        assertTrue(texts(chat.messageList).contains("Please share the UPI transaction id."));
        // A second chat on the same ticket does the sending, so the first chat can only learn the
        // messages by polling.
        ChatActivity other = open(ChatActivity.class, new Intent().putExtra("ticketId", "TK1001"));
        for (String message : new String[] {"Txn 1", "Txn 2", "Txn 3"}) {
            type(other.messageInput, "  " + message);
            // The leading spaces must be trimmed from the field as it is typed into.
            assertEquals(message, text(other.messageInput));
            click(other.sendButton);
            assertEquals("", text(other.messageInput));
            // Right after sending, the first chat has not polled yet.
            assertFalse(texts(chat.messageList).contains(message));
            // Before the last message the first chat is paused, so its polling must stop.
            if (message.equals("Txn 3")) new android.app.Instrumentation().callActivityOnPause(chat);
            // 15 s of looper time lets a resumed chat's poll come due, and settle waits for its
            // reply.
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            settle();
            // Expected for the first two messages, but not for the third, sent while the first
            // chat was paused.
            assertEquals(!message.equals("Txn 3"), texts(chat.messageList).contains(message));
        }
    }

    @Test
    public void ideaCountsSendsAndRefusesEmpty() {
        click(unlock().ideaMenu);
        SublitIdeaActivity idea = next(SublitIdeaActivity.class);
        // Whitespace only counts as empty.
        type(idea.ideaInput, "   ");
        click(idea.submitButton);
        assertEquals("Write your idea first", idea.ideaInput.getError().toString());
        type(idea.ideaInput, "More night markets");
        // The counter shows length over a 500 limit: the 18-character idea reads 18/500, and a
        // successful send resets it to 0/500.
        assertEquals("18/500", text(idea.characterCounter));
        click(idea.submitButton);
        assertEquals("Thank you for your idea", dialogText());
        assertEquals("0/500", text(idea.characterCounter));
        click(idea.backButton);
        assertTrue(idea.isFinishing());
    }

    @Test
    public void howToPlayLanguagesVideosAndVideo() {
        click(unlock().howToPlayMenu);
        HowtoPlyActivity languages = next(HowtoPlyActivity.class);
        assertTrue(texts(languages.recyclerView).contains("हिन्दी"));
        // The first row's first child is the clickable language item.
        click(((ViewGroup) languages.recyclerView.getChildAt(0)).getChildAt(0));
        VideosActivity videos = next(VideosActivity.class);
        assertEquals("How to play videos", text(videos.title));
        // The second row opens the player, whose web view must load that video's page.
        click(videos.videoList.getChildAt(1));
        assertTrue(shadowOf(next(HowtoPlayvideoActivity.class).webView).getLastLoadedUrl().endsWith("/videos/english-add-points"));
    }

    @Test
    public void contactPageDetailsAndIcons() {
        MainActivity m = unlock();
        click(m.contactMenu);
        click(page(m).findViewById(R.id.infoButton));
        ContactUsActivity contact = next(ContactUsActivity.class);
        // Address, phone and email are joined by blank lines; each icon then starts the matching
        // intent.
        assertEquals("12 Market Road, Pune 411001\n\n+919800000001\nsupport@tara567.example", text(contact.bodyView));
        click(contact.phoneIcon);
        assertEquals("tel:+919800000001", started().getDataString());
        click(contact.chatIcon);
        assertEquals("https://wa.me/919800000002", started().getDataString());
        click(contact.emailIcon);
        assertEquals("mailto:support@tara567.example", started().getDataString());
    }

    @Test
    public void shareAppSendsTheShareText() {
        MainActivity m = unlock();
        click(m.shareAppMenu);
        assertTrue(shared(started()).contains("Download App now"));
    }

    @Test
    public void inviteSharesTheInvitation() {
        MainActivity m = unlock();
        click(m.inviteMenu);
        click(page(m).findViewById(R.id.infoButton));
        // Invite shares exactly the app's invite string resource.
        assertEquals(m.getString(R.string.invite_text), shared(started()));
    }

    @Test
    public void rulesAndAboutPagesShow() {
        MainActivity m = unlock();
        click(m.rulesMenu);
        // Each page's visible text begins with its heading.
        assertTrue(texts(page(m)).startsWith("Rules"));
        click(m.aboutMenu);
        assertTrue(texts(page(m)).startsWith("About"));
    }

    @Test
    public void changeMpinChecksFieldsAndClearsThemOnSuccess() {
        MainActivity m = unlock();
        click(m.chatMenu);
        MpinLayoutBinding form = (MpinLayoutBinding) shown(m);
        // Each row holds MPIN, confirmation and expected message; an empty message means a
        // mismatch, reported as a field error instead of a dialog.
        String[][] tries = {{"1234", "1235", ""}, {"abcd", "abcd", "MPIN must be 4 digits"}, {"1234", "1234", "MPIN changed successfully"}};
        for (String[] pins : tries) {
            type(form.mpinField, pins[0]);
            type(form.confirmField, pins[1]);
            click(page(m).findViewById(R.id.changeMpinButton));
            assertEquals(pins[2].isEmpty() ? "The two MPINs differ" : pins[2], pins[2].isEmpty() ? form.confirmField.getError().toString() : dialogText());
        }
        // Dismissing the success dialog clears both fields and puts focus back on the first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertEquals("", text(form.mpinField) + text(form.confirmField));
        assertTrue(form.mpinField.hasFocus());
    }

    @Test
    public void supportScreensShowServerMsgOrRequestFailed() throws Exception {
        MainActivity m = unlock();
        click(m.menuIcon);
        // A closed port makes the request fail: the loading dialog must close and a request-failed
        // dialog must show.
        unreachable(() -> next(NotificationActivity.class));
        assertFalse(loading());
        assertEquals(m.getString(R.string.err_request_failed), dialogText());
        click(m.menuIcon);
        // A 404 reply gives the same message.
        erroring(() -> next(NotificationActivity.class));
        assertFalse(loading());
        assertEquals(m.getString(R.string.err_request_failed), dialogText());
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("ticketId", "TK1001"));
        type(chat.messageInput, "Hi");
        // In chat the failed send is reported on the input field instead of a dialog.
        unreachable(() -> click(chat.sendButton));
        assertEquals("Could not reach the server", chat.messageInput.getError().toString());
        // A token the server does not recognise makes it refuse the user; the contact page must
        // then show that same message as its body.
        AppPrefsUtils.putString(m, "uniqueToken", "expired");
        click(m.menuIcon);
        next(NotificationActivity.class);
        assertEquals("Invalid user, please login again", dialogText());
        assertEquals(dialogText(), text(open(ContactUsActivity.class, new Intent()).bodyView));
    }
}
