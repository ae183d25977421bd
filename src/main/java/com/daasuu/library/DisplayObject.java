/*
 * Draws one item by combining its own animation state with the parameters passed in from its
 * parent. with() hands the drawer to the base class and returns the composer from drawer(). draw()
 * sets the baseline, updates the animation parameters and only then draws.
 */
package com.daasuu.library;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.daasuu.library.util.Util;

public class DisplayObject extends DisplayBase {


    public DisplayObject() {
        super();
    }

    public DisplayObject(int priority) {
        super(priority);
    }


    public DisplayComposer with(Drawer drawer) {
        return drawer(drawer);
    }


    @Override
    void draw(@NonNull Canvas canvas, @NonNull AnimParameter animParams) {
        // The baseline must be set from the drawer's size before updateAnimParam computes the new
        // values.
        mAnimator.setBaseLine(canvas, mDrawer.getWidth(), mDrawer.getHeight());
        mAnimator.updateAnimParam(mAnimParameter);
        // Offsets and rotation are added to the parent's, the scales are multiplied, and alpha is
        // multiplied by the parent alpha after convertAlphaIntToFloat, then cast to int.
        mDrawer.draw(
                canvas,
                mAnimParameter.x + animParams.x,
                mAnimParameter.y + animParams.y,
                (int) (mAnimParameter.alpha * Util.convertAlphaIntToFloat(animParams.alpha)),
                mAnimParameter.scaleX * animParams.scaleX,
                mAnimParameter.scaleY * animParams.scaleY,
                mAnimParameter.rotation + animParams.rotation
        );

    }


}
