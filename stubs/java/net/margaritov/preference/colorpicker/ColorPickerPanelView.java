// Stand-in for the colour-picker library's colour panel (outside code that can't be had): a
// View filled with its colour inside a grey border.
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerPanelView extends View {

	private int color = Color.BLACK;

	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.GRAY);
		canvas.clipRect(2, 2, getWidth() - 2, getHeight() - 2);
		canvas.drawColor(color);
	}
}
