/*
 * Gathers device and app facts at init time and publishes them into the shared MzwConfig under the
 * PROPERTIES_ keys. Values come from Build fields and GeneralUtils helpers; no preferences are
 * read or written here, so the values are recomputed on every init.
 */
package com.jaldara.lib.config;

import android.content.Context;
import android.os.Build;

import com.jaldara.lib.utils.GeneralUtils;

import java.util.Map;

public class Properties implements Configuration
{

	private Context context;

	private MzwConfig config;

	public Properties(Context context, MzwConfig config)
	{
		this.context = context;
		this.config = config;
	}

	@Override
	public void init()
	{
		// All nine values are computed before any is stored, so an exception from a helper leaves
		// the store without any of them.
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String version = String.valueOf(GeneralUtils.getPackageVersion(context));
		String sdk = String.valueOf(Build.VERSION.SDK_INT);
		String cpu = GeneralUtils.getCpuType();
		String density = String.valueOf(GeneralUtils.getDenisity(context));
		String sensor = String.valueOf(GeneralUtils.supportSensor(context));
		String camera = String.valueOf(GeneralUtils.supportCamera());
		String deviceid = GeneralUtils.getDeviceId(context);

		// Each value is a String; numbers and booleans go through String.valueOf, so SDK level 19
		// is stored as "19".
		config.putValue(ConfigConstants.PROPERTIES_MANUFACTURER, manufacturer, this);
		config.putValue(ConfigConstants.PROPERTIES_MODEL, model, this);
		config.putValue(ConfigConstants.PROPERTIES_VERSION, version, this);
		config.putValue(ConfigConstants.PROPERTIES_SDK, sdk, this);
		config.putValue(ConfigConstants.PROPERTIES_CPU, cpu, this);
		config.putValue(ConfigConstants.PROPERTIES_DENSITY, density, this);
		config.putValue(ConfigConstants.PROPERTIES_SENSOR, sensor, this);
		config.putValue(ConfigConstants.PROPERTIES_CAMERA, camera, this);
		config.putValue(ConfigConstants.PROPERTIES_DEVICEID, deviceid, this);
	}

	@Override
	public void save(String key, Object value)
	{
	}

	@Override
	public Map getAll()
	{
		return null;
	}

}
