/*
 * setGifImageResource decodes the resource into a Movie and records its size, and onMeasure asks
 * for that size. onDraw picks the frame from the time elapsed since the first draw, draws it
 * scaled, and schedules the next draw. The animation therefore loops for as long as the view keeps
 * drawing.
 */
package com.melsato.pmb.constants;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * A View that plays a GIF resource (setGifImageResource) with android.graphics.Movie, scaled to
 * fit and centred. A resource that cannot be decoded leaves the view blank.
 */
public class GifImageView extends View {

    /** About 20 frames a second. */
    private static final long FRAME_DELAY_MS = 50;

    private Movie mMovie;
    /**
     * The uptime of the first draw of the current GIF, where 0 means it has not been drawn yet.
     */
    private long mMovieStart;
    /**
     * The GIF's own size in pixels, 0 when no GIF is loaded. onMeasure and onDraw both check it.
     */
    private int mWidth;
    private int mHeight;

    public GifImageView(Context context) {
        super(context);
        init();
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie is drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifImageResource(int resId) {
        // Resetting first means a failed decode leaves nothing of an earlier GIF behind.
        mMovie = null;
        mWidth = 0;
        mHeight = 0;
        InputStream inputStream = null;
        try {
            inputStream = getContext().getResources().openRawResource(resId);
            mMovie = Movie.decodeStream(inputStream);
        } catch (Throwable e) {
            e.printStackTrace();
            mMovie = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mMovie != null) {
            mWidth = mMovie.width();
            mHeight = mMovie.height();
        }
        // Makes the next draw start the animation again from its beginning.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidth > 0 && mHeight > 0) {
            // resolveSize gives the GIF's own size within the parent's limits. For example, a
            // 300-pixel GIF under an AT_MOST spec of 200 is measured as 200.
            setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The first draw after a new resource fixes the start time.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // Elapsed time modulo the duration loops the animation: 2,500 ms into a 1,000 ms GIF shows
        // the frame at 500 ms. A duration of 0 always shows time 0.
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);

        // The smaller ratio fits the whole GIF inside the view and keeps its aspect. For example,
        // a 100x50 GIF in a 300x300 view scales by 3, is drawn at 300x150, and is shifted 75
        // pixels down.
        float scale = Math.min((float) getWidth() / mWidth, (float) getHeight() / mHeight);
        canvas.save();
        canvas.translate((getWidth() - mWidth * scale) / 2f, (getHeight() - mHeight * scale) / 2f);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();

        // Only a GIF with a duration schedules another frame. Otherwise the view redraws only when
        // something else invalidates it.
        if (duration > 0) {
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }
}
