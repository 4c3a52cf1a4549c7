/*
 * Sets up the fonts for Compose text: one font family built from a single variable font resource,
 * and a base text style that uses it. The family has six entries: regular, semibold and bold, each
 * upright and italic. All six point at the same resource and differ only in the weight axis and,
 * for the italics, a slant axis. Compose picks an entry by matching the requested FontWeight and
 * FontStyle, and that entry's variation settings then shape the glyphs drawn from the one file.
 * The text style adds platform padding and line-height rules on top of the family and leaves size
 * and weight to callers.
 */
package com.fenvevo.designlib.circuitui.compose.typography

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle

import com.fenvevo.designlib.circuitui.R

/**
 * Every entry repeats the same width 103, grade -30 and eight custom axis values given by
 * four-letter tags. A change to any of them must be made in all six entries, or weights and styles
 * will render inconsistently. The FontWeight passed to each Font and its weight axis read the same
 * SumUpFontConfig.Weight value, so the entry chosen for Semibold is also drawn at that axis
 * weight. Italics come from slant -10 on the same file, not from a separate italic resource. A
 * requested weight that is not listed is resolved to one of these entries by Compose's font
 * matching.
 */
val SumUpFontFamily = FontFamily(
    Font(
        R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Regular.value),
        variationSettings = FontVariation.Settings(
            FontVariation.width(103f),
            FontVariation.grade(-30),
            FontVariation.weight(SumUpFontConfig.Weight.Regular.value),
            FontVariation.Setting("xopq", 112f),
            FontVariation.Setting("yopq", 89f),
            FontVariation.Setting("xtra", 468f),
            FontVariation.Setting("ytuc", 707f),
            FontVariation.Setting("ytlc", 532f),
            FontVariation.Setting("ytas", 750f),
            FontVariation.Setting("ytde", -195f),
            FontVariation.Setting("ytfi", 738f),
        ),
    ),
    Font(
        R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Regular.value),
        style = FontStyle.Italic,
        variationSettings = FontVariation.Settings(
            FontVariation.width(103f),
            FontVariation.grade(-30),
            FontVariation.slant(-10f),
            FontVariation.weight(SumUpFontConfig.Weight.Regular.value),
            FontVariation.Setting("xopq", 112f),
            FontVariation.Setting("yopq", 89f),
            FontVariation.Setting("xtra", 468f),
            FontVariation.Setting("ytuc", 707f),
            FontVariation.Setting("ytlc", 532f),
            FontVariation.Setting("ytas", 750f),
            FontVariation.Setting("ytde", -195f),
            FontVariation.Setting("ytfi", 738f),
        ),
    ),
    Font(
        R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Semibold.value),
        variationSettings = FontVariation.Settings(
            FontVariation.width(103f),
            FontVariation.grade(-30),
            FontVariation.weight(SumUpFontConfig.Weight.Semibold.value),
            FontVariation.Setting("xopq", 112f),
            FontVariation.Setting("yopq", 89f),
            FontVariation.Setting("xtra", 468f),
            FontVariation.Setting("ytuc", 707f),
            FontVariation.Setting("ytlc", 532f),
            FontVariation.Setting("ytas", 750f),
            FontVariation.Setting("ytde", -195f),
            FontVariation.Setting("ytfi", 738f),
        ),
    ),
    Font(
        R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Semibold.value),
        style = FontStyle.Italic,
        variationSettings = FontVariation.Settings(
            FontVariation.width(103f),
            FontVariation.grade(-30),
            FontVariation.slant(-10f),
            FontVariation.weight(SumUpFontConfig.Weight.Semibold.value),
            FontVariation.Setting("xopq", 112f),
            FontVariation.Setting("yopq", 89f),
            FontVariation.Setting("xtra", 468f),
            FontVariation.Setting("ytuc", 707f),
            FontVariation.Setting("ytlc", 532f),
            FontVariation.Setting("ytas", 750f),
            FontVariation.Setting("ytde", -195f),
            FontVariation.Setting("ytfi", 738f),
        ),
    ),
    Font(
        R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Bold.value),
        variationSettings = FontVariation.Settings(
            FontVariation.width(103f),
            FontVariation.grade(-30),
            FontVariation.weight(SumUpFontConfig.Weight.Bold.value),
            FontVariation.Setting("xopq", 112f),
            FontVariation.Setting("yopq", 89f),
            FontVariation.Setting("xtra", 468f),
            FontVariation.Setting("ytuc", 707f),
            FontVariation.Setting("ytlc", 532f),
            FontVariation.Setting("ytas", 750f),
            FontVariation.Setting("ytde", -195f),
            FontVariation.Setting("ytfi", 738f),
        ),
    ),
    Font(
        R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Bold.value),
        style = FontStyle.Italic,
        variationSettings = FontVariation.Settings(
            FontVariation.width(103f),
            FontVariation.grade(-30),
            FontVariation.slant(-10f),
            FontVariation.weight(SumUpFontConfig.Weight.Bold.value),
            FontVariation.Setting("xopq", 112f),
            FontVariation.Setting("yopq", 89f),
            FontVariation.Setting("xtra", 468f),
            FontVariation.Setting("ytuc", 707f),
            FontVariation.Setting("ytlc", 532f),
            FontVariation.Setting("ytas", 750f),
            FontVariation.Setting("ytde", -195f),
            FontVariation.Setting("ytfi", 738f),
        ),
    )
)

/**
 * Base style for text. includeFontPadding = false drops the extra padding the Android platform
 * adds above and below text, so a line's box comes only from line height and font metrics. Center
 * alignment with Trim.None splits any extra line height evenly above and below each line, the
 * first and last lines included. These line-height rules apply only when a lineHeight is set, and
 * this style sets none, nor a font size or weight.
 */
val SumUpDefaultTextStyle = TextStyle(
    fontFamily = SumUpFontFamily,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    ),
)
