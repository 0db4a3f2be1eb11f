package com.quarador.bbt.phone.plugins.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.quarador.bbt.phone.plugins.chat.XXApp;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMPPHelper {

	/**
	 * This matches bracketed text with no inner brackets, for example "[f001]" in "hi[f001]"; in
	 * "[[f001]]" only the inner part matches.
	 */
	private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

	/** The user part of a jid: "lisi@localhost/phone" -> "lisi". */
	public static String splitJidAndServer(String jid) {
		if (jid == null) {
			return null;
		}
		int at = jid.indexOf('@');
		// Without an '@', the whole string is returned.
		return at < 0 ? jid : jid.substring(0, at);
	}

	/** Emoji keys of the face map ("[f001]") become their images; small ones for list rows. */
	public static CharSequence convertNormalStringToSpannableString(Context context, String message, boolean small) {
		if (message == null) {
			return "";
		}
		SpannableString value = new SpannableString(message);
		Map<String, Integer> faces = XXApp.getInstance().getFaceMap();
		// The size is in dp scaled by density: 26 dp at density 2 gives 52 px.
		int size = (int) (context.getResources().getDisplayMetrics().density * (small ? 18 : 26));
		Matcher m = FACE.matcher(message);
		while (m.find()) {
			Integer id = faces.get(m.group());
			// Bracketed text that is not in the face map stays plain text.
			if (id != null) {
				Drawable d = context.getResources().getDrawable(id);
				d.setBounds(0, 0, size, size);
				value.setSpan(new ImageSpan(d), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return value;
	}
}
