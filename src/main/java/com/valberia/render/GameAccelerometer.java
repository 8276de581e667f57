/*
 * Forwards accelerometer readings to native code: enable registers this listener at
 * SENSOR_DELAY_GAME and disable unregisters it, and between those calls every accelerometer event
 * is passed on with its timestamp. In landscape the x and y axes are swapped with a sign change
 * before forwarding, while other orientations pass values unchanged.
 */
package com.valberia.render;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * <p>
 * This class is used get the state of the accelerometer.
 * </p>
 * 
 *
 */
public class GameAccelerometer implements SensorEventListener{

	private static final String TAG = "GameAccelerometer";
	private Context mContext;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;

	private static native void onSensorChanged(float x, float y, float z, long timestamp);

	public GameAccelerometer(Context context) {
		mContext = context;
		mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float x, y, z, tmp;
		x = event.values[0];
		y = event.values[1];
		z = event.values[2];
		// Orientation is read per event, so a rotation takes effect on the next reading; in
		// landscape (1, 2, 9.8) becomes x = -2, y = 1, z = 9.8.
		switch(mContext.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			tmp = x;
			x = -y;
			y = tmp;
			break;
		default:
		
		}
		onSensorChanged(x, y, z, event.timestamp);
	}
	
	public void disable() {
		mSensorManager.unregisterListener(this);
	}
	
	public void enable() {
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
}
