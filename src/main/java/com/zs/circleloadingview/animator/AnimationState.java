package com.zs.circleloadingview.animator;

/**
 * States of the loading animation; the doc comments describe the circle and arcs through the top
 * phases, then the success or failure end, then ANIMATION_END, where nothing is drawn.
 */
public enum AnimationState {
    /**
     * Main circle area translated to the top.
     */
    MAIN_CIRCLE_TRANSLATED_TOP,
    /**
     * Main circle area scaled disappearing the circle.
     */
    MAIN_CIRCLE_SCALED_DISAPPEAR,
    /**
     * Main circle filled from the bottom to the top.
     */
    MAIN_CIRCLE_FILLED_TOP,
    /**
     * Main circle drawn with the check or failure mark.
     */
    MAIN_CIRCLE_DRAWN_TOP,
    /**
     * Main circle draw the check or failure mark and translated to the center.
     */
    MAIN_CIRCLE_TRANSLATED_CENTER,
    /**
     * Secondary circle finish the loading.
     */
    SECONDARY_CIRCLE_FINISHED,
    /**
     * The arcs are resized to the top.
     */
    SIDE_ARCS_RESIZED_TOP,
    /**
     * Animation finished, success result.
     */
    FINISHED_OK,
    /**
     * Animation finished, failure result.
     */
    FINISHED_FAILURE,
    /**
     * Animation does nothing.
     */
    ANIMATION_END,
}
