/*
 * Snapshots one view into a bordered circle and flies it across the activity's content to another
 * view. The setters only store references, and startAnimation() reads all four at once, so each
 * must be set first. Both views must already be laid out, because their sizes and window positions
 * are read at that moment. The copy is added to android.R.id.content, placed in that container's
 * coordinates, and removed by the animator's end action.
 */
package com.circleanimation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a round copy of a view to another view. The copy takes the target's look as it is when
 * startAnimation() is called, inside a circle with a border of the given colour; it shows over the
 * activity's content at the target's place, moves to the centre of the destination view while it
 * shrinks, and is then removed.
 */
public class CircleAnimationUtil {
    /**
     * Milliseconds, and the end scale: a fifth of the start size.
     */
    private static final int DURATION = 800;
    private static final float END_SCALE = 0.2f;
    private static final int BORDER_WIDTH = 4;
    private Activity mActivity;
    private View mTarget;
    private View mDest;
    private int mBorderColor;

    public CircleAnimationUtil attachActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View target) {
        mTarget = target;
        return this;
    }

    public CircleAnimationUtil setBorderColor(int color) {
        mBorderColor = color;
        return this;
    }

    public CircleAnimationUtil setDestView(View dest) {
        mDest = dest;
        return this;
    }

    public void startAnimation() {
        // The square takes the longer side: a 100 x 60 view gives 100 and is drawn 20 pixels down
        // so it sits centred.
        int size = Math.max(mTarget.getWidth(), mTarget.getHeight());
        Bitmap look = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas lookCanvas = new Canvas(look);
        lookCanvas.translate((size - mTarget.getWidth()) / 2f, (size - mTarget.getHeight()) / 2f);
        mTarget.draw(lookCanvas);

        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circle);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setShader(new BitmapShader(look, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        circleCanvas.drawCircle(size / 2f, size / 2f, size / 2f, fill);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(BORDER_WIDTH);
        border.setColor(mBorderColor);
        // The radius is cut by half the stroke: for size 100 it is 48, so the 4-pixel ring spans
        // 46 to 50 and is not clipped at the bitmap's edge.
        circleCanvas.drawCircle(size / 2f, size / 2f, (size - BORDER_WIDTH) / 2f, border);

        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        int[] contentAt = new int[2];
        int[] targetAt = new int[2];
        int[] destAt = new int[2];
        // Subtracting the content's window position turns the other two into positions inside the
        // container that holds the copy.
        content.getLocationInWindow(contentAt);
        mTarget.getLocationInWindow(targetAt);
        mDest.getLocationInWindow(destAt);
        final ImageView copy = new ImageView(mActivity);
        copy.setImageBitmap(circle);
        content.addView(copy, new FrameLayout.LayoutParams(size, size));
        copy.setX(targetAt[0] - contentAt[0] + (mTarget.getWidth() - size) / 2f);
        copy.setY(targetAt[1] - contentAt[1] + (mTarget.getHeight() - size) / 2f);
        // The end position centres the unscaled copy on the destination; scaling pivots on the
        // view's centre by default, so the shrunken copy stays centred there.
        copy.animate()
                .x(destAt[0] - contentAt[0] + (mDest.getWidth() - size) / 2f)
                .y(destAt[1] - contentAt[1] + (mDest.getHeight() - size) / 2f)
                .scaleX(END_SCALE)
                .scaleY(END_SCALE)
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        content.removeView(copy);
                    }
                });
    }
}
