// Stand-in for com.zs.imageslider.SliderLayout (an image-slider widget library that no registry
// serves), written from its callers in this app: DigitalMenuHome (addSlider, setDuration,
// setIndicatorVisibility, setPresetTransformer, startAutoCycle, stopAutoCycle) and
// activity_digital_menu_home.xml.
package com.zs.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zs.imageslider.Indicators.PagerIndicator;
import com.zs.imageslider.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its slides one at a time in a swipeable pager, with a dot indicator at the bottom. When
 * auto-cycling it moves to the next slide (wrapping to the first) every {@code duration} ms.
 */
public class SliderLayout extends FrameLayout {

    /** Page transition between slides. */
    public enum Transformer {
        Default,
        Fade
    }

    private final ViewPager pager;
    private final PagerIndicator indicator;
    private final List<BaseSliderView> slides = new ArrayList<>();
    private final SlideAdapter adapter = new SlideAdapter();
    private long duration = 4000;
    private boolean autoCycling;

    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoCycling) {
                return;
            }
            int count = slides.size();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                // Wrapping back to the first slide jumps instead of scrolling across all of them.
                pager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new PagerIndicator(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicator, indicatorParams);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setPosition(slides.size(), position);
            }
        });
    }

    /** Appends a slide. */
    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
        indicator.setPosition(slides.size(), pager.getCurrentItem());
    }

    /** Time in ms each slide stays before auto-cycling moves on. */
    public void setDuration(long duration) {
        this.duration = duration;
        if (autoCycling) {
            removeCallbacks(cycleRunnable);
            postDelayed(cycleRunnable, duration);
        }
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setIndicatorVisibility(visibility);
    }

    /** Chooses the transition used when moving between slides. */
    public void setPresetTransformer(Transformer transformer) {
        if (transformer == Transformer.Fade) {
            pager.setPageTransformer(false, (page, position) -> {
                // Pages stay in place and cross-fade instead of sliding.
                if (position <= -1f || position >= 1f) {
                    page.setAlpha(0f);
                    page.setTranslationX(0f);
                } else {
                    page.setAlpha(1f - Math.abs(position));
                    page.setTranslationX(-position * page.getWidth());
                }
            });
        } else {
            pager.setPageTransformer(false, null);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(cycleRunnable);
        autoCycling = true;
        postDelayed(cycleRunnable, duration);
    }

    public void stopAutoCycle() {
        autoCycling = false;
        removeCallbacks(cycleRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycling) {
            removeCallbacks(cycleRunnable);
            postDelayed(cycleRunnable, duration);
        }
    }

    private final class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = slides.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
