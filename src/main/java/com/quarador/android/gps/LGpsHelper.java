/*
 * Wraps the Baidu LocationClient. start() creates the client lazily, registers this object as its
 * listener, applies the stored option fields and starts it. Each fix that arrives in
 * onReceiveLocation is copied into a Location and handed to the ILGps callback. The setters only
 * change fields, so they take effect on the next start() call. OnDestroy unregisters and stops the
 * client and clears every field, after which start() returns at once because the type is null.
 */
package com.quarador.android.gps;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quarador.android.Global;

/**
 * 地图定位简单封装<br>
 * 定位参数：<br>
 * 百度：coorType参数:<br>
 * 结果的坐标类型，目前支持的坐标类型包括：<br>
 * GCJ02（国测局加密经纬度坐标、soso地图、aliyun地图、mapabc地图和amap地图所用坐标）、<br>
 * WGS84（国际地理坐标，一般用于国际化地图和5.0以上国内地图应用，gps获得的经纬度为WGS84坐标）、<br>
 * openAPI（google地图、高德地图定位SDK获得的定位结果使用经纬度坐标系）、<br>
 * bd09ll（百度墨卡托坐标，为百度坐标和图商坐标的中间坐标系，如果对获得的位置坐标再进行地图渲染，请使用bd09ll）、<br>
 * bd09mc（百度墨卡托米制坐标）。<br>
 * openAPI接口的位置请选择国测局gcj02坐标或者百度bd09ll坐标<br>
 * 如果设置非gcj02坐标，则返回坐标nettype和 gpstype均为wgs84坐标；<br>
 * 设置为gcj02坐标，则所有定位结果（nettype、gpstype、mixtype）均为gcj02坐标<br>
 * 如果对获得的位置坐标进行地图渲染，请选择百度bd09ll坐标。<br>
 * 非百度坐标类型定位SDK返回的type属性<br>
 * 61 ： GPS定位结果<br>
 * 62 ： 扫描整合定位依据失败。此时定位结果无效。<br>
 * 63 ： 网络异常，没有成功向服务器发起请求。此时定位结果无效。<br>
 * 65 ： 定位缓存的结果。<br>
 * 161： 网络定位结果<br>
 * 162： 请确认开启定位权限<br>
 * 167： 服务端网络定位失败<br>
 * 505： AK不存在或者非法，请按照说明文档重新申请AK<br>
 *  测试代码：<br><pre>
 *  LGpsHelper gps = new LGpsHelper(this, new ILGps() {
			public void OnLGpsFinish(Location localtion) {
				//do some ... 
			}
		});
		gps.setGpsType(LGpsType.BaiduGps);
		gps.start();
		
 *  <pre>
 */
public class LGpsHelper implements BDLocationListener {
	private Context _context = null;
	private LocationClient _bdClient = null;
	private ILGps _lgps = null;
	/**
	 * Only BaiduGps makes start() do anything; any other value, or null, leaves it a no-op.
	 */
	private LGpsType _gpsType = LGpsType.BaiduGps;

	private String _BDCoorType = "bd09ll";// 相关设置参考BDLocation类的相关参数
	private String _BDAddrType = "all";
	private int _BDScanSpan = 0;
	private boolean _BDOpenGps = true;

	/**
	 * 类的构造函数
	 * 
	 * @param context
	 *            程序上下文对象
	 * @param lgps
	 *            gps对象
	 */
	public LGpsHelper(Context context, ILGps lgps) {
		_context = context;
		_lgps = lgps;
	}

	/**
	 * 关闭定位程序，并回收资源
	 */
	public void OnDestroy() {
		if (_bdClient != null) {
			_bdClient.unRegisterLocationListener(this);
			if (_bdClient.isStarted()) {
				_bdClient.stop();
			}
		}
		_gpsType = null;
		_bdClient = null;
		_lgps = null;
		_context = null;
	}

	/**
	 * 设置gps类型，目前仅支持百度
	 * 
	 * @param type
	 */
	public void setGpsType(LGpsType type) {
		_gpsType = type;
	}

	/**
	 * 设置是否需要打开GPS<br>
	 * 默认打开true,使用gps定位
	 * 
	 * @param open
	 */
	public void setBDOpenGps(boolean open) {
		_BDOpenGps = open;
	}

	/**
	 * 设置通知间隔
	 * 
	 * @param span
	 */
	public void setBDScanSpan(int span) {
		_BDScanSpan = span;
	}

	/**
	 * 设置地址类型
	 * 
	 * @param addrType
	 *            all ,返回全部地址信息
	 */
	public void setBDAddrType(String addrType) {
		_BDAddrType = addrType;
	}

	/**
	 * 设置坐标类型bd09ll,默认参数为百度坐标
	 * 
	 * @param coorType
	 */
	public void setBDCoorType(String coorType) {
		_BDCoorType = coorType;
	}

	/**
	 * 开始定位
	 */
	public void start() {
		try {
			if (_gpsType != LGpsType.BaiduGps) {
				return;
			}
			if (_bdClient == null) {
				// The client is created once and reused. The listener is registered only here, so
				// repeated start() calls do not register it twice.
				_bdClient = new LocationClient(_context);
				if (_bdClient != null) {
					_bdClient.registerLocationListener(this);
				}
			}
			if (_bdClient == null) {
				return;
			}
			// Options are rebuilt on every start, so values changed through the setters since the
			// last call are passed to the client here.
			LocationClientOption loption = new LocationClientOption();
			if (loption != null) {
				loption.setCoorType(_BDCoorType);// 可选，默认gcj02
				loption.setAddrType(_BDAddrType);
				loption.setScanSpan(_BDScanSpan);// 可选，默认0，即仅定位一次
				loption.setOpenGps(_BDOpenGps);// 可选，默认false,设置是否使用gps，高精度和仅用设备两种模式的需要需要设为true
				_bdClient.setLocOption(loption);
			}
			if (!_bdClient.isStarted()) {
				_bdClient.start();
			}
		} catch (Exception e) {
			// Failures are swallowed and logged only in debug mode, so the caller gets no callback
			// and no error.
			if (Global.getInstance().isDebugger()) {
				Log.e("quaradorError", getClass().getName());
			}
		}
	}

	/**
	 * 停止定位信息
	 */
	public void stop() {
		try {
			// Does nothing when the client was never created or is not running; exceptions are
			// ignored.
			if (_bdClient != null) {
				if (_bdClient.isStarted()) {
					_bdClient.stop();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取百度gps
	 * 
	 * @param bdLocation
	 *            百度定位对象
	 * @return
	 */
	private Location getLocationByBaiduGps(BDLocation bdLocation) {
		// Returns null for a null input or when any copy step throws, so the callback can receive
		// null.
		Location location = null;
		if (bdLocation == null) {
			return null;
		}
		try {
			location = new Location();
			if (location != null) {
				location.setAddrStr(bdLocation.getAddrStr());
				location.setAltitude(bdLocation.getAltitude());
				location.setCity(bdLocation.getCity());
				location.setCityCode(bdLocation.getCityCode());
				location.setCoorType(bdLocation.getCoorType());
				location.setDistrict(bdLocation.getDistrict());
				location.setLatitude(bdLocation.getLatitude());
				location.setLocType(bdLocation.getLocType());
				location.setLongitude(bdLocation.getLongitude());
				location.setProvince(bdLocation.getProvince());
				location.setRadius(bdLocation.getRadius());
				location.setSatelliteNumber(bdLocation.getSatelliteNumber());
				location.setTime(bdLocation.getTime());
			}
		} catch (Exception e) {
			location = null;
		}
		return location;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		Location localtion = null;
		// After OnDestroy the callback is null and fixes are dropped; otherwise the callback is
		// called even when conversion gave null.
		if (_lgps != null) {
			localtion = getLocationByBaiduGps(bdLocation);
			_lgps.OnLGpsFinish(localtion);
		}
	}
}
