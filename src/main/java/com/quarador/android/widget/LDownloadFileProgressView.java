/*
 * Shows one resumable file download as a horizontal row, with title, speed and size text and a
 * thin bar on the left, and a delete icon and one control button on the right. The view holds the
 * URL, target directory and file name. Its start, stop and delete methods and its button clicks
 * pass the view itself to the LDownloadFileProgressManager singleton, and the overridden setSpeed,
 * updateProgress and setStatus are where the row is refreshed. Progress and last-modified time per
 * file live in a database table queried with ORMLite builders, keyed by full local path plus URL.
 * Directory, name and URL must all be set before start acts, and the directory must end with a
 * separator because the two are joined without one.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FrameworkManager;
import com.quarador.android.LDownloadFileProgressBaseView;
import com.quarador.android.LDownloadFileProgressManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LDownloadFileProgressViewTable;
import com.quarador.android.widget.charts.LProgressView;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.UUID;

/**
 * 断点下载文件进度条
 **/
@SuppressWarnings("deprecation")
public class LDownloadFileProgressView extends LDownloadFileProgressBaseView implements View.OnClickListener {
    /**
     * Captured in the constructor and used to build child views, show toasts, reach the database
     * and start activities; OnDestroy nulls it, after which methods that check it return early.
     */
    private Context _context = null;
    /**
     * Random UUID assigned once in init, so each instance reports a distinct value from getName.
     */
    private String _name = null;
    /**
     * Scale factor from FrameworkManager that multiplies the fixed sizes in init; at 2.0 the bar
     * is 8 px high and the control button is 92 by 52 px.
     */
    private float _density = 1;
    /**
     * Created lazily by the first border edge drawn in onDraw and then shared by all edges; only
     * its color is ever set.
     */
    private Paint _mPaint = null;
    /**
     * One color for all four edges; setBorderColor replaces it but does not request a redraw
     * itself.
     */
    private int _borderColor = Color.parseColor("#bfbfbf");
    private TextView _title_tv = null;
    private TextView _speed_tv = null;
    private TextView _progress_tv = null;
    /**
     * Container around the control label; init gives it id 1, and regEvent and
     * setControlButtonVisibility rely on that id to find it again.
     */
    private LinearLayout _btn_body = null;
    private TextView _btn = null;
    private LProgressView _probar = null;
    /**
     * Delete icon container, hidden until setDeleteButtonVisibility shows it; onClick tells it
     * apart from the control container by reference identity.
     */
    private LinearLayout _delbtn_body = null;
    /**
     * Edge flags read on every onDraw pass; setDrawBorder sets all four together.
     */
    private boolean _isShowBorderLeft = false;
    private boolean _isShowBorderTop = false;
    private boolean _isShowBorderRight = false;
    private boolean _isShowBorderBottom = false;
    /**
     * Download address, possibly percent-decoded by setUrl; together with the joined local path it
     * forms the key for every database row lookup in this class.
     */
    private String _url = null;
    /**
     * Target directory; it is concatenated directly with _filename, so it needs a trailing
     * separator.
     */
    private String _filepath = null;
    private String _filename = null;
    private String _clientName = null;
    /**
     * Decides in open whether the extension-based intent, the fixed external viewer intent or no
     * intent is used.
     */
    private LFileOpenType _opentype = LFileOpenType.Default;
    /**
     * Its enum name travels as the OpenMode extra of the external viewer intent; ReadOnly, for
     * example, is sent as the string "ReadOnly".
     */
    private LFileOpenMode _openMode = LFileOpenMode.Normal;
    private OnLDownloadFileProgressViewOpenFileListener _openfileLinstener = null;
    private OnLDownloadFileProgressViewDownloadFinishListener _downFinishListener = null;
    private OnLDownloadFileProgressViewDownloadErrorListener _downErrorListener = null;
    private OnLDownloadFileProgressViewStartListener _startLinstener = null;
    private OnLDownloadFileProgressViewDeleteListener _deleteLinstener = null;

    /**
     * 设置下载速度文本
     */
    @Override
    public synchronized void setSpeed(String text) {
        // Synchronized on this view like updateProgress and setStatus, so text updates from these
        // three entry points are applied one at a time; the null check covers calls after
        // OnDestroy.
        if (this._speed_tv != null)
            this._speed_tv.setText(text);
    }

    /**
     * 控件句柄标志
     */
    @Override
    public String getName() {
        // Per-instance handle: the UUID created once in init and never changed afterwards.
        return this._name;
    }

    /**
     * 下载路径（例如：http://xxxx.zip）
     */
    @Override
    public String getUrl() {
        return this._url;
    }

    public void setClientName(String clientname) {
        this._clientName = clientname;
    }

    /**
     * 文件路径
     */
    @Override
    public String getFilePath() {
        // Returns null unless both parts are non-empty, otherwise joins them unchanged:
        // "/sdcard/dl/" and "a.zip" give "/sdcard/dl/a.zip", while "/sdcard/dl" would give
        // "/sdcard/dla.zip".
        if (this._filepath == null || "".equals(this._filepath) || this._filename == null || "".equals(this._filename))
            return null;
        return this._filepath + this._filename;
    }

    @Override
    public String getClientName() {
        return this._clientName;
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public LDownloadFileProgressView(Context context) {
        super(context);
        // Stored before init runs because every child view and the table creation in init use
        // _context.
        this._context = context;
        this.init();
    }

    /**
     * 初始化
     */
    private void init() {
        try {
            // Everything in init sits in one try block; an exception at any step skips the
            // remaining steps and is swallowed silently.
            this._density = FrameworkManager.getInstance().getDensity();
            this._name = UUID.randomUUID().toString();
            this.setBackgroundColor(Color.WHITE);
            this.setOrientation(LinearLayout.HORIZONTAL);
            // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the optional
            // border lines.
            this.setWillNotDraw(false);
            // 第一视图
            LinearLayout l_body = new LinearLayout(this._context);
            if (l_body != null) {
                // Zero width with weight 1 makes the left column take all the width that the
                // wrap_content right column leaves over.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (lp != null) {
                    lp.weight = 1;
                    l_body.setLayoutParams(lp);
                }
                l_body.setGravity(Gravity.CENTER_VERTICAL);
                l_body.setOrientation(LinearLayout.VERTICAL);
                this._title_tv = new TextView(this._context);
                if (this._title_tv != null) {
                    this._title_tv.setGravity(Gravity.START);
                    this._title_tv.setTextColor(Color.parseColor("#2a2b2b"));
                    this._title_tv.setTextSize(UIManager.getInstance().FontSize14);
                    // The title stays hidden until setTitle receives non-empty text, so rows
                    // without a title show only the speed line and the bar.
                    this._title_tv.setVisibility(View.GONE);
                    LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    l_body.addView(this._title_tv, txtlp);
                }
                // 速度及进度信息
                LinearLayout tip_body = new LinearLayout(this._context);
                if (tip_body != null) {
                    tip_body.setOrientation(LinearLayout.HORIZONTAL);
                    this._speed_tv = new TextView(this._context);
                    if (this._speed_tv != null) {
                        this._speed_tv.setTextSize(UIManager.getInstance().FontSize8);
                        this._speed_tv.setTextColor(Color.GRAY);
                        LinearLayout.LayoutParams stlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tip_body.addView(this._speed_tv, stlp);
                    }
                    this._progress_tv = new TextView(this._context);
                    if (this._progress_tv != null) {
                        this._progress_tv.setTextSize(UIManager.getInstance().FontSize8);
                        this._progress_tv.setTextColor(Color.GRAY);
                        this._progress_tv.setSingleLine();
                        LinearLayout.LayoutParams ptlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tip_body.addView(this._progress_tv, ptlp);
                    }
                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    l_body.addView(tip_body, lp3);
                }
                // 进度条
                this._probar = new LProgressView(this._context);
                if (this._probar != null) {
                    // Bar height is 4 units times the framework density, for example 4 px at 1.0
                    // and 12 px at 3.0.
                    LinearLayout.LayoutParams probarLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (4 * this._density));
                    if (probarLp != null)
                        this._probar.setLayoutParams(probarLp);
                    this._probar.setFilletRadius(2);
                    l_body.addView(this._probar);
                }
                this.addView(l_body);
            }
            // 第二视图
            LinearLayout r_body = new LinearLayout(this._context);
            if (r_body != null) {
                r_body.setOrientation(LinearLayout.HORIZONTAL);
                r_body.setGravity(Gravity.CENTER_VERTICAL);
                // 删除按钮
                this._delbtn_body = new LinearLayout(this._context);
                if (this._delbtn_body != null) {
                    this._delbtn_body.setGravity(Gravity.CENTER);
                    // The delete control starts hidden; only setDeleteButtonVisibility changes
                    // this.
                    this._delbtn_body.setVisibility(View.GONE);
                    ImageView delbtn_iv = new ImageView(this._context);
                    if (delbtn_iv != null) {
                        delbtn_iv.setImageResource(R.drawable.quarador_delete);
                        this._delbtn_body.addView(delbtn_iv);
                    }
                    LinearLayout.LayoutParams delp = new LinearLayout.LayoutParams((int) (36 * this._density), (int) (30 * this._density));
                    r_body.addView(this._delbtn_body, delp);
                }
                // 控制按钮
                this._btn_body = new LinearLayout(this._context);
                if (_btn_body != null) {
                    // Id 1 is how regEvent and setControlButtonVisibility find this container
                    // through findViewById; changing it here means changing both lookups.
                    this._btn_body.setId(1);
                    this._btn_body.setGravity(Gravity.CENTER);
                    this._btn_body.setBackgroundColor(Color.parseColor("#6ecc5c"));
                    this._btn = new TextView(this._context);
                    if (this._btn != null) {
                        this._btn.setTextColor(Color.WHITE);
                        // The initial label is the same one setStatus shows for statuses 0, 5 and
                        // 6.
                        this._btn.setText("下载");
                        this._btn.setGravity(Gravity.CENTER);
                        this._btn.setSingleLine();
                        this._btn.setTextSize(UIManager.getInstance().FontSize12);
                        this._btn_body.addView(this._btn);
                    }
                    // Fixed size of 46 by 26 units scaled by density; setSingleLine above keeps
                    // longer labels on one line.
                    LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams((int) (46 * this._density), (int) (26 * this._density));
                    r_body.addView(this._btn_body, btnLp);
                }
                this.addView(r_body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // Listeners are attached only after both containers exist, because regEvent finds the
            // control by id and reads the _delbtn_body field.
            this.regEvent(true);
            // 创建数据表
            LDBHelper.createTable(this._context, LDownloadFileProgressViewTable.class);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 事件注册销毁
     */
    private void regEvent(boolean b) {
        try {
            // Called with false, the same lookups detach this view as the click listener, as
            // OnDestroy does.
            View v = this.findViewById(1);
            if (v != null)
                v.setOnClickListener(b ? this : null);
            if (this._delbtn_body != null)
                this._delbtn_body.setOnClickListener(b ? this : null);
        } catch (Exception e) {
        }
    }

    /**
     * 检测SDcard是否可以使用
     */
    private boolean checkSD() {
        boolean bRet = false;
        // Only MEDIA_MOUNTED counts as usable; read-only mounts and every other state show a toast
        // and return false.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this._context, "未检测到SDCard", Toast.LENGTH_SHORT).show();
        } else {
            bRet = true;
        }
        return bRet;
    }

    public int getRunningStatus() {
        // The status is kept by the manager, not by this view; isRunning and onClick compare it
        // against the numeric codes that setStatus labels.
        return LDownloadFileProgressManager.getInstance().getStatus(this);
    }

    /**
     * 设置按钮可见性
     *
     * @param v
     */
    public void setButtomVisibility(int v) {
        if (this._btn_body != null)
            this._btn_body.setVisibility(v);
    }

    /**
     * 绘制线条
     *
     * @param boolLeft   左边线
     * @param boolTop    上边线
     * @param boolRight  右边线
     * @param boolBottom 下边线
     */
    public void setDrawBorder(boolean boolLeft, boolean boolTop, boolean boolRight, boolean boolBottom) {
        // The flags take effect on the next draw; nothing here invalidates the view.
        this._isShowBorderLeft = boolLeft;
        this._isShowBorderTop = boolTop;
        this._isShowBorderRight = boolRight;
        this._isShowBorderBottom = boolBottom;
    }

    /**
     * 设置底线的颜色
     *
     * @param color 颜色
     */
    public void setBorderColor(int color) {
        this._borderColor = color;
    }

    /**
     * 设置进度条类型
     *
     * @param type 类型
     */
    public void setPregressBarType(PregressBarType type) {
    }

    /**
     * 设置进度条颜色
     *
     * @param color 颜色
     */
    public void setProgressBarColor(int color) {
        if (this._probar != null)
            this._probar.setColor(color);
    }

    /**
     * 设置进度条背景颜色
     *
     * @param color 颜色
     */
    public void setProgressBarBackgroundColor(int color) {
        if (this._probar != null)
            this._probar.setBackgroundColor(color);
    }

    /**
     * 设置进度条控件可见性
     *
     * @param v
     */
    public void setProgressVisibility(int v) {
        if (this._progress_tv != null)
            this._progress_tv.setVisibility(v);
    }

    /**
     * 设置速度条控件可见性
     *
     * @param v
     */
    public void setSpeedVisibility(int v) {
        if (this._speed_tv != null)
            this._speed_tv.setVisibility(v);
    }

    /**
     * 设置标题最后文字处理方式
     *
     * @param where 处理方式
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
        if (_title_tv != null)
            this._title_tv.setEllipsize(where);
    }

    /**
     * 设置单行显示
     *
     * @param singleLine
     */
    public void setSingleLine(boolean singleLine) {
        if (this._title_tv != null)
            this._title_tv.setSingleLine(singleLine);
    }

    /**
     * 设置标题文本颜色
     *
     * @param color 颜色
     */
    public void setTitleTextColor(int color) {
        if (this._title_tv != null)
            this._title_tv.setTextColor(color);
    }

    /**
     * 设置标题文本大小
     *
     * @param size 大小
     */
    public void setTitleTextSize(float size) {
        if (_title_tv != null)
            _title_tv.setTextSize(size);
    }

    /**
     * 设置按钮文本颜色
     *
     * @param color 颜色
     */
    public void setButtonTextColor(int color) {
        if (this._btn != null)
            this._btn.setTextColor(color);
    }

    /**
     * 设置按钮文本大小
     *
     * @param size 大小
     */
    public void setButtonTextSize(float size) {
        if (this._btn != null)
            this._btn.setTextSize(size);
    }

    /**
     * 设置如何打开已下载好的文件
     *
     * @param type 打开方式
     */
    public void setOpenType(LFileOpenType type) {
        // Default picks an intent by extension, Wps uses the fixed external viewer intent, and
        // Never makes openfile skip opening while still notifying its listener.
        this._opentype = type;
    }

    /**
     * 设置打开模式
     *
     * @param mode 模式
     */
    public void setOpenModle(LFileOpenMode mode) {
        this._openMode = mode;
    }

    /**
     * 设置文件打开类型监听事件
     *
     * @param e 事件
     */
    public void setOnLDownloadFileProgressViewOpenFileListener(OnLDownloadFileProgressViewOpenFileListener e) {
        this._openfileLinstener = e;
    }

    /**
     * 设置文件下载完成监听事件
     *
     * @param e 事件
     */
    public void setOnLDownloadFileProgressViewDownloadFinishListener(OnLDownloadFileProgressViewDownloadFinishListener e) {
        this._downFinishListener = e;
    }

    /**
     * 设置下载失败监听事件
     *
     * @param e 事件
     */
    public void setOnLDownloadFileProgressViewDownloadErrorListener(OnLDownloadFileProgressViewDownloadErrorListener e) {
        this._downErrorListener = e;
    }

    /**
     * 设置开始下载监听事件
     *
     * @param e 事件
     */
    public void setOnLDownloadFileProgressViewStartListener(OnLDownloadFileProgressViewStartListener e) {
        this._startLinstener = e;
    }

    /**
     * 设置删除进度
     *
     * @param e 事件
     */
    public void setOnLDownloadFileProgressViewDeleteListener(OnLDownloadFileProgressViewDeleteListener e) {
        this._deleteLinstener = e;
    }

    /**
     * 设置标题
     *
     * @param msg
     */
    public void setTitle(String msg) {
        try {
            // Null or empty text leaves the current title and its visibility unchanged instead of
            // clearing them.
            if (msg == null || "".equals(msg) || this._title_tv == null)
                return;
            this._title_tv.setText(msg);
            this._title_tv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 设置下载地址
     *
     * @param url
     */
    public void setUrl(String url) {
        try {
            if (url == null || "".equals(url))
                this._url = null;
            else
                this._url = URLDecoder.decode(url.trim(), "utf-8");//解码
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 设置下载地址
     *
     * @param url
     * @param isDecoder false:不进行解码 true:进行解码
     */
    public void setUrl(String url, boolean isDecoder) {
        try {
            if (url == null || "".equals(url))
                this._url = null;
            else
                this._url = isDecoder ? URLDecoder.decode(url.trim(), "utf-8") : url;//解码
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 设置下载路径
     *
     * @param path 路径
     */
    public void setFileDir(String path) {
        try {
            // Missing directories are created, but the path is stored whether or not mkdirs
            // succeeds.
            if (path == null || "".equals(path))
                return;
            File f = new File(path);
            if (f != null) {
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
            this._filepath = path;
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 设置文件名称
     *
     * @param filename 名称
     */
    public void setFileName(String filename) {
        // Stored as given; a null or empty name makes getFilePath return null and blocks start,
        // progress reads and record lookups.
        this._filename = filename;
    }

    /**
     * 判断本地文件的修改时间是否与记录的不同
     */
    public boolean getFileChange() {
        try {
            // All three keys must be present. If any is missing, the file is absent, no row
            // matches, or a step throws, the result is false.
            if (this._filepath == null || "".equals(this._filepath) || this._filename == null || "".equals(this._filename) || this._url == null || "".equals(this._url))
                return false;
            File file = new File(this._filepath + this._filename);
            if (file != null && file.exists()) {
                QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper.getQueryBuilder(this._context, LDownloadFileProgressViewTable.class);
                if (qb != null) {
                    // Rows are matched on the joined path and the URL together, the same key used
                    // by every other lookup in this class.
                    qb.where().eq("filepath", this._filepath + this._filename).and().eq("url", this._url);
                    List<LDownloadFileProgressViewTable> list = LDBHelper.query(this._context, LDownloadFileProgressViewTable.class, qb.prepare());
                    // Only the first matching row is compared; a stored time equal to the file's
                    // lastModified, or no row at all, yields false.
                    if (list != null && list.size() > 0 && file.lastModified() != list.get(0).getLastmodify())
                        return true;
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return false;
    }

    /**
     * 将本地文件的修改时间写入记录
     */
    public void setLastModified() {
        try {
            if (this._filepath == null || "".equals(this._filepath) || this._filename == null || "".equals(this._filename) || this._url == null || "".equals(this._url))
                return;
            File file = new File(this._filepath + this._filename);
            if (file != null && file.exists()) {
                QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper.getQueryBuilder(this._context, LDownloadFileProgressViewTable.class);
                if (qb != null) {
                    qb.where().eq("filepath", this._filepath + this._filename).and().eq("url", this._url);
                    List<LDownloadFileProgressViewTable> list = LDBHelper.query(this._context, LDownloadFileProgressViewTable.class, qb.prepare());
                    // Writes only when the times differ, so an up-to-date record causes no update,
                    // and a missing record is not inserted.
                    if (list != null && list.size() > 0 && file.lastModified() != list.get(0).getLastmodify()) {
                        list.get(0).setLastmodify(file.lastModified());
                        LDBHelper.update(this._context, LDownloadFileProgressViewTable.class, list.get(0));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 删除下载记录及本地文件
     */
    public void removeFile() {
        try {
            if (this._filepath == null || "".equals(this._filepath) || this._filename == null || "".equals(this._filename) || this._url == null || "".equals(this._url))
                return;
            // The record is deleted before the file; if this step throws, the catch also skips
            // removing the file.
            DeleteBuilder<LDownloadFileProgressViewTable, ?> db = LDBHelper.getDeleteBuilder(this._context, LDownloadFileProgressViewTable.class);
            if (db != null) {
                db.where().eq("filepath", this._filepath + this._filename).and().eq("url", this._url);
                LDBHelper.delete(this._context, LDownloadFileProgressViewTable.class, db.prepare());
            }
            File file = new File(this._filepath + this._filename);
            if (file != null && file.exists() && file.isFile()) {
                // 先重命名再删除
                File refile = new File(file.getAbsoluteFile() + ".remove");
                if (refile != null && file.renameTo(refile))
                    refile.delete();
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 启动任务进度
     */
    public void start() {
        try {
            // A missing URL, directory or name returns silently, without a toast or callback.
            if (this._url == null || "".equals(this._url) || this._filepath == null || "".equals(this._filepath) || this._filename == null || "".equals(this._filename)) {
                return;
            } else if (!this.checkSD()) {
                Toast.makeText(this._context, "未检测到存储设备", Toast.LENGTH_SHORT).show();
                return;
            }
            // The start listener fires only when the manager accepts the task; its second argument
            // is the joined local path, not the URL.
            if (LDownloadFileProgressManager.getInstance().startTask(this)) {
                if (this._startLinstener != null)
                    this._startLinstener.onLDownloadFileProgressViewStart(this, this._filepath + this._filename);
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 重新刷新进度
     */
    public void restProgress() {
        // Passes this view to the manager's addTask; how the display is refreshed afterwards is
        // decided there.
        LDownloadFileProgressManager.getInstance().addTask(this);
    }

    /**
     * 停止任务进度
     */
    public void stop() {
        // Passes code 0, which setStatus labels as not started; delete passes 6 to the same call.
        LDownloadFileProgressManager.getInstance().stopTask(this, 0);
    }

    /**
     * 添加进度到进度管理器
     */
    public void tached() {
        LDownloadFileProgressManager.getInstance().tached(this);
    }

    /**
     * 从进度管理器移除进度
     */
    public void detached() {
        LDownloadFileProgressManager.getInstance().detached(this);
    }

    /**
     * 删除进度
     */
    public void delete() {
        // Same manager call that the delete icon makes in onClick; clearing the display and
        // removing the file and records happen in setStatus when status 6 arrives.
        LDownloadFileProgressManager.getInstance().stopTask(this, 6);
    }

    /**
     * 判断进度是否完成
     */
    public boolean isFinish() {
        // Reads the stored progress from the database rather than from the bar, so a finished
        // record whose file is on disk counts even before any update arrives.
        int progress = this.getProgress();
        return (100 == progress);
    }

    /**
     * 判断进度是否处于执行状态
     */
    public boolean isRunning() {
        // Status 1 is the value setStatus labels as in progress.
        return (1 == this.getRunningStatus());
    }

    /**
     * 打开文件
     */
    public void open() {
        try {
            // isFinish is true only when getProgress found a non-null path, so getFilePath below
            // returns a real path here.
            if (this._context == null || !this.isFinish())
                return;
            final File file = new File(this.getFilePath());
            try {
                if (file == null || !file.exists() || !file.isFile()) {
                    return;
                }
                Intent intent = null;
                // Never matches neither branch, which leaves intent null, so no activity is
                // started.
                if (this._opentype == LFileOpenType.Default)
                    intent = this.getIntent(file);
                else if (this._opentype == LFileOpenType.Wps)
                    intent = this.getWpsFileIntent(file, this._openMode.name());
                // The per-type helpers return null after their own toast when no activity
                // resolves, so null here means there is nothing to launch.
                if (intent != null)
                    this._context.startActivity(intent);
            } catch (Exception e1) {
            } finally {
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 打开文件
     */
    private void openfile() {
        // The open-file listener is called for every open type, including Never, after any attempt
        // to open the file.
        if (this._opentype != LFileOpenType.Never) {
            this.open();
        }
        if (this._openfileLinstener != null)
            this._openfileLinstener.onLDownloadFileProgressViewOpenFile(this, this._filepath + this._filename);
    }

    /**
     * 获取进度
     */
    private int getProgress() {
        try {
            // A missing context, path or URL all read as 0 progress.
            if (this._context == null)
                return 0;
            String filepath = this.getFilePath();
            if (filepath == null || "".equals(filepath) || this._url == null || "".equals(this._url))
                return 0;
            int progress = 0;
            File file = new File(filepath);
            if (file != null) {
                try {
                    // A file missing on disk gives 0 even if a record exists, so removing the file
                    // elsewhere effectively resets progress to 0.
                    if (file.exists()) {
                        QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper.getQueryBuilder(this._context, LDownloadFileProgressViewTable.class);
                        if (qb != null) {
                            qb.where().eq("filepath", filepath).and().eq("url", this._url);
                            List<LDownloadFileProgressViewTable> listFileId = LDBHelper.query(this._context, LDownloadFileProgressViewTable.class, qb.prepare());
                            if (listFileId != null && listFileId.size() > 0) {
                                // Only the first matching row is used.
                                progress = listFileId.get(0).getProgress();
                            }
                        }
                    }
                } catch (Exception e) {
                    return 0;
                } finally {
                }
            }
            // Zero and negative stored values return 0, and values above 100 are capped; a stored
            // 130 becomes 100, which isFinish treats as finished.
            if (progress > 0)
                return (100 < progress ? 100 : progress);
        } catch (Exception e) {
        } finally {
        }
        return 0;
    }

    /**
     * 进行清扫尾工作
     */
    private void clean() {
        // Empties both text lines and sets the bar to 0, but leaves the control label for
        // setStatus to set.
        if (_speed_tv != null)
            _speed_tv.setText("");
        if (_progress_tv != null)
            _progress_tv.setText("");
        if (_probar != null)
            _probar.setProgress(0);
    }

    /**
     * 删除缓存
     */
    private void deleteCach() {
        try {
            // With no directory or name, no file or record is touched, but the delete listener
            // below still fires.
            if (this._filepath != null && !"".equals(this._filepath) && this._filename != null && !"".equals(this._filename)) {
                File file = new File(this._filepath + this._filename);
                if (file != null) {
                    // The file goes first; then the rows matching path and URL are queried and
                    // deleted as a list.
                    if (file.exists())
                        file.delete();
                    QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper.getQueryBuilder(this._context, LDownloadFileProgressViewTable.class);
                    if (qb != null) {
                        qb.where().eq("filepath", this._filepath + this._filename).and().eq("url", this._url);
                        LDBHelper.delete(this._context, LDownloadFileProgressViewTable.class, LDBHelper.query(this._context, LDownloadFileProgressViewTable.class, qb.prepare()));
                    }
                }
            }
            // Fires after both deletions, or directly when they were skipped for a missing path;
            // an exception before this line stops the callback.
            if (this._deleteLinstener != null)
                this._deleteLinstener.onLDownloadFileProgressViewDelete();
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 实时进度数据更新
     */
    @Override
    public synchronized void updateProgress(int progress, long downSize, String fileSize) {
        try {
            // Clamped into 0 to 100 first, so -5 becomes 0 and 140 becomes 100, and the progress
            // >= 0 check below always passes.
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100)
                progress = 100;
            if (_progress_tv != null) {
                //如果下载到本地的文件大小小于等于0（说明文件还没有创建）或者大于0
                _progress_tv.setText(downSize <= 0 ? "" : this.convertFileSize(downSize) + "/" + fileSize);
            }
            if (this._probar != null && progress >= 0)
                this._probar.setProgress(progress);
            // At 100 the combined text is replaced by the file's real size on disk whenever
            // getFileSize can read it.
            if (100 == progress) {
                String fsize = this.getFileSize();
                if (fsize != null) {
                    if (_progress_tv != null)
                        _progress_tv.setText(fsize);
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 获取文件大小
     */
    private String getFileSize() {
        try {
            String fpath = this.getFilePath();
            // Returns null when the path is unset or the file is missing, and updateProgress then
            // keeps its earlier text.
            if (fpath == null || "".equals(fpath))
                return null;
            File f = new File(fpath);
            if (f != null && f.exists() && f.isFile())
                return this.convertFileSize(f.length());
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /**
     * 文件大小的转换
     */
    private String convertFileSize(long filesize) {
        // Units are powers of 1024, and each branch divides by the largest unit that does not
        // exceed the size.
        String strfilesize = null;
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (filesize >= gb) {
            // Gigabytes always keep one decimal: 3221225472 bytes prints "3.0 GB".
            strfilesize = String.format("%.1f GB", (float) filesize / gb);
        } else if (filesize >= mb) {
            float f = (float) filesize / mb;
            // Above 100 units the decimal is dropped, so 157286400 bytes is 150.0 MB and prints
            // "150 MB", while 1572864 bytes prints "1.5 MB".
            strfilesize = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (filesize >= kb) {
            float f = (float) filesize / kb;
            // The same rule applies in KB: 1536 bytes prints "1.5 KB" and 204800 bytes prints "200
            // KB".
            strfilesize = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            strfilesize = String.format("%d B", filesize);
        return strfilesize;
    }

    /**
     * 实时状态更新
     */
    @Override
    public synchronized void setStatus(int status) {
        try {
            // This first chain runs the side effect for the status; the block after it only sets
            // the button label.
            if (2 == status) {
                if (this._downFinishListener != null)
                    this._downFinishListener.onLDownloadFileProgressViewDownloadFinish(this, this._filepath + this._filename);
            } else if (3 == status) {
                if (this._downErrorListener != null)
                    this._downErrorListener.onLDownloadFileProgressViewDownloadError(this, this._filepath + this._filename);
            } else if (4 == status) {
                // 等待下载
                if (this._progress_tv != null)
                    this._progress_tv.setText("等待中");
            } else if (6 == status) {
                // Status 6 first resets the display, then deleteCach removes the file and its
                // records and calls the delete listener.
                this.clean();
                this.deleteCach();
            } else if (7 == status) {
                // Status 7 only resets the display; no label branch below handles 7, so the button
                // text stays as it was.
                this.clean();
            }
            if (this._btn != null) {
                // Codes outside 0 to 6 leave the label unchanged.
                if (0 == status || 5 == status || 6 == status)//未开始,已停止
                    this._btn.setText("下载");
                else if (1 == status)//进行中
                    this._btn.setText("暂停");
                else if (2 == status)//下载完成
                    this._btn.setText("打开");
                else if (3 == status)//下载失败
                    this._btn.setText("失败");
                else if (4 == status)//等待中
                    this._btn.setText("等待");
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 控制按钮可见性
     */
    public void setControlButtonVisibility(int v) {
        try {
            // Finds the control container through the id 1 assigned in init.
            View view = this.findViewById(1);
            if (view != null)
                view.setVisibility(v);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 控制删除按钮可见性
     *
     * @param v
     */
    public void setDeleteButtonVisibility(int v) {
        try {
            if (this._delbtn_body != null)
                this._delbtn_body.setVisibility(v);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * 控件销毁
     */
    public void OnDestroy() {
        // The stop request is made while every field is still set; after the clearing below, start
        // returns early on its null URL and open on its null context.
        this.stop();
        this.regEvent(false);
        this._delbtn_body = null;
        this._probar = null;
        this._filename = null;
        this._filepath = null;
        this._opentype = null;
        this._openMode = null;
        this._openfileLinstener = null;
        this._url = null;
        this._title_tv = null;
        this._speed_tv = null;
        this._progress_tv = null;
        this._btn = null;
        this._btn_body = null;
        this._context = null;
        this._mPaint = null;
    }

    /**
     * 绘制边线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Each enabled edge is drawn as a one-pixel line with the shared paint in the current
            // border color.
            if (this._isShowBorderLeft) {
                if (this._mPaint == null)
                    this._mPaint = new Paint();
                if (this._mPaint != null) {
                    this._mPaint.setColor(this._borderColor);
                    canvas.drawLine(0, 0, 0, getHeight(), this._mPaint);
                }
            }
            if (this._isShowBorderTop) {
                if (this._mPaint == null)
                    this._mPaint = new Paint();
                if (this._mPaint != null) {
                    this._mPaint.setColor(this._borderColor);
                    canvas.drawLine(0, 0, getWidth(), 0, this._mPaint);
                }
            }
            if (this._isShowBorderRight) {
                if (this._mPaint == null)
                    this._mPaint = new Paint();
                if (this._mPaint != null) {
                    this._mPaint.setColor(this._borderColor);
                    // The right and bottom lines sit at width - 1 and height - 1 so the stroke
                    // falls inside the view instead of just past its edge.
                    canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), this._mPaint);
                }
            }
            if (this._isShowBorderBottom) {
                if (this._mPaint == null)
                    this._mPaint = new Paint();
                if (this._mPaint != null) {
                    this._mPaint.setColor(this._borderColor);
                    canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, this._mPaint);
                }
            }
            // The base class draws after the border lines.
            super.onDraw(canvas);
        } catch (Exception e) {
        } finally {
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            try {
                // Compared by reference; any other click source, in practice the control
                // container, is routed by the manager's current status.
                if (this._delbtn_body == v) {
                    LDownloadFileProgressManager.getInstance().stopTask(this, 6);
                } else {
                    int m_State = LDownloadFileProgressManager.getInstance().getStatus(this);
                    // Waiting (4) and running (1) both stop with code 0; not started, failed,
                    // stopped and marked-for-delete states restart through start; finished (2)
                    // opens the file.
                    if (4 == m_State) {
                        LDownloadFileProgressManager.getInstance().stopTask(this, 0);
                    } else if (0 == m_State || 3 == m_State || 5 == m_State || 6 == m_State) {//0:未启动,3:失败,5:已暂停,6:需要删除
                        this.start();
                    } else if (1 == m_State) {//在线程池中执行
                        LDownloadFileProgressManager.getInstance().stopTask(this, 0);
                    } else if (2 == m_State) {
                        this.openfile();
                    }
                }
            } catch (Exception e) {
            } finally {
            }
        }
    }

    /**
     * 设置打开wps文件
     */
    private Intent getWpsFileIntent(File file, String OpenMode) {
        Intent intent = null;
        try {
            if (file == null || !file.exists())
                return null;
            intent = new Intent();
            if (intent == null)
                return null;
            Bundle bundle = new Bundle();
            if (bundle == null)
                return null;
            // The extras carry the open mode name and two true flags; FLAG_ACTIVITY_NEW_TASK is
            // what Android needs to start an activity from a context that is not an activity.
            bundle.putString("OpenMode", OpenMode);
            bundle.putBoolean("ClearBuffer", true);
            bundle.putBoolean("ClearTrace", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // Targets one fixed package and activity by name instead of resolving by type, and
            // makes no resolve check; if the target is absent, the exception from startActivity is
            // swallowed in open.
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            Uri uri = Uri.fromFile(file);
            if (uri == null)
                return null;
            intent.setData(uri);
            intent.putExtras(bundle);
        } catch (Exception e) {
            intent = null;
        } finally {
        }
        return intent;
    }

    /**
     * 调用系统接口打开文件
     */
    private Intent getIntent(File file) {
        try {
            if (file != null && file.exists()) {
                // The extension is the text after the last dot, so "report.final.PDF" gives "PDF";
                // a name with no dot yields the whole name, because lastIndexOf returns -1 and the
                // substring starts at 0.
                String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length());
                // Matching is case-sensitive, so "PDF" or "JPG" fall through to getAllIntent.
                if(end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")){
                    return this.getAudioFileIntent(file);
                }else if(end.equals("3gp") || end.equals("mp4")){
                    return this.getVideoFileIntent(file);
                }else if(end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")){
                    return this.getImageFileIntent(file);
                }else if(end.equals("apk")){
                    return this.getApkFileIntent(file);
                }else if(end.equals("ppt") || end.equals("pptx")){
                    return this.getPptFileIntent(file);
                }else if(end.equals("xls") || end.equals("xlsx")){
                    return this.getExcelFileIntent(file);
                }else if(end.equals("doc") || end.equals("docx")){
                    return this.getWordFileIntent(file);
                }else if(end.equals("pdf")){
                    return this.getPdfFileIntent(file);
                }else if(end.equals("chm")){
                    return this.getChmFileIntent(file);
                }else if(end.equals("txt")){
                    return this.getTextFileIntent(file);
                }else {
                    return this.getAllIntent(file);
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开任意文件的intent
     */
    private Intent getAllIntent(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        // The wildcard type lets the system offer every viewer registered for file data.
        intent.setDataAndType(uri, "*/*");
        return intent;
    }

    /*
     * Android 获取一个用于打开APK文件的intent
     */
    private Intent getApkFileIntent(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        // Uses the package-archive MIME type with ACTION_VIEW, the standard way of handing a file
        // to the package installer; there is no resolve check.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /*
     * Android 获取一个用于打开视频文件的intent
     */
    private Intent getVideoFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    // The audio and video intents add CLEAR_TOP and the "oneshot" and
                    // "configchange" extras but, unlike the document and image helpers, not
                    // NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("oneshot", 0);
                    intent.putExtra("configchange", 0);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        intent.setDataAndType(uri, "video/*");
                        // The intent is returned only if some activity resolves it; otherwise a
                        // toast asks for a player and null comes back to open.
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装播放器软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开音频文件的intent
     */
    private Intent getAudioFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("oneshot", 0);
                    intent.putExtra("configchange", 0);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        intent.setDataAndType(uri, "audio/*");
                        // The same resolve-or-toast rule as the video helper, with an audio
                        // wildcard type.
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装播放软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开图片文件的intent
     */
    private Intent getImageFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    // The image and document helpers share one shape: VIEW action, DEFAULT
                    // category, NEW_TASK, a file Uri, one MIME type, and a resolve check that
                    // shows a toast and returns null on failure.
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        intent.setDataAndType(uri, "image/*");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装图片浏览软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开PPT文件的intent
     */
    private Intent getPptFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        // Both ppt and pptx get this one MIME type, so only apps registered for it
                        // are found.
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装PPT支持软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开Excel文件的intent
     */
    private Intent getExcelFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        // Both xls and xlsx get this one MIME type, so the resolve check looks
                        // only for apps registered for it.
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装Excel支持软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开Word文件的intent
     */
    private Intent getWordFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        // Both doc and docx are sent with this one MIME type.
                        intent.setDataAndType(uri, "application/msword");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装Word支持软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开chm文件的intent
     */
    private Intent getChmFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        // The resolve check decides between returning the intent and showing the
                        // chm toast.
                        intent.setDataAndType(uri, "application/x-chm");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装chm支持软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开文本文件的intent
     */
    private Intent getTextFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        // Only activities accepting text/plain are counted by the resolve check.
                        intent.setDataAndType(uri, "text/plain");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装text支持软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开E人E本PDF文件的intent
     */
    private Intent getEbenPdfFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent();
                if(intent != null) {
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // Adds the "IS_OA" extra and a fixed class name, then still runs the resolve
                    // check before returning.
                    intent.putExtra("IS_OA", true);
                    intent.setClassName("com.ebensz.pdf.droid", "com.ebensz.pdf.droid.pdfsign.droid.PdfViewerActivity");
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        intent.setDataAndType(uri, "application/pdf");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装E人E本PDF支持软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /*
     * Android 获取一个用于打开PDF文件的intent
     */
    private Intent getPdfFileIntent(File file) {
        try {
            if(file != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if(intent != null) {
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(file);
                    if(uri != null) {
                        // A generic PDF view intent; the fixed-class variant above is a separate
                        // helper with the same MIME type.
                        intent.setDataAndType(uri, "application/pdf");
                        if(this.isIntentAvailable(intent))
                            return intent;
                        else{
                            if(this._context != null)
                                Toast.makeText(this._context, "未能识别的文件，请安装PDF支持软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /**
     * 检测intent是否存在
     * @param intent 页面需要打开的路径
     * @return true存在，false:不存在
     */
    private boolean isIntentAvailable(Intent intent) {
        boolean flag = false;
        try {
            if(_context != null) {
                PackageManager packageManager = _context.getPackageManager();
                if(packageManager != null) {
                    // Any non-empty list of matching activities counts as available; a missing
                    // context, a missing package manager, a null list or an exception all give
                    // false.
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
                    if(list != null)
                        flag = list.size() > 0;
                }
            }
            return flag;
        } catch (Exception e) {
        } finally {
        }
        return false;
    }

    /**
     * 删除进度事件
     *
     */
    public interface OnLDownloadFileProgressViewDeleteListener {
        /**
         * Called by deleteCach with no arguments, after the file and records are removed or when
         * the path was never set.
         */
        public void onLDownloadFileProgressViewDelete();
    }

    /**
     * 开始下载事件
     *
     */
    public interface OnLDownloadFileProgressViewStartListener {
        /**
         * view: 进度条控件引用
         * url: 本地文件路径
         */
        public void onLDownloadFileProgressViewStart(View view, String url);
    }

    /**
     * 文件打开事件
     *
     */
    public interface OnLDownloadFileProgressViewOpenFileListener {
        /**
         * Receives the view and the joined local path from openfile, whether or not an activity
         * was started.
         */
        public void onLDownloadFileProgressViewOpenFile(View view, String url);
    }

    /**
     * 下载失败事件
     *
     */
    public interface OnLDownloadFileProgressViewDownloadErrorListener {
        /**
         * Called from setStatus on status 3 with the joined local path.
         */
        public void onLDownloadFileProgressViewDownloadError(View view, String url);
    }

    /**
     * 下载完成事件
     *
     */
    public interface OnLDownloadFileProgressViewDownloadFinishListener {
        /**
         * Called from setStatus on status 2, before the button label switches to the open label.
         */
        public void onLDownloadFileProgressViewDownloadFinish(View view, String url);
    }

    /**
     * 如何打开文件
     *
     */
    public static enum LFileOpenType {
        /**
         * 系统默认打开方式
         */
        Default,
        /**
         * Wps打开方式
         */
        Wps,
        /**
         * 从不打开
         */
        Never
    }

    /**
     * 进度条类型：<br>
     * 1.Fill<br>
     * 2.Stroke<br>
     * 3.BaseLine<br>
     * 4.BaseLine2<br>
     */
    public enum PregressBarType {
        /**
         * 全实芯
         */
        Fill,
        /**
         * 微空芯
         */
        Stroke,
        /**
         * 空芯（线型）
         */
        BaseLine,
        /**
         * 空芯
         */
        BaseLine2
    }

    /**
     * 打开文件模式<br>
     * 1.Normal:标准模式<br>
     * 2.ReadMode:阅读模式<br>
     * 3.ReadOnly:只读模式<br>
     */
    public static enum LFileOpenMode {
        /**
         * 标准模式
         */
        Normal,
        /**
         * 阅读模式
         */
        ReadMode,
        /**
         * 只读模式
         */
        ReadOnly
    }
}
