package app.charge;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The chapter-charge state: the user's group status {@code a} and the books' charge info
 * {@code b}.
 */
public class ChargeResponse {
    public GroupStatus a;
    public List<BookChargeInfo> b;

    public static class GroupStatus {
        /** 1 when the user is in the chapter-charge group. */
        public int a;
    }

    public static class BookChargeInfo {
        /** The book id. */
        public String a;
        /** 1 when the book is charged by chapter. */
        public int b;
        /** The chapter charging begins at; -1 charges every chapter. */
        public int c;

        public boolean isCharged() {
            return b == 1;
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
