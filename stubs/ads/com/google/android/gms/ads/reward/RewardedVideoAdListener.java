// Stand-in for the ads SDK's rewarded video listener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    /** Loaded. */
    void L0();

    void onRewarded(RewardItem rewardItem);

    /** Opened. */
    void z0();

    /** Started. */
    void H();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** Closed. */
    void A0();

    /** Left the application. */
    void F();

    /** Completed. */
    void u0();
}
