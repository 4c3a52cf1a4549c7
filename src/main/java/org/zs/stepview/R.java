package org.zs.stepview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int sv_animationDuration = 2130970427;
        public static int sv_animationType = 2130970428;
        public static int sv_background = 2130970429;
        public static int sv_doneCircleColor = 2130970430;
        public static int sv_doneCircleRadius = 2130970431;
        public static int sv_doneStepLineColor = 2130970432;
        public static int sv_doneStepMarkColor = 2130970433;
        public static int sv_doneTextColor = 2130970434;
        public static int sv_nextStepCircleColor = 2130970435;
        public static int sv_nextStepCircleEnabled = 2130970436;
        public static int sv_nextStepLineColor = 2130970437;
        public static int sv_nextTextColor = 2130970438;
        public static int sv_selectedCircleColor = 2130970439;
        public static int sv_selectedCircleRadius = 2130970440;
        public static int sv_selectedStepNumberColor = 2130970441;
        public static int sv_selectedTextColor = 2130970442;
        public static int sv_stepLineWidth = 2130970443;
        public static int sv_stepNumberTextSize = 2130970444;
        public static int sv_stepPadding = 2130970445;
        public static int sv_stepViewStyle = 2130970446;
        public static int sv_steps = 2130970447;
        public static int sv_stepsNumber = 2130970448;
        public static int sv_textPadding = 2130970449;
        public static int sv_textSize = 2130970450;
        public static int sv_typeface = 2130970451;

        private attr() {
        }
    }

    public static final class color {
        public static int stepview_circle_done = 2131100703;
        public static int stepview_circle_selected = 2131100704;
        public static int stepview_line_done = 2131100705;
        public static int stepview_line_next = 2131100706;
        public static int stepview_mark = 2131100707;
        public static int stepview_selected_number = 2131100708;
        public static int stepview_text_done = 2131100709;
        public static int stepview_text_next = 2131100710;
        public static int stepview_text_selected = 2131100711;

        private color() {
        }
    }

    public static final class id {
        public static int All = 2131427334;
        public static int Circle = 2131427344;
        public static int Line = 2131427365;
        public static int None = 2131427374;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2132017664;

        private string() {
        }
    }

    public static final class style {
        public static int StepView = 2132083345;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] StepView = new int[]{2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433, 2130970434, 2130970435, 2130970436, 2130970437, 2130970438, 2130970439, 2130970440, 2130970441, 2130970442, 2130970443, 2130970444, 2130970445, 2130970446, 2130970447, 2130970448, 2130970449, 2130970450, 2130970451};
        public static int StepView_sv_animationDuration = 0;
        public static int StepView_sv_animationType = 1;
        public static int StepView_sv_background = 2;
        public static int StepView_sv_doneCircleColor = 3;
        public static int StepView_sv_doneCircleRadius = 4;
        public static int StepView_sv_doneStepLineColor = 5;
        public static int StepView_sv_doneStepMarkColor = 6;
        public static int StepView_sv_doneTextColor = 7;
        public static int StepView_sv_nextStepCircleColor = 8;
        public static int StepView_sv_nextStepCircleEnabled = 9;
        public static int StepView_sv_nextStepLineColor = 10;
        public static int StepView_sv_nextTextColor = 11;
        public static int StepView_sv_selectedCircleColor = 12;
        public static int StepView_sv_selectedCircleRadius = 13;
        public static int StepView_sv_selectedStepNumberColor = 14;
        public static int StepView_sv_selectedTextColor = 15;
        public static int StepView_sv_stepLineWidth = 16;
        public static int StepView_sv_stepNumberTextSize = 17;
        public static int StepView_sv_stepPadding = 18;
        public static int StepView_sv_stepViewStyle = 19;
        public static int StepView_sv_steps = 20;
        public static int StepView_sv_stepsNumber = 21;
        public static int StepView_sv_textPadding = 22;
        public static int StepView_sv_textSize = 23;
        public static int StepView_sv_typeface = 24;

        private styleable() {
        }
    }
}
