/*
 * Builds a looping AnimationDrawable from the three ring drawables.
 */
package com.weldazo.core.cs.util;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;

import com.weldazo.chat.res.DrawableRes;

/** The recorder ring's pulsing frames. */
public class AnimationHelper {
    public static AnimationDrawable create(Resources res) {
        AnimationDrawable anim = new AnimationDrawable();
        for (int id : new int[]{DrawableRes.gotye_cs_talk_ring, DrawableRes.gotye_cs_talk_ring1, DrawableRes.gotye_cs_talk_ring2}) {
            // Each frame shows for 150 ms, so one cycle takes 450 ms.
            anim.addFrame(res.getDrawable(id), 150);
        }
        // Not one-shot: it repeats until stopped.
        anim.setOneShot(false);
        return anim;
    }
}
