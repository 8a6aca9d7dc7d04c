// A small replacement for the skeleton library's RecyclerViewSkeletonScreen, written for this
// app: show() gives the list a placeholder adapter of `count` rows of the given item layout, each
// view of the row covered by a block of the skeleton colour, with an optional moving shimmer band;
// hide() gives the list its real adapter back.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final Builder builder;

    private RecyclerViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    private void show() {
        RecyclerView list = builder.recyclerView;
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Mask paints each visible leaf view of the row over in the skeleton colour,
                // whereas the library shows the skeleton layout as drawn, with only the shimmer
                // over it.
                View item = LayoutInflater.from(parent.getContext()).inflate(builder.layoutRes, parent, false);
                Mask mask = new Mask(parent.getContext(), builder);
                mask.setLayoutParams(new RecyclerView.LayoutParams(item.getLayoutParams().width, item.getLayoutParams().height));
                mask.addView(item);
                return new RecyclerView.ViewHolder(mask) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return builder.count;
            }
        });
        if (builder.frozen) {
            list.post(() -> list.suppressLayout(true));
        }
    }

    @Override
    public void hide() {
        builder.recyclerView.suppressLayout(false);
        builder.recyclerView.setAdapter(builder.adapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private boolean shimmer = true;
        private int angle = 20;
        private boolean frozen = true;
        private int duration = 1000;
        private int count = 10;
        private int layoutRes;
        private int color = 0xFFE0E0E0;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /** Tilt of the shimmer band, in degrees. */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        /** Whether the list holds still (no scroll, no layout) while the placeholder shows. */
        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        /** Time in ms the shimmer band takes to cross a row. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Here the colour fills the blocks and the band stays a fixed half-white gradient; in the
         * library this colour is the shimmer's own.
         */
        public Builder color(int colorRes) {
            this.color = ContextCompat.getColor(recyclerView.getContext(), colorRes);
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** Draws a skeleton block over every leaf view of its row, then the shimmer band. */
    private static class Mask extends FrameLayout {
        private final Builder builder;
        private final Paint block = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        private ValueAnimator animator;
        private float progress;

        Mask(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            block.setColor(builder.color);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            band.setShader(new LinearGradient(0, 0, w / 3f, 0,
                    new int[]{Color.TRANSPARENT, 0x80FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            drawBlocks(canvas, this, 0, 0);
            if (builder.shimmer && getWidth() > 0) {
                float w = getWidth();
                matrix.setRotate(builder.angle);
                matrix.postTranslate(-w / 3 + progress * (w + w / 3), 0);
                band.getShader().setLocalMatrix(matrix);
                canvas.drawRect(0, 0, w, getHeight(), band);
            }
        }

        private void drawBlocks(Canvas canvas, ViewGroup group, float dx, float dy) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float x = dx + child.getLeft();
                float y = dy + child.getTop();
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                    drawBlocks(canvas, (ViewGroup) child, x, y);
                } else {
                    canvas.drawRect(x, y, x + child.getWidth(), y + child.getHeight(), block);
                }
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (builder.shimmer) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(builder.duration);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(a -> {
                    progress = (float) a.getAnimatedValue();
                    invalidate();
                });
                animator.start();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            super.onDetachedFromWindow();
        }
    }
}
