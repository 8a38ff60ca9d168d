/*
 * Packs many small two-argument functions into one class, and the int stored at construction
 * chooses which body invoke runs. Most cases are Compose content bodies: they take the composer
 * and a changed-flags int, and either emit one text, icon or box or skip their group. Case 0 and
 * the default case are the accumulator steps that CombinedContext uses in toString and plus. Case
 * 24 returns an animation spec, and case 28 reads the selected tab from a TabState. Three cases
 * build a vector icon on first use and keep it in a static field that every later call reuses.
 */
package kotlin.coroutines;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.animation.core.ArcSplineKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.FrameRateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.ImageVector$Builder;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImplExtKt;

import com.galbemex.app.ui.features.profile.ProfileScreenKt;
import com.galbemex.app.ui.features.registrations.RegistrationsScreenKt;
import com.galbemex.app.ui.features.wallet.VerifyResult;
import com.galbemex.app.ui.shell.TabState;
import com.galbemex.app.ui.theme.ColorKt;
import com.galbemex.app.ui.theme.MotionTokensKt;
import com.galbemex.app.ui.theme.RedwinndColors;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Several two-argument lambda bodies sharing one class; switching_field picks the body.
public final class CombinedContext$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * Set by every constructor and never changed afterwards; invoke switches on it, so any value
     * outside 0 to 28 falls through to the context-merging default body.
     */
    public final int switching_field;

    /**
     * Stores the case number that decides which body invoke runs for this instance.
     */
    public CombinedContext$$ExternalSyntheticLambda0(int classId) {
        this.switching_field = classId;
    }

    public CombinedContext$$ExternalSyntheticLambda0(int ignored, int classId) {
        this.switching_field = classId;
    }

    public CombinedContext$$ExternalSyntheticLambda0(VerifyResult result, int classId) {
        this.switching_field = classId;
    }

    /**
     * Each case casts the two arguments to the types it expects. Passing other types throws
     * ClassCastException at the cast, and a null second argument throws when a case unboxes it as
     * an int.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int classId = this.switching_field;
        // Shared by the cases: the empty modifier that padding and size chains start from, and the
        // Unit that every composable case returns.
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0: {
                // Step of the toString fold. The first element becomes the text on its own and
                // later ones are appended after a comma, so folding A and then B yields "A, B".
                String acc = (String) first;
                CoroutineContext$Element element = (CoroutineContext$Element) second;
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 1: {
                GapComposer composer = (GapComposer) first;
                // Forwards to ResultKt.EmptyInbox with flags from updateChangedFlags(1) and does
                // not read the second argument. Cases 7 to 11 follow the same forwarding pattern
                // with other screen functions.
                ResultKt.EmptyInbox(Stack.updateChangedFlags(1), composer);
                return unit;
            }
            case 2: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                // Passes the lowest flag bit, and whether the two low bits equal 2, to the
                // composer's decision to run the body. For example, changed = 2 passes 0 and
                // false. When the body does not run, skipToGroupEnd keeps the group's earlier
                // output, and every content case below uses the same guard.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Emits a fixed heading with no modifier, color or style given, so Text falls
                    // back to its defaults.
                    TextKt.Text_Nvy7gAk("Discard your changes?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk("What you've edited here hasn't been saved.", null, 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk("Log out of Corvane?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Fixed explanatory sentence, emitted with the same default Text call as the
                    // heading cases above.
                    TextKt.Text_Nvy7gAk("You'll need your Google account to sign back in. Your registrations and wallet stay as they are.",
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                            262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk("You're up to date", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                GapComposer composer = (GapComposer) first;
                // Same forwarding pattern as case 1, but the flags come from
                // updateChangedFlags(7).
                ProfileScreenKt.SectionLabel(Stack.updateChangedFlags(7), composer);
                return unit;
            }
            case 8: {
                GapComposer composer = (GapComposer) first;
                ProfileScreenKt.MenuDivider(Stack.updateChangedFlags(1), composer);
                return unit;
            }
            case 9: {
                GapComposer composer = (GapComposer) first;
                ProfileScreenKt.ProfileSettings(Stack.updateChangedFlags(1), composer);
                return unit;
            }
            case 10: {
                GapComposer composer = (GapComposer) first;
                ProfileScreenKt.ProfileSettings(Stack.updateChangedFlags(1), composer);
                return unit;
            }
            case 11: {
                GapComposer composer = (GapComposer) first;
                // Forwards to RoomPending in the registrations screen with flags from
                // updateChangedFlags(1).
                RegistrationsScreenKt.RoomPending(Stack.updateChangedFlags(1), composer);
                return unit;
            }
            case 12: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Back arrow that carries an accessibility label. Its tint is onSurface, read
                    // from the color scheme that is current at composition time.
                    IconKt.Icon_ww6aTOc(BackHandlerKt.getArrowBack(), "Back", null,
                            ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface, composer,
                            48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Adds 10 of padding horizontally and 6 vertically around the label, starting
                    // from the empty modifier.
                    Modifier modifier = OffsetKt.padding_VpY3zN4(companion, 10, 6);
                    TextStyle labelMedium = ((Typography) composer.consume(TypographyKt.LocalTypography)).labelMedium;
                    FontWeight weight = FontWeight.Bold;
                    // Bold FREE label drawn in the payoutPositive color of the app's own color
                    // set, on the labelMedium style of the current typography.
                    TextKt.Text_Nvy7gAk("FREE", modifier,
                            ((RedwinndColors) composer.consume(ColorKt.LocalRedwinndColors)).payoutPositive, 0L,
                            weight, null, 0L, null, 0L, 0, false, 0, 0, null, labelMedium, composer, 1572918, 0,
                            131000);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ImageVector close = WorkManagerImplExtKt.getClose();
                    long onSurfaceVariant = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
                    // Same close icon as case 25 but sized 18 instead of 16, with the
                    // accessibility label "Close" and an onSurfaceVariant tint.
                    IconKt.Icon_ww6aTOc(close, "Close", SizeKt.size_3ABfNKs(companion, 18), onSurfaceVariant,
                            composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk("Team / Squad Name *", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk("e.g. Red Wolves Esports", null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // icon is built once and cached
                    ImageVector groups = WorkManager._groups;
                    // The first composition that reaches this line builds a 24 by 24 viewport icon
                    // and stores it in WorkManager._groups. Later calls skip the build and reuse
                    // that stored instance.
                    if (groups == null) {
                        ImageVector$Builder builder = new ImageVector$Builder("Filled.Groups", 24.0F, 24.0F, 24.0F,
                                24.0F, 0L, 0, false, 96);
                        SolidColor fill = new SolidColor(Color.Black);
                        PathBuilder path = new PathBuilder();
                        // Path for the group figure, with coordinates in the 24-unit viewport
                        // given to the builder. Each moveTo through close pair outlines one closed
                        // shape.
                        path.moveTo(12.0F, 12.75F);
                        path.curveToRelative(1.63F, 0.0F, 3.07F, 0.39F, 4.24F, 0.9F);
                        path.curveToRelative(1.08F, 0.48F, 1.76F, 1.56F, 1.76F, 2.73F);
                        path.lineTo(18.0F, 18.0F);
                        path.horizontalLineTo(6.0F);
                        path.lineToRelative(0.0F, -1.61F);
                        path.curveToRelative(0.0F, -1.18F, 0.68F, -2.26F, 1.76F, -2.73F);
                        path.curveTo(8.93F, 13.14F, 10.37F, 12.75F, 12.0F, 12.75F);
                        path.close();
                        path.moveTo(4.0F, 13.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
                        path.curveTo(2.0F, 12.1F, 2.9F, 13.0F, 4.0F, 13.0F);
                        path.close();
                        path.moveTo(5.13F, 14.1F);
                        path.curveTo(4.76F, 14.04F, 4.39F, 14.0F, 4.0F, 14.0F);
                        path.curveToRelative(-0.99F, 0.0F, -1.93F, 0.21F, -2.78F, 0.58F);
                        path.curveTo(0.48F, 14.9F, 0.0F, 15.62F, 0.0F, 16.43F);
                        path.verticalLineTo(18.0F);
                        path.lineToRelative(4.5F, 0.0F);
                        path.verticalLineToRelative(-1.61F);
                        path.curveTo(4.5F, 15.56F, 4.73F, 14.78F, 5.13F, 14.1F);
                        path.close();
                        path.moveTo(20.0F, 13.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
                        path.curveTo(18.0F, 12.1F, 18.9F, 13.0F, 20.0F, 13.0F);
                        path.close();
                        path.moveTo(24.0F, 16.43F);
                        path.curveToRelative(0.0F, -0.81F, -0.48F, -1.53F, -1.22F, -1.85F);
                        path.curveTo(21.93F, 14.21F, 20.99F, 14.0F, 20.0F, 14.0F);
                        path.curveToRelative(-0.39F, 0.0F, -0.76F, 0.04F, -1.13F, 0.1F);
                        path.curveToRelative(0.4F, 0.68F, 0.63F, 1.46F, 0.63F, 2.29F);
                        path.verticalLineTo(18.0F);
                        path.lineToRelative(4.5F, 0.0F);
                        path.verticalLineTo(16.43F);
                        path.close();
                        path.moveTo(12.0F, 6.0F);
                        path.curveToRelative(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F);
                        path.curveToRelative(0.0F, 1.66F, -1.34F, 3.0F, -3.0F, 3.0F);
                        path.reflectiveCurveToRelative(-3.0F, -1.34F, -3.0F, -3.0F);
                        path.curveTo(9.0F, 7.34F, 10.34F, 6.0F, 12.0F, 6.0F);
                        path.close();
                        // Adds the collected path nodes with a black fill. The tint passed to Icon
                        // below decides the color that is actually drawn.
                        ImageVector$Builder.addPath_oIyEayM$default(builder, path._nodes, fill);
                        groups = builder.build();
                        WorkManager._groups = groups;
                    }
                    // Decorative icon with no content description, tinted with the scheme's
                    // primary color.
                    IconKt.Icon_ww6aTOc(groups, null, null,
                            ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).primary, composer, 48,
                            4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Decorative icon tinted primary, like case 17, but taken ready-made from a
                    // getter instead of being built here.
                    IconKt.Icon_ww6aTOc(WorkManager.getSportsEsports(), null, null,
                            ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).primary, composer, 48,
                            4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk("Solo Roster Tag (Optional)", null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // icon is built once and cached
                    ImageVector badge = WorkManagerImplExtKt._badge;
                    // Same build-once pattern as case 17, cached in WorkManagerImplExtKt._badge.
                    // The path is an outer badge body with several cut-out shapes inside it.
                    if (badge == null) {
                        ImageVector$Builder builder = new ImageVector$Builder("Filled.Badge", 24.0F, 24.0F, 24.0F,
                                24.0F, 0L, 0, false, 96);
                        SolidColor fill = new SolidColor(Color.Black);
                        PathBuilder path = new PathBuilder();
                        path.moveTo(20.0F, 7.0F);
                        path.horizontalLineToRelative(-5.0F);
                        path.verticalLineTo(4.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.horizontalLineToRelative(-2.0F);
                        path.curveTo(9.9F, 2.0F, 9.0F, 2.9F, 9.0F, 4.0F);
                        path.verticalLineToRelative(3.0F);
                        path.horizontalLineTo(4.0F);
                        path.curveTo(2.9F, 7.0F, 2.0F, 7.9F, 2.0F, 9.0F);
                        path.verticalLineToRelative(11.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(16.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.verticalLineTo(9.0F);
                        path.curveTo(22.0F, 7.9F, 21.1F, 7.0F, 20.0F, 7.0F);
                        path.close();
                        path.moveTo(9.0F, 12.0F);
                        path.curveToRelative(0.83F, 0.0F, 1.5F, 0.67F, 1.5F, 1.5F);
                        path.reflectiveCurveTo(9.83F, 15.0F, 9.0F, 15.0F);
                        path.reflectiveCurveToRelative(-1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveTo(8.17F, 12.0F, 9.0F, 12.0F);
                        path.close();
                        path.moveTo(12.0F, 18.0F);
                        path.horizontalLineTo(6.0F);
                        path.verticalLineToRelative(-0.75F);
                        path.curveToRelative(0.0F, -1.0F, 2.0F, -1.5F, 3.0F, -1.5F);
                        path.reflectiveCurveToRelative(3.0F, 0.5F, 3.0F, 1.5F);
                        path.verticalLineTo(18.0F);
                        path.close();
                        path.moveTo(13.0F, 9.0F);
                        path.horizontalLineToRelative(-2.0F);
                        path.verticalLineTo(4.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineTo(9.0F);
                        path.close();
                        path.moveTo(18.0F, 16.5F);
                        path.horizontalLineToRelative(-4.0F);
                        path.verticalLineTo(15.0F);
                        path.horizontalLineToRelative(4.0F);
                        path.verticalLineTo(16.5F);
                        path.close();
                        path.moveTo(18.0F, 13.5F);
                        path.horizontalLineToRelative(-4.0F);
                        path.verticalLineTo(12.0F);
                        path.horizontalLineToRelative(4.0F);
                        path.verticalLineTo(13.5F);
                        path.close();
                        ImageVector$Builder.addPath_oIyEayM$default(builder, path._nodes, fill);
                        badge = builder.build();
                        WorkManagerImplExtKt._badge = badge;
                    }
                    // Decorative badge icon tinted with onSurfaceVariant instead of primary.
                    IconKt.Icon_ww6aTOc(badge, null, null,
                            ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant,
                            composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Uses tighter padding than case 13, 6 horizontally and 2 vertically, with the
                    // labelSmall style and the prize color from the app's color set.
                    Modifier modifier = OffsetKt.padding_VpY3zN4(companion, 6, 2);
                    TextStyle labelSmall = ((Typography) composer.consume(TypographyKt.LocalTypography)).labelSmall;
                    FontWeight weight = FontWeight.Bold;
                    TextKt.Text_Nvy7gAk("Open slot, no account yet", modifier,
                            ((RedwinndColors) composer.consume(ColorKt.LocalRedwinndColors)).prize, 0L, weight,
                            null, 0L, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 1572918, 0, 131000);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // centered box holding the back icon
                    MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.Center, false);
                    // The key hash, composition locals and materialized modifier are all read
                    // before the node starts. The set calls below then write them into that node.
                    int hashCode = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalMap map = composer.currentCompositionLocalScope();
                    Modifier modifier = FrameRateKt.materializeModifier(composer, companion);
                    LayoutNode$Companion$Constructor$1 factory = ComposeUiNode$Companion.Constructor_2;
                    // Opens a layout node. A new node is created only while the composer is
                    // inserting, and otherwise the existing node is reused. The setters must run
                    // after this and before the child content is emitted.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Each setter writes one value into the current node, in the order measure
                    // policy, locals, key hash, then the deactivation check and the modifier.
                    Stack.set_impl(composer, policy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Stack.set_impl(composer, map, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Stack.set_impl(composer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Stack.reconcile_impl(composer, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Stack.set_impl(composer, modifier, ComposeUiNode$Companion.SetModifier);
                    // The only child is a back arrow of size 20 with its own accessibility label.
                    // Its tint argument is 0L, unlike the other icon cases, which pass a scheme
                    // color.
                    IconKt.Icon_ww6aTOc(BackHandlerKt.getArrowBack(), "Back to modes",
                            SizeKt.size_3ABfNKs(companion, 20), 0L, composer, 432, 8);
                    // Closes the node opened by startReusableNode. Without this call the node
                    // group would stay open for whatever the composer emits next.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // icon is built once and cached
                    ImageVector warning = BackHandlerKt._warning;
                    // Same build-once pattern, cached in BackHandlerKt._warning. The path is a
                    // triangle outline followed by two small rectangles stacked one above the
                    // other.
                    if (warning == null) {
                        ImageVector$Builder builder = new ImageVector$Builder("Filled.Warning", 24.0F, 24.0F, 24.0F,
                                24.0F, 0L, 0, false, 96);
                        SolidColor fill = new SolidColor(Color.Black);
                        PathBuilder path = new PathBuilder();
                        path.moveTo(1.0F, 21.0F);
                        path.horizontalLineToRelative(22.0F);
                        path.lineTo(12.0F, 2.0F);
                        path.lineTo(1.0F, 21.0F);
                        path.close();
                        path.moveTo(13.0F, 18.0F);
                        path.horizontalLineToRelative(-2.0F);
                        path.verticalLineToRelative(-2.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(2.0F);
                        path.close();
                        path.moveTo(13.0F, 14.0F);
                        path.horizontalLineToRelative(-2.0F);
                        path.verticalLineToRelative(-4.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineToRelative(4.0F);
                        path.close();
                        ImageVector$Builder.addPath_oIyEayM$default(builder, path._nodes, fill);
                        warning = builder.build();
                        BackHandlerKt._warning = warning;
                    }
                    // Padding 24 is applied before size 48, so the icon draws at 48 inside a 96 by
                    // 96 footprint, tinted with onErrorContainer.
                    IconKt.Icon_ww6aTOc(warning, null,
                            SizeKt.size_3ABfNKs(OffsetKt.padding_3ABfNKs(companion, 24), 48),
                            ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onErrorContainer,
                            composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24:
                // Reads neither argument and returns a tween of 460 ms that uses the
                // EasingEmphasized curve from the motion tokens.
                return ArcSplineKt.tween$default(460, 0, MotionTokensKt.EasingEmphasized, 2);
            case 25: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    IconKt.Icon_ww6aTOc(WorkManagerImplExtKt.getClose(), "Close",
                            SizeKt.size_3ABfNKs(companion, 16),
                            ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant,
                            composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Copies the bodySmall style of the current typography and sets its font
                    // weight to Medium.
                    TextStyle style = TextStyle.copy_p1EtxEg$default(((Typography) composer.consume(TypographyKt.LocalTypography)).bodySmall,
                            0L, 0L, FontWeight.Medium, null, 0L, null, 0L, null, 16777211);
                    long payoutPositive = ((RedwinndColors) composer.consume(ColorKt.LocalRedwinndColors)).payoutPositive;
                    // Success message padded 12 on every side and tinted with payoutPositive from
                    // the app's color set.
                    TextKt.Text_Nvy7gAk("Payment verified successfully!", OffsetKt.padding_3ABfNKs(companion, 12),
                            payoutPositive, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48,
                            0, 131064);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                GapComposer composer = (GapComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextStyle style = TextStyle.copy_p1EtxEg$default(((Typography) composer.consume(TypographyKt.LocalTypography)).bodySmall,
                            0L, 0L, FontWeight.Medium, null, 0L, null, 0L, null, 16777211);
                    // A fixed color built from a literal long, not taken from the color scheme or
                    // the app's color set.
                    long pendingColor = androidx.compose.ui.graphics.ColorKt.Color(4293571336L);
                    TextKt.Text_Nvy7gAk("Payment is still pending. Please wait.",
                            OffsetKt.padding_3ABfNKs(companion, 12), pendingColor, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, style, composer, 432, 0, 131064);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 28: {
                // Reads only the second argument and returns the index held in the state's
                // selected delegate, boxed as an Integer.
                TabState state = (TabState) second;
                return state.selected$delegate.getIntValue();
            }
            default: {
                // Step of CombinedContext.plus: adds element to the accumulated context and
                // replaces any element that has the same key.
                CoroutineContext acc = (CoroutineContext) first;
                CoroutineContext$Element element = (CoroutineContext$Element) second;
                CoroutineContext result = element;
                CoroutineContext removed = acc.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // If removing the key leaves nothing, the element alone is the result. For
                // example, if acc holds only A and element A2 has A's key, the result is A2.
                if (removed != empty) {
                    // keep the interceptor last in the context
                    ContinuationInterceptor$Key key = ContinuationInterceptor$Key.$$INSTANCE;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) removed.get(key);
                    // With no interceptor present, the new element simply becomes the outermost
                    // entry.
                    if (interceptor == null) {
                        result = new CombinedContext(element, removed);
                    } else {
                        CoroutineContext left = removed.minusKey(key);
                        if (left == empty) {
                            // Only the interceptor was left besides the new element, so the
                            // interceptor wraps that element directly.
                            result = new CombinedContext(interceptor, result);
                        } else {
                            result = new CombinedContext(interceptor, new CombinedContext(element, left));
                        }
                    }
                }
                return result;
            }
        }
    }
}
