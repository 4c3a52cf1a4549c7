package com.zs.circleloadingview;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int checkMarkTintColor = 2130968848;

    public static int failureMarkTintColor = 2130969384;

    public static int mainColor = 2130969739;

    public static int secondaryColor = 2130970086;

    public static int textColor = 2130970557;

    private attr() {
    }
  }

  public static final class drawable {
    public static int ic_checked_mark = 2131231131;

    public static int ic_failure_mark = 2131231175;

    private drawable() {
    }
  }

  public static final class string {
    public static int app_name = 2132017664;

    private string() {
    }
  }

  public static final class styleable {
    public static int[] AnimatedCircleLoadingView = new int[] {
        2130968848, 2130969384, 2130969739, 2130970086, 2130970557};

    public static int AnimatedCircleLoadingView_checkMarkTintColor;

    public static int AnimatedCircleLoadingView_failureMarkTintColor = 1;

    public static int AnimatedCircleLoadingView_mainColor = 2;

    public static int AnimatedCircleLoadingView_secondaryColor = 3;

    public static int AnimatedCircleLoadingView_textColor = 4;

    private styleable() {
    }
  }
}
