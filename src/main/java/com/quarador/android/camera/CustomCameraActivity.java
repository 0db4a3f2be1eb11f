/*
 * Lets the user shoot one photo with the first back-facing camera, review it, then save it as a
 * JPEG and report the result. onCreate reads the options from the launching Intent: target folder,
 * watermarks, width, quality, optional encryption folder and broadcast action. onResume opens the
 * camera and hands it to the Preview, and onPause releases it, so the camera is held only while
 * the activity is in the foreground. The shutter button runs autofocus and then capture, and
 * jpegCallback decodes a downsampled, rotated bitmap into currentBitmap. OK scales, watermarks and
 * writes that bitmap, optionally broadcasts its position, name and path, and closes the activity.
 */
package com.quarador.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.R;
import com.quarador.android.util.Util;

import java.io.File;

/**
 * <pre>
 * 自定义拍照.
 * </pre>
 */
public class CustomCameraActivity extends Activity implements View.OnClickListener {

	/**
	 * Opened in onResume and released and set to null in onPause, so it is non-null only while the
	 * activity is resumed and a back camera opened.
	 */
	private Camera camera;

	private Preview preview;

	private Button custom_camera_takephone_btn;
	/**
	 * 重新拍照
	 */
	private Button custom_camera_again_takephone_btn;
	private Button custom_camera_ok_btn;
	private ImageButton custom_camera_close_btn;

	/**
	 * Folder for plain saves, taken from the "path" extra and created in onCreate if missing; when
	 * it is null, OK saves nothing.
	 */
	private String path = null;
	/**
	 * 图片水印字符
	 */
	private String waterString = null;
	/**
	 * 图片水印.
	 */
	private Bitmap watermark = null;
	
	/**
	 * 头部标题.
	 */
	private String title = null;
	
	private TextView custom_camera_title;
	
	/**
	 * 当前图片.
	 */
	private Bitmap currentBitmap = null;   
 
	/**
	 * 界面RecyclerViewItem哪个位置调用的.
	 */
	private int position;
	/**
	 * 要发送广播的主题.
	 */
	private String action = null;
	
	/**
	 * 图片宽度.
	 */
	private int bitmapWidth = 480;
	/**
	 * 图片质量(1-100).
	 */
	private int quantity = 100;
	
	/**
	 * 是否要对生成的文件加密.
	 */
	private boolean encryFile = false;
	
	/**
	 * Folder for encrypted saves, used only when encryFile is true.
	 */
	private String encryPath = null;
	/**
	 * 覆盖文件.
	 */
	private String oldfile = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		this.path =  intent.getStringExtra("path");
		// An empty or missing path skips directory creation.
		if(this.path != null && !"".equals(this.path)){
			File file = new File(this.path);
			if(file != null && !file.exists()){
				file.mkdirs();
			}
		}
		this.waterString =  intent.getStringExtra("waterString");
		// A resource id of 0, the default when the extra is absent, means no image watermark.
		final int watermarksrc = intent.getIntExtra("watermark",0);
		if(watermarksrc > 0){
			this.watermark = BitmapFactory.decodeResource(getResources(), watermarksrc);
		}
		this.title = intent.getStringExtra("title");
		// Defaults to -1 when the caller passes no position; the value is only echoed back in the
		// broadcast.
		this.position = intent.getIntExtra("position", -1);
		this.action = intent.getStringExtra("action");
		this.oldfile = intent.getStringExtra("oldfile");
		this.bitmapWidth = intent.getIntExtra("bitmapWidth", this.bitmapWidth);
		this.quantity = intent.getIntExtra("quantity", 100);
		this.encryFile = intent.getBooleanExtra("encryfile", false);
		
		if(this.encryFile){
			this.encryPath = intent.getStringExtra("encrypath");
			if(this.encryPath == null || "".equals(this.encryPath)){
				// With no encrypt folder given, the plain folder name gets "_entry" appended, e.g.
				// ".../photos" becomes ".../photos_entry".
				this.encryPath = this.path + "_entry";
			}
			File file = new File(this.encryPath);
			if(file != null && !file.exists()){
				file.mkdirs();
			} 
		}
		// initView must run after setContentView, since it looks views up in this layout, and
		// regEvent(true) after initView, since it attaches listeners to the buttons found there.
		setContentView(R.layout.custom_camera_body);   
		initView();
		regEvent(true);
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		final Context ctx = this;
		try {
			// A missing camera feature only shows a toast; the code below still tries to open a
			// camera.
			if(!checkCameraHardware(ctx)){
				Toast.makeText(ctx, "相机不可用", Toast.LENGTH_SHORT).show();
			} 
			// Resets the buttons to the ready-to-shoot state, with only the shutter enabled.
			if (custom_camera_takephone_btn != null) {
				custom_camera_takephone_btn.setEnabled(true);
			}
			if (custom_camera_again_takephone_btn != null) {
				custom_camera_again_takephone_btn.setEnabled(false);
			}
			if (custom_camera_ok_btn != null) {
				custom_camera_ok_btn.setEnabled(false);
			}
			if(camera == null){
				// -1 means no back-facing camera, which the else branch reports.
				final int cid = getCameraId();
				if(-1 < cid){
					// The camera is opened only when the field is null; onPause releases it and
					// clears the field.
					camera = Camera.open(cid);
					if(camera != null){ 
						camera.startPreview();
						// On a camera error the same camera id is released, reopened, restarted
						// and reattached to the preview; a failure there is only logged.
						camera.setErrorCallback(new Camera.ErrorCallback() {
							public void onError(int error, Camera mcamera) {
								camera.release();
								camera = null;
								try {
									camera = Camera.open(cid);
									camera.startPreview();
									preview.setCamera(camera);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						preview.setCamera(camera);
					}else{
						Toast.makeText(ctx, "打开相机失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ctx, "打开相机失败", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) { 
			// Any exception while opening, which the message attributes to a denied permission,
			// closes the activity.
			e.printStackTrace();
			Toast.makeText(ctx, "相机权限被禁止，请在设置中打开", Toast.LENGTH_SHORT).show();
			this.finish();
		}

	}
	/**
	 * 获取后置摄像头的cameraId，没有则返回-1.
	 */
	private int getCameraId() {
		int defaultId = -1;
		int mNumberOfCameras = Camera.getNumberOfCameras(); 
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < mNumberOfCameras; i++) {
			// One CameraInfo is reused; each call refills it for index i.
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				defaultId = i;
				break;
			}
		}
		return defaultId;
	}

	private boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	private void initView() {
		this.custom_camera_close_btn = (ImageButton)findViewById(R.id.custom_camera_close_btn);
		this.custom_camera_title = (TextView)findViewById(R.id.custom_camera_title);
		// A null title shows as an empty header.
		this.custom_camera_title.setText((title == null) ? "" : title);
		this.custom_camera_takephone_btn = (Button) findViewById(R.id.custom_camera_takephone_btn);
		this.custom_camera_again_takephone_btn = (Button) findViewById(R.id.custom_camera_again_takephone_btn);
		this.custom_camera_ok_btn = (Button) findViewById(R.id.custom_camera_ok_btn);
		// The preview wraps the layout's SurfaceView and is added into the custom_camera_preview
		// frame.
		this.preview = new Preview(this, (SurfaceView) findViewById(R.id.custom_camera_KutCameraFragment));
		FrameLayout frame = (FrameLayout) findViewById(R.id.custom_camera_preview);
		frame.addView(this.preview);
		preview.setKeepScreenOn(true);   
	}

	
	/**
	 * true makes this activity the click listener of all four buttons; false detaches them, as
	 * onDestroy does.
	 */
	private void regEvent(boolean b) {
		if(b){
			if (custom_camera_takephone_btn != null) {
				custom_camera_takephone_btn.setOnClickListener(this);
			}
			if (custom_camera_again_takephone_btn != null) {
				custom_camera_again_takephone_btn.setOnClickListener(this);
			}
			if (custom_camera_ok_btn != null) {
				custom_camera_ok_btn.setOnClickListener(this);
			}
			if(custom_camera_close_btn != null){
				custom_camera_close_btn.setOnClickListener(this);
			}
		}else{
			if (custom_camera_takephone_btn != null) {
				custom_camera_takephone_btn.setOnClickListener(null); 
			}
			if (custom_camera_again_takephone_btn != null) {
				custom_camera_again_takephone_btn.setOnClickListener(null);; 
			}
			if (custom_camera_ok_btn != null) {
				custom_camera_ok_btn.setOnClickListener(null); 
			}
			if(custom_camera_close_btn != null){
				custom_camera_close_btn.setOnClickListener(null);
			}
		}
	} 
	 
	
	public void takeFocusedPicture() {
		if(camera != null){
			// The picture itself is taken in mAutoFocusCallback once focusing ends; with no open
			// camera the tap does nothing and the buttons stay disabled.
			camera.autoFocus(mAutoFocusCallback);
		}
	}

	Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			try { 
				// Shoots whether or not focus succeeded, asking only for the JPEG data since the
				// raw callback is null; an exception here is dropped.
				camera.takePicture(mShutterCallback, null, jpegCallback);
			} catch (Exception e) {
			}
		}
	};

	// 拍照时执行第一个回调：shutterCallback
	Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() { 
		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};
	// 拍照时执行第三个回调：jpegCallback
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// The preview stays stopped until retake calls startPreview again or onPause releases
			// the camera.
			camera.stopPreview();
			
			BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the dimensions into options, so the sample size can be
				// chosen before any pixels are allocated.
				options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// Caps the decode near 640x480 pixels with no side limit; see computeSampleSize for a
			// worked case.
			options.inSampleSize =  computeSampleSize(options, -1, 640*480);
			options.inJustDecodeBounds = false;
			currentBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options); 
			   
			if(currentBitmap != null){
				if(preview != null){
					// Rotation uses the angle from the preview; if decoding returned null nothing
					// is rotated, yet OK is still enabled below.
					currentBitmap = Util.rotaingBitmap(currentBitmap, preview.getDegrees());
				}
			}  

			// Capture is done: OK and retake become enabled while the shutter stays disabled until
			// retake.
			if (custom_camera_ok_btn != null) {
				custom_camera_ok_btn.setEnabled(true);
			}
			if (custom_camera_again_takephone_btn != null) {
				custom_camera_again_takephone_btn.setEnabled(true);
			}
		}
	};
	
	@Override
	public void onClick(View view) {
		if (view == custom_camera_takephone_btn) {
			if (custom_camera_takephone_btn != null) {
				// All three buttons are disabled while focusing and capturing to block repeat
				// taps; jpegCallback re-enables OK and retake.
				custom_camera_takephone_btn.setEnabled(false);
			}
			if (custom_camera_again_takephone_btn != null) {
				custom_camera_again_takephone_btn.setEnabled(false);
			}
			if (custom_camera_ok_btn != null) {
				custom_camera_ok_btn.setEnabled(false);
			}
			takeFocusedPicture();
		} else if (view == custom_camera_again_takephone_btn) {
			if(camera != null){
				// Restarts the preview stopped in jpegCallback; the previous currentBitmap is kept
				// until the next capture replaces it.
				camera.startPreview();
			}
			if (custom_camera_takephone_btn != null) {
				custom_camera_takephone_btn.setEnabled(true);
			}
			if (custom_camera_again_takephone_btn != null) {
				custom_camera_again_takephone_btn.setEnabled(false);
			}
			if (custom_camera_ok_btn != null) {
				custom_camera_ok_btn.setEnabled(false);
			}
		} else if (view == custom_camera_ok_btn) {  
			if (custom_camera_takephone_btn != null) {
				custom_camera_takephone_btn.setEnabled(false);
			}
			if (custom_camera_again_takephone_btn != null) {
				custom_camera_again_takephone_btn.setEnabled(false);
			}
			if (custom_camera_ok_btn != null) {
				custom_camera_ok_btn.setEnabled(false);
			}
			String filename = null;
			if(currentBitmap != null){  
				// Processing order is scale to bitmapWidth, then text watermark, then image
				// watermark, each step replacing currentBitmap.
				currentBitmap = Util.fitBitmap(currentBitmap, this.bitmapWidth);
				if(waterString != null && !"".equals(waterString)){
					currentBitmap = Util.waterMarkByString(1,currentBitmap, waterString, 13, Color.rgb(61, 61, 61),0, Color.parseColor("#bebdb9"),100);
				}
				if(watermark != null){
					currentBitmap = Util.waterMarkByBitmap(0,currentBitmap,watermark, 0.5f, 0.5f); 
				}
				// With no path set nothing is saved, even when an encrypt folder exists, and
				// filename stays null.
				if(currentBitmap != null && this.path != null){ 
					if(this.encryFile && this.encryPath != null && !"".equals(this.encryPath)){   
						filename = System.currentTimeMillis()+".jpg";
						// A failed write resets filename to null, which later suppresses the
						// broadcast.
						if(!Util.encryBitmapToFile(currentBitmap,this.encryPath + "/" + filename,this.quantity)){
							filename = null;
						}
					}else{
						// The old file is deleted only on the plain save path, and only after the
						// new save succeeds.
						filename = System.currentTimeMillis()+".jpg";
						if(!Util.saveBmpToSd(currentBitmap,this.path + "/" + filename,this.quantity)){
							filename = null;
						}else if(this.oldfile != null){
							File f = new File(this.oldfile);
							if(f.exists()){
								f.delete();
							}
						}
					}
					// The bitmap is recycled after writing and the field is cleared below, so it
					// cannot be saved twice.
					currentBitmap.recycle();
				}
			}
			this.currentBitmap = null;
			// The broadcast goes out only when an action was given and a file was written; the
			// activity finishes either way.
			if(this.action != null && !"".equals(this.action) && filename != null){
				Intent intent = new Intent();
				Bundle bundle =new Bundle();
				bundle.putInt("position", this.position);
				bundle.putString("filename", filename);
				// The reported path names the folder the file was written to: encryPath when
				// encrypting, else path.
				bundle.putString("path", (this.encryFile ? this.encryPath : path)+"/"+filename);
				intent.putExtras(bundle);
				intent.setAction(action); 
				this.sendBroadcast(intent);  
			} 
			this.finish();
			 
			
		} else if (view == custom_camera_close_btn) {
			// Close finishes without saving or broadcasting.
			this.finish();
		}
	}
	 

	@Override
	protected void onPause() {
		if(camera != null){
			camera.stopPreview();
			if(preview != null){
				// The preview is detached before release so it no longer holds the camera being
				// freed, and the null field lets onResume open it again.
				preview.setCamera(null);
			}
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Detaches the button listeners and drops view, camera and bitmap references; the camera
		// was already released in onPause.
		regEvent(false);
		this.camera = null;
		this.preview = null;
		this.custom_camera_takephone_btn = null;
		this.custom_camera_again_takephone_btn = null;
		this.custom_camera_ok_btn = null;
		this.path = null;
		this.waterString =null;
		this.title = null;
		this.currentBitmap = null;
		this.action = null;
		this.custom_camera_close_btn = null;
		this.custom_camera_title = null; 
		super.onDestroy();
	}
	
	 // 计算解码采样率：不超过8时取2的幂，否则向上取8的倍数
	 public static int computeSampleSize(BitmapFactory.Options options,  int minSideLength, int maxNumOfPixels) {  

		 int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

	        int roundedSize;
	        // For a 2592x1944 JPEG under the 640*480 cap: lowerBound = ceil(sqrt(5038848 /
	        // 307200)) = ceil(4.05) = 5 and upperBound is 128, so initialSize is 5, which doubles
	        // 1, 2, 4, 8 to give 8. An initialSize of 10 instead gives (10 + 7) / 8 * 8 = 16.
	        if (initialSize <= 8) {
	            roundedSize = 1;
	            while (roundedSize < initialSize) {
	                roundedSize <<= 1;
	            }
	        } else {
	            roundedSize = (initialSize + 7) / 8 * 8;
	        }

	        return roundedSize;
	    }
	   /**
	    * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels, and
	    * upperBound the largest that keeps both sides at least minSideLength; -1 turns a limit
	    * off, with 128 as the upper default.
	    */
	   private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) { 
	        double w = options.outWidth;
	        double h = options.outHeight;

	        int lowerBound = (maxNumOfPixels == -1) ? 1 :(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	        
	        int upperBound = (minSideLength == -1) ? 128 :(int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));
	 
	        // When the limits conflict, the pixel cap wins.
	        if (upperBound < lowerBound) { 
	            return lowerBound;
	        }

	        // With both limits off there is no downsampling; with only the pixel cap set,
	        // lowerBound decides; otherwise the side limit decides.
	        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
	            return 1;
	        } else if (minSideLength == -1) {
	            return lowerBound;
	        } else {
	            return upperBound;
	        }
	    }
}
