/*
 * Replays one of two icon composables with a stored modifier and size: classId 0 draws
 * YouTubeIcon_rAjV9yQ and any other value draws InstagramIcon_rAjV9yQ. Both branches pass a fixed
 * flag constant through updateChangedFlags. The integer argument to invoke is unboxed but not
 * used.
 */
package com.galbemex.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SocialIconLambda implements Function2 {
    public final int classId;
    public final Modifier modifier;
    public final float size;

    public SocialIconLambda(Modifier modifier, float size, int changed, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int id = this.classId;
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        switch (id) {
            case 0:
                int youTubeFlags = Stack.updateChangedFlags(49);
                HapticsKt.YouTubeIcon_rAjV9yQ(this.modifier, this.size, composer, youTubeFlags);
                break;
            default:
                int instagramFlags = Stack.updateChangedFlags(49);
                HapticsKt.InstagramIcon_rAjV9yQ(this.modifier, this.size, composer, instagramFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
