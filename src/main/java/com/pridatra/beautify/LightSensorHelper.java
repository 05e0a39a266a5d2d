/*
 * Watches ambient light and, once a reading drops below the threshold, stops listening and shows a
 * toast. The constructor looks up the sensor manager and default light sensor, startListening
 * registers a listener and stopListening unregisters it. Without a light sensor, startListening
 * does nothing.
 */
package com.pridatra.beautify;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hb.lib.base.utils.TimoToast;

public class LightSensorHelper {
	public SensorEventListener lightListener;
	/**
	 * Compared against values[0], which Android reports in lux. It is read on each event, so
	 * changes take effect at once.
	 */
	public float threshold = 100.0F;
	public Context context;
	public SensorManager sensorManager;
	public Sensor lightSensor;

	public void startListening() {
		if (this.lightSensor == null) {
			return;
		}
		// Replaced on each call, and stopListening unregisters only the listener held in this
		// field.
		this.lightListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				// Type 5 is the light sensor; stop and warn once it gets too dark.
				if (event.sensor.getType() == 5 && event.values[0] < threshold) {
					// Unregistering first means later readings show no further toast until
					// startListening is called again.
					LightSensorHelper.this.stopListening();
					TimoToast.Companion.show(hb.hwsj.module_str.R.string.V20);
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// 3 is SensorManager.SENSOR_DELAY_NORMAL.
		this.sensorManager.registerListener(this.lightListener, this.lightSensor, 3);
	}

	public void stopListening() {
		// These checks let stop run before start or when no sensor service exists.
		SensorManager sensorManager = this.sensorManager;
		if (sensorManager != null) {
			SensorEventListener lightListener = this.lightListener;
			if (lightListener != null) {
				sensorManager.unregisterListener(lightListener);
			}
		}
	}

	public LightSensorHelper(Context context) {
		this.context = context;
		// "sensor" is the value of Context.SENSOR_SERVICE; the result may be null.
		SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
		this.sensorManager = sensorManager;
		if (sensorManager != null) {
			// 5 is Sensor.TYPE_LIGHT. A null result makes startListening return early.
			this.lightSensor = sensorManager.getDefaultSensor(5);
		}
	}
}
