package cloud;

/**
 * A book's reading record as the cloud sync sends it.
 */
public class BookRecord {
    public String name;
    public int type;
    public String readPosition;
    public float readPercent;
    public int bookId;
    public long updateTime;
    public int markNum;
    public int noteNum;
    public int noteScaleNum;
}
