/*
 * Builds an Android camera capture widget on the legacy Camera API. The layout stacks a preview
 * surface with a centred watermark overlay, a tips line, a control strip for flash and lens
 * switching, and a row of close, shutter and confirm buttons. start() opens a camera by facing,
 * derives display and picture rotation from the screen rotation, and configures flash, focus,
 * format and quality. It then hands the camera to the inner CameraPreview, which picks a picture
 * size and binds the surface. The shutter decodes a downsampled Bitmap and sets state 1; confirm
 * stops the camera, optionally saves and stamps the watermark, then reports to the finish
 * listener. When the surface is destroyed the camera is released, and it reopens through
 * resumeFacing when the surface is created again.
 */
package com.quarador.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.SingleMediaScanner;
import com.quarador.android.UIManager;
import com.quarador.android.widget.charts.LCheckmarkView;
import com.quarador.android.widget.charts.LPlusSignView;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the single click listener for all five controls; onClick tells them apart by identity.
 */
public class LCameraView extends LinearLayout implements View.OnClickListener
{
	private Context context = null;
	
	private float density = 1.0f;
	
	private ImageView watermarkView = null;
	private TextView tipsView = null;
	
	private Camera camera = null;
	private CameraPreview preview = null;
	private LinearLayout flashBody = null;
	private TextView flashText = null;
	private LinearLayout centerBody = null;
	private LinearLayout switchBody = null;
	private LRoundView closeButton = null;
	private LRoundView shutterButton = null;
	private LRoundView confirmButton = null;
	
	/**
	 * Set by findCamera from Camera.getNumberOfCameras; setBtnShow hides the switch control when
	 * this is 1 or less.
	 */
	private int cameraCount = 0;
	/**
	 * One of the Surface.ROTATION_* constants, read once in initViews, so findCamera works from
	 * the rotation at construction time.
	 */
	private int displayRotation = 0;
	/**
	 * Degrees passed to Camera.setDisplayOrientation so the preview appears upright.
	 */
	private int displayOrientation = 0;
	/**
	 * Degrees passed to Parameters.setRotation, which orients the captured JPEG.
	 */
	private int pictureRotation = 0;
	/**
	 * Index of the camera last chosen by findCamera, or -1 when enumeration failed.
	 */
	private int cameraId = 0;
	/**
	 * A CameraInfo facing value stored by surfaceDestroyed so surfaceCreated can reopen the same
	 * camera; -1 means no reopen is pending, and stop() resets it to that.
	 */
	private int resumeFacing = -1;
	/**
	 * 0 while previewing (shutter shown), 1 after a capture while the frozen picture awaits
	 * confirm or discard; -1 only before initViews runs.
	 */
	private int state = -1;
	
	/**
	 * Holds a Camera.Parameters flash-mode string; toggleFlashMode cycles it and start applies it
	 * on the next open.
	 */
	private String flashMode = null;
	private Camera.PictureCallback pictureCallback = null;
	private Camera.PictureCallback rawPictureCallback = null;
	
	private Bitmap picture = null;
	private String picturePath = null;
	
	/**
	 * Compared against 0 elsewhere, which is the value of View.VISIBLE, so only VISIBLE enables
	 * the overlay and the compositing.
	 */
	private int watermarkVisibility = ( View.VISIBLE );
	private String watermarkText = null;
	private int watermarkTextColor = Color.rgb( 0x84, 0x84, 0x84 );
	private float watermarkTextSize = UIManager.getInstance().FontSize18;
	private int watermarkBorderColor = Color.rgb( 0x84, 0x84, 0x84 );
	private boolean watermarkBorderLeft = true;
	private boolean watermarkBorderTop = true;
	private boolean watermarkBorderRight = true;
	private boolean watermarkBorderBottom = true;
	private Bitmap watermarkBitmap = null;
	
	private boolean saveToFile = false;
	private boolean autoRemove = true;
	
	/**
	 * Requested picture size handed to the preview on start; while either is 0, the surface size
	 * drives the choice instead.
	 */
	private int pictureWidth = 0;
	private int pictureHeight = 0;
	
	/**
	 * -1 means unset; setQuality only stores 1 to 100, and start sends it as "jpeg-quality".
	 */
	private int jpegQuality = -1;
	private int pixelFormat = ImageFormat.JPEG;
	
	/**
	 * Writes raw bytes to a new file under external storage, in the app directory plus "/Camera"
	 * or "/system/Camera" depending on autoRemove, and records its absolute path in picturePath.
	 * Any failure is swallowed and leaves picturePath unchanged.
	 */
	protected void toFile( byte[] data )
	{
		try
		{
			if( null != data )
			{
				String path = Environment.getExternalStorageDirectory().getPath();
				String appdir =  FrameworkManager.getInstance().getAppdir();
				String bakPath =  ( ( autoRemove ) ? "/Camera" : "/system/Camera" );
				File dir = new File( path, appdir + bakPath );
				if( null != dir )
				{
					if( false == dir.exists() )
					{
						dir.mkdirs();
					}
					if( dir.exists() )
					{
						// A UUID with its dashes removed gives a 32-character hex name, so
						// repeated captures get distinct files.
						String temp = UUID.randomUUID().toString().replace( "-", "" );
						File file = new File( dir , temp + ".jpg" );
						if( null != file )
						{
							BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream( file ) );
							if( null != bos )
							{
								bos.write( data );
								bos.flush();
								bos.close();
								
								picturePath = file.getAbsolutePath();
							}
						}
					}
				}
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Compresses the current picture as JPEG at quality 100 into a new randomly named file,
	 * records the path, and passes the file to SingleMediaScanner. applyWatermark calls this
	 * before compositing, so the saved file never carries the watermark.
	 */
	protected void toFile()
	{
		try
		{
			if( null != picture )
			{
				String path = Environment.getExternalStorageDirectory().getPath();
				String appdir =  FrameworkManager.getInstance().getAppdir();
				String bakPath =  ( ( autoRemove ) ? "/Camera" : "/system/Camera" );
				File dir = new File( path, appdir + bakPath );
				if( null != dir )
				{
					if( false == dir.exists() )
					{
						dir.mkdirs();
					}
					if( dir.exists() )
					{
						String temp = UUID.randomUUID().toString().replace( "-", "" );
						File file = new File( dir , temp + ".jpg" );
						if( null != file )
						{
							BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream( file ) );
							if( null != bos )
							{
								picture.compress( Bitmap.CompressFormat.JPEG, 100, bos );
								bos.flush();
								bos.close();
								
								picturePath = file.getAbsolutePath();
							}
							
							new SingleMediaScanner( context, file );
						}
					}
				}
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Returns false when the context or package manager is missing or the query throws, so start
	 * shows the no-camera tip.
	 */
	private boolean hasCameraFeature()
	{
		boolean flag = false;
		try
		{
			if( null != context )
			{
				PackageManager pm = context.getPackageManager();
				if( null != pm )
				{
					flag = pm.hasSystemFeature( "android.hardware.camera" );
				}
			}
		}
		catch( Exception e )
		{
		}
		return flag;
	}
	
	/**
	 * defaultid is a CameraInfo facing value (0 back, 1 front), not an index. The scan keeps the
	 * last camera with that facing and falls back to index 0. Returns the chosen index and, as a
	 * side effect, sets cameraCount, displayOrientation and pictureRotation; returns -1 only if
	 * enumeration throws.
	 */
	private int findCamera( int defaultid )
	{
		int result = -1;
		int defaultId = -1;
		Camera.CameraInfo cameraInfo = null;
		
		try
		{
			cameraCount = Camera.getNumberOfCameras();
			if( 0 < cameraCount )
			{
				cameraInfo = new Camera.CameraInfo();
				if( null != cameraInfo )
				{
					for( int i = 0; i < cameraCount; ++i )
					{
						Camera.getCameraInfo( i, cameraInfo );
						// The loop does not break, so with two cameras of the same facing the
						// higher index wins.
						if( cameraInfo.facing == defaultid )
						{
							defaultId = i;
						}
					}
				}
			}
		}
		catch( Exception e )
		{
			// -1 tells start that no camera can be opened, and it then skips Camera.open.
			return result;
		}
		
		try
		{
			// Fall back to the first camera when none faces the requested way
			if( -1 == defaultId )
			{
				defaultId = 0;
			}
			
			if( null == cameraInfo )
			{
				cameraInfo = new Camera.CameraInfo();
			}
			
			if( null != cameraInfo )
			{
				Camera.getCameraInfo( defaultId, cameraInfo );
				int degrees = 0;
				switch( displayRotation )
				{
					case Surface.ROTATION_180:
						degrees = 180;
						break;
					case Surface.ROTATION_270:
						degrees = 270;
						break;
					case Surface.ROTATION_0:
						degrees = 0;
						break;
					case Surface.ROTATION_90:
						degrees = 90;
						break;
					// Any other value leaves degrees at 0, treating the screen as unrotated.
					default:
						break;
				}
				
				// The device orientation turns opposite to the screen rotation: for example,
				// ROTATION_90 gives 270.
				int orientation = ( 360 - degrees ) % 360;
				// Front camera example: sensor orientation 270 and ROTATION_90 give degrees
				// (270+90)%360 = 0, so displayOrientation is 0 and pictureRotation is
				// (270-270+360)%360 = 0; the mirrored sensor needs the extra negation.
				if( Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing )
				{
					degrees = ( cameraInfo.orientation + degrees ) % 360;
					displayOrientation = ( 360 - degrees ) % 360;
					pictureRotation = ( cameraInfo.orientation - orientation + 360 ) % 360;
				}
				else
				{
					// Back camera example: sensor orientation 90 at ROTATION_0 gives
					// displayOrientation 90 and pictureRotation 90; at ROTATION_90 both become 0.
					displayOrientation = ( cameraInfo.orientation - degrees + 360 ) % 360;
					pictureRotation = ( cameraInfo.orientation + orientation ) % 360;
				}
			}
			result = defaultId;
		}
		catch( Exception e )
		{
		}
		return result;
	}
	
	/**
	 * Renders a view that was never attached to a window. Measuring with UNSPECIFIED lets it take
	 * its natural size, and layout at the origin is needed before the drawing cache can be built.
	 * Returns null for a null view or on failure.
	 */
	private Bitmap getViewBitmap( View v )
	{
		Bitmap bitmap = null;
		if( null != v )
		{
			try
			{
				v.measure( MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) , MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
				v.layout( 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight() );
				v.buildDrawingCache();
				bitmap = v.getDrawingCache();
			}
			catch( Exception e )
			{
			}
		}
		return bitmap;
	}
	
	// Rounds the initial sample size up to a power of two, or to a multiple of 8 above 8
	private int calculateSampleSize( BitmapFactory.Options options, int minSideLength, int maxNumOfPixels )
	{
		// Worked values: initial 3 rounds to 4, 5 to 8, and 10 to (17/8)*8 = 16.
		int initialSize = computeInitialSampleSize( options, minSideLength, maxNumOfPixels );
		int roundedSize = 0;
		if( initialSize <= 8 )
		{
			roundedSize = 1;
			while( roundedSize < initialSize )
			{
				roundedSize <<= 1;
			}
		}
		else
		{
			roundedSize = ( ( ( initialSize + 7 ) / 8 ) * 8 );
		}

		return roundedSize;
	}

	/**
	 * Returns the sample size implied by the pixel budget (lowerBound) or the minimum side
	 * (upperBound), with -1 meaning a limit is absent. Example from decodeBitmap: a 4000x3000
	 * image with a 1920x1080 budget gives ceil(sqrt(12000000/2073600)) = ceil(2.41) = 3.
	 * minSideLength is -1, so 3 is returned and then rounded to 4.
	 */
	private int computeInitialSampleSize( BitmapFactory.Options options, int minSideLength, int maxNumOfPixels )
	{
		int lowerBound = 1;
		int upperBound = 1;
		
		double w = options.outWidth;
		double h = options.outHeight;
		
		if( maxNumOfPixels == -1 )
		{
			lowerBound = 1;
		}
		else
		{
			lowerBound = (int)Math.ceil( Math.sqrt(w * h / maxNumOfPixels ) );
		}

		if( minSideLength == -1 )
		{
			upperBound = 128;
		}
		else
		{
			upperBound = (int)Math.min( Math.floor( w / minSideLength ), Math.floor( h / minSideLength ) );
		}

		// When the two limits conflict, the pixel budget wins, so the decoded image never exceeds
		// maxNumOfPixels by more than rounding.
		if( upperBound < lowerBound )
		{
			return lowerBound;
		}
		
		return ( ( ( maxNumOfPixels == -1 ) && ( minSideLength == -1 ) ) ? 1 : ( ( minSideLength == -1 ) ? lowerBound : upperBound ) );
	}
	
	/**
	 * context is expected to be an Activity, because initViews casts it to read the display
	 * rotation. Any exception there is caught by the catch that covers the whole layout build.
	 */
	public LCameraView( Context context )
	{
		super( context );
		
		this.context = context;
		
		initViews();
	}
	
	/**
	 * Builds the hierarchy top to bottom: a weighted preview body, the tips line, a 40dp control
	 * strip split 1:2:1, and a 120dp button row split 1:2:1. It ends by attaching click listeners
	 * and showing the buttons for state 0.
	 */
	private void initViews()
	{
		try
		{
			// Starts at "off" to match the initial flash label set below.
			flashMode = "off";
			state = 0;
			
			density = FrameworkManager.getInstance().getDensity();
			
			setOrientation( LinearLayout.VERTICAL );
			setBackgroundColor( Color.BLACK );
			
			// Runs with the JPEG data after takePicture. The preview is stopped and state set to 1
			// before decoding, so setBtnShow swaps the shutter for confirm even if decoding fails.
			// On an exception the picture is dropped, but only when an error listener is set.
			pictureCallback = new Camera.PictureCallback()
			{
				@Override
				public void onPictureTaken( byte[] data, Camera camera )
				{
					try
					{
						LCameraView.this.camera.stopPreview();
						state = 1;
						setBtnShow();
						
						if( null != data )
						{
							decodeBitmap( data );
						}
					}
					catch( Exception e )
					{
						if( null != errorListener )
						{
							if( null != picture )
							{
								picture.recycle();
								picture = null;
							}
							
							errorListener.onLCameraViewError();
						}
					}
				}
			};
			
			{
				RelativeLayout body = new RelativeLayout( context );
				if( null != body )
				{
					// Height 0 with weight 1 makes the body take all height left after the tips
					// line, control strip and button row.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT , 0 );
					if( null != params )
					{
						params.weight = 1.0f;
						body.setLayoutParams( params );
					}
					body.setBackgroundColor( Color.BLACK );
					
					preview = new CameraPreview( context );
					if( null != preview )
					{
						WindowManager wm = ( ( Activity )context ).getWindowManager();
						if( null != wm )
						{
							Display display = wm.getDefaultDisplay();
							if( null != display )
							{
								displayRotation = display.getRotation();
							}
						}
						
						body.addView( preview, new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
					}
					
					{
						watermarkView = new ImageView( context );
						if( null != watermarkView )
						{
							RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT );
							if( null != rparams )
							{
								// -1 is RelativeLayout.TRUE, so the watermark sits at the centre
								// of the preview area.
								rparams.addRule( RelativeLayout.CENTER_IN_PARENT , -1 );
								watermarkView.setLayoutParams( rparams );
							}
							// Stays GONE until start() fills it with a bitmap; start uses GONE to
							// tell that the overlay has not been built yet.
							watermarkView.setVisibility( View.GONE );
							body.addView( watermarkView );
						}
					}
					
					addView( body );
				}
			}
			
			tipsView = new TextView( context );
			if( null != tipsView )
			{
				tipsView.setTextSize( UIManager.getInstance().FontSize14 );
				tipsView.setTextColor( Color.WHITE );
				tipsView.setPadding( (int)( 5 * density ), 0, 0, (int)( 5*density ) );
				addView( tipsView, new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
			}
			
			{
				LBorderLinearLayout controlbody = new LBorderLinearLayout( context );
				if( null != controlbody )
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int)( 40 * density ) );
					if( null != params )
					{
						controlbody.setLayoutParams( params );
					}
					// Draws only a bottom border, separating the control strip from the button
					// row.
					controlbody.setBorderVisibility( false , false , false , true );
					controlbody.setBorderColor( Color.parseColor( "#1e1e1e" ) );
					controlbody.setBackgroundColor( Color.BLACK );
					
					{
						flashBody = new LinearLayout( context );
						if( null != flashBody )
						{
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( 0 , LayoutParams.MATCH_PARENT );
							if( null != params1 )
							{
								params1.weight = 1.0f;
								flashBody.setLayoutParams( params1 );
							}
							flashBody.setGravity( Gravity.CENTER );
							
							{
								flashText = new TextView( context );
								if( null != flashText )
								{
									flashText.setTextSize( UIManager.getInstance().FontSize10 );
									flashText.setTextColor( Color.WHITE );
									flashText.setText( "关闭模式" );
									
									flashBody.addView( flashText );
								}
							}
							
							controlbody.addView( flashBody );
						}
					}
					
					{
						LinearLayout controlcenterbody = new LinearLayout( context );
						if( null != controlcenterbody )
						{
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( 0 , LayoutParams.MATCH_PARENT );
							if( null != params1 )
							{
								params1.weight = 2.0f;
								controlcenterbody.setLayoutParams( params1 );
							}
							controlcenterbody.setGravity( Gravity.CENTER );
							
							centerBody = new LinearLayout( context );
							if( null != centerBody )
							{
								LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.MATCH_PARENT );
								if( null != params2 )
								{
									centerBody.setLayoutParams( params2 );
								}
								
								controlcenterbody.addView( centerBody );
							}
							
							controlbody.addView( controlcenterbody );
						}
						
					}
					
					{
						switchBody = new LinearLayout( context );
						if( null != switchBody )
						{
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( 0 , LayoutParams.MATCH_PARENT );
							if( null != params1 )
							{
								params1.weight = 1.0f;
								switchBody.setLayoutParams( params1 );
							}
							switchBody.setGravity( Gravity.CENTER );
							
							{
								TextView textview = new TextView( context );
								if( null != textview )
								{
									textview.setTextSize( UIManager.getInstance().FontSize10 );
									textview.setTextColor( Color.WHITE );
									textview.setText( "切换镜头" );
									switchBody.addView( textview );
								}
							}
							
							controlbody.addView( switchBody );
						}
					}
					
					addView( controlbody );
				}
			}
			
			{
				LinearLayout btnbody = new LinearLayout( context );
				if( null != btnbody )
				{
					btnbody.setOrientation( LinearLayout.HORIZONTAL );
					
					{
						LinearLayout btnleft = new LinearLayout( context );
						if( null != btnleft )
						{
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 0 , LayoutParams.MATCH_PARENT );
							if( null != params )
							{
								params.weight = 1.0f;
								btnleft.setLayoutParams( params );
							}
							btnleft.setGravity( Gravity.CENTER );
							
							closeButton = new LRoundView( context );
							if( null != closeButton )
							{
								closeButton.setColor( Color.rgb( 0x84, 0x84, 0x84 ) );
								closeButton.setPaintStyle( Paint.Style.STROKE );
								closeButton.setStrokeWidth( 1.2f );
								closeButton.setGravity( Gravity.CENTER );
								
								LPlusSignView plusview = new LPlusSignView( context );
								if( null != plusview )
								{
									// A plus sign rotated 45 degrees draws the close button's X.
									plusview.setRotateDegrees( 45f );
									plusview.setColor( Color.WHITE );
									plusview.setStrokeWidth( 1.0f );
									closeButton.addView( plusview , new LinearLayout.LayoutParams( (int)( 12 * density ) , (int)( 12 * density ) ) );
								}
								
								btnleft.addView(  closeButton ,  new LinearLayout.LayoutParams( (int)( 30 * density ) , (int)( 30 * density ) ) );
							}
							
							btnbody.addView( btnleft );
						}
					}
					
					{
						LinearLayout btncenter = new LinearLayout( context );
						if( null != btncenter )
						{
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 0 , LayoutParams.MATCH_PARENT );
							if( null != params )
							{
								params.weight = 2.0f;
								btncenter.setLayoutParams( params );
							}
							btncenter.setGravity( Gravity.CENTER );
							
							shutterButton = new LRoundView( context );
							if( null != shutterButton )
							{
								shutterButton.setColor( Color.rgb( 0xf5 , 0xf5 , 0xf5 ) );
								shutterButton.setPaintStyle( Paint.Style.STROKE );
								shutterButton.setStrokeWidth( 1.8f );
								shutterButton.setGravity( Gravity.CENTER );
								
								{
									LRoundView round = new LRoundView( context );
									if( null != round )
									{
										round.setColor( Color.WHITE );
										// A filled 52dp disc inside the 60dp stroked ring forms
										// the shutter's look.
										shutterButton.addView( round ,  new LinearLayout.LayoutParams( (int)( 52 * density ) , (int)( 52 * density ) ) );
									}
								}
								
								btncenter.addView( shutterButton , new LinearLayout.LayoutParams( (int)( 60 * density ) , (int)( 60 * density ) ) );
							}
							
							btnbody.addView( btncenter );
						}
					}
					
					{
						LinearLayout btnright = new LinearLayout( context );
						if( null != btnright )
						{
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 0 , LayoutParams.MATCH_PARENT );
							if( null != params )
							{
								params.weight = 1.0f;
								btnright.setLayoutParams( params );
							}
							btnright.setGravity( Gravity.CENTER );
							
							confirmButton = new LRoundView( context );
							if( null != confirmButton )
							{
								confirmButton.setColor( Color.rgb( 0x84, 0x84, 0x84 ) );
								confirmButton.setPaintStyle( Paint.Style.STROKE );
								confirmButton.setStrokeWidth( 1.2f );
								confirmButton.setGravity( Gravity.CENTER );
								
								{
									LCheckmarkView checkmarkview = new LCheckmarkView( context );
									if( null != checkmarkview )
									{
										checkmarkview.setColor( Color.WHITE );
										checkmarkview.setStrokeWidth( 1.0f );
										confirmButton.addView( checkmarkview , new LinearLayout.LayoutParams( (int)( 12 * density ) , (int)( 12 * density ) ) );
									}
								}
								
								btnright.addView( confirmButton , new LinearLayout.LayoutParams( (int)( 30 * density ) , (int)( 30 * density ) ) );
							}
							
							btnbody.addView( btnright );
						}
					}

					// The button row has a fixed 120dp height; the preview body's weight absorbs
					// the rest of the screen.
					addView( btnbody , new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT , (int)( 120 * density ) ) );
				}
			}
			
			setClickListeners( true );
			
			setBtnShow();
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Two-pass decode: the first call only fills outWidth and outHeight, and the second decodes
	 * with inSampleSize. The pixel budget is previewSize width times height, which
	 * updatePictureSize must already have chosen.
	 */
	private void decodeBitmap( byte[] data )
	{
		try
		{
			if( null != picture )
			{
				picture.recycle();
			}
			
			if( null != data )
			{
				BitmapFactory.Options opts = new BitmapFactory.Options();
				if( null != opts )
				{
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray( data , 0 , data.length , opts );
					opts.inSampleSize = calculateSampleSize( opts , -1 , ( preview.getSize().width * preview.getSize().height ) );
					opts.inJustDecodeBounds = false;
					picture = BitmapFactory.decodeByteArray( data , 0 , data.length , opts );
				}
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Saves the unwatermarked picture first when saveToFile is set. If the watermark is visible,
	 * it then replaces picture with a new bitmap of the same size that has the overlay drawn at
	 * the centre. Failures drop the picture and notify the error listener; the finally block
	 * always turns the overlay's drawing cache off again.
	 */
	private void applyWatermark() throws EOFException
	{
		try
		{
			if( saveToFile )
			{
				toFile();
			}
			
			if( ( null != picture ) && ( 0 == watermarkVisibility ) )
			{
				if( null != watermarkView )
				{
					// Enabling the drawing cache makes getDrawingCache return the overlay as it is
					// rendered on screen.
					watermarkView.setDrawingCacheEnabled( true );
					Bitmap waterBitmap = watermarkView.getDrawingCache();
					
					if( null != waterBitmap )
					{
						Matrix matrix = new Matrix();
						if( null != matrix )
						{
							float scaleX = 1.0f;
							float scaleY = 1.0f;
							
							// Scale the on-screen watermark from preview size to picture size
							if( null != preview )
							{
								// The overlay's own size cancels out, so the scale is picture
								// width over surface width. For example, 1920 over a 1080-wide
								// surface gives 1.78, keeping the overlay the same fraction of the
								// image as of the screen.
								float compatibleW = (float)( ( ( (float)watermarkView.getWidth() ) / ( preview ).getSW() )  * picture.getWidth() / watermarkView.getWidth() );
								scaleX = compatibleW;
								
								float compatibleH = (float)( ( ( (float)watermarkView.getHeight() ) / ( preview ).getSH() )  * picture.getHeight() / watermarkView.getHeight() );
								scaleY = compatibleH;
							}
							matrix.postScale( scaleX, scaleY );
							waterBitmap = Bitmap.createBitmap( waterBitmap, 0 ,  0 ,  waterBitmap.getWidth() , waterBitmap.getHeight() , matrix , true );
						}
						
						if( null != waterBitmap )
						{
							// A new bitmap is needed because the decoded picture may be immutable
							// and cannot be drawn on directly.
							Bitmap backgroundBitmap = Bitmap.createBitmap( picture.getWidth() , picture.getHeight() , picture.getConfig() );
							if( null != backgroundBitmap )
							{
								Canvas canvas = new Canvas( backgroundBitmap );
								if( null != canvas )
								{
									canvas.drawBitmap( picture , 0 , 0 , null );
									picture.recycle();
									// Centred placement: a 1920x1080 picture and a 400x200 overlay
									// give an offset of (760, 440).
									canvas.drawBitmap( waterBitmap , ( ( picture.getWidth() / 2 ) - ( waterBitmap.getWidth() / 2 ) ), ( ( picture.getHeight() / 2 ) - ( waterBitmap.getHeight() / 2 ) ) , null );
									waterBitmap.recycle();
									picture = backgroundBitmap;
								}
							}
						}
					}
				}
			}
		}
		catch( Exception e )
		{
			if( null != picture )
			{
				picture.recycle();
				picture = null;
			}
			
			if( null != errorListener )
			{
				errorListener.onLCameraViewError();
			}
		}
		finally
		{
			if( null != watermarkView )
			{
				watermarkView.setDrawingCacheEnabled( false );
			}
		}
	}
	
	/**
	 * Maps state to the visible action button: 0 shows the shutter and 1 shows confirm, while
	 * other values leave both as they are. The switch control goes INVISIBLE rather than GONE, so
	 * the 1:2:1 layout keeps its spacing.
	 */
	protected void setBtnShow()
	{
		try
		{
			if( 0 == state )
			{
				if( null != shutterButton )
				{
					shutterButton.setVisibility( View.VISIBLE );
				}
				if( null != confirmButton )
				{
					confirmButton.setVisibility( View.GONE );
				}
			}
			else if( 1 == state )
			{
				if( null != shutterButton )
				{
					shutterButton.setVisibility( View.GONE );
				}
				if( null != confirmButton )
				{
					confirmButton.setVisibility( View.VISIBLE );
				}
			}
			
			if( null != switchBody )
			{
				switchBody.setVisibility( ( ( 1 >= cameraCount ) ? View.INVISIBLE : View.VISIBLE ) );
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * true attaches this view as the listener on all five controls; false detaches them, which
	 * OnDestroy relies on.
	 */
	private void setClickListeners( boolean flag )
	{
		try
		{
			if( null != flashBody )
			{
				flashBody.setOnClickListener( ( ( flag ) ? this : null ) );
			}
			if( null != switchBody )
			{
				switchBody.setOnClickListener( ( ( flag ) ? this : null ) );
			}
			if( null != shutterButton )
			{
				shutterButton.setOnClickListener( ( ( flag ) ? this : null ) );
			}
			if( null != confirmButton )
			{
				confirmButton.setOnClickListener( ( ( flag )? this : null ) );
			}
			if( null != closeButton )
			{
				closeButton.setOnClickListener( ( ( flag )? this : null ) );
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Cycles off → auto → red-eye → torch → on → off, updating the label each time. The mode is
	 * applied to an open camera only if the device lists it; otherwise only the label and field
	 * change, and start applies the mode on the next open if it is supported.
	 */
	private void toggleFlashMode()
	{
		try
		{
			if( "torch".equals( flashMode ) )
			{
				flashMode = "on";
				if( null != flashText )
				{
					flashText.setText( "开启模式" );
				}
			}
			else if( "on".equals( flashMode ) )
			{
				flashMode = "off";
				if( null != flashText )
				{
					flashText.setText( "关闭模式" );
				}
			}
			else if( "off".equals( flashMode ) )
			{
				flashMode = "auto";
				if( null != flashText )
				{
					flashText.setText( "自动模式" );
				}
			}
			else if( "auto".equals( flashMode ) )
			{
				flashMode = "red-eye";
				if( null != flashText )
				{
					flashText.setText( "红眼模式" );
				}
			}
			else if( "red-eye".equals( flashMode ) )
			{
				flashMode = "torch";
				if( null != flashText )
				{
					flashText.setText( "填充模式" );
				}
			}
			
			if( null != camera )
			{
				Camera.Parameters params = camera.getParameters();
				if( null != params )
				{
					List<String> flashModes = params.getSupportedFlashModes();
					if( ( null != flashModes ) && ( flashModes.contains( flashMode ) ) )
					{
						params.setFlashMode( flashMode );
						camera.setParameters( params );
					}
				}
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Reopens with facing cameraId+1. On a back/front pair, index 0 asks for facing 1 (front).
	 * Index 1 asks for facing 2, which matches nothing, so findCamera falls back to index 0.
	 */
	private void switchCamera()
	{
		try
		{
			if( null != picture )
			{
				picture.recycle();
			}
			
			stop();
			start( cameraId + 1 );
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * stop() runs first and resets state to 0. Compositing and reporting happen only when a finish
	 * listener is set, so without one the capture is simply ended.
	 */
	private void finishCapture()
	{
		try
		{
			stop();
			
			if( null != finishListener )
			{
				applyWatermark();
				finishListener.onLCameraViewFinish( picture , picturePath );
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * In state 1 this discards the capture and resumes the live preview with the shutter shown
	 * again; in any other state it releases the camera and notifies the close listener.
	 */
	private void handleBack()
	{
		try
		{
			if( null != picture )
			{
				picture.recycle();
			}
			
			if( 1 == state )
			{
				state = 0;
				
				if( null != camera )
				{
					camera.startPreview();
				}
				
				setBtnShow();
			}
			else
			{
				stop();
				
				if( null != closeListener )
				{
					closeListener.onLCameraViewClose();
				}
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Passes only the JPEG callback; the shutter and raw callbacks are null, so pictureCallback
	 * handles all the follow-up.
	 */
	private void takePicture()
	{
		try
		{
			if( null != picture )
			{
				picture.recycle();
			}
			
			if( null != camera )
			{
				camera.takePicture( null , null , pictureCallback );
			}
		}
		catch( Exception e )
		{
		}
	}
	
	@Override
	public void onClick( View view )
	{
		try
		{
			if( null != view )
			{
				if( view == flashBody )
				{
					toggleFlashMode();
				}
				else if( view == switchBody )
				{
					switchCamera();
				}
				else if( view == shutterButton )
				{
					takePicture();
				}
				else if( view == closeButton )
				{
					handleBack();
				}
				else if( view == confirmButton )
				{
					finishCapture();
				}
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Takes effect on the next start(), which passes it to setPictureFormat.
	 */
	public void setPixelformat( int pixelformat )
	{
		pixelFormat = pixelformat;
	}
	
	/**
	 * Values outside 1 to 100 are ignored, keeping the previous setting.
	 */
	public void setQuality( int quality )
	{
		if( 0 < quality && 100 >= quality )
		{
			jpegQuality = quality;
		}
	}
	
	/**
	 * autoremove picks the "/Camera" directory when true and "/system/Camera" when false, for both
	 * toFile variants.
	 */
	public void setToFile( boolean istofile , boolean autoremove )
	{
		saveToFile = istofile;
		autoRemove = autoremove;
	}
	
	public void setPictureSize( int width , int height )
	{
		pictureWidth = width;
		pictureHeight = height;
	}
	
	/**
	 * Only View.VISIBLE (0) makes start build the overlay and applyWatermark composite it.
	 */
	public void setWaterMarkVisibility( int visibility )
	{
		watermarkVisibility = visibility;
	}
	
	public void setWaterMarkTextBorderColor( int color )
	{
		watermarkBorderColor = color;
	}
	
	public void setWaterMarkTextBorderVisibility( boolean left , boolean top , boolean right , boolean bottom )
	{
		watermarkBorderLeft = left;
		watermarkBorderTop = top;
		watermarkBorderRight = right;
		watermarkBorderBottom = bottom;
	}
	
	/**
	 * start reads the watermark settings only while the overlay is still GONE and then makes it
	 * VISIBLE, so they apply at the first start that shows the watermark.
	 */
	public void setWaterMarkText( String text )
	{
		watermarkText = text;
	}
	
	public void setWaterMarkTextColor( int color )
	{
		watermarkTextColor = color;
	}
	
	public void setWaterMarkTextFontSize( float fontsize )
	{
		watermarkTextSize = fontsize;
	}
	
	/**
	 * A bitmap set here takes precedence over watermark text in start().
	 */
	public void setWaterMarkBitmap( Bitmap bitmap )
	{
		watermarkBitmap = bitmap;
	}
	
	private OnLCameraViewErrorListener errorListener = null;
	private OnLCameraViewCloseListener closeListener = null;
	private OnLCameraViewFinishListener finishListener = null;
	
	public void setOnLCameraViewErrorListener( OnLCameraViewErrorListener errorlistener )
	{
		errorListener = errorlistener;
	}
	
	public void setOnLCameraViewCloseListener( OnLCameraViewCloseListener closelistener )
	{
		closeListener = closelistener;
	}
	
	public void setOnLCameraViewFinishListener( OnLCameraViewFinishListener finishlistener )
	{
		finishListener = finishlistener;
	}
	
	public interface OnLCameraViewErrorListener
	{
		public void onLCameraViewError();
	}
	
	public interface OnLCameraViewCloseListener
	{
		public void onLCameraViewClose();
	}
	
	public interface OnLCameraViewFinishListener
	{
		public void onLCameraViewFinish( Bitmap bitmap , String picturePath );
	}
	
	/**
	 * Resets state to 0 and cancels any pending reopen before releasing, so a later surfaceCreated
	 * will not reopen the camera. The field is cleared even when the release throws.
	 */
	public void stop()
	{
		try
		{
			state = 0;
			resumeFacing = -1;
			
			if( null != camera )
			{
				camera.stopPreview();
				camera.release();
			}
			camera = null;
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Forgets the previous result without recycling it and opens a back-facing camera (facing 0),
	 * or camera 0 if none faces back.
	 */
	public void start()
	{
		picture = null;
		picturePath = null;
		start( 0 );
	}
	
	/**
	 * defaultid is a facing value passed to findCamera. The camera's parameters are configured and
	 * applied before the preview receives it, so the preview's size choice and binding happen on a
	 * configured camera. Watermark setup runs even when no camera opened.
	 */
	public void start( int defaultid )
	{
		try
		{
			if( hasCameraFeature() )
			{
				cameraId = findCamera( defaultid );
				if( ( 0 <= cameraId ) && ( null != preview ) )
				{
					camera = Camera.open( cameraId );
					if( null != camera )
					{
						Camera.Parameters params = camera.getParameters();
						
						if( null != params )
						{
							{
								// This compares the camera index, not its facing: index 1 gets
								// flash forced off and the flash control hidden, while every other
								// index gets the chosen flash and focus modes.
								if( 1 == cameraId )
								{
									List<String> flashModes = params.getSupportedFlashModes();
									if( ( null != flashModes ) && ( flashModes.contains( Camera.Parameters.FLASH_MODE_OFF ) ) )
									{
										params.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
									}
									if( null != flashBody )
									{
										flashBody.setVisibility( View.INVISIBLE );
									}
								}
								else
								{
									List<String> flashModes = params.getSupportedFlashModes();
									if( ( null != flashModes ) && ( flashModes.contains( flashMode ) ) )
									{
										params.setFlashMode( flashMode );
									}
									if( null != flashBody )
									{
										flashBody.setVisibility( View.VISIBLE );
									}
									
									// Autofocus is cancelled before the focus mode changes.
									// Continuous-picture focus is preferred, then auto; if neither
									// is listed, the device default stays.
									camera.cancelAutoFocus();
									
									{
										List<String> focusModes = params.getSupportedFocusModes();
										if( null != focusModes )
										{
											if( focusModes.contains( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE ) )
											{
												params.setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE );
											}
											else if( focusModes.contains( Camera.Parameters.FOCUS_MODE_AUTO ) )
											{
												params.setFocusMode( Camera.Parameters.FOCUS_MODE_AUTO );
											}
										}
									}
								}
							}
							
							params.setPictureFormat( pixelFormat );
							
							if( 0 < jpegQuality )
							{
								params.set( "jpeg-quality" , jpegQuality );
							}
							
							// setDisplayOrientation exists from API level 8, so older devices skip
							// it.
							if( Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT )
							{
								camera.setDisplayOrientation( displayOrientation );
							}
							
							params.setRotation( pictureRotation );
							camera.setParameters( params );
						}
						
						// The requested size is set before setCamera, whose requestLayout leads to
						// onMeasure and updatePictureSize, which read these values.
						preview.setWidth( pictureWidth );
						preview.setHeight( pictureHeight );
						
						preview.setCamera( camera );
						
						camera.startPreview();
					}
				}
				
				// Builds the overlay only the first time: from the bitmap if one is set, else from
				// non-empty text rendered through WaterMarkView and getViewBitmap. With neither,
				// the view is still made VISIBLE but has no image.
				if( ( 0 == watermarkVisibility ) && ( null != watermarkView ) && ( View.GONE == watermarkView.getVisibility() ) )
				{
					if( null != watermarkBitmap )
					{
						watermarkView.setImageBitmap( watermarkBitmap );
					}
					else if( ( null != watermarkText ) && ( !"".equals( watermarkText ) ) )
					{
						WaterMarkView wskView = new WaterMarkView( context );
						if( null != wskView )
						{
							wskView.setText( watermarkText );
							wskView.setTextColor( watermarkTextColor );
							wskView.setTextSize( watermarkTextSize );
							
							wskView.setBorderColor( watermarkBorderColor );
							wskView.setBorderVisibility( watermarkBorderLeft , watermarkBorderTop , watermarkBorderRight , watermarkBorderBottom );
							
							watermarkView.setImageBitmap( getViewBitmap( wskView ) );
						}
					}
					watermarkView.setVisibility( View.VISIBLE );
				}
			}
			else
			{
				// Reached when the device reports no camera feature; start still refreshes the
				// buttons below.
				setTipsText( "未能找到相机硬件模块" );
			}
			
			setBtnShow();
		}
		catch( Exception e )
		{
			setTipsText( "打开相机失败，请重启您的手机" );
		}
	}
	
	public void setTipsText( String text )
	{
		if( null != tipsView )
		{
			tipsView.setText( text );
		}
	}
	
	public void setTipsVisibility( int visibility )
	{
		if( null != tipsView )
		{
			tipsView.setVisibility( visibility );
		}
	}
	
	/**
	 * An inner, non-static class, so its surface callbacks can call the outer start() and read and
	 * write the outer camera, cameraId, state and resumeFacing.
	 */
	public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
	{
		private Context context = null;
		
		private SurfaceHolder holder = null;
		private Camera camera = null;
		
		private Camera.Size previewSize = null;
		private List<Camera.Size> supportedSizes = null;
		
		/**
		 * requestedWidth and requestedHeight come from setPictureSize through start; surfaceWidth
		 * and surfaceHeight are recorded in onMeasure. Both pairs feed getOptimalSize.
		 */
		private int requestedWidth = 0;
		private int requestedHeight = 0;
		private int surfaceWidth = 0;
		private int surfaceHeight = 0;
		
		public CameraPreview( Context context )
		{
			super( context );
			
			this.context = context;
			
			init();
		}
		
		private void init()
		{
			try
			{
				holder = getHolder();
				if( null != holder )
				{
					// A transparent format lets the black body behind the surface show until
					// frames arrive.
					holder.setFormat( PixelFormat.TRANSPARENT );
				}
				
				setHolderCallback( true );
			}
			catch( Exception e )
			{
			}
		}
		
		private void setHolderCallback( boolean flag )
		{
			if( null != holder )
			{
				holder.addCallback( ( ( flag ) ? this : null ) );
			}
		}
		
		// Picks the size closest in height within the aspect tolerance, else closest in height overall
		private Camera.Size getOptimalSize( List<Camera.Size> sizes , int width , int height )
		{
			Camera.Size optimalSize = null;
			
			try
			{
				if( null != sizes )
				{
					final double ASPECT_TOLERANCE = 0.1;
					double targetRatio = (double) width / height;
					double minDiff = Double.MAX_VALUE;
					int targetHeight = height;
					
					Iterator<Camera.Size> it = sizes.iterator();
					while( it.hasNext() )
					{
						Camera.Size size = it.next();
						if( Math.abs( ( (double) size.width / size.height ) - targetRatio ) > ASPECT_TOLERANCE )
						{
							continue;
						}
						if( Math.abs( size.height - targetHeight ) < minDiff )
						{
							optimalSize = size;
							minDiff = Math.abs( size.height - targetHeight );
						}
					}
					
					if( null == optimalSize )
					{
						minDiff = Double.MAX_VALUE;
						it = sizes.iterator();
						while( it.hasNext() )
						{
							Camera.Size size = it.next();
							if( Math.abs( size.height -targetHeight ) < minDiff )
							{
								optimalSize = size;
								minDiff = Math.abs( size.height - targetHeight );
							}
						}
					}
				}
			}
			catch( Exception e )
			{
				optimalSize = null;
			}
			return optimalSize;
		}
		
		/**
		 * Chooses a size from the camera's supported picture sizes, preferring the requested size
		 * when both parts are positive and otherwise the surface size. The chosen size is set as
		 * the camera's picture size and kept in previewSize for getSize.
		 */
		private void updatePictureSize()
		{
			try
			{
				if( null != camera )
				{
					Camera.Parameters parameters = camera.getParameters();
					
					if( null != supportedSizes )
					{
						previewSize = getOptimalSize( supportedSizes , surfaceWidth, surfaceHeight );
					}
					if( null != supportedSizes )
					{
						if( ( 0 < requestedWidth ) && ( 0 < requestedHeight ) )
						{
							previewSize = getOptimalSize( supportedSizes , requestedWidth , requestedHeight );
						}
					}
					
					if( ( null != parameters ) && ( null != previewSize ) )
					{
						parameters.setPictureSize( previewSize.width , previewSize.height );
						camera.setParameters( parameters );
					}
				}
			}
			catch( Exception e )
			{
			}
		}
		
		/**
		 * Returns the chosen picture size, or null before any choice; decodeBitmap uses it as its
		 * pixel budget.
		 */
		public Camera.Size getSize()
		{
			return previewSize;
		}
		
		/**
		 * Measured surface width, the divisor in applyWatermark's scale from screen to picture.
		 */
		public int getSW()
		{
			return surfaceWidth;
		}
		
		public int getSH()
		{
			return surfaceHeight;
		}
		
		public void setWidth( int width )
		{
			requestedWidth = width;
		}
		
		public void setHeight( int height )
		{
			requestedHeight = height;
		}
		
		/**
		 * Caches the supported picture sizes and binds the surface. requestLayout forces a fresh
		 * onMeasure, which picks the picture size now that sizes are known.
		 */
		public void setCamera( Camera camera )
		{
			try
			{
				this.camera = camera;
				
				if( null != this.camera )
				{
					Camera.Parameters parameters = this.camera.getParameters();
					if( null != parameters )
					{
						supportedSizes = parameters.getSupportedPictureSizes();
					}
				}
				
				if( null != holder )
				{
					this.camera.setPreviewDisplay( holder );
				}
				
				requestLayout();
			}
			catch( Exception e )
			{
			}
		}
		
		/**
		 * Drops every reference the preview holds and unregisters its holder callback.
		 */
		public void OnDestroy()
		{
			setHolderCallback( false );
			holder = null;
			camera = null;
			previewSize = null;
			supportedSizes = null;
		}
		
		/**
		 * When a camera is already set it is rebound to the new surface. When a prior
		 * surfaceDestroyed stored a facing, resumeFacing is cleared before start() so that start
		 * runs only once for that reopen.
		 */
		@Override
		public void surfaceCreated( SurfaceHolder holder )
		{
			try
			{
				if( ( null != camera ) && ( null != holder ) )
				{
					camera.setPreviewDisplay( holder );
				}
				else if( ( null == camera ) && ( 0 <= resumeFacing ) )
				{
					int facing = resumeFacing;
					resumeFacing = -1;
					start( facing );
				}
			}
			catch( Exception e )
			{
			}
		}

		@Override
		public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
		{
			try
			{
				// Proceeds when the holder has a surface, or when no holder is passed; the picture
				// size is chosen again because the surface size may have changed.
				if( ( null == holder ) || ( null != holder.getSurface() ) )
				{
					if( null != camera )
					{
						updatePictureSize();
						camera.setPreviewDisplay( holder );
					}
				}
			}
			catch( Exception e )
			{
			}
		}

		@Override
		public void surfaceDestroyed( SurfaceHolder holder )
		{
			try
			{
				if( null != camera )
				{
					// The preview releases its own camera reference when the surface goes away;
					// the outer view's field is cleared too, and the camera reopens when the
					// surface is created again.
					if( camera == LCameraView.this.camera )
					{
						Camera.CameraInfo info = new Camera.CameraInfo();
						Camera.getCameraInfo( cameraId, info );
						resumeFacing = info.facing;
						LCameraView.this.camera = null;
						state = 0;
					}
					camera.stopPreview();
					camera.release();
					camera = null;
				}
			}
			catch( Exception e )
			{
			}
		}
		
		/**
		 * resolveSize with the suggested minimums takes the size the parent offers, which fills
		 * the preview body. Recording it here keeps surfaceWidth and surfaceHeight current before
		 * updatePictureSize reads them.
		 */
		@Override
		protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
		{
			try
			{
				super.onMeasure( widthMeasureSpec , heightMeasureSpec );
				
				int w = resolveSize( getSuggestedMinimumWidth() , widthMeasureSpec ), h = resolveSize( getSuggestedMinimumHeight() , heightMeasureSpec );
				setMeasuredDimension( w , h );
	
				surfaceWidth = w;
				surfaceHeight = h;
				
				if( null != camera )
				{
					updatePictureSize();
				}
			}
			catch( Exception e )
			{
			}
		}
	}
	
	/**
	 * Releases the camera, detaches all click listeners and drops the button references, so later
	 * setBtnShow calls skip those buttons through their null checks.
	 */
	public void OnDestroy()
	{
		stop();
		setClickListeners( false );
		
		closeButton = null;
		confirmButton = null;
		shutterButton = null;
	}
	
	/**
	 * A bordered box with 5dp padding and one text line, used by start() only as a template that
	 * getViewBitmap rasterises into the watermark overlay.
	 */
	class WaterMarkView extends LBorderLinearLayout
	{
		private Context context = null;
		private float scale = 1.0f;
		
		private TextView textView = null;
		
		public WaterMarkView( Context context )
		{
			super( context );
			
			this.context = context;
			
			init();
		}
		private void init()
		{
			try
			{
				scale = FrameworkManager.getInstance().getDensity();
				
				setGravity( Gravity.CENTER );
				setBorderVisibility( true, true, true, true );
				setBorderColor( Color.rgb( 0x84, 0x84, 0x84 ) );
				setBackgroundColor( Color.TRANSPARENT );
				
				setStrokeWidth( 0.6f );
				setPadding( (int)( 5 * scale )  , (int)( 5 * scale ) , (int)( 5 * scale ) , (int)( 5 * scale ) );
				
				if( null != context )
				{
					textView = new TextView( context );
					if( null != textView )
					{
						textView.setTextSize( UIManager.getInstance().FontSize18 );
						textView.setTextColor( Color.rgb( 0x84, 0x84, 0x84 ) );
						textView.setText( "水印" );
						addView( textView , new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT ) );
					}
				}
			}
			catch( Exception e )
			{
			}
		}
		
		/**
		 * Null or empty input clears the text instead of keeping the default label.
		 */
		public void setText( String text )
		{
			if( null != textView )
			{
				textView.setText( ( ( null == text ) || "".equals( text ) ) ? "" : text );
			}
		}
		
		public void setTextSize( float fontSize )
		{
			if( null != textView )
			{
				textView.setTextSize( fontSize );
			}
		}
		
		public void setTextColor( int color )
		{
			if( null != textView )
			{
				textView.setTextColor( color );
			}
		}
	}
}
