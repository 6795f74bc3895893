/*
 * Comparator for sorting score records from highest to lowest total, used by the score screen.
 */
package vpn.store.bounce.ui.activity;

import java.util.Comparator;

import vpn.store.bounce.okhttp.data.BouncePlayBasketballBean;

/**
 * Orders score results by total score.
 */
public final class ScoreComparator implements Comparator<BouncePlayBasketballBean> {
    @Override
    public final int compare(BouncePlayBasketballBean bean1, BouncePlayBasketballBean bean2) {
        int score1 = bean1.getTotalScore();
        int score2 = bean2.getTotalScore();
        // Arguments are swapped for descending order; totals 5 and 3 give a negative result, so 5
        // sorts first. Integer.compare avoids the overflow subtraction could cause.
        return Integer.compare(score2, score1);
    }
}
