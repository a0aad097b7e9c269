/*
 * Shows one entry of AndroidCanvasExample.word_list as a large grey letter centred on the view,
 * and draws the user's finger strokes as a yellow path over it. The static position indexes the
 * shared list, so next and back step through it with wrap-around, and a new view opens on the
 * letter last reached. startTouch, moveTouch and upTouch build the path from touch events.
 * clearHint uses flag and savedLetter to hide and restore the letter, and clearScreen erases the
 * strokes.
 */
package com.melvolio.bnalphabet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class CanvasView extends View {

	private static final float TOLERANCE = 5;
    /**
     * Static initialisers run in textual order, so position is still its default 0 here and ch
     * starts as the first list entry; word_list must already hold entries when this class loads.
     */
    static  String ch = AndroidCanvasExample.word_list.get(CanvasView.position);
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath;
	private Paint mPaint;
	private float mX, mY;
    public int width;
    public int height;
    Context context;
    /**
     * Read when the view is built, so a new view starts on whatever letter the static position
     * points to.
     */
    String currentLetter=AndroidCanvasExample.word_list.get(position);
    String savedLetter=AndroidCanvasExample.word_list.get(position);

    public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		mPath = new Path();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.YELLOW);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(22);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w - 20, h - 20, oldw - 20, oldh - 20);

        // The offscreen bitmap and mCanvas exist only after the first size change, so clearHint,
        // which draws into mCanvas, needs the view to have been laid out first.
        mBitmap = Bitmap.createBitmap(w - 20, h - 20, Bitmap.Config.ARGB_8888);

		mCanvas = new Canvas(mBitmap);
    }
    static int position=0;
    static int flag=0;
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);


       Paint paint=new Paint();
        paint.setColor(Color.GRAY);

        // Text size is about 70 percent of the canvas height: a height of 1000 gives 500 + 200 =
        // 700, using integer division.
        paint.setTextSize(canvas.getHeight()/2 + canvas.getHeight()/5);
        String text=""+currentLetter;


        ch=text;
        drawCenter(canvas,paint,text);


		canvas.drawPath(mPath, mPaint);
	}
    private void drawCenter(Canvas canvas, Paint paint, String text) {
        int canvasHeight = canvas.getClipBounds().height();
        int canvasWidth = canvas.getClipBounds().width();
        Rect bounds = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the measured glyph box, not the advance width: for width 800 and bounds of width
        // 300 with left 10, x = 400 - 150 - 10 = 240.
        float x = canvasWidth / 2f - bounds.width() / 2f - bounds.left;
        // y is the baseline: with height 600 and bounds from -280 to 20, y = 300 + 150 - 20 = 430,
        // so the glyphs span 150 to 450 around the middle.
        float y = canvasHeight / 2f + bounds.height() / 2f - bounds.bottom;
        canvas.drawText(text, x, y, paint);
    }
	private void startTouch(float x, float y) {
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void moveTouch(float x, float y) {
      AndroidCanvasExample.dust.setVisibility(VISIBLE);
	    float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Smaller jitters are dropped. From (100,100) to (110,102), dx is 10, so a curve is added
		// with the old point as control, ending at the midpoint (105,101), which smooths the
		// stroke.
		if (dx >= TOLERANCE || dy >= TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}
    public void next(){
    	AndroidCanvasExample.dust.setVisibility(INVISIBLE);
        mPath.reset();
        // The new letter is shown, so the next hint tap hides it.
        flag = 0;
        position++;
        // With five entries, position 4 steps to 5 and wraps to 0.
        if (position >= AndroidCanvasExample.word_list.size()){
            position = 0;
            Log.e("Word List", AndroidCanvasExample.word_list.get(position));
            currentLetter= AndroidCanvasExample.word_list.get(position );
            savedLetter = AndroidCanvasExample.word_list.get(position );

        }
        else {
            Log.e("Word List", AndroidCanvasExample.word_list.get(position));
            currentLetter = AndroidCanvasExample.word_list.get(position);
            savedLetter = AndroidCanvasExample.word_list.get(position);
        }

        invalidate();
    }
    public void back(){
    	AndroidCanvasExample.dust.setVisibility(INVISIBLE);
        mPath.reset();
        // The new letter is shown, so the next hint tap hides it.
        flag = 0;
        position--;
        // Stepping back from 0 wraps to the last index.
        if(position<0){
            position=AndroidCanvasExample.word_list.size()-1;
            currentLetter= AndroidCanvasExample.word_list.get(AndroidCanvasExample.word_list.size()-1);
            Log.v("shaon","charecter: "+currentLetter);
            savedLetter = currentLetter;


        }
        else {
            currentLetter = AndroidCanvasExample.word_list.get(position);
            savedLetter = AndroidCanvasExample.word_list.get(position);
            currentLetter = AndroidCanvasExample.word_list.get(position);
        }
        Log.v("shaon","charecter: "+currentLetter);
        

        invalidate();
    }

	private void upTouch() {
		// Carries the path from the last midpoint on to the last accepted point, where the curves
		// stop short.
		mPath.lineTo(mX, mY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			moveTouch(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			upTouch();
			invalidate();
			break;
		}
		// Returning true for every action keeps MOVE and UP events coming after DOWN.
		return true;

	}

    public void clearHint() {
        // flag 0 means the letter is showing: it is saved and replaced by a blank, and the next
        // call restores it from savedLetter.
        if (flag == 0) {
            drawCenter(mCanvas, mPaint, "");
            savedLetter=currentLetter;
            currentLetter=" ";
            flag = 1;
            invalidate();
        } else if(flag == 1)
        {
            flag = 0;
            currentLetter=savedLetter;
            drawCenter(mCanvas, mPaint, ""+currentLetter);
            invalidate();

        }

    }
    public void clearScreen() {
        mPath.reset();
        AndroidCanvasExample.dust.setVisibility(INVISIBLE);
        // Setting flag to 1 sends the next clearHint call to the restore branch; if the letter is
        // already showing, that restores the same letter, so a second tap is needed to hide it.
        flag = 1;
        invalidate();
    }
}
