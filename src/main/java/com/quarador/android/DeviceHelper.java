package com.quarador.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备助手
 */
public class DeviceHelper {
	private Context context = null;

	/**
	 * Holds the context until OnDestroy. Every method does nothing, or returns false, once it is
	 * cleared.
	 */
	public DeviceHelper(Context context) {
		this.context = context;
	}

	public void OnDestroy() {
		context = null;
	}

	// 是否有SIM卡
	public boolean hasSimCard() {
		if (context == null)
			return false;

		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Only SIM_STATE_READY counts. Absent, locked or unknown states all return false.
			if (null != manager && TelephonyManager.SIM_STATE_READY == manager.getSimState())
				return true;
		} catch (Exception e) {
		} finally {
		}

		return false;
	}

	// 拨打电话(直接拨打)
	public void callPhone(String phone) {
		if (context == null || phone == null || "".equals(phone))
			return;

		try {
			String num = normalizePhoneNumber(phone);

			if (num == null)
				return;

			// ACTION_CALL dials right away, without opening the dialer for confirmation.
			Intent calIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));

			if (calIntent != null)
				context.startActivity(calIntent);
		} catch (Exception e) {
		} finally {
		}
	}

	// 发送短信
	public void sendMessage(String phone, String content, boolean getSendType) {
		// Sends to the number only after it passes normalizePhoneNumber. When getSendType is true,
		// every part reports through the same sent and delivered broadcasts.
		if (context == null || phone == null || "".equals(phone) || content == null || "".equals(content))
			return;

		try {
			if (getSendType == true) {// 带发送与返回状态
				String num = normalizePhoneNumber(phone);

				if (num == null)
					return;

				// Both broadcasts use request code 0, so each call reuses the same PendingIntent
				// for the same action.
				PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
						new Intent("com.quarador.sms.send"), 0);
				PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
						new Intent("com.quarador.sms.delivered"), 0);

				if (sentPI == null || deliveredPI == null)
					return;

				SmsManager smsManager = SmsManager.getDefault();

				if (smsManager != null) {
					// Content over 70 characters is split by divideMessage, and each part is sent
					// as its own message.
					if (70 < content.length()) {
						ArrayList<String> array = smsManager.divideMessage(content);

						if (array != null) {
							Iterator iterator = array.iterator();

							while (iterator.hasNext()) {
								String msg = (String) iterator.next();

								smsManager.sendTextMessage(num, null, msg, sentPI, deliveredPI);
							}
						}
					} else {
						smsManager.sendTextMessage(num, null, content, sentPI, deliveredPI);
					}
				}
			} else {// 单纯发送短信(不带返回值)
				String num = normalizePhoneNumber(phone);

				if (num == null)
					return;

				SmsManager smsManager = SmsManager.getDefault();

				if (smsManager != null) {
					if (70 < content.length()) {
						ArrayList<String> array = smsManager.divideMessage(content);

						if (array != null) {
							Iterator iterator = array.iterator();

							while (iterator.hasNext()) {
								String msg = (String) iterator.next();

								smsManager.sendTextMessage(num, null, msg, null, null);
							}
						}
					} else {
						smsManager.sendTextMessage(num, null, content, null, null);
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	// 去掉首尾空白并验证电话号码(只允许数字), 不合法时返回null
	private String normalizePhoneNumber(String phoneNumber) {
		String normalizePhone = null;

		try {
			if (phoneNumber == null || "".equals(phoneNumber))
				return normalizePhone;

			normalizePhone = phoneNumber.trim();

			// matches() has to cover the whole trimmed string, so "+", spaces or dashes make the
			// result null.
			Pattern pattern = Pattern.compile("\\d+?");

			if (pattern != null) {
				Matcher match = pattern.matcher(normalizePhone);

				if (match == null || match.matches() == false)
					normalizePhone = null;
			}
		} catch (Exception e) {
		} finally {
		}

		return normalizePhone;
	}
}
