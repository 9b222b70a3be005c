/*
 * Abstract ad category that combines an availability check, lifecycle callbacks and priority
 * ordering. isAvailable rejects the item when hideFlag or blockFlag is exactly 0, or when
 * expireTime, in seconds since the epoch, is before the current second. expireNow moves expireTime
 * into the past so that the next check fails. Subclasses supply the lifecycle callbacks and
 * setStatus, and Comparable sorts items by ascending priority.
 */
package quaveFen;

/**
 * 广告分类抽象。该类实现数据校验{@link #isAvailable},生命周期，排序{@link #compareTo}
 *
 * @功能 广告分类抽象
 */
public abstract class AdItem implements Comparable<AdItem> {
    public static final int STATUS_NEW = 1;//新的状态
    public static final int STATUS_READY = 2;//可以使用的状态

    protected int status;//广告状态

    /**
     * Defaults to 0, so a new item counts as expired until it is given a future second count.
     */
    public int expireTime;//过期时间（秒）
    /**
     * The default -1 passes isAvailable; only the exact value 0 blocks the item.
     */
    public int blockFlag = -1; //！=0数据可用
    public int hideFlag = -1;
    public int priority = 0;//优先级
    public long loadTime = 0;

    /**
     * 种类别名
     */
    String label;

    private final int index; //AD index
    /**
     * AD位是否被关闭。
     */
    public boolean enabled = true;

    public AdItem() {
        index = -1;
        status = STATUS_READY;
    }

    private boolean isExpired() {
        // Seconds since the epoch cast to int, the same unit as expireTime; an expireTime equal to
        // now still counts as not expired.
        int now = (int) (System.currentTimeMillis() / 1000);
        return expireTime < now;
    }

    /**
     * 获取当前广告分类的状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 判断广告分类状态是否可用来展示
     */
    public boolean isAvailable() {
        if (hideFlag == 0) {
            return false;
        }
        if (blockFlag == 0) {
            return false;
        }
        if (isExpired()) {
            return false;
        }
        return true;
    }

    /**
     * 立即置为过期
     */
    public void expireNow() {
        long now = System.currentTimeMillis() / 1000;
        // Five seconds before now, so isExpired returns true at once.
        expireTime = (int) now - 5;
    }

    /**
     * @调用 数据加载完时
     */
    public abstract void onLoad();

    /**
     * @调用 展现时
     */
    public abstract void onShow();

    /**
     * @调用 点击时
     */
    public abstract void onClick();

    /**
     * @调用 关闭时
     */
    public abstract void onClose();

    /**
     * 调用 ad 失败时
     */
    public abstract void onFail();

    /**
     * @调用 失效时
     */
    public abstract void onExpire();

    /**
     * ！=0 可用
     * 0: 不可用
     */
    public abstract void setStatus(int isVisible);


    /**
     * 按照优先级从低到高排序
     */
    @Override
    public int compareTo(AdItem another) {
        if (priority < another.priority) {
            return -1;
        } else if (priority > another.priority) {
            return 1;
        } else {
            return 0;
        }
    }
}
