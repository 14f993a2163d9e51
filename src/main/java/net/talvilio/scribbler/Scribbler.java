/*
 * Lets the user scribble over a background image: each move event records a touch point and, on a
 * random coin flip per match, links it by a straight segment to each recorded point within 50
 * pixels. onTouch fills the shared points and lines lists and requests a redraw, onDraw paints the
 * scaled background and then every stored segment in turn, and reset empties both lists.
 */
package net.talvilio.scribbler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class Scribbler extends View implements View.OnTouchListener
{

	private ArrayList<Point> points = new ArrayList<Point>();

	/**
	 * Flat endpoint list, four floats per segment as x1, y1, x2, y2; onDraw reads it in steps of
	 * four, so its size must stay a multiple of four.
	 */
	private ArrayList<Float> lines = new ArrayList<Float>();

	private int colors[] = { 16026441, 16026438, 16026691, 16026688, 15961149,
			15961402, 15961399, 15961396, 15961392, 15961645, 15896106,
			15896103, 15896356, 15896353, 15896350, 15896603, 15896600,
			15831061, 15831314, 15831311, 15897877, 15964958, 16097831,
			16164655, 16297272, 16364353, 16431434, 16564051, 16631131,
			16763748, 16763748, 16763490, 16763231, 16762716, 16762458,
			16762200, 16761685, 16761426, 16761168, 16760910, 16760395,
			16760136, 16759878, 16759619, 16759105, 16758846, 16758588,
			16758329, 16757815, 16757556, 16757298, 16757039, 16756525,
			16756266, 16756008, 16755749, 16755235, 16754976, 16754718,
			16754459, 16753944, 16753686, 16753428, 16753169, 16752654,
			16752396, 16752138, 16751623, 16751364, 16751106, 16750848,
			16619520, 16488192, 16356864, 16225536, 16094208, 15962880,
			15831552, 15700224, 15634432, 15503104, 15371776, 15240448,
			15109376, 14978048, 14846720, 14715392, 14649600, 14518272,
			14386944, 14255616, 14124288, 13992960, 13861632, 13730304,
			13598976, 13467648, 13401856, 13270528, 13139200, 13007872,
			12876800, 12745472, 12614144, 12548352, 12417024, 12285696,
			12154368, 12023040, 11891712, 11760384, 11629056, 11497728,
			11366400, 11300608, 11169280, 11037952, 10906624, 10775296,
			10644224, 10512896, 10381568, 10315776, 10184448, 10053120 };

	private int colorId = 0;
	private Paint paint;
	private Bitmap background;

	public Scribbler(Context context)
	{
		super(context);

		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);

		paint = new Paint();
		paint.setAntiAlias(true);

		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.background);

	}

	@Override
	public void onDraw(Canvas canvas)
	{
		Rect rect = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(background, null, rect, null);
		// Restarting at zero gives segment k the colour colors[k % colors.length] on every redraw,
		// so colours stay put as the view repaints.
		colorId = 0;
		for (int i = 0; i < lines.size(); i += 4)
		{
			nextColor();
			canvas.drawLine(lines.get(i), lines.get(i + 1), lines.get(i + 2),
					lines.get(i + 3), paint);

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		// Down and up events add nothing; only dragging builds the drawing.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			Point pt = new Point(event.getX(), event.getY());
			points.add(pt);
			// The new point is already in the list, so it is also compared with itself and may add
			// a zero-length segment.
			for (Point p : points)
			{
				float dx = pt.x - p.x;
				float dy = pt.y - p.y;
				// Squared distance, compared with 50 squared; a point 30 right and 40 down gives
				// 2500 and is left out, since the test is strict.
				float dist = Math.abs(dx * dx + dy * dy);
				if (dist < 50 * 50)
				{
					if (Math.random() > .5)
					{
						lines.add(pt.x);
						lines.add(pt.y);
						lines.add(p.x);
						lines.add(p.y);
					}
				}
			}

		}

		invalidate();
		// Returning true consumes the event so the rest of the gesture keeps arriving here.
		return true;
	}

	private void nextColor()
	{

		// The post-increment advances to the next palette entry and the modulo wraps it, so the
		// segment after the last entry uses colors[0].
		int c = 0xFF000000 | colors[colorId++ % colors.length];

		paint.setARGB(255, (c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
	}

	private class Point
	{

		public float x, y;

		public Point(float x, float y)
		{
			this.x = x;
			this.y = y;
		}

	}

	public void reset()
	{
		for (Point point : points)
		{
			point = null;
		}
		// Fresh empty lists drop every point and segment, so the redraw shows only the background.
		points = new ArrayList<Point>();
		lines = new ArrayList<Float>();
		invalidate();
	}

}
