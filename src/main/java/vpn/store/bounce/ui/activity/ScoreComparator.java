package vpn.store.bounce.ui.activity;

import java.util.Comparator;

import vpn.store.bounce.okhttp.data.BouncePlayBasketballBean;

/**
 * Raw Comparator: both arguments must be BouncePlayBasketballBean, or the cast throws.
 */
public final class ScoreComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        BouncePlayBasketballBean bean1 = (BouncePlayBasketballBean) o1;
        BouncePlayBasketballBean bean2 = (BouncePlayBasketballBean) o2;
        int score1 = bean1.getTotalScore();
        int score2 = bean2.getTotalScore();
        // Arguments are swapped so higher scores sort first; Integer.compare cannot overflow as
        // subtraction could.
        return Integer.compare(score2, score1);
    }
}
