/*
 * Exercises the reader SDK's public entry points on Robolectric. They cover starting the reader on
 * the host application, showing its store fragment and routing results and back presses into it,
 * jumping to the shelf activity, and reading the shelf through DataApi. An account content
 * provider is also checked. Tests that need a started reader first call ReaderTestEngine.attach,
 * which resets the singletons so each test starts fresh. InnerPage is a child fragment that
 * records the request code delivered to it.
 */
package com.dalralia.ireadersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zhangyue.iReader.DB.DBAdapter;
import com.zhangyue.iReader.app.APP;
import com.zhangyue.iReader.app.IreaderApplication;
import com.zhangyue.iReader.bookshelf.ui.ActivityBookShelf;
import com.zhangyue.iReader.read.Book.BookItem;
import com.zhangyue.iReader.ui.fragment.NovelFragment;
import com.zhangyue.iReader.ui.fragment.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IreaderApiTest {

    /** A page the reader opens inside the store; it keeps the last result it got. */
    public static class InnerPage extends Fragment {
        /**
         * Stays 0 until a result is delivered.
         */
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test
    public void attachThenOnCreateStartTheReaderOnTheHostContext() throws Exception {
        Application app = ReaderTestEngine.attach();
        // The reader's application ends up on the same base context as the host.
        assertSame(app.getBaseContext(), IreaderApplication.getInstance().getBaseContext());
        assertTrue(APP.isInited());
    }

    @Test
    public void bookStoreFragmentShowsInTheHostAndTakesResultsAndBack() throws Exception {
        ReaderTestEngine.attach();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment store = IreaderApi.getNovelBookStoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        // The store wraps a content page whose root view is a TextView.
        BaseFragment page = ((NovelFragment) store).getContentFragment();
        assertTrue(((TextView) page.getView()).getText().toString().startsWith("书城"));
        // Repeated calls return the cached store, and the target fragment is that inner page.
        assertSame(store, IreaderApi.getNovelBookStoreFragment());
        assertSame(page, IreaderApi.getTargetFragment());

        InnerPage inner = new InnerPage();
        // Added with a back-stack entry so a back press has something to pop;
        // executePendingTransactions attaches it before the result is sent.
        page.getChildFragmentManager().beginTransaction().add(inner, "inner").addToBackStack(null).commitAllowingStateLoss();
        page.getChildFragmentManager().executePendingTransactions();
        // The result is passed down from the page to its child fragment.
        IreaderApi.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(7, inner.requestCode);
        // The first back press pops the child and reports handled. The second finds nothing to pop
        // and returns false, leaving the press to the host.
        assertTrue(IreaderApi.onBackPress());
        assertFalse(inner.isAdded());
        assertFalse(IreaderApi.onBackPress());

        // Exit clears the initialised flag and the cached store, so the next call builds a new
        // fragment.
        IreaderApi.onAppExit();
        assertFalse(APP.isInited());
        assertNotSame(store, IreaderApi.getNovelBookStoreFragment());
    }

    @Test
    public void aJumpOpensTheReadersShelfWithItsUri() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IreaderApi.jumpToBookChannel(host, "male");
        // The shadow captures the started intent instead of launching it.
        Intent jump = shadowOf(host).getNextStartedActivity();
        // Non-null only when the intent matches an activity declared in the manifest.
        assertNotNull(host.getPackageManager().resolveActivity(jump, 0));
        // Builds the shelf with that intent; its page shows the channel taken from it.
        Activity shelf = Robolectric.buildActivity(ActivityBookShelf.class, jump).setup().get();
        TextView page = (TextView) ((ViewGroup) shelf.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getText().toString().startsWith("频道 male"));
    }

    @Test
    public void loadBooksReadsTheReaderShelfAndTheObserverHearsChanges() throws Exception {
        Application app = ReaderTestEngine.attach();
        // The shelf is empty right after attach.
        assertTrue(DataApi.loadBooks(app).isEmpty());
        final boolean[] changed = {false};
        // The observer stores the flag it is given on each change.
        DataApi.registerChangeObserver(app, c -> changed[0] = c);
        BookItem item = new BookItem();
        item.mBookID = 11761134;
        item.mName = "只为遇见你";
        DBAdapter.getInstance().insertBook(item);
        // Idles the main looper so the change notification is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);

        List<Book> books = DataApi.loadBooks(app);
        assertEquals(1, books.size());
        assertEquals("11761134", books.get(0).bookId);
        assertEquals("只为遇见你", books.get(0).bookName);
        // The cover URL is the constant prefix followed by the book id, e.g. prefix + "11761134".
        assertEquals(DataApi.COVER_PIC_API_URL + "11761134", books.get(0).coverUrl);
    }

    @Test
    public void accountProviderKeepsTheUserRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.belriria.suikeweather.AccountProvider");
        String[] first = {"1"};
        // The resolver routes the URI to the provider registered under that authority. Insert
        // returns the same URI, with no row id appended.
        assertEquals(uri, resolver.insert(uri, user("reader01")));
        // Updating where _id = 1 changes exactly one row.
        assertEquals(1, resolver.update(uri, user("reader02"), "_id = ?", first));
        assertEquals("reader02", userName(resolver, uri));
        assertEquals(1, resolver.delete(uri, "_id = ?", first));
        // After the delete no row is left, so the helper returns null.
        assertEquals(null, userName(resolver, uri));
        // With no row to update, the values are inserted.
        assertEquals(0, resolver.update(uri, user("reader03"), null, null));
        assertEquals("reader03", userName(resolver, uri));
    }

    private static ContentValues user(String name) {
        ContentValues values = new ContentValues();
        values.put("userName", name);
        return values;
    }

    /**
     * The cursor is closed by try-with-resources. Returns the first row's userName, or null when
     * there is no row.
     */
    private static String userName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{"userName"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
