/*
 * Uploads local files and bitmaps to the server through LEAPServiceClient, either on the calling
 * thread or on a background thread that the caller blocks on. The blocking entry points store
 * their inputs in instance fields, set type and start a thread running run(). The caller then
 * waits on _mLock until _mLooper is non-null. run() holds _mLock while it sets _mLooper and
 * performs the upload, so the caller can only continue after the upload ends and the lock is
 * released. Results come back through the shared fields _isok and _ret, so one instance carries
 * one upload at a time.
 */
package com.quarador.android.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;

import java.io.File;
import java.net.URLEncoder;

public class LUpLoadHelper implements Runnable
{
	private Context _context = null;
	/**
	 * When true, uploadFile asks FrameworkManager whether the local file changed, and treats an
	 * unchanged file as a success without uploading it.
	 */
	private boolean _checkchange = true;
	/**
	 * Monitor shared by the caller and the worker thread for the _mLooper handshake and the
	 * completion notify.
	 */
	private Object _mLock = new Object();
	/**
	 * Stays null until the worker sets it in run(); the waiting methods loop until it is non-null,
	 * then reset it to null so the next call waits again.
	 */
	private Looper _mLooper = null;
	/**
	 * Success flag written only by uploadFile and read back by uploadfile and Ansyuploadfile.
	 */
	private boolean _isok = false;
	private String _locfilepath = null;
	private String _filename = null;// "filename"
	private String _namepath = null;// "namepath"
	/**
	 * Holds the raw server reply from upLoadFile or the synchronous uploadBitmap, or stays null on
	 * the overwrite and unchanged-file paths.
	 */
	private String _ret = null;// 函数执行结果
	/**
	 * Chooses the work in run(): 0 runs uploadFile, 1 runs the private uploadBitmap.
	 */
	private int type = 0;
	private Bitmap _bfile = null;

	/*
	 * 构造方法，参数context上下文
	 */
	public LUpLoadHelper( Context context )
	{
		_context = context;
	}

	/*
	 * 销毁对象
	 */
	public void OnDestroy( )
	{
		_context = null;
		// With _mLock null, any later call that synchronizes on it throws, so the helper must not
		// be reused after this.
		_mLock = null;
		_mLooper = null;
		_locfilepath = null;
		_filename = null;
		_namepath = null;
		_ret = null;
		_bfile = null;
	}

	/*
	 * 设置是否检查污点文件，默认true
	 */
	public void setCheckChange( boolean checkChange )
	{
		this._checkchange = checkChange;
	}

	/*
	 * 保存附件
	 */
	public boolean insertAnnotByInfo( String locfilepath, String fileid )
	{
		// result stays true only when the reply contains "result:true"; each other path, including
		// an exception, returns false.
		boolean result = true;
		if( locfilepath == null || "".equals( locfilepath ) )
		{
			return false;
		}
		try
		{
			File f = new File( locfilepath );
			if( f == null || !f.exists( ) )
			{
				return false;
			}
			// Builds a fresh client on the server URL plus the RPC path instead of using the
			// shared client from Global.
			LEAPServiceClient client = new LEAPServiceClient( Global.getInstance( ).getServerUrl( ) + "LEAP/Service/RPC/RPC.DO" , true );
			if( client == null )
			{
				return false;
			}
			String url = Global.getInstance( ).getServerUrl( ) + "logic/insertAnnotByInfo?fileid=" + fileid + "&userFlag=" + Global.getInstance( ).getUserflag( );
			String ret = client.uploadFileByOverWrite( url , f );
			if( ret != null && !"".equals( ret ) )
			{
				if( ret.indexOf( "result:true" ) != -1 )
				{
					return result;
				}
			}
			result = false;
		}
		catch( Exception e )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
			result = false;
		}
		return result;
	}

	/*
	 * 同步上传图片文件
	 */
	public String uploadBitmap( Bitmap bmap , String filename , String namepath , boolean setcookie )
	{
		String result = null;
		try
		{
			if( bmap == null )
			{
				return null;
			}
			LEAPServiceClient client = Global.getInstance( ).getClient( );
			if( client != null )
			{
				// namepath is form-encoded, so "a b/c" is sent as "a+b%2Fc"; the method returns
				// the raw reply, or null for a null bitmap, a missing client or an exception.
				String params = "rt=o&path=" + URLEncoder.encode( namepath );
				result = client.uploadBitmap( bmap , filename , params , setcookie );
			}
		}
		catch( Exception ex )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
		}
		finally
		{
		}
		return result;
	}

	/*
	 * 同步上传文件
	 */
	public String upLoadFile( String locFileName , String nameP )
	{
		String result = null;
		if( locFileName == null || "".equals( locFileName ) )
		{
			return null;
		}
		try
		{
			LEAPServiceClient client = Global.getInstance( ).getClient( );
			if( client == null )
			{
				return null;
			}
			File f = new File( locFileName );
			if( f == null || !f.exists( ) )
			{
				return null;
			}
			// Returns null for an empty path, a missing client, a file that does not exist or an
			// exception; otherwise it returns whatever the client's upload reply is.
			String params = "rt=o&path=" + URLEncoder.encode( nameP );
			result = client.uploadFile( f , params , true );
		}
		catch( Exception ex )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
		}
		finally
		{
		}
		return result;
	}

	/*
	 * 同步覆盖上传文件
	 */
	public boolean uploadFileByOverWrite( String locfilepath , String namedpath , String name )
	{
		boolean result = true;
		if( locfilepath == null || "".equals( locfilepath ) )
		{
			return false;
		}
		try
		{
			File f = new File( locfilepath );
			if( f == null || !f.exists( ) )
			{
				return false;
			}
			LEAPServiceClient client = new LEAPServiceClient( Global.getInstance( ).getServerUrl( ) + "LEAP/Service/RPC/RPC.DO" , true );
			if( client == null )
			{
				return false;
			}
			// Both values are form-encoded, so a name of "a b.txt" is sent as "a+b.txt".
			String url = Global.getInstance( ).getServerUrl( ) + "logic/WFSaveFile_Overwrite?namedpath=" + URLEncoder.encode( namedpath ) + "&name=" + URLEncoder.encode( name );
			String ret = client.uploadFileByOverWrite( url , f );
			if( ret != null && !"".equals( ret ) )
			{
				if( ret.indexOf( "result:true" ) != -1 )
				{
					return result;
				}
			}
			result = false;
		}
		catch( Exception e )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
			result = false;
		}
		return result;
	}

	/*
	 * 上传文件
	 */
	private void uploadFile( )
	{
		// Reset first so that a thrown exception leaves the call reported as failed.
		this._isok = false;
		try
		{
			if( this._checkchange )
			{
				if( FrameworkManager.getInstance( ).getFileChange( this._context , this._locfilepath ) )
				{
					if( this._filename != null && !"".equals( this._filename ) )
					{
						// 覆盖上传
						this._isok = this.uploadFileByOverWrite( this._locfilepath , this._namepath , this._filename );
						if( this._isok )
						{
							FrameworkManager.getInstance( ).updateFileType( this._context , this._locfilepath );
						}
					}
					else
					{
						this._ret = this.upLoadFile( this._locfilepath , this._namepath );
						if( this._ret != null && !"".equals( this._ret ) )
						{
							if( this._ret.indexOf( "result:true" ) != -1 )
							{
								this._isok = true;// 上传返回成功
							}
						}
					}
				}
				else
				{
					this._isok = true;// 无变化不需要上传，直接返回成功
				}
			}
			else
			{
				if( this._filename != null && !"".equals( this._filename ) )
				{
					// 覆盖上传
					this._isok = this.uploadFileByOverWrite( this._locfilepath , this._namepath , this._filename );
					if( this._isok )
					{
						FrameworkManager.getInstance( ).updateFileType( this._context , this._locfilepath );
					}
				}
				else
				{
					this._ret = this.upLoadFile( this._locfilepath , this._namepath );
					if( this._ret != null && !"".equals( this._ret ) )
					{
						if( this._ret.indexOf( "result:true" ) != -1 )
						{
							this._isok = true;// 上传返回成功
						}
					}
				}
			}
		}
		catch( Exception e )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
		}
		finally
		{
			// Notified in finally so the waiting caller is signalled even when the upload throws.
			synchronized( this._mLock )
			{
				this._mLock.notify( );
			}
		}
	}

	/*
	 * 上传图片
	 */
	private void uploadBitmap( )
	{
		try
		{
			this._isok = false;
			if( this._bfile != null )
			{
				this._ret = this.uploadBitmap( this._bfile , this._filename , this._namepath , true );
			}
		}
		catch( Exception e )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
		}
		finally
		{
			synchronized( this._mLock )
			{
				this._mLock.notify( );
			}
		}
	}

	/*
	 * 创建线程上传图片文件并等待结果
	 */
	public String uploadBitmap( Bitmap bmap , String namepath , String filename )
	{
		String ret = null;
		try
		{
			// Unlike the four-argument overload, namepath comes before filename here.
			if( bmap == null || namepath == null || "".equals( namepath ) )
			{
				return null;
			}
			this._isok = false;
			this.type = 1;
			this._ret = null;
			this._namepath = namepath;
			this._filename = filename;
			this._bfile = bmap;
			Thread mlogthread = new Thread( null , this , "uploadfileBackground" );
			mlogthread.setPriority( Thread.MIN_PRIORITY );
			mlogthread.start( );
			synchronized( this._mLock )
			{
				// The loop covers a worker that set _mLooper before this thread took the lock;
				// interrupts are swallowed and the wait goes on.
				while( this._mLooper == null )
				{
					try
					{
						this._mLock.wait( );
					}
					catch( InterruptedException ex )
					{
					}
				}
			}
			this._mLooper = null;
			// Dropped so the helper does not keep the bitmap alive between calls.
			this._bfile = null;
			ret = this._ret;
		}
		catch( Exception ex )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
		}
		finally
		{
		}
		return ret;
	}

	/*
	 * 创建线程上传文件，等待完成后返回服务器结果
	 */
	public String uploadfile2( String locfilename , String namepath , String filename )
	{
		try
		{
			// An empty or null source path or namepath skips the upload and returns null.
			if( locfilename != null && !"".equals( locfilename ) && namepath != null && !"".equals( namepath ) )
			{
				this._isok = false;
				this.type = 0;
				this._ret = null;
				this._locfilepath = locfilename;
				this._namepath = namepath;
				this._filename = filename;
				Thread mlogthread = new Thread( null , this , "uploadfileBackground" );
				mlogthread.setPriority( Thread.MIN_PRIORITY );
				mlogthread.start( );
				synchronized( this._mLock )
				{
					while( this._mLooper == null )
					{
						try
						{
							this._mLock.wait( );
						}
						catch( InterruptedException ex )
						{
						}
					}
				}
				this._mLooper = null;
				// This is null when the overwrite path runs (non-empty filename) or when the file
				// is unchanged, because only the plain upload sets _ret.
				return this._ret;
			}
		}
		catch( Exception ex )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
		}
		finally
		{
		}
		return null;
	}

	/*
	 * 创建线程上传文件，等待完成后返回是否成功
	 */
	public boolean uploadfile( String locfilename , String namepath , String filename )
	{
		try
		{
			if( locfilename != null && !"".equals( locfilename ) && namepath != null && !"".equals( namepath ) )
			{
				this._isok = false;
				this._ret = null;
				this.type = 0;
				this._locfilepath = locfilename;
				this._namepath = namepath;
				this._filename = filename;
				Thread mlogthread = new Thread( null , this , "uploadfileBackground" );
				mlogthread.setPriority( Thread.MIN_PRIORITY );
				mlogthread.start( );
				synchronized( this._mLock )
				{
					while( this._mLooper == null )
					{
						try
						{
							this._mLock.wait( );
						}
						catch( InterruptedException ex )
						{
						}
					}
				}
				this._mLooper = null;
				// Success is decided in uploadFile from the overwrite result, a reply with
				// "result:true", or an unchanged file.
				return this._isok;
			}
		}
		catch( Exception ex )
		{
			if( Global.getInstance( ).isDebugger( ) )
			{
				Log.e( "quaradorError" , this.getClass( ).getName( ) );
			}
		}
		finally
		{
		}
		return false;
	}

	@Override
	public void run( )
	{
		synchronized( this._mLock )
		{
			// Looper.prepare gives the new thread its own looper; setting _mLooper under the lock
			// is the ready signal the caller waits for.
			Looper.prepare( );
			this._mLooper = Looper.myLooper( );
			if( this.type == 0 )
			{
				this.uploadFile( );
			}
			else if( 1 == this.type )
			{
				this.uploadBitmap( );
			}
		}
		// 处理完已有消息后结束线程
		Looper.myLooper( ).quitSafely( );
		Looper.loop( );
	}

	/*
	 * 在当前线程上传文件
	 */
	public boolean Ansyuploadfile( String locfilename , String namepath , String filename )
	{
		// Runs on the calling thread and calls notify on _mLock, which throws if OnDestroy has
		// cleared the lock.
		this._locfilepath = locfilename;
		this._namepath = namepath;
		this._filename = filename;
		// Runs the same decision tree as the background thread but without checking the inputs or
		// touching type, _ret or _mLooper handling.
		uploadFile( );
		return this._isok;
	}
}
