/*
 * Lays out the body of a slot board card as one column: an optional event banner, then a padded
 * block with the title and subtitle beside an optional live tag, then a row with the prize pool
 * and entry figures, then a hairline divider and the slot spine. The caller supplies every value.
 * The only choices made here are whether the banner and live tag appear, whether the entry shows
 * Free, and which colors the highlight flags pick.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals

/**
 * fillRatio goes straight to SlotSpine and is not checked against filled and total. highlighted
 * changes the prize value color from colors.prize to colors.textSecondary, and it is ORed with
 * spineFlag for the spine. An entryFee of 0 or below shows Free, so 0 and -5 both read Free, while
 * 50 shows as 50.asRupees().
 */
@Composable
fun SlotBoardCardContent(
	bannerText: String?,
	highlighted: Boolean,
	colors: RedwinndColors,
	bannerModifier: Modifier,
	filled: Int,
	total: Int,
	fillRatio: Float,
	spineTail: String,
	spineFlag: Boolean,
	liveFlag: Boolean,
	title: String,
	titleModifier: Modifier,
	subtitle: String,
	prizePool: Long,
	prizeModifier: Modifier,
	entryFee: Long,
) {
	run {
		// Null, empty and whitespace-only text such as " " all count as no banner. When the banner
		// is shown, this flag also cuts the inner block's top padding from 14dp to 2dp.
		val hasBanner = bannerText != null && bannerText.isNotBlank()
		val typography = MaterialTheme.typography
		Column(
			horizontalAlignment = Alignment.Start,
			content = {
				if (hasBanner) {
					// The !! cannot fail here, because hasBanner is true only when bannerText is
					// non-null.
					EventBanner(
						text = bannerText!!,
						highlighted = highlighted,
						colors = colors,
						modifier = bannerModifier,
					)
				}
				Column(
					modifier = Modifier.padding(start = 14.dp, top = (if (hasBanner) 2 else 14).dp, end = 14.dp, bottom = 12.dp),
					horizontalAlignment = Alignment.Start,
					content = {
						Row(
							modifier = Modifier.fillMaxWidth(1f),
							horizontalArrangement = Arrangement.SpaceBetween,
							verticalAlignment = Alignment.Top,
							content = {
								Column(
									modifier = Modifier.weight(1f),
									horizontalAlignment = Alignment.Start,
									content = {
										Text(
											text = title,
											modifier = titleModifier,
											color = colors.textPrimary,
											overflow = TextOverflow.Ellipsis,
											maxLines = 2,
											style = typography.headlineSmall,
										)
										Text(
											text = subtitle,
											color = colors.textMuted,
											style = typography.bodySmall,
										)
									},
								)
								if (liveFlag) {
									// The title column has weight 1f, so it gives up width to this
									// 10dp gap and the tag, and a title longer than two lines ends
									// in an ellipsis.
									Spacer(modifier = Modifier.width(10.dp))
									LiveTag(colors)
								}
							},
						)
						Spacer(modifier = Modifier.height(13.dp))
						Row(
							modifier = Modifier.fillMaxWidth(1f),
							horizontalArrangement = Arrangement.SpaceBetween,
							verticalAlignment = Alignment.Bottom,
							content = {
								Figure(
									value = prizePool.asRupees(),
									label = "prize pool",
									style = ScoreboardNumerals.Large,
									valueColor = if (highlighted) colors.textSecondary else colors.prize,
									labelColor = colors.textMuted,
									modifier = prizeModifier,
								)
								Figure(
									value = if (entryFee <= 0) "Free" else entryFee.asRupees(),
									label = "entry",
									style = ScoreboardNumerals.Medium,
									valueColor = colors.textSecondary,
									alignEnd = true,
									labelColor = colors.textMuted,
								)
							},
						)
					},
				)
				HorizontalDivider(thickness = 1.dp, color = colors.hairline)
				SlotSpine(
					total = total,
					highlighted = spineFlag || highlighted,
					colors = colors,
					fillRatio = fillRatio,
					filled = filled,
					tail = spineTail,
				)
			},
		)
	}
}
