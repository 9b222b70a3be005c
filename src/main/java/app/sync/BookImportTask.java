package app.sync;

import android.text.TextUtils;

import com.zhangyue.iReader.DB.DBAdapter;
import com.zhangyue.iReader.cloud3.ui.CloudFragment;
import com.zhangyue.iReader.read.Book.BookItem;
import com.zhangyue.iReader.tools.FILE;

import java.util.List;
import java.util.UUID;

/**
 * Inserts each selected cloud book not already on the shelf into the local database. It reports 0
 * on start, 1 on cancel and 2 on completion.
 */
public class BookImportTask extends Thread {
    public volatile boolean cancelled = false;
    public CloudFragment.ArrangeController callback;
    public List<cloud.CloudBookItem> items;

    public BookImportTask(CloudFragment.ArrangeController arrangeController, List<cloud.CloudBookItem> items) {
        this.callback = arrangeController;
        this.items = items;
        this.cancelled = false;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        super.run();
        if (this.callback != null) {
            this.callback.onStateChanged(0);
        }

        int size = this.items == null ? 0 : this.items.size();

        // There is no transaction here, so books inserted before a cancel stay inserted.
        for (int i = 0; i < size; ++i) {
            if (this.cancelled) {
                if (this.callback != null) {
                    this.callback.onStateChanged(1);
                }

                return;
            }

            cloud.CloudBookItem cloudItem = this.items.get(i);

            if (cloudItem.mSelect && !cloudItem.mIsInBookShelf) {
                BookItem bookItem = new BookItem();
                bookItem.mBookID = cloudItem.bookId;
                bookItem.mName = cloudItem.getBookName();

                // Without an existing local file, a random UUID is stored as mFile, so each
                // imported book still gets a distinct file value.
                if (!TextUtils.isEmpty(cloudItem.filePath) && FILE.isExist(cloudItem.filePath)) {
                    bookItem.mFile = cloudItem.filePath;
                } else {
                    bookItem.mFile = UUID.randomUUID().toString();
                }

                DBAdapter.getInstance().insertBook(bookItem);
            }
        }

        if (this.callback != null) {
            this.callback.onStateChanged(2);
        }
    }
}
