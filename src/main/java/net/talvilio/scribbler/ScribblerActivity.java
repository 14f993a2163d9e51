/*
 * Shows a full-screen Scribbler with no title bar and lays a "reset" button over it that clears
 * the drawing when clicked.
 */
package net.talvilio.scribbler;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class ScribblerActivity extends Activity implements View.OnClickListener
{

	private Scribbler scribbler;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE );


		scribbler = new Scribbler( this );
		setContentView(scribbler, new LayoutParams( LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT ) );

		scribbler.requestFocus();
		
		Button reset = new Button(this);
		reset.setText("reset");
		
		reset.setOnClickListener(this);
		// addContentView puts the button on top of the scribbler, spanning the full width at its
		// own height.
		addContentView(reset, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
	}

	public void onClick(View v) {
		scribbler.reset();
		
	}
}
