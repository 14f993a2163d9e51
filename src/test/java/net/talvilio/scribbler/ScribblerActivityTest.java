/*
 * Robolectric tests that build ScribblerActivity, send synthetic touch events to its Scribbler
 * view, and render the view into a bitmap to count pixels that differ from the background. Each
 * test gets a fresh activity from open, which expects the Scribbler as the content's first child
 * and the reset button as its second. Native graphics mode makes drawing produce real pixels.
 */
package net.talvilio.scribbler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScribblerActivityTest
{

	private ScribblerActivity activity;
	private ViewGroup content;
	private Scribbler scribbler;

	@Before
	public void open()
	{
		activity = Robolectric.buildActivity(ScribblerActivity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
		scribbler = (Scribbler) content.getChildAt(0);
	}

	@Test
	public void opensFullScreenWithScribblerAndResetButton()
	{
		assertEquals(0, segmentPixels());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(null, activity.getActionBar());
		assertTrue(scribbler.isShown());
		assertEquals(content.getWidth(), scribbler.getWidth());
		assertEquals(content.getHeight(), scribbler.getHeight());
		Button reset = (Button) content.getChildAt(1);
		assertTrue(reset.isShown());
		assertEquals("reset", reset.getText().toString());
		assertEquals(content.getWidth(), reset.getWidth());
	}

	@Test
	public void onlyMovesCloserThan50PixelsDrawSegments()
	{
		// Down and up events ten pixels apart should draw nothing, so only moves can add segments.
		touch(MotionEvent.ACTION_DOWN, 0, 10);
		touch(MotionEvent.ACTION_UP, 0, 10);
		// Here each move is 60 pixels from the one before, which is over the 50-pixel limit, so
		// the count stays zero.
		touch(MotionEvent.ACTION_MOVE, 60, 0);
		assertEquals(0, segmentPixels());
		// Ten-pixel steps are close enough to draw.
		touch(MotionEvent.ACTION_MOVE, 0, 10);
		assertTrue(segmentPixels() > 0);
	}

	@Test
	public void resetLeavesOnlyTheBackground()
	{
		touch(MotionEvent.ACTION_MOVE, 0, 10);
		assertTrue(segmentPixels() > 0);
		// Child 1 is the reset button.
		content.getChildAt(1).performClick();
		assertEquals(0, segmentPixels());
	}

	/** Ten events of the given action, each dx, dy from the last, from (100, 150). */
	private void touch(int action, float dx, float dy)
	{
		for (int i = 0; i < 10; i++)
		{
			// Each event has zero time. For example, a dx of 60 gives x values of 100, 160, up to
			// 640.
			scribbler.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100 + i * dx, 150 + i * dy, 0));
		}
	}

	/** Pixels other than the dark blue of background.png, which fills the view. */
	private int segmentPixels()
	{
		// The bitmap matches the view's size, and draw renders what the view shows now.
		Bitmap bitmap = Bitmap.createBitmap(scribbler.getWidth(), scribbler.getHeight(), Bitmap.Config.ARGB_8888);
		scribbler.draw(new Canvas(bitmap));
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
		{
			for (int y = 0; y < bitmap.getHeight(); y++)
			{
				// A pixel counts if it is not exactly this opaque colour, so a blank view gives
				// zero only when the background covers every pixel.
				if (bitmap.getPixel(x, y) != 0xFF102050)
				{
					count++;
				}
			}
		}
		return count;
	}
}
