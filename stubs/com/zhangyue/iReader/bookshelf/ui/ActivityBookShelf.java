// Stand-in for the reader engine's shelf activity, which the reader bridge's jumps open with an
// ireader:// Uri (uri.UriFactory): a plain placeholder page that shows what the Uri names, the
// shelf or store tab and its index, a channel's key or a book's id, since the engine can't be had.
package com.zhangyue.iReader.bookshelf.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

public class ActivityBookShelf extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String kind = uri == null ? null : uri.getAuthority();
        String page = getString(R.string.novel_book_shelf);
        if ("tab".equals(kind)) {
            String index = uri.getQueryParameter("index");
            page = getString("1".equals(index) ? R.string.novel_book_store : R.string.novel_book_shelf) + " " + index;
        } else if ("channel".equals(kind)) {
            page = getString(R.string.novel_channel) + " " + uri.getQueryParameter("key");
        } else if ("read".equals(kind)) {
            page = getString(R.string.novel_book) + " " + uri.getQueryParameter("bookId");
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(page + "\n" + getString(R.string.novel_placeholder));
        setContentView(text);
    }
}
