package app.sync;

/**
 * The key that tells one mark or note of a book from the others: the same range in the same book
 * always gives the same key.
 */
public class BookmarkKeyBuilder {
    public static String build(int bookId, String positionS, String positionE) {
        return bookId + "_" + positionS + "_" + positionE;
    }
}
