package com.quarador.android.zxing;

/** What our last request to Barcode Scanner was. / */
enum IntentSource {
	/** From an Intent via our unique bar code scanner invite Intent / */
	NATIVE_APP_INTENT,
	/** From a Google Product Search barcode scan. / */
	PRODUCT_SEARCH_LINK,
	/** From a zxing.appspot.com URL. / */
	ZXING_LINK,
	/** From some other source, or we were started directly. */
	NONE
}
