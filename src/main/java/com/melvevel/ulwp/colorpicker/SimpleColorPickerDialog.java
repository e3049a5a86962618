/*
 * Dialog that lets the user pick a colour from a hue ring and reports it on OK. The inner view
 * draws a sweep-gradient ring and a centre disk in the current colour. Dragging turns the touch
 * angle around the centre into a position along the same colour list and blends the two nearest
 * entries. OK hands the view's colour to the listener and closes; Cancel closes without calling
 * it.
 */
package com.melvevel.ulwp.colorpicker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melvevel.ulwp.R;

public class SimpleColorPickerDialog extends Dialog {

    private OnColorChangedListener mListener;
    private int mInitialColor;
    private ColorPickerView colorPickerView;

    public static interface OnColorChangedListener {

        void onColorChanged(int color);

    }

    public SimpleColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        mListener = listener;
        mInitialColor = initialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.ulwp_dialog_simple_color_picker);

        // The view is created here with the starting colour; the OK handler reads it, and it calls
        // mListener without a null check, so a listener must be supplied.
        colorPickerView = new ColorPickerView(getContext(), mInitialColor);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ulwp_dialogColorPicker_content);
        contentLayout.addView(colorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		findViewById(R.id.ulwp_dialogColorPicker_buttonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onColorChanged(colorPickerView.getColor());
                dismiss();
			}
		});

		findViewById(R.id.ulwp_dialogColorPicker_buttonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

        setTitle(R.string.ulwp_pickColor);
    }

    private static class ColorPickerView extends View {

        private Paint mPaint;
        private Paint mCenterPaint;
        /**
         * The first and last entries are equal, so both the gradient and the interpolation close
         * the loop without a jump at angle zero.
         */
        private final int[] mColors = new int[]{
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFF0000
        };
        private int color;
        private int width;
        private int height;
        private int size;

        ColorPickerView(final Context c, final int color) {
            super(c);
            setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The ring is stroked along a radius of 40% of the shorter side with a 90-pixel
            // stroke, and the centre disk has half that radius.
            float r = size * 0.4f;

            canvas.translate(width / 2, height / 2);
            canvas.drawOval(new RectF(-r, -r, r, r), mPaint);
            canvas.drawCircle(0, 0, size * 0.2f, mCenterPaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            width = w;
            height = h;
            size = Math.min(w, h);

            // Centred at the origin because onDraw translates to the view centre first. Paints are
            // built only here, so drawing relies on a size change having happened.
            Shader s = new SweepGradient(0, 0, mColors, null);

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setShader(s);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(90);

            mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The centre paint keeps this colour until onTouchEvent updates it; setColor alone
            // does not change it.
            mCenterPaint.setColor(color);
            mCenterPaint.setStrokeWidth(25);

        }

        private int ave(int s, int d, float p) {
            return s + Math.round(p * (d - s));
        }

        /**
         * With seven colours and unit 0.25, p is 1.5, so i is 1 and entries 1 and 2 are mixed half
         * and half per channel; ave(255, 0, 0.5) gives 255 plus round(-127.5), which is 128.
         */
        private int interpColor(int colors[], float unit) {
            if (unit <= 0) {
                return colors[0];
            }
            if (unit >= 1) {
                return colors[colors.length - 1];
            }
            float p = unit * (colors.length - 1);
            int i = (int) p;
            p -= i;

            int c0 = colors[i];
            int c1 = colors[i + 1];
            int a = ave(Color.alpha(c0), Color.alpha(c1), p);
            int r = ave(Color.red(c0), Color.red(c1), p);
            int g = ave(Color.green(c0), Color.green(c1), p);
            int b = ave(Color.blue(c0), Color.blue(c1), p);

            return Color.argb(a, r, g, b);
        }


        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - width / 2;
            float y = event.getY() - height / 2;

            switch (event.getAction()) {
                // A press only redraws; the colour changes only on move, so a tap without movement
                // keeps the previous colour.
                case MotionEvent.ACTION_DOWN:
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) java.lang.Math.atan2(y, x);
                    // need to turn angle [-PI ... PI] into unit [0....1]
                    float unit = (float) (angle / (2 * Math.PI));
                    // Screen y grows downward, so a touch directly below the centre gives angle
                    // PI/2 and unit 0.25. A touch directly above gives -0.25, which is wrapped
                    // here to 0.75.
                    if (unit < 0) {
                        unit += 1;
                    }
                    setColor(interpColor(mColors, unit));

                    mCenterPaint.setColor(getColor());

                    invalidate();
                    break;
            }

            // Returning true claims the whole gesture so move events keep arriving.
            return true;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }

    }
}
