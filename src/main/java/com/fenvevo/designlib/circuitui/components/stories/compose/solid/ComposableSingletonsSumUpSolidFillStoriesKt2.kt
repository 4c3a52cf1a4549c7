/*
 * Renders a solid-fill stories screen holding one fixed story as a sample. The story has a local
 * illustration and a background colour taken from the theme's normal background token, packed into
 * an ARGB Int. It lasts 4000 ms, uses dark top bar and description themes, and has a title, text
 * and action label. The header has an icon and title, and the accessibility labels are EMPTY.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.solid

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpImageSource
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpSolidFillStoryUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesAccessibilityLabels
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesHeaderUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesTemplate
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionTheme
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryTopBarTheme
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

/**
 * Silences the IDE grammar inspection for the English copy in this object.
 */
@Suppress("GrazieInspection")
internal object ComposableSingletonsSumUpSolidFillStoriesKt2 {
    /**
     * JvmStatic exposes invoke as a static method for Java callers.
     */
    @JvmStatic
    @Composable
    fun invoke() {
        // With one story, the player's hasNext is false. At 100 ms per tick the timestamp reaches
        // 4000 after 40 ticks, and seekToNext then marks the stories ended and cancels the
        // player's scope.
        SumUpSolidFillStories(
            model = @Suppress("GrazieInspection")
            SumUpStoriesTemplate.SolidFill(
                stories = listOf(
                    SumUpSolidFillStoryUiModel(
                        image = SumUpImageSource.Local(
                            id = R.drawable.sumup_ill_interest_on_balance_central,
                            null
                        ),
                        backgroundColor = colorFromAttr(R.attr.circuitUi_tokens_background_Normal).toArgb(),
                        durationInMillis = 4000L,
                        description = SumUpStoryDescriptionUiModel(
                            title = "Receive payouts in just 3 hours",
                            description = "Activate your free Business Account now to start receiving sales payouts in under 3 hours, 365 days a year.",
                            actionLabel = "Activate"
                        ),
                        topBarTheme = SumUpStoryTopBarTheme.dark,
                        descriptionTheme = SumUpStoryDescriptionTheme.dark
                    )
                ),
                header = SumUpStoriesHeaderUiModel(
                    icon = R.drawable.sumup_ic_account_24,
                    title = "Business account",
                ),
                labels = SumUpStoriesAccessibilityLabels.EMPTY
            ),
            false
        )
    }
}
