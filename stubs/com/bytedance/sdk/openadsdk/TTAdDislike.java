/*
 * Stand-in for the Bytedance ad SDK's dislike callback.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String reason);

        void onCancel();

        void onRefuse();
    }
}
