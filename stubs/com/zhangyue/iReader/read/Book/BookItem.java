// Stand-in for the reader engine: a book on the shelf.
package com.zhangyue.iReader.read.Book;

public class BookItem {
    public int mBookID;
    public String mName;
    public String mFile;
}
