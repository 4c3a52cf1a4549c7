/*
 * Draws a full-width bar of fixed height. Each optional piece appears only when its argument is
 * non-null: an icon pinned to each side, a single-line title, and a centered image. All children
 * share one Box, so the title and the center image are placed at the same center point. The bar
 * height and the horizontal insets come from the theme's dimension and spacing helpers.
 */
package pt.dorririx.zsrestmobile.presentation.designSystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.getComponentDimensions
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.getSpacing

/**
 * Every content parameter defaults to null, so a bare call gives an empty colored bar; the icon
 * and image arguments are drawable resource ids.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    imageCenter: Int? = null,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    backgroundColor : Color = Color.Black,
    leftIconColor : Color = Color.LightGray,
    rightIconColor : Color = Color.LightGray,
    titleColor : Color = Color.LightGray,
    onClickLeft: (() -> Unit)? = null,
    onClickRight: (() -> Unit)? = null
) {
	Box(
		modifier = modifier
			.height(MaterialTheme.getComponentDimensions().toolbarHeight)
			.background(backgroundColor)
			.fillMaxWidth(),
		contentAlignment = Alignment.TopStart
	) {

		// Padding is applied before clickable, so only the icon itself takes taps, not the 16-unit
		// inset from the edge.
		leftIcon?.let { icon ->
			Icon(
				painter = painterResource(icon),
				contentDescription = stringResource(R.string.back),
				modifier = Modifier
					.align(Alignment.CenterStart)
					.padding(start = MaterialTheme.getSpacing().spacing16)
					.clickable { onClickLeft?.invoke() },
				tint = leftIconColor
			)
		}

		rightIcon?.let { icon ->
			Icon(
				painter = painterResource(icon),
				contentDescription = stringResource(R.string.back),
				modifier = Modifier
					.align(Alignment.CenterEnd)
					.padding(end = MaterialTheme.getSpacing().spacing16)
					.clickable { onClickRight?.invoke() },
				tint = rightIconColor
			)
		}

		// The 48-unit padding on both sides keeps the title clear of the side icons, and text
		// wider than the remaining space ends in an ellipsis on one line.
		title?.let {
			Text(
				text = title,
				modifier = Modifier
					.align(Alignment.Center)
					.padding(horizontal = MaterialTheme.getSpacing().spacing48),
				color = titleColor,
				overflow = TextOverflow.Ellipsis,
				softWrap = false,
				maxLines = 1
			)
		}

		// Drawn after the title, so when both are given the image lies on top of it at the same
		// center.
		imageCenter?.let {
			Icon(
				painter = painterResource(imageCenter),
				contentDescription = null,
				modifier = Modifier.align(Alignment.Center)
			)
		}
	}
}

/**
 * The long title checks the one-line ellipsis on a 411dp-wide phone.
 */
@Preview(name = "Phone", device = "spec:id=reference_phone,shape=Normal,width=411,height=1000,unit=dp,dpi=420")
@Composable
private fun Preview(){
	Toolbar(
		title = "Um texto bem grande pra testar a quebra de linhaaaaaaaaaaaaaaa", leftIcon = R.drawable.ic_arrow_back
	)
}
