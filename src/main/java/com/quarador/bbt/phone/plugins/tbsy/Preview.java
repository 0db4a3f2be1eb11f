package com.quarador.bbt.phone.plugins.tbsy;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * 相机预览：把相机画面显示到给定的SurfaceView上，并记录画面需要旋转的角度
 */
public class Preview extends ViewGroup implements SurfaceHolder.Callback
{
	private SurfaceHolder holder;
	private Camera camera;
	/**
	 * Stays 0 until getDisplayDegrees finds a back camera.
	 */
	private int degrees = 0;

	@SuppressWarnings("deprecation")
	public Preview(Context context, SurfaceView sv)
	{
		super(context);
		holder = sv.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setCamera(Camera camera)
	{
		this.camera = camera;
		if(camera != null)
		{
			Camera.Parameters params = camera.getParameters();
			List<String> focusModes = params.getSupportedFocusModes();
			if(focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
			{
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(params);
			}
			// setPreviewDisplay needs a valid surface; if it is not ready yet, surfaceCreated
			// attaches the camera later.
			if(holder.getSurface() != null && holder.getSurface().isValid())
			{
				try
				{
					setPreview(camera);
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/** 把预览画面交给相机，并按屏幕方向设置显示角度 */
	public void setPreview(Camera camera) throws IOException
	{
		if(camera == null)
			return;
		camera.setPreviewDisplay(holder);
		camera.setDisplayOrientation(getDisplayDegrees(camera));
	}

	/** 拍出的照片需要旋转的角度 */
	public int getDegrees()
	{
		return degrees;
	}

	/** 后置摄像头相对屏幕方向的角度 */
	private int getDisplayDegrees(Camera c)
	{
		int rotation = Surface.ROTATION_0;
		if(getContext() instanceof Activity)
			rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
		CameraInfo info = new CameraInfo();
		for(int i = 0; i < Camera.getNumberOfCameras(); i++)
		{
			Camera.getCameraInfo(i, info);
			if(info.facing == CameraInfo.CAMERA_FACING_BACK)
			{
				// ROTATION_x is 0 to 3; adding 360 keeps the result non-negative, e.g. orientation
				// 0 with ROTATION_270 gives (0 - 270 + 360) % 360 = 90.
				degrees = (info.orientation - rotation * 90 + 360) % 360;
				break;
			}
		}
		return degrees;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			setPreview(camera);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		if(camera != null)
		{
			// Preview starts only after surfaceCreated has attached the display, and starts again
			// on every surface change.
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		try
		{
			if(camera != null)
				camera.stopPreview();
		}
		catch(RuntimeException e)
		{
			// 相机已释放
		}
	}
}
