package cloud;

/**
 * A book of the user's cloud shelf, as listed for import.
 */
public class CloudBookItem {
    public boolean mSelect;
    public boolean mIsInBookShelf;
    public int bookId;
    public String bookName;
    public String filePath;

    public String getBookName() {
        return bookName;
    }
}
