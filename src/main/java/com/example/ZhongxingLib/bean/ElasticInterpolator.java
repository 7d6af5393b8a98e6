/*
 * Maps animation progress to an elastic easing curve: getInterpolation picks one of three formulas
 * by the stored type, and each pins t=0 to 0 and t>=1 to 1 and in between multiplies a sine wave
 * by a power-of-two envelope.
 */
package com.example.ZhongxingLib.bean;

import android.view.animation.Interpolator;

/**
 * 自定义个了跟有弹动效果的动画插值器
 */
public class ElasticInterpolator implements Interpolator {

	/**
	 * 弹动幅度
	 */
	private float amplitude;
	/**
	 * 周期
	 */
	private float period;
	/**
	 * 动画类型
	 */
	private EasingType.Type type;

	public ElasticInterpolator(EasingType.Type type, float amplitude, float period) {
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}

	@Override
	public float getInterpolation(float input) {
		float result = 0;
		if (type == EasingType.Type.IN) {
			result = in(input, amplitude, period);
		} else if (type == EasingType.Type.OUT) {
			result = out(input, amplitude, period);
		} else if (type == EasingType.Type.INOUT) {
			result = inout(input, amplitude, period);
		}
		// A null type matches no branch, so 0 is returned for every input.
		return result;
	}

	private float in(float t, float a, float p) {
		float s;
		if (t == 0) {
			return 0;
		}
		if (t >= 1) {
			return 1;
		}
		if (p == 0) {
			p = (float) 0.3;
		}
		// Amplitudes below 1 become 1 with a quarter-period phase shift, e.g. p=0.3 gives s=0.075.
		if (a == 0 || a < 1) {
			s = p / 4;
			a = 1;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		// After t -= 1, t lies in [-1,0), so the envelope grows, e.g. t=0.5 gives 2^-5.
		return (float) (-(a * Math.pow(2, 10 * (t -= 1)) * Math.sin((t - s)
				* (2 * Math.PI) / p)));
	}

	private float out(float t, float a, float p) {
		float s;
		if (t == 0) {
			return 0;
		}
		if (t >= 1) {
			return 1;
		}
		if (p == 0) {
			p = (float) 0.3;
		}
		if (a == 0 || a < 1) {
			s = p / 4;
			a = 1;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		return (float) (a * Math.pow(2, -10 * t)
				* Math.sin((t - s) * (2 * Math.PI) / p) + 1);
	}

	private float inout(float t, float a, float p) {
		float s;
		if (t == 0) {
			return 0;
		}
		if (t >= 1) {
			return 1;
		}
		if (p == 0) {
			// The default period here is 0.45.
			p = 0.3f * 1.5f;
		}
		if (a == 0 || a < 1) {
			a = 1;
			s = p / 4;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		// Doubling t splits the range: the first half uses the in curve at half height, the second
		// the out curve halved and raised.
		if ((t *= 2) < 1) {
			return (float) (-0.5 * (a * Math.pow(2, 10 * (t -= 1)) * Math
					.sin((t - s) * (2 * Math.PI) / p)));
		}
		return (float) (a * Math.pow(2, -10 * (t -= 1))
				* Math.sin((t - s) * (2 * Math.PI) / p) * 0.5 + 1);
	}

}
