/*
 * Replays one of two composable calls, chosen by classId, when invoked as a function of a composer
 * and an integer. The first constructor sets classId 0 and stores the arguments of a
 * PressableSurface_bogVsAg call. The second sets classId 1 and stores those of
 * ProfileScreenKt.MenuRow_B0Zmj_c. The shared Object fields hold different types depending on the
 * constructor, and invoke casts them back to the types of the branch that the same classId
 * selects.
 */
package com.galbemex.app.ui.components;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.galbemex.app.ui.features.profile.ProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PressFeedbackLambda implements Function2 {
    /**
     * 0 selects the surface call and 1 the menu row; any value other than 0 reaches the menu-row
     * branch.
     */
    public final int classId;
    public final int changed;
    public final long color;
    public final boolean enabled;
    public final int defaultFlags;
    public final Function0 onClick;
    /**
     * Holds a Modifier when classId is 0 and an ImageVector when it is 1. The next three Object
     * fields likewise hold a Shape, a BorderStroke and a content lambda, or a title, a description
     * and a value string.
     */
    public final Object modifierOrIcon;
    public final Object shapeOrTitle;
    public final Object strokeOrDescription;
    public final Object contentOrValue;
    public final long secondaryColor;

    public PressFeedbackLambda(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, long color, long secondaryColor, BorderStroke borderStroke, ComposableLambdaImpl composableLambdaImpl, int changed, int defaultFlags) {
        this.classId = 0;
        this.onClick = onClick;
        this.modifierOrIcon = modifier;
        this.enabled = enabled;
        this.shapeOrTitle = shape;
        this.color = color;
        this.secondaryColor = secondaryColor;
        this.strokeOrDescription = borderStroke;
        this.contentOrValue = composableLambdaImpl;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public PressFeedbackLambda(ImageVector imageVector, String title, Function0 onClick, String description, long color, String value, long secondaryColor, boolean enabled, int changed, int defaultFlags) {
        this.classId = 1;
        this.modifierOrIcon = imageVector;
        this.shapeOrTitle = title;
        this.onClick = onClick;
        this.strokeOrDescription = description;
        this.color = color;
        this.contentOrValue = value;
        this.secondaryColor = secondaryColor;
        this.enabled = enabled;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                GapComposer composer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // Sets the lowest bit of the stored flags before updateChangedFlags, so 6 becomes
                // 7; defaultFlags is forwarded unchanged.
                HapticsKt.PressableSurface_bogVsAg(this.onClick, (Modifier) this.modifierOrIcon, this.enabled, (Shape) this.shapeOrTitle, this.color, this.secondaryColor, (BorderStroke) this.strokeOrDescription, (ComposableLambdaImpl) this.contentOrValue, composer, Stack.updateChangedFlags(1 | this.changed), this.defaultFlags);
                break;
            default:
                GapComposer composer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                int dirty = this.changed;
                // The menu row receives color and secondaryColor around the value string, plus the
                // stored enabled flag, and gets the same lowest-bit adjustment of the flags.
                ProfileScreenKt.MenuRow_B0Zmj_c((ImageVector) this.modifierOrIcon, (String) this.shapeOrTitle, this.onClick, (String) this.strokeOrDescription, this.color, (String) this.contentOrValue, this.secondaryColor, this.enabled, composer2, Stack.updateChangedFlags(dirty | 1), this.defaultFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
