/*
 * Robolectric tests for the reader's charge rules, album statistics, cloud book import, note
 * upload and sort menu. Each test calls attach() first for the Application; the charge and upload
 * tests also call server() and then poll with waitFor until asynchronous results arrive. The album
 * and import tasks are started with start() and awaited with join(), and they report state codes
 * through the shared states list, which is wrapped as a synchronized list because those tasks add
 * to it.
 */
package app;

import static com.dalralia.ireadersdk.ReaderTestEngine.attach;
import static com.dalralia.ireadersdk.ReaderTestEngine.server;
import static com.dalralia.ireadersdk.ReaderTestEngine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chaozh.iReaderFree.R;
import com.dalralia.ireadersdk.Book;
import com.dalralia.ireadersdk.DataApi;
import com.zhangyue.iReader.JNI.runtime.BookHighLight;
import com.zhangyue.iReader.JNI.runtime.LayoutCore;
import com.zhangyue.iReader.cloud3.vo.Album;
import com.zhangyue.iReader.read.Config.ConfigMgr;
import com.zhangyue.iReader.server.ReaderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.charge.ChargeManager;
import app.sync.AlbumStatsTask;
import app.sync.BookImportTask;
import app.sync.NoteUploadTask;
import cloud.BookRecord;
import cloud.CloudBookItem;
import notes.ScaleNote;
import ui.cloudbook.CloudBookSortMenu;

@RunWith(RobolectricTestRunner.class)
public class ReaderHelpersTest {
    /**
     * Collects each state code a task passes to its callback, in order; it is cleared before a
     * second run within the same test.
     */
    private final List<Integer> states = Collections.synchronizedList(new ArrayList<>());

    /**
     * Changes the signed-in user by updating the account content provider with a userName; the
     * charge test relies on this to get different answers for reader01 and reader02.
     */
    private static void signIn(Application app, String user) {
        ContentValues values = new ContentValues();
        values.put("userName", user);
        app.getContentResolver().update(Uri.parse("content://com.belriria.suikeweather.AccountProvider"), values, null, null);
    }

    /**
     * Checks that the request really went out (requesting is true), then polls until the flag
     * drops, so the queries that follow see the stored answer.
     */
    private static void request(ChargeManager charge, String bookId) throws InterruptedException {
        charge.requestBookCharge(bookId);
        assertTrue(charge.requesting);
        waitFor(() -> !charge.requesting);
    }

    @Test
    public void chargeRequestStoresGroupAndBookStateThatTheQueriesRead() throws Exception {
        Application app = attach();
        // Started before the first charge request; its return value is not needed in this test.
        server();
        signIn(app, "reader01");
        ChargeManager charge = ChargeManager.getInstance();
        request(charge, "1001");
        // For book 1001 under reader01, the answer flips between 9 and 10, so the stored limit
        // lies at that boundary.
        assertTrue(charge.shouldCharge("1001", 9));
        assertFalse(charge.shouldCharge("1001", 10));
        // A negative begin value is still allowed for this book.
        assertTrue(charge.isChargeBeginAllowed("1001", -5));
        assertTrue(charge.hasBookChargeRecord("1001"));
        // Asking again for the same book right away sends nothing; the assertion message ties this
        // to a three-hour window.
        charge.requestBookCharge("1001");
        assertFalse("asked again within three hours", charge.requesting);
        // Book 1003 is requested, but no record is kept for it.
        request(charge, "1003");
        assertFalse(charge.hasBookChargeRecord("1003"));

        // A freshly constructed LayoutCore counts as a simple layout, which canChargeInLayout then
        // accepts.
        LayoutCore layout = new LayoutCore();
        assertTrue(charge.isSimpleLayout(layout));
        assertTrue(charge.tryCharge("1001", 0));
        assertTrue(charge.canChargeInLayout(layout));
        charge.enableCharge();

        // Switching users changes the answers, so the account must be changed before the next
        // request.
        signIn(app, "reader02");
        request(charge, "1002");
        // Under reader02, book 1002 is not charged even at 0.
        assertFalse(charge.shouldCharge("1002", 0));
        // Even a different book, 1004, is not requested; the message ties this to a one-day wait
        // for users outside the group.
        charge.requestBookCharge("1004");
        assertFalse("out of the group, asked again only after a day", charge.requesting);
    }

    /**
     * Builds an album with the given id and flags; its name is derived from the id.
     */
    private static Album album(int id, boolean selected, boolean onShelf) {
        Album album = new Album();
        album.id = id;
        album.name = "专辑" + id;
        album.mSelect = selected;
        album.mIsInBookShelf = onShelf;
        return album;
    }

    @Test
    public void albumStatsRecordsSelectedAlbumsNotOnTheShelf() throws Exception {
        attach();
        // Three albums: selected and off the shelf, selected and on the shelf, and unselected;
        // only the first should be recorded.
        AlbumStatsTask task = new AlbumStatsTask(states::add, Arrays.asList(album(1, true, false), album(2, true, true), album(3, false, false)));
        task.start();
        task.join();
        // A run that completes reports 0 and then 2; a cancelled run reports 0 and then 1.
        assertEquals(Arrays.asList(0, 2), states);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AlbumStats");
        // Exactly one AlbumStats log line, for album 1, shows that the other two albums were
        // skipped.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("albumId=1"));

        states.clear();
        AlbumStatsTask cancelled = new AlbumStatsTask(states::add, Arrays.asList(album(4, true, false)));
        // cancel() before start() still lets the task report its first state, then 1 instead of 2.
        cancelled.cancel();
        cancelled.start();
        cancelled.join();
        assertEquals(Arrays.asList(0, 1), states);
    }

    /**
     * Every cloud book built here is selected; only the shelf flag and the file path vary.
     */
    private static CloudBookItem cloudBook(int id, boolean onShelf, String path) {
        CloudBookItem item = new CloudBookItem();
        item.bookId = id;
        item.bookName = "云书" + id;
        item.mSelect = true;
        item.mIsInBookShelf = onShelf;
        item.filePath = path;
        return item;
    }

    @Test
    public void bookImportPutsSelectedCloudBooksOnTheShelf() throws Exception {
        Application app = attach();
        // A real temporary file gives one book a path that exists.
        String local = File.createTempFile("book", ".epub").getPath();
        // The books are off the shelf with an existing file, already on the shelf with no path,
        // and off the shelf with a missing file.
        BookImportTask task = new BookImportTask(states::add,
                Arrays.asList(cloudBook(2001, false, local), cloudBook(2002, true, null), cloudBook(2003, false, "/no/such.epub")));
        task.start();
        task.join();
        assertEquals(Arrays.asList(0, 2), states);
        List<String> names = new ArrayList<>();
        for (Book book : DataApi.loadBooks(app)) {
            names.add(book.bookName);
        }
        // Both off-shelf books are imported, including 2003 whose file does not exist, while 2002,
        // already on the shelf, is skipped; the names come back in input order.
        assertEquals(Arrays.asList("云书2001", "云书2003"), names);
    }

    @Test
    public void noteUploadPostsTheEncodedNoteToTheSyncServer() throws Exception {
        ReaderServer server = server();
        BookRecord book = new BookRecord();
        book.bookId = 7;
        book.name = "三体";
        BookHighLight highLight = new BookHighLight();
        highLight.positionS = "10";
        highLight.positionE = "20";
        // The quotation marks check that the summary survives encoding to the server unchanged.
        highLight.summary = "他说\"好\"";
        // upload() does not wait for the server, so the test polls the server's per-user list
        // until the note appears.
        new NoteUploadTask(book, highLight, server.url() + "/sync/upload", "note-user", "rgt1", "1.0").upload();
        waitFor(() -> server.books("note-user").size() == 1);
        // A ScaleNote goes through the same task and lands as a second entry.
        ScaleNote scale = new ScaleNote();
        scale.remark = "放大";
        new NoteUploadTask(book, scale, server.url() + "/sync/upload", "note-user", "rgt1", "1.0").upload();
        waitFor(() -> server.books("note-user").size() == 2);

        JSONArray books = server.books("note-user");
        assertEquals("三体", books.getJSONObject(0).getJSONObject("bookbase").getString("name"));
        JSONObject note = books.getJSONObject(0).getJSONArray("booknotes").getJSONObject(0);
        // uniquecheck joins the book id and the start and end positions with underscores: 7, 10
        // and 20 give 7_10_20.
        assertEquals("7_10_20", note.getString("uniquecheck"));
        assertEquals("他说\"好\"", note.getString("summary"));
        // The highlight's remark was never set here, yet the server must receive exactly this
        // remark string.
        assertEquals("1234@5678&0000", note.getString("remark"));
        // Scale notes arrive under bookScaleNotes, not booknotes.
        assertEquals("放大", books.getJSONObject(1).getJSONArray("bookScaleNotes").getJSONObject(0).getString("remark"));
    }

    @Test
    public void sortMenuMarksTheSelectedItemAndCallsTheListener() throws Exception {
        Application app = attach();
        // A one-element array lets the anonymous listener record which item was clicked.
        final int[] clicked = {0};
        // The second argument is the 0-based index of the marked item: 3 with four texts marks the
        // fourth item.
        CloudBookSortMenu menu = new CloudBookSortMenu(app, 3);
        menu.setMenuTexts(new String[]{"按时间", "按书名", "按作者", "按进度"});
        menu.setListener(new CloudBookSortMenu.MenuListener() {
            public void onMenuItem1() { clicked[0] = 1; }
            public void onMenuItem2() { clicked[0] = 2; }
            public void onMenuItem3() { clicked[0] = 3; }
            public void onMenuItem4() { clicked[0] = 4; }
        });
        menu.createView();
        // A marked item uses the theme red, and night mode switches it to the night red.
        int red = app.getResources().getColor(R.color.theme_red_font_color);
        assertEquals(View.VISIBLE, menu.menuItem4.getVisibility());
        assertEquals(red, menu.menuItem4.getCurrentTextColor());
        assertTrue(red != menu.menuItem1.getCurrentTextColor());
        menu.menuItem2.performClick();
        assertEquals(2, clicked[0]);
        menu.menuItem4.performClick();
        assertEquals(4, clicked[0]);
        // With only three texts, index 3 has no item, so the first item is marked instead.
        CloudBookSortMenu fourthOfThree = new CloudBookSortMenu(app, 3);
        fourthOfThree.setMenuTexts(new String[]{"按时间", "按书名", "按作者"});
        fourthOfThree.createView();
        assertEquals(red, fourthOfThree.menuItem1.getCurrentTextColor());

        // Night mode is a global config flag, reset in finally so that later tests see day mode.
        ConfigMgr.getInstance().getGeneralConfig().mEnableNight = true;
        try {
            CloudBookSortMenu three = new CloudBookSortMenu(app, 1);
            three.setMenuTexts(new String[]{"按时间", "按书名", "按作者"});
            View view = three.createView();
            // With three texts, the fourth row is hidden.
            assertEquals(View.GONE, view.findViewById(R.id.cloud_book_menu_4).getVisibility());
            // Index 1 marks the second item, shown in the night red.
            assertEquals(app.getResources().getColor(R.color.theme_red_font_night_color), three.menuItem2.getCurrentTextColor());
        } finally {
            ConfigMgr.getInstance().getGeneralConfig().mEnableNight = false;
        }
    }
}
