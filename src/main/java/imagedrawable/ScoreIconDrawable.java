/*
 * Drawable that animates the loader's icon by redrawing it into its own bitmap at a scale set per
 * frame. start sets running and calls run directly. run advances frameSeqDecoder, repaints the
 * bitmap, invalidates and schedules itself again 100 ms later; stop clears running and
 * unschedules. draw only copies the bitmap into the bounds.
 */
package imagedrawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import imageloader.ScoreIconLoader;

/**
 * Animated score icon: plays the loader's frames in a loop, ten a second, into one bitmap.
 */
public final class ScoreIconDrawable extends Drawable implements Animatable, Runnable {
    public boolean autoPlay;
    public Bitmap bitmap;
    /**
     * Only run advances it; start and stop only set finished. loopCount counts completed passes.
     */
    public final FrameSeqDecoder frameSeqDecoder = new FrameSeqDecoder();
    private final ScoreIconLoader loader;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running;

    /** Playback state: loops played, current frame (-1 before the first), finished. */
    public static final class FrameSeqDecoder {
        public int loopCount;
        public int frameIndex = -1;
        public boolean finished;
    }

    public ScoreIconDrawable(ScoreIconLoader loader) {
        this.loader = loader;
        Bitmap icon = loader.icon();
        // Sized once from the icon, so the intrinsic size equals the icon's. Frames are scaled
        // inside this fixed bitmap.
        bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    public void run() {
        // A tick already posted before stop returns here without scheduling another.
        if (!running) return;
        FrameSeqDecoder d = frameSeqDecoder;
        d.frameIndex++;
        // Wraps after FRAME_COUNT (8) frames: the index runs 0 to 7, then returns to 0 and
        // loopCount goes up.
        if (d.frameIndex >= ScoreIconLoader.FRAME_COUNT) {
            d.frameIndex = 0;
            d.loopCount++;
        }
        // Cleared first; otherwise a smaller frame would leave the edges of the previous larger
        // one.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        float scale = loader.scale(d.frameIndex);
        // Scales around the bitmap centre: frame 0 gives 0.7, frame 4 gives sin(π/2), so 1.0.
        canvas.scale(scale, scale, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.drawBitmap(loader.icon(), 0, 0, paint);
        invalidateSelf();
        // scheduleSelf does nothing without a Drawable callback, so the loop stops once no view
        // hosts the drawable.
        scheduleSelf(this, SystemClock.uptimeMillis() + 100);
    }

    @Override
    public void start() {
        // Prevents a second chain of ticks, which would double the frame rate.
        if (running) return;
        running = true;
        frameSeqDecoder.finished = false;
        run();
    }

    @Override
    public void stop() {
        running = false;
        frameSeqDecoder.finished = true;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
