/*
 * Same shader as NormalGradientFactory: a top-to-bottom LinearGradient with stops at 0, 0.4, 0.6
 * and 1, rebuilt on every resize. ButtonDrawables feeds it the pressed-state colours.
 */
package app.exit.dialog;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class PressedGradientFactory extends ShapeDrawable.ShaderFactory {
	final ButtonDrawables owner;
	final int[] colors;

	PressedGradientFactory(ButtonDrawables owner, int[] colors) {
		this.owner = owner;
		this.colors = colors;
	}

	@Override
	public final Shader resize(int width, int height) {
		float[] positions = {
			0.0f,
			0.4f,
			0.6f,
			1.0f
		};
		Shader.TileMode tileMode = Shader.TileMode.REPEAT;
		return new LinearGradient(0.0f, 0.0f, 0.0f, height, colors, positions, tileMode);
	}
}
