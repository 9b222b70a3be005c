package notes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A note on a scaled (zoomed) area of a page.
 */
public class ScaleNote extends ReadingNote {
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("positionstart", positionS);
            json.put("positionend", positionE);
            json.put("summary", summary);
            json.put("remark", remark);
        } catch (JSONException e) {
            // Only a null key throws, and the keys are fixed.
        }
        return json;
    }
}
