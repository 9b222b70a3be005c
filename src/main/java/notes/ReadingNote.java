package notes;

/**
 * A note on a range of a book, from positionS to positionE.
 */
public class ReadingNote {
    public String positionS;
    public String positionE;
    public String summary;
    public String remark;
}
