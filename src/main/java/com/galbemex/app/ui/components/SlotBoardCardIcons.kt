/*
 * Draws one small card icon picked by an integer classId. 0 is the live tag, 1 and 2 are
 * OutcomeIcon vectors built in code, 3 and 4 are the Material Close icon, and any other value
 * gives an Edit icon followed by Edit profile text with 20dp side padding. The two built vectors
 * are kept in private file-level variables, so each one is built on the first composition that
 * needs it and reused after that.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import com.galbemex.app.ui.theme.RedwinndColors

/**
 * Null until a composition with classId 1 first builds the vector; from then on that branch
 * returns this instance instead of building it again.
 */
private var scheduleIcon: ImageVector? = null

/**
 * Same lazy cache as scheduleIcon, filled by the classId 2 branch.
 */
private var errorOutlineIcon: ImageVector? = null


@Composable
fun SlotBoardCardIcons(
    colors: RedwinndColors,
    classId: Int,
) {
	run {
		when(classId){
			0-> LiveTag(colors)
			// The builder runs only while scheduleIcon is null. The run block stores the new
			// vector before returning it, so the next call uses the cached one.
			1-> OutcomeIcon(
				vector = scheduleIcon ?: run {
					// A 24dp default size over a 24 by 24 viewport means one path unit draws as
					// one dp. autoMirror false keeps the icon from being flipped in right-to-left
					// layouts.
					val imageVector = ImageVector.Builder("Outlined.Schedule", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).apply {
						// The path gets a solid black fill; the color given to OutcomeIcon is a
						// separate argument.
						addPath(
							pathData = PathBuilder().apply {
								// Plain commands such as moveTo and curveTo take absolute viewport
								// coordinates. The Relative ones are offsets from the current
								// point, and each close() ends a subpath.
								moveTo(11.99f, 2.0f)
								curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
								reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
								curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
								reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
								close()
								moveTo(12.0f, 20.0f)
								curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
								reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
								reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
								reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
								close()
								moveTo(12.5f, 7.0f)
								lineTo(11.0f, 7.0f)
								verticalLineToRelative(6.0f)
								lineToRelative(5.25f, 3.15f)
								lineToRelative(0.75f, -1.23f)
								lineToRelative(-4.5f, -2.67f)
								close()
							}.nodes,
							fill = SolidColor(Color.Black),
						)
					}.build()
					scheduleIcon = imageVector
					imageVector
				},
				color = colors.slotClosed,
			)
			// Same build-once pattern as classId 1, with its own cache and colors.primaryText.
			2-> OutcomeIcon(
				vector = errorOutlineIcon ?: run {
					val imageVector = ImageVector.Builder("Outlined.ErrorOutline", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).apply {
						addPath(
							pathData = PathBuilder().apply {
								moveTo(11.0f, 15.0f)
								horizontalLineToRelative(2.0f)
								verticalLineToRelative(2.0f)
								horizontalLineToRelative(-2.0f)
								verticalLineToRelative(-2.0f)
								close()
								moveTo(11.0f, 7.0f)
								horizontalLineToRelative(2.0f)
								verticalLineToRelative(6.0f)
								horizontalLineToRelative(-2.0f)
								lineTo(11.0f, 7.0f)
								close()
								moveTo(11.99f, 2.0f)
								curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
								reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
								curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
								reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
								close()
								moveTo(12.0f, 20.0f)
								curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
								reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
								reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
								reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
								close()
							}.nodes,
							fill = SolidColor(Color.Black),
						)
					}.build()
					errorOutlineIcon = imageVector
					imageVector
				},
				color = colors.primaryText,
			)
			// Classes 3 and 4 draw the same Close icon with the same tint; only the text read by
			// accessibility services differs.
			3-> Icon(
				imageVector = Icons.Filled.Close,
				contentDescription = "Close payment",
				tint = colors.textPrimary,
			)
			4-> Icon(
				imageVector = Icons.Filled.Close,
				contentDescription = "Close",
				tint = colors.textPrimary,
			)
			else-> Row(
				modifier = Modifier.padding(start = 20.0f.dp, top = 0.0f.dp, end = 20.0f.dp, bottom = 0.0f.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
				content = {
					Icon(
						imageVector = Icons.Filled.Edit,
						contentDescription = null,
						modifier = Modifier.size(18.0f.dp),
						tint = colors.textPrimary,
					)
					Spacer(modifier = Modifier.width(8.0f.dp))
					Text(
						text = "Edit profile",
						color = (colors.textPrimary),
						style = (MaterialTheme.typography.labelLarge),
					)
				}
			)
		}
	}
}
