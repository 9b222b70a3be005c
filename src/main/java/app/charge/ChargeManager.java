package app.charge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zhangyue.iReader.JNI.runtime.LayoutCore;
import com.zhangyue.iReader.app.URL;
import com.zhangyue.iReader.free.FreeControl;
import com.zhangyue.iReader.plugin.PluginRely;
import com.zhangyue.iReader.read.Config.ConfigMgr;
import com.zhangyue.iReader.reject.VersionCode;
import com.zhangyue.iReader.tools.DATE;
import com.zhangyue.iReader.tools.LOG;

import prefs.PrefStore;

import java.util.List;

import net.HttpChannel;

/**
 * Chapter charge manager.
 */
public class ChargeManager {
    public final String TAG = ChargeManager.class.getSimpleName();

    public static final String USER_IS_IN_GROUP_KEY = "USER_IS_IN_GROUP";
    public static final String USER_IS_IN_GROUP_FREEZE_TIME_KEY = USER_IS_IN_GROUP_KEY + "_FREEZE_TIME";
    public static final int IN_GROUP_VALUE = 1;
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final String BOOK_CHARGE_BEGIN_KEY = "BOOK_CHARGEBEGIN";
    public static final String BOOK_CHARGE_BEGIN_FREEZE_TIME_KEY = BOOK_CHARGE_BEGIN_KEY + "_FREEZE_TIME";
    public static final long THREE_HOURS_MILLIS = 3 * 60 * 60 * 1000L;

    public boolean requesting;
    public boolean chargeAllowed = true;

    /**
     * INSTANCE is created when this holder class is first initialized, not when ChargeManager
     * loads.
     */
    public static class SingletonHolder {
        public static final ChargeManager INSTANCE = new ChargeManager();

        public static ChargeManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChargeManager getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * Whether the user is in the group.
     */
    private boolean isUserInGroup() {
        // The group flag is stored per user name and defaults to false when absent.
        return PrefStore.getInstance().getBoolean(USER_IS_IN_GROUP_KEY + PluginRely.getUserName(), false);
    }

    /**
     * Whether the freeze time of the stored group result has expired.
     */
    private boolean isGroupFreezeExpired() {
        long freezeTime = PrefStore.getInstance().getLong(USER_IS_IN_GROUP_FREEZE_TIME_KEY + PluginRely.getUserName(), 0L);
        // A freeze time of 0 means unset or cleared, and it counts as expired.
        if (freezeTime == 0) {
            return true;
        }

        return currentTimeStamp() - freezeTime >= ONE_DAY_MILLIS;
    }

    /**
     * In-group users re-query a book once its three-hour freeze ends. Others re-query only one day
     * after the last out-of-group result.
     */
    private boolean isChargeAllowed(String bookId) {
        if (isUserInGroup()) {
            return isBookFreezeExpired(bookId);
        } else {
            return isGroupFreezeExpired();
        }
    }

    public PluginRely.IPluginHttpListener httpListener = new PluginRely.IPluginHttpListener() {
        @Override
        public void onHttpEvent(int event, Object arg, Object... objs) {
            switch (event) {
                case 0: {
                    LOG.E(TAG + "_net_error", "net_error");
                    break;
                }
                case 5: {
                    if (arg == null) {
                        break;
                    }

                    if (arg instanceof String) {
                        String strResult = (String) arg;
                        JsonResult<ChargeResponse> chargeJsonResult = null;

                        try {
                            chargeJsonResult = JSON.parseObject(strResult, new TypeReference<JsonResult<ChargeResponse>>() {
                            });
                        } catch (Exception jsonDeserializeException) {
                            LOG.E("chapGift", jsonDeserializeException.toString());
                        }

                        // A parse failure leaves the result null, so it is treated like an
                        // unsuccessful response.
                        if (chargeJsonResult == null || !chargeJsonResult.isSuccess()) {
                            break;
                        }

                        LOG.E(TAG + "_result", chargeJsonResult.e.toString());
                        applyResult(chargeJsonResult.e);
                    }
                    break;
                }
            }

            // This runs for every event, including network errors and failed parses, so a later
            // requestBookCharge can retry.
            requesting = false;
        }
    };

    private long currentTimeStamp() {
        return DATE.getFixedTimeStamp();
    }

    public void enableCharge() {
        this.chargeAllowed = true;
    }

    public boolean hasBookChargeRecord(String bookId) {
        // Integer.MIN_VALUE is the stored marker for a book with no charge begin.
        return isUserInGroup() && getBookChargeBegin(bookId) != Integer.MIN_VALUE;
    }

    /**
     * A negative chapter id is treated as 0.
     * When book chargeBegin does not exist, the book will not be charged by default.
     */
    public boolean isChargeBeginAllowed(String bookId, int chapterId) {
        if (chapterId < 0) {
            chapterId = 0;
        }
        return shouldCharge(bookId, chapterId);
    }

    public boolean shouldCharge(String bookId, int chapterId) {
        boolean shouldCharge = false;
        if (isUserInGroup()) {
            int chargeBegin = getBookChargeBegin(bookId);
            // A chargeBegin of -1 charges every chapter. Otherwise only chapters below it are
            // charged: with chargeBegin 10, chapters 0 to 9 charge. The MIN_VALUE marker never
            // matches.
            if (chargeBegin == -1 || chapterId < chargeBegin) {
                shouldCharge = true;
            }
        }
        return shouldCharge;
    }

    private int getBookChargeBegin(String bookId) {
        return PrefStore.getInstance().getInt(BOOK_CHARGE_BEGIN_KEY + bookId, Integer.MIN_VALUE);
    }

    /**
     * Request for chapter billing.
     *
     * @param bookId book id.
     */
    public void requestBookCharge(String bookId) {
        // Returns early while a request is in flight, and for book id "0".
        if (requesting || "0".equals(bookId)) {
            return;
        }

        if (FreeControl.getInstance().isCurrentFreeMode()) {
            return;
        }

        if (!isChargeAllowed(bookId)) {
            return;
        }
        requesting = true;

        String url = new UrlBuilder(URL.URL_AD_USER_AND_BOOK)
                .addParam("bookId", bookId)
                .build();
        // NET_ONLY bypasses the HTTP cache, so the freeze times alone decide how often the server
        // is asked.
        PluginRely.getUrlString(HttpChannel.CacheMode.NET_ONLY.getValue(), url, httpListener, null);
    }

    public boolean isSimpleLayout(LayoutCore layoutCore) {
        boolean verticalScreen = ConfigMgr.getInstance().getReadConfig().mScreenDirection == 1;
        boolean verticalLayout = ConfigMgr.getInstance().getReadConfig().mIsVLayout;
        boolean twoPages = ConfigMgr.getInstance().getReadConfig().mEnableTwoPage;
        boolean autoScrolling = layoutCore.mIsAutoScrolling;
        boolean customReadProgStyle = ConfigMgr.getInstance().getReadConfig().mCustomReadProgStyle == 1;
        boolean effectModeScroll = ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3;

        boolean simple = verticalScreen || verticalLayout || twoPages || autoScrolling || customReadProgStyle || effectModeScroll;

        // True only when none of the listed reading modes is active and tryCharge has not turned
        // charging off.
        return !simple && chargeAllowed;
    }

    public boolean canChargeInLayout(LayoutCore layoutCore) {
        // True outside free mode whenever isSimpleLayout is false, that is, when a listed mode is
        // active or chargeAllowed is false.
        return !FreeControl.getInstance().isCurrentFreeMode() && !isSimpleLayout(layoutCore);
    }

    /**
     * Whether the book is "chapter billing".
     *
     * @param bookId book id.
     * @return true indicates that the chapter is being charged, and false indicates that the chapter is not being charged.
     */
    @VersionCode(7_19_0000)
    public boolean isBookChargeBegunLegacy(String bookId) {
        return isUserInGroup() && getBookChargeBegin(bookId) != Integer.MIN_VALUE;
    }

    /**
     * The current reading chapter is within the scope of "billing"; if so, charging is disabled until re-enabled.
     *
     * @return true indicates that the user needs to pay for viewing.
     */
    public boolean tryCharge(String bookId, int chapterId) {
        boolean shouldCharge = isChargeBeginAllowed(bookId, chapterId);
        if (shouldCharge) {
            // Charging stays off until enableCharge is called.
            this.chargeAllowed = false;
        }
        return shouldCharge;
    }

    private boolean isBookFreezeExpired(String bookId) {
        long freezeTime = PrefStore.getInstance().getLong(BOOK_CHARGE_BEGIN_FREEZE_TIME_KEY + bookId, 0L);
        if (freezeTime == 0) {
            return true;
        }

        return currentTimeStamp() - freezeTime >= THREE_HOURS_MILLIS;
    }

    private void applyResult(ChargeResponse chargeResponse) {
        ChargeResponse.GroupStatus groupStatus = chargeResponse.a;
        if (groupStatus != null) {
            applyGroupStatus(groupStatus);
        }

        List<ChargeResponse.BookChargeInfo> chargeInfos = chargeResponse.b;
        // Only the first book entry is applied. A null or empty list leaves book state unchanged.
        if (chargeInfos != null && !chargeInfos.isEmpty() && chargeInfos.get(0) != null) {
            applyBookCharge(chargeResponse.b.get(0));
        }
    }

    private void applyGroupStatus(ChargeResponse.GroupStatus groupStatus) {
        boolean gtgInGroup = IN_GROUP_VALUE == groupStatus.a;
        PrefStore.getInstance().putBoolean(USER_IS_IN_GROUP_KEY + PluginRely.getUserName(), gtgInGroup);
        if (gtgInGroup) {
            // A member's freeze is cleared to 0. A non-member's is stamped now, which starts the
            // one-day wait.
            PrefStore.getInstance().putLong(USER_IS_IN_GROUP_FREEZE_TIME_KEY + PluginRely.getUserName(), 0L);
        } else {
            PrefStore.getInstance().putLong(USER_IS_IN_GROUP_FREEZE_TIME_KEY + PluginRely.getUserName(), currentTimeStamp());
        }
    }

    private void applyBookCharge(ChargeResponse.BookChargeInfo bookChargeInfo) {
        int chargeBegin = Integer.MIN_VALUE; // Integer.MIN_VALUE marks that the book has no charge begin.
        if (bookChargeInfo.isCharged()) {
            // c is stored as-is, so a value of -1 makes every chapter chargeable.
            chargeBegin = bookChargeInfo.c;
        }
        // Keyed by the book id in the response, not the id that was requested.
        PrefStore.getInstance().putInt(BOOK_CHARGE_BEGIN_KEY + bookChargeInfo.a, chargeBegin);
        // The freeze is stamped whether or not the book is charged, so the same book is not
        // re-queried for three hours.
        PrefStore.getInstance().putLong(BOOK_CHARGE_BEGIN_FREEZE_TIME_KEY + bookChargeInfo.a, currentTimeStamp());
    }
}
