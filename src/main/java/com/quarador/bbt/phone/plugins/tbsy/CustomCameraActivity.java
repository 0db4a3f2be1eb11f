/*
 * Runs a full-screen camera that opens the first back-facing camera on resume, takes one focused
 * shot, decodes it at reduced size and rotates it for display, then on confirm resizes, watermarks
 * and saves it as a timestamped JPEG before announcing it by broadcast and closing. Settings come
 * from the launching intent in onCreate, and the buttons move through a fixed sequence: take and
 * switch are enabled while previewing, retake and OK only after a picture arrives. The camera is
 * released in onPause and reopened in onResume, so the camera field is null whenever the screen is
 * not in front.
 */
package com.quarador.bbt.phone.plugins.tbsy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.util.Util;
import com.quarador.bbt.phone.R;

import java.io.File;

/**
 * 自定义相机
 */
@SuppressLint("NewApi")
public class CustomCameraActivity extends Activity implements OnClickListener
{

	//相机实例
	private Camera camera;
	/**
	 * Receives each camera opened here through setCamera, and its getDegrees value sets the
	 * rotation of back-camera shots.
	 */
	private Preview preview;
	//photo
	private Button custom_camera_takephone_btn = null;
	//重新拍摄
	private Button custom_camera_again_takephone_btn = null;
	//ok
	private Button custom_camera_ok_btn = null;
	//保存到哪个路径下
	private String path = null;
	//左水印内容（公司名）
	private String waterString = null;
	//背景水印图片
	private Bitmap watermark = null;
	//抬头中显示的内容
	private String title = null;
	//前一个页面的按钮的位置
	private int position;
	/**
	 * Holds the decoded, rotated shot from the JPEG callback until OK saves it or the screen
	 * closes; null means nothing has been taken.
	 */
	private Bitmap currentBitmap = null;

	//图片拍摄或删除之后发送的广播事件名称
	private String action = null;
	/**
	 * Passed to Util.fitBitmap when the shot is confirmed; the intent extra bitmapWidth overrides
	 * the default of 480.
	 */
	private int bitmapWidth = 480;//照片压缩之后,照片的宽度
	private int quantity = 100;//图片压缩率 0-100
	private boolean encryFile = false;
	/**
	 * Folder for encrypted saves, created in onCreate; used only when encryFile is true.
	 */
	private String encryPath = null;
	/**
	 * File deleted just before a plain save, so a new shot can take its place; the encrypted
	 * branch does not touch it.
	 */
	private String oldfile = null;
	/**
	 * Reset to 1 in onPause because onResume always reopens the back camera through getCameraId.
	 */
	private int cameraPosition = 1;//0代表前置摄像头，1代表后置摄像头
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The target folder is created up front so the later save into path + "/" + filename has a
		// directory to write into.
		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		if(path != null && !"".equals(path))
		{
			File f = new File(path);
			if(f != null && !f.exists())
			{
				f.mkdirs();
			}
		}
		waterString = intent.getStringExtra("waterString");
		// A resource id of 0, the default when the extra is absent, means no picture watermark.
		int watermarksrc = intent.getIntExtra("watermark", 0);
		if(watermarksrc > 0)
		{
			watermark = BitmapFactory.decodeResource(getResources(), watermarksrc);
		}
		title = intent.getStringExtra("title");
		position = intent.getIntExtra("position", -1);
		action = intent.getStringExtra("action");
		oldfile = intent.getStringExtra("oldfile");
		bitmapWidth = intent.getIntExtra("bitmapWidth", bitmapWidth);
		quantity = intent.getIntExtra("quantity", 100);
		encryFile = intent.getBooleanExtra("encryfile", false);
		if(encryFile)
		{
			encryPath = intent.getStringExtra("encrypath");
			// With no encryption folder given, one is derived from path, e.g. a path of
			// "/sdcard/photos" gives "/sdcard/photos_entry".
			if(encryPath == null || "".equals(encryPath))
			{
				encryPath = path + "_entry";
			}
			File f = new File(encryPath);
			if(f != null && !f.exists())
			{
				f.mkdirs();
			}
		}
		// initView must run before regEvent, since regEvent attaches listeners to the buttons that
		// initView looks up and silently skips any that are still null.
		setContentView(R.layout.custom_camera_body);
		initView();
		regEvent(true);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			if(!checkCameraHardware(this))
			{
				Toast.makeText(this, "相机不可用", Toast.LENGTH_SHORT).show();
			}
			// Each resume returns to the previewing state: take and switch enabled, retake and OK
			// disabled until a new shot arrives.
			if(custom_camera_takephone_btn != null)
				custom_camera_takephone_btn.setEnabled(true);
			if(custom_camera_takephoneself_btn!=null)
				custom_camera_takephoneself_btn.setEnabled(true);
			if(custom_camera_again_takephone_btn != null)
				custom_camera_again_takephone_btn.setEnabled(false);
			if(custom_camera_ok_btn != null)
				custom_camera_ok_btn.setEnabled(false);

			// The camera is null after onPause, so every return to the foreground reopens it here.
			if(camera == null)
			{
				final int cid = getCameraId();
				// getCameraId returns -1 when no back-facing camera exists, and then only a toast
				// is shown.
				if(-1 < cid)
				{
					camera = Camera.open(cid);
					if(camera != null)
					{
						camera.startPreview();
						camera.setErrorCallback(new ErrorCallback()
						{
							@Override
							public void onError(int error, Camera c)
							{
								// On a camera error the device is released and the same id
								// reopened, handed to the preview and started.
								camera.release();
								camera = Camera.open(cid);
								preview.setCamera(camera);
								camera.startPreview();
							}
						});
						preview.setCamera(camera);
					}
					else
					{
						Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, "相机权限被禁止，请在设置中打开", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@SuppressLint("NewApi")
	private int getCameraId()
	{
		// Returns the index of the first back-facing camera, or -1 when there is none or the
		// device reports zero cameras.
		int cid = -1;
		int mNumberOfCameras = Camera.getNumberOfCameras();
		CameraInfo info = new CameraInfo();
		for(int i = 0; i < mNumberOfCameras; i++)
		{
			Camera.getCameraInfo(i, info);
			if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				cid = i;
				break;
			}
		}
		return cid;
	}
	/** Check if this device has a camera */
	private boolean checkCameraHardware(Context context)
	{
		if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
			// this device has a camera
			return true;
		}
		else
		{
			// no camera on this device
			return false;
		}
	}
	private ImageButton custom_camera_close_btn;
	private TextView custom_camera_title;
	private Button custom_camera_takephoneself_btn;
	private void initView()
	{
		custom_camera_close_btn = (ImageButton) findViewById(R.id.custom_camera_close_btn);
		custom_camera_title = (TextView) findViewById(R.id.custom_camera_title);
		custom_camera_title.setText(title == null ? "" : title);
		custom_camera_takephone_btn = (Button) findViewById(R.id.custom_camera_takephone_btn);
		custom_camera_again_takephone_btn = (Button) findViewById(R.id.custom_camera_again_takephone_btn);
		custom_camera_ok_btn = (Button) findViewById(R.id.custom_camera_ok_btn);
		custom_camera_takephoneself_btn=(Button) findViewById(R.id.custom_camera_takephoneself_btn);
		preview = new Preview(this, (SurfaceView) findViewById(R.id.custom_camera_KutCameraFragment));
		FrameLayout frame = (FrameLayout) findViewById(R.id.custom_camera_preview);
		frame.addView(preview);
		preview.setKeepScreenOn(true);

	}

	/**
	 * Attaches this activity as the click listener when b is true and detaches it from every
	 * button when false, as onDestroy does.
	 */
	private void regEvent(boolean b)
	{
		if(b)
		{
			if(custom_camera_takephone_btn != null)
				custom_camera_takephone_btn.setOnClickListener(this);
			if(custom_camera_takephoneself_btn!=null)
				custom_camera_takephoneself_btn.setOnClickListener(this);
			if(custom_camera_again_takephone_btn != null)
				custom_camera_again_takephone_btn.setOnClickListener(this);
			if(custom_camera_ok_btn != null)
				custom_camera_ok_btn.setOnClickListener(this);
			if(custom_camera_close_btn != null)
				custom_camera_close_btn.setOnClickListener(this);
		}
		else
		{
			if(custom_camera_takephone_btn != null)
				custom_camera_takephone_btn.setOnClickListener(null);
			if(custom_camera_takephoneself_btn!=null)
				custom_camera_takephoneself_btn.setOnClickListener(null);
			if(custom_camera_again_takephone_btn != null)
				custom_camera_again_takephone_btn.setOnClickListener(null);
			if(custom_camera_ok_btn != null)
				custom_camera_ok_btn.setOnClickListener(null);
			if(custom_camera_close_btn != null)
				custom_camera_close_btn.setOnClickListener(null);
		}
	}

	AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback()
	{
		@Override
		public void onAutoFocus(boolean success, Camera camera)
		{
		
			try
			{
				// The picture is taken whether or not focusing succeeded; only the JPEG callback
				// is given, so no raw data is delivered.
				camera.takePicture(mShutterCallback, null, jpegCallback);
			}
			catch(Exception e)
			{
			}
		}
	};
	//控制快门声音 
	ShutterCallback mShutterCallback = new ShutterCallback()
	{
		@Override
		public void onShutter()
		{
			
		}
	};
	
	PictureCallback rawCallback = new PictureCallback()
	{
		@Override
		public void onPictureTaken(byte[] data, Camera camera)
		{
		}
	};
	PictureCallback jpegCallback = new PictureCallback()
	{
		@Override
		public void onPictureTaken(byte[] data, Camera camera)
		{
			
			// Preview stays stopped so the captured frame remains on screen until retake restarts
			// it.
			camera.stopPreview();
			Options options = new Options();
			// The first decode reads only the image size, letting the sample size be chosen before
			// any pixels are loaded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// Limits the decoded bitmap to about 1024 * 300 = 307200 pixels; a 2592x1944 shot gets
			// sample size 8 and decodes to 324x243.
			options.inSampleSize = computeSampleSize(options, -1, 1024 * 300);
			options.inJustDecodeBounds = false;
			currentBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if(currentBitmap!=null){
				if(preview != null)
				{	if(cameraPosition==0){
					currentBitmap =Util.rotaingBitmap(currentBitmap, 270);
					}else{
						currentBitmap = Util.rotaingBitmap(currentBitmap, preview.getDegrees());
					}
				}
			}
			
			// Once a shot is ready, only retake and OK become usable; take and switch stay
			// disabled from the click that started the capture.
			if(custom_camera_ok_btn != null)
			{
				custom_camera_ok_btn.setEnabled(true);
			}
			if(custom_camera_again_takephone_btn != null)
			{
				custom_camera_again_takephone_btn.setEnabled(true);
			}
		}
	};

	//计算解码图片时的采样率，使像素数不超过maxNumOfPixels
	public static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels)
	{
		// Small sizes are rounded up to a power of two (5 becomes 8), larger ones up to a multiple
		// of 8 (10 becomes 16).
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if(initialSize <= 8)
		{
			roundedSize = 1;
			while(roundedSize < initialSize)
			{
				roundedSize <<= 1;
			}
		}
		else
		{
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	private static int computeInitialSampleSize(Options options, int minSideLength, int maxNumOfPixels)
	{
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest factor keeping width*height/factor² within maxNumOfPixels:
		// 2592x1944 against 307200 gives ceil(sqrt(16.4)) = 5.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest factor that keeps both sides at least minSideLength; with -1
		// it is 128.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the limits conflict, the pixel limit wins.
		if(upperBound < lowerBound)
		{
			return lowerBound;
		}
		if(maxNumOfPixels == -1 && minSideLength == -1)
		{
			return 1;
		}
		else if(minSideLength == -1)
		{
			return lowerBound;
		}
		else
		{
			return upperBound;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Taking a picture disables all four buttons so no second capture or switch can start
		// before the JPEG callback runs.
		if(v == custom_camera_takephone_btn)
		{
			if(custom_camera_takephone_btn != null)
				custom_camera_takephone_btn.setEnabled(false);
			if(custom_camera_again_takephone_btn != null)
				custom_camera_again_takephone_btn.setEnabled(false);
			if(custom_camera_ok_btn != null)
				custom_camera_ok_btn.setEnabled(false);
			if(custom_camera_takephoneself_btn!=null)
				custom_camera_takephoneself_btn.setEnabled(false);
			takeFocusedPicture();
		}
		else if(v==custom_camera_takephoneself_btn){
			// Searches for the first camera facing opposite to the current one; if none exists the
			// loop ends and nothing changes.
			CameraInfo cameraInfo = new CameraInfo();
			int cameraCount = Camera.getNumberOfCameras();
			for(int i = 0; i < cameraCount; i++)
			{
				Camera.getCameraInfo(i, cameraInfo);
				if(cameraPosition == 1)
				{
					if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
					{
						if(camera != null)
						{
							camera.stopPreview();
							//释放资源
							camera.release();
						}
						camera = null;
						//获取前置摄像头
						camera = Camera.open(i);
						// Fixes the preview at 90 degrees for the newly opened camera, then hands
						// it to the preview before starting it.
						camera.setDisplayOrientation(90);//设置角度
						try{
							preview.setCamera(camera);
							preview.setPreview(camera);
						}catch (Exception e) {
							e.printStackTrace();
						}
						//开始预览
						camera.startPreview();
						cameraPosition = 0;
						break;
					}
				}
				else
				{
					if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
					{
						camera.stopPreview();
						//释放资源
						camera.release();
						camera= null;
						// 获取后置摄像头
						camera = Camera.open(i);
						camera.setDisplayOrientation(90);//设置角度
						try{
							preview.setCamera(camera);
							preview.setPreview(camera);
						}catch (Exception e) {
							e.printStackTrace();
						}
						//开始预览
						camera.startPreview();
						cameraPosition = 1;
						break;
					}
				}
			}
		}
		else if(v == custom_camera_close_btn)
		{
			finish();
		}
		else if(v == custom_camera_again_takephone_btn)
		{
			// The JPEG callback stopped the preview, so retake restarts it and returns the buttons
			// to the previewing state.
			if(camera != null)
			{
				camera.startPreview();
			}
			if(custom_camera_takephone_btn != null)
				custom_camera_takephone_btn.setEnabled(true);
			if(custom_camera_again_takephone_btn != null)
				custom_camera_again_takephone_btn.setEnabled(false);
			if(custom_camera_ok_btn != null)
				custom_camera_ok_btn.setEnabled(false);
			if(custom_camera_takephoneself_btn!=null)
				custom_camera_takephoneself_btn.setEnabled(true);
		}
		else if(v == custom_camera_ok_btn)
		{
			if(custom_camera_takephone_btn != null)
				custom_camera_takephone_btn.setEnabled(false);
			if(custom_camera_again_takephone_btn != null)
				custom_camera_again_takephone_btn.setEnabled(false);
			if(custom_camera_ok_btn != null)
				custom_camera_ok_btn.setEnabled(false);
			if(custom_camera_takephoneself_btn!=null)
				custom_camera_takephoneself_btn.setEnabled(false);
			String filename = null;

			// The shot is resized, then given the text watermark if waterString is non-empty, then
			// the picture watermark if one was loaded, in that order.
			if(currentBitmap != null)
			{	
				currentBitmap = Util.fitBitmap(currentBitmap, bitmapWidth);
				if(waterString!=null&&!"".equals(waterString)){
					currentBitmap = Util.waterMarkByString(1, currentBitmap, waterString, 13, Color.rgb(61, 61, 61),
						0, Color.parseColor("#bebdb9"),100);
				}
				if(watermark!=null){
					
					currentBitmap = Util.waterMarkByBitmap(0, currentBitmap, watermark,0.5f,0.5f);
				}
				if(currentBitmap != null && path != null)
				{
					if(encryFile && encryPath != null && !"".equals(encryPath))
					{
						// The name is the current time in milliseconds plus ".jpg"; a failed write
						// sets it back to null so no broadcast follows.
						filename = System.currentTimeMillis() + ".jpg";
						if(!Util.encryBitmapToFile(currentBitmap, encryPath + "/" + filename, quantity))
						{
							filename = null;
						}
					}
					else
					{
						if(oldfile != null)
						{
							File file = new File(oldfile);
							if(file.exists())
							{
								file.delete();
							}
						}
						filename = System.currentTimeMillis() + ".jpg";
						if(!Util.saveBmpToSd(currentBitmap, path + "/" + filename, quantity))
						{
							filename = null;
						}

					}
					// The bitmap is recycled only after a save attempt; the field is cleared below
					// in every case.
					currentBitmap.recycle();
				}
			}
			currentBitmap = null;
			// A broadcast goes out only when an action was supplied and the save succeeded; the
			// screen closes either way.
			if(action != null && !"".equals(action))
			{
				if(filename != null)
				{
					Intent intent = new Intent();
					final Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putString("filename", filename);
					// The full path names the folder the file was written to: encryPath when
					// encrypting, else path.
					bundle.putString("path", (encryFile ? encryPath : path) + "/" + filename);//全路径名称
					intent.putExtras(bundle);
					intent.setAction(action);
					sendBroadcast(intent);
				}

			}
			finish();

		}
	}
	

	//单张图片拍照
	public void takeFocusedPicture()
	{
		if(camera != null)
		{
			// Focusing comes first; mAutoFocusCallback then takes the picture.
			camera.autoFocus(mAutoFocusCallback);
		}
	}

	@Override
	protected void onPause()
	{
		// Releasing here frees the camera for other apps and makes onResume reopen it.
		if(camera != null)
		{
			camera.release();
			camera = null;
		}
		cameraPosition = 1;
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Detaches listeners and releases any camera still held, then clears references to views
		// and data.
		regEvent(false);
		if(camera != null)
			camera.release();
		camera = null;
		preview = null;
		custom_camera_takephone_btn = null;
		custom_camera_again_takephone_btn = null;
		custom_camera_ok_btn = null;
		path = null;
		waterString = null;
		title = null;
	
		currentBitmap = null;
		action = null;
		custom_camera_close_btn = null;
		custom_camera_title = null;
		super.onDestroy();
	}
	
	private void selectCamera(){
		
	}
}
