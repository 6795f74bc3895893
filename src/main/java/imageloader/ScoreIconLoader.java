package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.profile.result.R;

/**
 * Source of the score-icon animation: its frames are the score icon, growing and shrinking.
 */
public final class ScoreIconLoader {
    public static final int FRAME_COUNT = 8;
    private final Bitmap icon;

    public ScoreIconLoader(Context context) {
        icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_score);
    }

    public Bitmap icon() {
        return icon;
    }

    // Scale of frame index, from 0.7 to 1.
    public float scale(int index) {
        // |sin| over index/8 of a half turn: frame 0 gives 0.7, frame 4 gives 1.0, frames 2 and 6
        // about 0.91.
        return 0.7f + 0.3f * (float) Math.abs(Math.sin(Math.PI * index / FRAME_COUNT));
    }
}
