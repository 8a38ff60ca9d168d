/*
 * Draws a full-screen animated loader and a small loading spinner with Jetpack Compose.
 * BrandLoaderOverlay starts a frame-clock coroutine that writes elapsed seconds into a float
 * state. When the caller's state.progress reaches 1, it records the exit start time, and once
 * config.exit more seconds pass it sets state.finished. Its drawWithCache block builds
 * size-dependent geometry once, including the ribbons from buildRibbons and the glyph layouts. The
 * per-frame lambda turns the elapsed time into a LoaderFrame and draws the scene, calling
 * drawRibbons before and after the mark to split ribbons into back and front layers. WindSpinner
 * rotates a gradient arc from its own frame loop, unless rememberAnimationsOff or inspection mode
 * keeps it still.
 */
package com.galbemex.app.ui.components.loader

import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.util.TypedValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.FrameRateCategory
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.AndroidPathMeasure
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.preferredFrameRate
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbemex.app.R
import com.galbemex.app.ui.theme.RajdhaniFamily
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin

/**
 * Full-screen brand loader: wind ribbons sweep past the brand mark, the
 * wordmark letters rise in, and on exit a wavy curtain wipes the scene away.
 */

private val stagger = floatArrayOf(0.10f, 0.05f, 0.02f, 0f, 0.03f, 0.06f, 0.09f, 0.13f, 0.16f)

/**
 * Both animates and draws. The coroutine polls state.progress once per frame and writes
 * state.finished when the exit timeline ends. The stagger array above is indexed by ribbon, so its
 * nine entries line up with the nine ribbons from buildRibbons and with the heads array.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BrandLoaderOverlay(
    state: BrandLoaderState,
    modifier: Modifier = Modifier,
    config: LoaderConfig = LoaderConfig(),
) {
    val context = LocalContext.current
    // Follows the native splash background colour.
    val loaderBackground = Color(LocalResources.current
        .getColor(R.color.splash_background, context.theme))
    // Luminance below 0.5 counts as dark. For example, a background with luminance 0.2 gets
    // inkOnDark at full strength, and a light one gets inkOnLight with wordAlpha 0.35.
    val darkBackground = loaderBackground.luminance() < 0.5f
    val wordColor = if (darkBackground) config.colors.inkOnDark else config.colors.inkOnLight
    // Despite its name, wordAlpha only scales the corner gradients and the mark glow below. The
    // glyphs themselves are drawn with the letter alphas.
    val wordAlpha = if (darkBackground) 1f else 0.35f

    // Decoded once per resource path rather than per frame.
    val markBitmap = run {
        val resources = LocalResources.current
        // One remembered TypedValue is refilled on every recomposition instead of being allocated
        // again.
        val typedValue = remember { TypedValue() }
        // With resolveRefs true, typedValue.string holds the resolved file path of the drawable.
        // Using it as the remember key means the bitmap is decoded again only when that path
        // changes. The resource must resolve to a bitmap file, because the cast below requires a
        // BitmapDrawable.
        resources.getValue(R.drawable.brand_mark, typedValue, true)
        val key = typedValue.string!!.toString()
        remember(key) {
            val drawable = resources.getDrawable(R.drawable.brand_mark, null)
            (drawable as BitmapDrawable).bitmap.asImageBitmap()
        }
    }

    val fontResolver = LocalFontFamilyResolver.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    // Measures the wordmark one letter at a time.
    val glyphMeasurer = remember(fontResolver, density, layoutDirection) {
        // Recreated only when the font resolver, density or layout direction changes. Measuring
        // each character separately lets every letter fade and rise on its own timing.
        TextMeasurer(fontResolver, density, layoutDirection)
    }

    // Holds seconds since the first frame. It is read only inside onDrawBehind, so each write
    // invalidates drawing but not composition.
    val progress = remember { mutableFloatStateOf(0f) }
    // Stays null until the exit begins, then holds the progress time at which state.progress was
    // first seen at 1 or above.
    val exitAt = remember { mutableStateOf<Float?>(null) }
    // Runs on the frame clock and records when the exit begins.
    LaunchedEffect(Unit) {
        // Taking the first frame's timestamp as the start makes elapsed time begin at 0 on that
        // frame.
        val start = withFrameNanos { it }
        while (true) {
            // For example, now − start = 1_500_000_000 ns gives 1.5 seconds.
            withFrameNanos { now -> progress.floatValue = (now - start) / 1_000_000_000f }
            val exit = exitAt.value
            if (exit == null) {
                // A null progress counts as 0, so an indeterminate loader only starts its exit
                // once progress is set to 1 or more.
                if ((state.progress ?: 0f) >= 1f) exitAt.value = progress.floatValue
            } else if (progress.floatValue - exit >= config.exit) {
                // The loop ends on the first frame at least config.exit seconds after exitAt. For
                // example, an exit recorded at 3.2 s with config.exit 0.9 breaks at the first
                // frame at or after 4.1 s.
                break
            }
        }
        // The curtain has fully wiped the scene away: the overlay can be removed.
        state.finished = true
    }

    // graphicsLayer gives the loader its own layer, and the High frame rate category asks for a
    // fast refresh while the timeline runs.
    Box(
        modifier
            .fillMaxSize()
            .graphicsLayer()
            .preferredFrameRate(FrameRateCategory.High)
            .semantics { contentDescription = "Loading" }
            .drawWithCache {
                // Geometry and text layouts are built once per size; the
                // per-frame draw below only evaluates the timeline.
                val w = size.width
                val h = size.height
                val markCenter = Offset(w / 2f, h / 2f)
                // The mark is a fixed 124×84 dp box centred in the overlay, and both the ribbons
                // and the wordmark are placed relative to it.
                val markSize = Size(124.dp.toPx(), 84.dp.toPx())
                // density.density is pixels per dp, which buildRibbons uses to scale its dp
                // offsets and widths.
                val ribbons = buildRibbons(w, markCenter, config.colors, density.density)
                // ribbonPath and curtainPath are scratch paths reused on every frame. Each user
                // resets one before filling it.
                val ribbonPath = Path()
                val curtainPath = Path()
                val style = TextStyle(
                    color = wordColor,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = RajdhaniFamily,
                )
                // Produces one layout per character of config.wordmark. A nine-letter wordmark
                // gives nine layouts.
                val glyphs = config.wordmark.map { glyphMeasurer.measure(AnnotatedString(it.toString()), style) }
                val gap = 7.dp.toPx()
                // Sums the glyph widths plus a gap between neighbours. For example, widths 20, 18
                // and 22 px with a 14 px gap (7 dp at density 2) give 60 + 2·14 = 88 px, which is
                // then used to centre the word under the mark.
                val wordWidth = (glyphs.size - 1) * gap + glyphs.sumOf { it.size.width.toDouble() }.toFloat()
                val markBottom = markCenter.y + markSize.height / 2f
                val wordTop = 22.dp.toPx() + markBottom
                val rise = 14.dp.toPx()
                val lineWidth = 132.dp.toPx()
                val lineY = 14.dp.toPx() + ((glyphs.firstOrNull()?.size?.height ?: 0) + wordTop)

                // Runs on every frame. It reads progress, exitAt and state.progress, so a change
                // in any of them redraws without rebuilding the cached geometry above.
                onDrawBehind {
                    val time = progress.floatValue
                    val exitStart = exitAt.value
                    val determinate = state.progress
                    val colors = config.colors
                    // All intro timing is measured from config.hold, so t is negative and nothing
                    // has started during the hold.
                    val t = time - config.hold

                    // Intro: each ribbon head runs in on its own stagger.
                    val heads = FloatArray(9) { -1f }
                    // heads[i] is how far ribbon i's head has travelled, as a multiple of its path
                    // length. Any value of 0 or below hides the ribbon.
                    for (i in 0 until 9) {
                        // Ribbon i starts at stagger[i] + 0.05 s and takes 82% of config.intro.
                        val s = Ease.seg(t, stagger[i] + 0.05f, config.intro * 0.82f)
                        // Cubic ease-out scaled to 1.35. With s = 0.5 it gives 1 − 0.125 = 0.875,
                        // times 1.35 ≈ 1.18. Overshooting 1 lets the 0.34 tail slide fully off the
                        // path end.
                        if (s > 0f && s < 1f) heads[i] = (1f - (1f - s).pow(3)) * 1.35f
                    }
                    // Gusts: cycles alternate between all ribbons and two interleaved subsets.
                    if (t > config.intro) {
                        val sinceIntro = t - config.intro
                        // The cycle index and the time into the current cycle. For example, with
                        // gust 1.2, rest 0.8 and sinceIntro 4.5, this gives cycle 2 and inCycle
                        // 0.5.
                        val cycle = floor(sinceIntro / (config.gust + config.rest)).toInt()
                        val inCycle = sinceIntro - (config.gust + config.rest) * cycle
                        for (i in 0 until 9) {
                            val pattern = cycle % 3
                            // Pattern 0 moves all nine ribbons. Pattern 1 moves 0, 2, 3, 4, 6 and
                            // 8, and pattern 2 moves 1, 3, 4, 5 and 7, so ribbons 3 and 4 move in
                            // every gust.
                            if (pattern == 0 || (if (pattern != 1) i % 2 == 1 || i == 4 else i % 2 == 0 || i == 3)) {
                                val s = Ease.seg(inCycle, stagger[i], 0.84f * config.gust)
                                // Gust heads overwrite any intro head for the same ribbon.
                                if (s > 0f && s < 1f) heads[i] = Ease.p3io(s) * 1.35f
                            }
                        }
                    }
                    // Ambient light eases in over 0.9 s from t = 0.15, up to 0.55.
                    val ambientIn = 1f - Ease.seg(t, 0.15f, 0.9f)
                    var ambient = (1f - ambientIn * ambientIn) * 0.55f
                    var comet: Float
                    if (t > config.intro) {
                        // The ratio goes past 1 during the rest part of a cycle, and the result is
                        // passed through Ease.clamp.
                        val gustT = Ease.clamp((t - config.intro) % (config.gust + config.rest) / config.gust)
                        // The squared sine adds at most 0.3 at mid-gust. At gustT 0.5, a settled
                        // ambient goes from 0.55 to 0.85.
                        ambient += sin(gustT * PI.toFloat()).pow(2) * 0.3f
                        comet = Ease.p3io(gustT)
                    } else {
                        comet = 0f
                    }
                    // A short swell that peaks at scale 1.035 halfway through its 0.5 s segment.
                    var markScale = sin(Ease.seg(t, 0.32f, 0.5f) * PI.toFloat()) * 0.035f + 1f
                    val letterCount = config.wordmark.length
                    // Letter i starts at 0.42 + 0.05·i s, so letter 3 begins at 0.57 s. Each
                    // letter then eases out over 0.55 s.
                    val letters = FloatArray(letterCount) { i ->
                        1f - (1f - Ease.seg(t, i * 0.05f + 0.42f, 0.55f)).pow(4)
                    }
                    // The underline grows from t = 0.85 over 0.45 s with a cubic ease-out.
                    val line = 1f - (1f - Ease.seg(t, 0.85f, 0.45f)).pow(3)
                    // A known progress replaces the gust-driven comet.
                    if (determinate != null) comet = Ease.clamp(determinate)
                    val glowIn = 1f - Ease.seg(t, 0f, 0.9f)
                    val glow = 1f - glowIn * glowIn
                    var markAlpha = 1f
                    val tail: Float
                    val weight: Float
                    val curtain: Float
                    // The exit is timed on raw time rather than t, because exitAt was recorded
                    // from progress.
                    if (exitStart != null && time >= exitStart) {
                        val e = time - exitStart
                        // The curtain, the last element to finish, ends at 0.22 + 0.56 = 0.78 of
                        // span. Dividing by 0.78 therefore makes the visual exit end exactly
                        // config.exit seconds in, which is when the coroutine breaks. For example,
                        // exit 0.78 gives a span of 1.0.
                        val span = config.exit / 0.78f
                        for (i in 0 until 9) {
                            val s = Ease.seg(e, stagger[i] * 0.5f * span, span * 0.5f)
                            // Each ribbon reruns to 1.5 on half its stagger. It keeps its current
                            // head until its segment starts, and is hidden with −1 once the
                            // segment is finished.
                            heads[i] = if (s > 0f && s < 1f) Ease.p2io(s) * 1.5f else if (s >= 1f) -1f else heads[i]
                        }
                        val tailIn = 1f - Ease.seg(e, 0f, span * 0.3f)
                        val grow = 0.35f * span
                        // Stroke weight rises from 1 to 2.4 over the first 35% of span.
                        weight = Ease.p2io(Ease.seg(e, 0f, grow)) * 1.4000001f + 1f
                        // The tail lengthens from 0.34 to about 0.6 of the path, so ribbons leave
                        // longer streaks on exit.
                        tail = (1f - tailIn * tailIn) * 0.26000002f + 0.34f
                        val fadeSpan = span * 0.25f
                        val ambientOut = 1f - Ease.seg(e, 0f, fadeSpan)
                        // Eases ambient from its current value toward 0.95.
                        ambient += (0.95f - ambient) * (1f - ambientOut * ambientOut)
                        val swell = Ease.seg(e, span * 0.1f, 0.4f * span)
                        // The mark grows toward 1.1 along a cubic curve while it fades.
                        markScale += (1.1f - markScale) * (swell * swell * swell)
                        val fade = Ease.seg(e, 0.2f * span, grow)
                        markAlpha = 1f - fade * fade
                        for (i in 0 until letterCount) {
                            // Letters fade left to right, each starting 0.025·span after the
                            // previous one.
                            val s = Ease.seg(e, i * 0.025f * span, fadeSpan)
                            letters[i] = (1f - s * s * s) * letters[i]
                        }
                        // The curtain runs from 0 to 1 between 22% and 78% of span.
                        curtain = Ease.p3io(Ease.seg(e, span * 0.22f, span * 0.56f))
                    } else {
                        // Idle values used before any exit: the normal tail, unit stroke weight
                        // and no curtain.
                        tail = 0.34f
                        weight = 1f
                        curtain = 0f
                    }
                    // Arguments are positional, so their order must match LoaderFrame's
                    // parameters. drawRibbons reads them back as ribbonHead, ribbonTail and
                    // ribbonWeight.
                    val frame = LoaderFrame(
                        heads, tail, weight, ambient, markScale, markAlpha, letters, line, comet, curtain, glow,
                    )

                    // Wrapped in a lambda so the same scene can be drawn either directly or under
                    // the curtain clip.
                    val scene: DrawScope.() -> Unit = {
                        drawRect(loaderBackground)
                        drawCircle(
                            brush = Brush.radialGradient(
                                listOf(colors.crimson.copy(alpha = 0.16f * frame.ambient * wordAlpha), Color.Transparent),
                                center = Offset(0f, h),
                                radius = 0.9f * w,
                            ),
                            radius = 0.9f * w,
                            center = Offset(0f, h),
                        )
                        drawCircle(
                            brush = Brush.radialGradient(
                                listOf(colors.deep.copy(alpha = 0.18f * frame.ambient * wordAlpha), Color.Transparent),
                                center = Offset(w, 0f),
                                radius = 0.8f * w,
                            ),
                            radius = 0.8f * w,
                            center = Offset(w, 0f),
                        )
                        val glowRadius = markSize.width * 1.25f
                        drawCircle(
                            brush = Brush.radialGradient(
                                listOf(
                                    colors.crimson.copy(alpha = frame.glow * 0.42f * (0.6f * wordAlpha + 0.4f)),
                                    Color.Transparent,
                                ),
                                center = markCenter,
                                radius = glowRadius,
                            ),
                            radius = glowRadius,
                            center = markCenter,
                        )

                        // Ribbons behind the mark, the mark, then ribbons in front.
                        drawRibbons(ribbons, frame, ribbonPath, true)
                        scale(frame.markScale, pivot = markCenter) {
                            // The mark is drawn at integer pixel offsets, and the surrounding
                            // scale pivots on markCenter so the swell stays centred.
                            drawImage(
                                markBitmap,
                                dstOffset = IntOffset(
                                    (markCenter.x - markSize.width / 2f).toInt(),
                                    (markCenter.y - markSize.height / 2f).toInt(),
                                ),
                                dstSize = IntSize(markSize.width.toInt(), markSize.height.toInt()),
                                alpha = frame.markAlpha,
                                filterQuality = FilterQuality.High,
                            )
                        }
                        drawRibbons(ribbons, frame, ribbonPath, false)

                        if (config.showWordmark) {
                            // Each letter rises into place as it fades in.
                            var x = markCenter.x - wordWidth / 2f
                            // letters and glyphs are both sized from config.wordmark, so index i
                            // refers to the same character in each.
                            glyphs.forEachIndexed { i, glyph ->
                                val a = frame.letters.getOrElse(i) { 1f }
                                // Nearly invisible letters are skipped, but x still advances
                                // below, so the positions of later letters do not shift.
                                if (a > 0.001f) {
                                    // A letter starts rise below its rest position and settles as
                                    // its alpha reaches 1. At a = 0.5 it sits at wordTop + 7 dp.
                                    val y = (1f - a) * rise + wordTop
                                    translate(x, y) { drawText(glyph, alpha = a) }
                                }
                                x += glyph.size.width + gap
                            }
                            if (frame.line > 0f) {
                                val lineStart = markCenter.x - lineWidth / 2f
                                // The track grows with frame.line, and the bar or comet is drawn
                                // as a fraction of this grown length.
                                val drawn = lineWidth * frame.line
                                drawLine(
                                    wordColor.copy(alpha = 0.14f),
                                    Offset(lineStart, lineY),
                                    Offset(lineStart + drawn, lineY),
                                    2.dp.toPx(),
                                )
                                // A non-null state.progress means frame.comet already holds the
                                // clamped determinate value.
                                if (state.progress != null) {
                                    // Determinate: a solid bar up to the progress.
                                    drawLine(
                                        colors.crimson,
                                        Offset(lineStart, lineY),
                                        Offset(drawn * frame.comet + lineStart, lineY),
                                        2.dp.toPx(),
                                    )
                                } else {
                                    // Indeterminate: a fading comet running along the line.
                                    val head = drawn * frame.comet + lineStart
                                    // The comet tail trails 32% of the full line width behind the
                                    // head and never starts before lineStart. For a 264 px line
                                    // with the head 50 px in, the tail is clamped to lineStart.
                                    val cometTail = (head - lineWidth * 0.32f).let { if (it < lineStart) lineStart else it }
                                    drawLine(
                                        Brush.horizontalGradient(listOf(Color.Transparent, colors.crimson), cometTail, head),
                                        Offset(cometTail, lineY),
                                        Offset(head, lineY),
                                        2.dp.toPx(),
                                    )
                                }
                            }
                        }
                    }

                    if (curtain > 0f) {
                        // Exit: only the part right of a wavy edge is still drawn,
                        // with coloured streaks trailing along that edge.
                        val edge = curtain * 1.35f * w + -0.15f * w
                        // The edge moves from −0.15w to 1.2w as the curtain goes from 0 to 1. Even
                        // with the 0.045w wave amplitude, the final edge is past w, so the whole
                        // scene is wiped.
                        val amp = w * 0.045f
                        val phase = curtain * 5f
                        curtainPath.reset()
                        curtainPath.moveTo(w, 0f)
                        curtainPath.lineTo(edge, 0f)
                        // 49 points down the height, tracing two full sine periods (4π over the
                        // height) that shift with phase.
                        for (i in 0..48) {
                            val y = h * i / 48
                            curtainPath.lineTo(sin(phase + y / h * 4f * PI.toFloat()) * amp + edge, y)
                        }
                        curtainPath.lineTo(w, h)
                        curtainPath.close()
                        // The path covers everything from the wavy edge to the right border, so
                        // only that part of the scene remains.
                        clipPath(curtainPath) { scene() }
                        // Streak opacity peaks halfway through the curtain and is zero at both
                        // ends.
                        val fade = sin(curtain * PI.toFloat())
                        val palette = listOf(colors.crimson, colors.gold, colors.ember, colors.deep)
                        for (i in 0 until 11) {
                            // Eleven streaks are evenly spaced down the height, nudged alternately
                            // down 8 dp and up 6 dp.
                            val y = (if (i % 2 == 0) 8f else -6f) * density.density + (i + 0.5f) * h / 11f
                            val x = 0.02f * w + (sin(y / h * 4f * PI.toFloat() + phase) * amp + edge)
                            // i·37 % 5 ranges from 0 to 4, giving lengths from 0.22w to 0.32w. For
                            // i = 1, 37 % 5 = 2, so the length is 0.22 + 0.05 = 0.27w.
                            val length = (i * 37 % 5 * 0.1f / 4f + 0.22f) * w
                            val base = palette[i % palette.size]
                            val startX = x - length
                            drawLine(
                                Brush.horizontalGradient(
                                    listOf(base.copy(alpha = 0f), base.copy(alpha = fade * 0.9f)),
                                    startX,
                                    x,
                                ),
                                Offset(startX, y),
                                Offset(x, y),
                                (i % 3 * 2f + 2.5f) * density.density,
                            )
                        }
                    } else {
                        // Before the exit there is no clip, and the whole scene is drawn directly.
                        scene()
                    }
                }
            }
    )
}

/** Builds the nine ribbon curves that sweep across the mark, positioned around [center]. */
internal fun buildRibbons(width: Float, center: Offset, colors: LoaderColors, density: Float): List<Ribbon> {
    // Spec offsets, lifts, bends and widths are in dp and are multiplied by density below.
    data class Spec(
        val dy: Float, val lift: Float, val bend: Float, val width: Float,
        val color: Color, val back: Boolean,
    )
    // The nine specs, in order, match the stagger and heads indices. Ribbons 0, 1, 4, 6 and 8 are
    // drawn behind the mark.
    return listOf(
        Spec(-118f, 70f, 40f, 2.5f, colors.deep, true),
        Spec(-74f, 90f, -30f, 5f, colors.crimson, true),
        Spec(-36f, 110f, 50f, 3f, colors.gold, false),
        Spec(-6f, 120f, -40f, 7f, colors.crimson, false),
        Spec(22f, 110f, 35f, 4f, colors.ember, true),
        Spec(52f, 96f, -25f, 6f, colors.crimson, false),
        Spec(82f, 80f, 45f, 2f, colors.gold, true),
        Spec(108f, 70f, -35f, 4f, colors.deep, false),
        Spec(134f, 56f, 30f, 2.5f, colors.ember, true),
    ).map { spec ->
        val baseY = spec.dy * density + center.y
        val path = Path()
        val liftPx = spec.lift * density
        /**
         * Each curve starts at −0.25w and ends at 1.25w, so both ends lie off screen. It rises by
         * the lift across the width, with the bend pushing the control points in opposite
         * directions.
         */
        path.moveTo(width * -0.25f, 0.6f * liftPx + baseY)
        path.cubicTo(
            width * 0.18f, (0.4f * spec.lift + spec.bend) * density + baseY,
            width * 0.62f, baseY - (spec.lift * 0.5f + spec.bend) * density,
            width * 1.25f, baseY - liftPx,
        )
        val measure = PathMeasure()
        measure.setPath(path, false)
        /**
         * The colour is stored as its raw packed value converted to Long, and drawRibbons converts
         * it back with toULong.
         */
        Ribbon(path as AndroidPath, measure as AndroidPathMeasure, measure.length, spec.width * density, spec.color.value.toLong(), spec.back)
    }
}

/** Draws the visible head-to-tail segment of each ribbon on the given side of the mark. */
internal fun DrawScope.drawRibbons(ribbons: List<Ribbon>, frame: LoaderFrame, scratch: Path, back: Boolean) {
    for (i in ribbons.indices) {
        val r = ribbons[i]
        if (r.back != back) continue
        // Any index past the nine heads is treated as hidden.
        val head = if (i in 0 until 9) frame.ribbonHead[i] else -1f
        if (head <= 0f) continue
        // Converts the head and tail into distances along the path. With length 1000, head 0.5 and
        // tail 0.34, the segment is 160–500. With head 1.35, the end is clamped to 1000 and the
        // start is 1010, so the segment is skipped.
        var end = head * r.length
        if (end > r.length) end = r.length
        var start = (head - frame.ribbonTail) * r.length
        if (start < 0f) start = 0f
        if (end - start < 1f) continue
        scratch.reset()
        // The segment is copied into the shared scratch path, which is why that path is reset
        // first.
        r.measure.getSegment(start, end, scratch)
        val startPos = r.measure.getPosition(start)
        val endPos = r.measure.getPosition(end)
        // The gradient runs from transparent at the tail to full colour at the head, and the
        // stroke width scales with the exit weight.
        drawPath(
            path = scratch,
            brush = Brush.linearGradient(
                listOf(Color(r.color.toULong()).copy(alpha = 0f), Color(r.color.toULong())),
                start = startPos, end = endPos,
            ),
            style = Stroke(width = r.width * frame.ribbonWeight, cap = StrokeCap.Round),
        )
    }
}

/**
 * Small in-content loading spinner; holds still when animations are off or
 * in inspection mode.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WindSpinner(
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
    config: LoaderConfig = LoaderConfig(),
    label: String = "Loading",
) {
    val angle = remember { mutableFloatStateOf(0f) }
    // The spinner stays still in previews and when the system animator scale is zero, and in that
    // case no frame loop is started at all.
    val calmFrame = LocalInspectionMode.current || rememberAnimationsOff()
    if (!calmFrame) {
        LaunchedEffect(Unit) {
            val start = withFrameNanos { it }
            while (true) {
                // Degrees grow at 360 per second, wrapped into the range 0–360. For example, 2.25
                // s gives 810 % 360 = 90.
                withFrameNanos { now -> angle.floatValue = (now - start) / 1_000_000_000f * 360f % 360f }
            }
        }
    }
    val colors = config.colors
    Box(
        modifier
            .size(size)
            .then(if (calmFrame) Modifier else Modifier.preferredFrameRate(FrameRateCategory.High))
            .semantics { contentDescription = label }
            .drawWithCache {
                // The stroke is 10% of the smaller side, so a 44 dp spinner has a 4.4 dp stroke.
                val strokeWidth = this.size.minDimension * 0.1f
                val brush = Brush.sweepGradient(listOf(colors.deep, colors.crimson, colors.gold, colors.ember))
                onDrawBehind {
                    rotate(if (calmFrame) 0f else angle.floatValue) {
                        // The arc covers three quarters of the circle and is inset by half the
                        // stroke, so the round caps stay inside the bounds.
                        drawArc(
                            brush,
                            startAngle = 0f,
                            sweepAngle = 270f,
                            useCenter = false,
                            topLeft = Offset(strokeWidth / 2f, strokeWidth / 2f),
                            size = Size(this.size.width - strokeWidth, this.size.height - strokeWidth),
                            style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                        )
                    }
                }
            }
    )
}

/** True when the system animator duration scale is set to zero. */
@Composable
fun rememberAnimationsOff(): Boolean {
    val context = LocalContext.current
    // Remembered without keys, so the setting is read once while this call site stays in
    // composition. A failed read falls back to 1 and reports false.
    return remember {
        runCatching {
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
        }.getOrDefault(1f) == 0f
    }
}
