// Stand-in for the tutorial/showcase overlay library (not served by any registry):
// one step of a tutorial: a mask over the activity's window with a frame around the target,
// a title/description or tooltip and ok/skip buttons.
package app.tutorial;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.targets.BoundsProvider;
import app.targets.ViewBounds;

public class Spotlight {
    private final Activity activity;
    public BoundsProvider target;
    public RoundedShape shape;
    public AnimationFactory animationFactory;
    public boolean alternateAnimation;
    public int shapePadding = 10;
    public String title;
    public String description;
    public String okText;
    public String skipText;
    public TipView tipView;
    public int offset;
    public int radius;
    public boolean dismissOnTouch;
    public long delay;
    public int color = 0xDD000000;
    public long duration = 300L;
    /** The overlay while this step is shown. */
    public FrameLayout overlay;

    public Spotlight(Activity activity) {
        this.activity = activity;
    }

    public void setTarget(BoundsProvider target) {
        this.target = target;
    }

    public void setShape(RoundedShape shape) {
        this.shape = shape;
    }

    public void setAnimationFactory(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    public void setConfig(SpotlightConfig config) {
        this.color = config.color;
        this.duration = config.duration;
        this.dismissOnTouch = config.dismissOnTouch;
    }

    public static void setTitle(Spotlight spotlight, String title) {
        spotlight.title = title;
    }

    public static void setDescription(Spotlight spotlight, String description) {
        spotlight.description = description;
    }

    /** Space between the target frame and the text, in px. */
    public static void setOffset(Spotlight spotlight, int offset) {
        spotlight.offset = offset;
    }

    public static void setTipView(Spotlight spotlight, TipView tipView) {
        spotlight.tipView = tipView;
    }

    public static void setDismissOnTouch(Spotlight spotlight, boolean dismissOnTouch) {
        spotlight.dismissOnTouch = dismissOnTouch;
    }

    public static void setShapePadding(Spotlight spotlight, int padding) {
        spotlight.shapePadding = padding;
    }

    /** Corner radius of the frame. */
    public static void setRadius(Spotlight spotlight, int radius) {
        spotlight.radius = radius;
    }

    /** Use the alternate (scale and fade) animation. */
    public static void setAnimated(Spotlight spotlight, boolean animated) {
        spotlight.alternateAnimation = animated;
    }

    /** Builds a step with a target view, ok/skip texts and a delay. */
    public static class Builder {
        public final Spotlight spotlight;

        public Builder(Activity activity) {
            spotlight = new Spotlight(activity);
        }

        public Builder setTarget(View view) {
            spotlight.setTarget(new ViewBounds(view));
            return this;
        }

        public Builder setOkButton(int text) {
            spotlight.okText = spotlight.activity.getString(text);
            return this;
        }

        public Builder setSkipButton(int text) {
            spotlight.skipText = spotlight.activity.getString(text);
            return this;
        }

        public Builder setDismissible() {
            spotlight.dismissOnTouch = true;
            return this;
        }

        public Builder setDelay(int delayMs) {
            spotlight.delay = delayMs;
            return this;
        }

        public Spotlight build() {
            if (spotlight.shape == null) {
                spotlight.setShape(new RoundedShape());
            }
            if (spotlight.animationFactory == null) {
                spotlight.setAnimationFactory(spotlight.alternateAnimation ? new ScaleFadeAnimation() : new LinearFadeAnimation());
            }
            spotlight.shape.setPadding(spotlight.shapePadding);
            return spotlight;
        }
    }

    private int maskColor() {
        return (color & 0xFF000000) == 0xFF000000 ? (color & 0x00FFFFFF) | 0xDD000000 : color;
    }

    /** Shows the step after its delay; onNext runs when it is tapped/confirmed, onSkip when skipped. */
    void show(final Runnable onNext, final Runnable onSkip) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            attach(decor, onNext, onSkip);
        }, delay);
    }

    private void dismiss() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private void attach(ViewGroup decor, final Runnable onNext, final Runnable onSkip) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(maskColor());
        overlay.setClickable(true);
        final View.OnClickListener next = v -> {
            dismiss();
            onNext.run();
        };
        if (dismissOnTouch) {
            overlay.setOnClickListener(next);
        }

        Rect frame = null;
        if (target != null) {
            if (shape == null) {
                shape = new RoundedShape();
                shape.setPadding(shapePadding);
            }
            frame = shape.frameAround(target.getBounds(), decor.getWidth());
            View highlight = new View(activity);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            border.setStroke((int) (3 * density), Color.WHITE);
            border.setCornerRadius(radius > 0 ? radius * density : shape.cornerRadius);
            highlight.setBackground(border);
            // A tap on the target always moves on.
            highlight.setOnClickListener(next);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.max(frame.width(), 1), Math.max(frame.height(), 1));
            lp.leftMargin = frame.left;
            lp.topMargin = frame.top;
            overlay.addView(highlight, lp);
        }

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(22);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(titleView);
        }
        if (description != null) {
            TextView descriptionView = new TextView(activity);
            descriptionView.setText(description);
            descriptionView.setTextColor(Color.WHITE);
            descriptionView.setTextSize(16);
            content.addView(descriptionView);
        }
        if (tipView != null) {
            if (tipView.tipText.getParent() != null) {
                ((ViewGroup) tipView.tipText.getParent()).removeView(tipView.tipText);
            }
            content.addView(tipView.tipText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (okText != null || skipText != null) {
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (skipText != null) {
                Button skip = new Button(activity);
                skip.setText(skipText);
                skip.setOnClickListener(v -> {
                    dismiss();
                    onSkip.run();
                });
                buttons.addView(skip);
            }
            if (okText != null) {
                Button ok = new Button(activity);
                ok.setText(okText);
                ok.setOnClickListener(next);
                buttons.addView(ok);
            }
            content.addView(buttons);
        }

        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = decor.getHeight();
        if (frame != null && height > 0 && frame.centerY() > height / 2) {
            // Target in the lower half: the text goes above it.
            clp.gravity = Gravity.BOTTOM;
            clp.bottomMargin = Math.max(height - frame.top + offset, 0);
        } else {
            clp.gravity = Gravity.TOP;
            clp.topMargin = frame != null ? Math.max(frame.bottom + offset, 0) : pad * 4;
        }
        overlay.addView(content, clp);

        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (animationFactory != null) {
            animationFactory.animateIn(overlay, duration);
        }
    }
}
