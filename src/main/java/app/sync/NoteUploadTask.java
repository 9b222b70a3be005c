package app.sync;

import com.zhangyue.iReader.JNI.runtime.BookHighLight;

import util.StringUtil;
import util.ByteCodec;

import org.json.JSONObject;

import net.HttpChannel;
import net.HttpEventListener;

/**
 * Uploads one reading note for one book as a single-book sync payload. The payload is UTF-8
 * encoded, passed through ByteCodec, and posted on the inherited HTTP channel.
 */
public class NoteUploadTask extends BaseSyncTask {
    public cloud.BookRecord book;
    public String deviceName;
    public notes.ReadingNote note;

    public NoteUploadTask(cloud.BookRecord book, notes.ReadingNote note, String url, String userName, String rgt, String version) {
        super(null, url, userName, rgt, version);
        this.note = note;
        this.book = book;
    }

    /**
     * Serialises the book metadata into the "bookbase" object. Any JSON failure is swallowed, so
     * the result keeps only the fields put before it, and at least "{}" is returned.
     * JSONObject.put with a null value leaves the key out, so a null deviceName omits
     * "deviceName".
     */
    private String buildBookJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.book.name);
            json.put("type", this.book.type);
            json.put("readpostion", this.book.readPosition);
            json.put("readpercent", this.book.readPercent);
            json.put("bookid", this.book.bookId);
            json.put("updatetime", this.book.updateTime);
            json.put("marknum", this.book.markNum);
            json.put("notenum", this.book.noteNum);
            json.put("noteScaleNum", this.book.noteScaleNum);
            json.put("deviceName", this.deviceName);
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * Builds the one highlight entry by hand. The note must be a BookHighLight or the casts throw
     * ClassCastException; upload calls this only inside that instanceof check.
     */
    private String buildNotesJson() {
        // One timestamp feeds both "style" and "marktime", so the two values always match.
        long markTime = System.currentTimeMillis();
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append('{');
        strBuilder.append("\"");
        strBuilder.append("uniquecheck");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append("\"");
        // The key is derived from the book id and the start and end positions, so the same range
        // in the same book gives the same key.
        strBuilder.append(BookmarkKeyBuilder.build(this.book.bookId, this.note.positionS, this.note.positionE));
        strBuilder.append("\",");
        strBuilder.append("\"");
        strBuilder.append("style");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append(markTime);
        strBuilder.append(",");
        strBuilder.append("\"");
        strBuilder.append("color");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append(((BookHighLight) this.note).color);
        strBuilder.append(",");
        strBuilder.append("\"");
        strBuilder.append("summary");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append("\"");
        // A null or empty summary is still sent, as an empty string.
        if (StringUtil.isEmpty(this.note.summary)) {
            strBuilder.append("");
        } else {
            // Escape the text so it stays a valid JSON string value
            String summary = JSONObject.quote(this.note.summary);
            // quote() returns the text wrapped in double quotes, and the surrounding quotes are
            // appended here already. So the first and last characters are dropped: a"b quotes to
            // "a\"b" and a\"b is appended.
            strBuilder.append(summary, 1, summary.length() - 1);
        }
        strBuilder.append("\",");
        // The "remark" key is always written. A real remark is escaped the same way as the
        // summary.
        if (this.note.remark != null) {
            strBuilder.append("\"");
            strBuilder.append("remark");
            strBuilder.append("\"");
            strBuilder.append(":");
            strBuilder.append("\"");
            String remark = JSONObject.quote(this.note.remark);
            strBuilder.append(remark, 1, remark.length() - 1);
            strBuilder.append("\",");
        } else {
            // Placeholder sent when the note has no remark
            strBuilder.append("\"");
            strBuilder.append("remark");
            strBuilder.append("\"");
            strBuilder.append(":");
            strBuilder.append("\"");
            strBuilder.append("1234@5678&0000");
            strBuilder.append("\",");
        }
        strBuilder.append("\"");
        strBuilder.append("positionstart");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append("\"");
        // positionstart and positionend go out as quoted strings, while positionstartl and
        // positionendl are bare numbers. Changing either pair changes the JSON type on the wire.
        strBuilder.append(this.note.positionS);
        strBuilder.append("\",");
        strBuilder.append("\"");
        strBuilder.append("notesType");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append("\"");
        strBuilder.append(((BookHighLight) this.note).mIdea.notesType);
        strBuilder.append("\",");
        strBuilder.append("\"");
        strBuilder.append("positionend");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append("\"");
        strBuilder.append(this.note.positionE);
        strBuilder.append("\",");
        strBuilder.append("\"");
        strBuilder.append("positionstartl");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append(((BookHighLight) this.note).positionSL);
        strBuilder.append(",");
        strBuilder.append("\"");
        strBuilder.append("positionendl");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append(((BookHighLight) this.note).positionEL);
        strBuilder.append(",");
        strBuilder.append("\"");
        strBuilder.append("marktime");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append(markTime);
        // marktime carries no trailing comma, so it must stay the last field.
        strBuilder.append('}');
        return strBuilder.toString();
    }

    /**
     * Wraps the book as {"usr":..,"rgt":..,"books":[{...}]}. "bookmarks" is always an empty array,
     * and only the note array matching the note's type is added.
     */
    @Override
    public void upload() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append('{');
        strBuilder.append("\"");
        strBuilder.append("bookbase");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append(buildBookJson());
        strBuilder.append(",");
        strBuilder.append("\"");
        strBuilder.append("bookmarks");
        strBuilder.append("\"");
        strBuilder.append(":");
        strBuilder.append('[');
        strBuilder.append(']');
        strBuilder.append(",");
        // Each branch appends the closing brace of the book object itself.
        if (this.note instanceof BookHighLight) {
            strBuilder.append("\"");
            strBuilder.append("booknotes");
            strBuilder.append("\"");
            strBuilder.append(":");
            strBuilder.append('[');
            strBuilder.append(buildNotesJson());
            strBuilder.append(']');
            strBuilder.append('}');
        } else if (this.note instanceof notes.ScaleNote) {
            notes.ScaleNote scaleNote = (notes.ScaleNote) this.note;
            strBuilder.append("\"");
            strBuilder.append("bookScaleNotes");
            strBuilder.append("\"");
            strBuilder.append(":");
            strBuilder.append('[');
            strBuilder.append(scaleNote.getJSONObject().toString());
            strBuilder.append(']');
            strBuilder.append('}');
        }
        try {
            String content = strBuilder.toString();
            // The listener ignores every event, so the outcome of the post is never inspected.
            final HttpEventListener listener = new HttpEventListener() {
                @Override
                public void onHttpEvent(HttpChannel channel, int msgType, Object obj) {
                }
            };
            StringBuilder requestBuilder = new StringBuilder();
            requestBuilder.append("{");
            requestBuilder.append("\"usr\":");
            requestBuilder.append("\"");
            requestBuilder.append(this.userName);
            requestBuilder.append("\",");
            requestBuilder.append("\"rgt\":");
            requestBuilder.append("\"");
            requestBuilder.append(this.rgt);
            requestBuilder.append("\",");
            requestBuilder.append("\"books\":[");
            requestBuilder.append(content);
            requestBuilder.append("]}");
            content = requestBuilder.toString();
            // Naming UTF-8 keeps the bytes independent of the platform default charset.
            byte[] data = ByteCodec.encode(content.getBytes("UTF-8"));
            this.httpChannel.setListener(listener);
            this.httpChannel.post(this.url, data);
        } catch (Exception e) {
        }
    }
}
