/*
 * Screen for choosing an insurance company and a product type from a configuration stored on the
 * device, then choosing between QR code scanning and manual entry, and then opening the matching
 * next form. init must run before refresh, because refresh clears the screen and starts a
 * background thread that posts result codes to the handler created in init. That thread reads the
 * company list through the content provider row for the logged-in card number. When no local data
 * is found, loadFile downloads the configuration and the field list, writes both to files, records
 * their paths and sends code 102 so handleMessage reads them again. Company and product selections
 * fill safeInfo and photoBeans, which are handed to the next form.
 */
package com.quarador.bbt.phone.plugins.tbsy;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FormParameter;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.util.Util;
import com.quarador.android.widget.ISelectListListener2;
import com.quarador.android.widget.LSelectListView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.bbt.phone.plugins.tbsy.ewm.ScanEWMView;
import com.quarador.bbt.phone.plugins.tbsy.sglr.SGLRInfoView;

import java.util.ArrayList;

/**
 * 选择投保方式界面
 */
public class SelectWayView extends LFView implements Handler.Callback,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, ISelectListListener2 {

	// ----------控件-----------基础控件-----------
	private View view;// 显示视图
	private ImageButton tztg_title_back_btn;// 返回按钮
	private TextView tztg_title_txt;// 标题文字
	private LSelectListView tbsy_company_type;// 保险公司类型
	private LSelectListView tbsy_product_type;// 险种类型
	private TextView tbsy_rglr_companycode;// 公司代码
	private TextView tbsy_rglr_user_name;// 承保人
	private RadioGroup tbsy_select_type;
	private Button tbsy_selectway_next;
	private LinearLayout tbsy_load_progressBar;

	// ----------数据-----------基础数据-----------
	private int selectType = 0; // 0为二维码 1为手动录入
	/**
	 * Created in init and set to null in OnDestroy; the worker threads check it for null before
	 * posting, so no messages are sent after destroy.
	 */
	private Handler handler = null;
	/**
	 * Index in beans of the chosen company; stays -1 until the company list reports a selection.
	 */
	private int position = -1;// 选择公司的位置
	/**
	 * Company array deserialized by checkLocal; null means no local configuration has been read.
	 * Each element's array index is also its code id in the company list.
	 */
	private EntityBean[] beans;// 数据源
	/**
	 * Photo entries built by getPhotos for the chosen product; clear does not reset this field.
	 */
	private EntityBean[] photoBeans = null;
	/**
	 * Lets loadFile start only one download thread; only the loadData thread sets it back to true,
	 * when no local data is found.
	 */
	private boolean isStop = true;
	/**
	 * Base directory under the data directory; loadFile adds the card number as a subdirectory
	 * holding company.txt and fileds.txt.
	 */
	private String storagePath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.quarador.bbt.phone/system/"; // 数据存储路径
	private EntityBean companyBean;// 保险公司数据源
	/**
	 * clear replaces this with an empty bean; setInfo and the product selection fill it before
	 * onClick adds isqrcode and version and passes it on.
	 */
	private EntityBean safeInfo;// 存储公司信息 投保人信息 投保人信息
	private Context context;
	/**
	 * Scale factor that turns the 90 and 40 layout sizes into pixels, e.g. a density of 2.0 gives
	 * a 180-pixel title width.
	 */
	private float density = 1;// 手机密度
	private String pageName = "投保摄影"; // 统计页面的名称

	public SelectWayView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init() {
		// Handler(this) sends messages to handleMessage on the looper of the thread that calls
		// init, so worker-thread results reach the UI there.
		handler = new Handler(this);
		initView();
		// OnDestroy calls the same method with false, which removes the listeners and ends the
		// page statistics.
		regEvent(true);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		density = FrameworkManager.getInstance().getDensity();
		if (context != null) {
			// If there is no context or inflation fails, every widget field stays null, which is
			// why later methods null-check them.
			view = View.inflate(context, R.layout.tbsy_selectway_layout, null);
			if (view != null) {
				tztg_title_back_btn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
				tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
				tztg_title_txt.setText("投保摄影");
				tztg_title_txt.setVisibility(View.VISIBLE);
				tbsy_company_type = (LSelectListView) view.findViewById(R.id.tbsy_company_type);
				tbsy_company_type.isShowLine(false);
				// Both select lists get the same styling; only the title text differs.
				tbsy_company_type.setTitleWidth((int) (density * 90));
				tbsy_company_type.setHeight((int) (density * 40));
				tbsy_company_type.setTitle("公司名称");
				tbsy_company_type.setTitleTxtSize(14.0f);
				tbsy_company_type.setTitleTxtColor(Color.BLACK);
				tbsy_company_type.setContentTxtSize(14.0f);
				tbsy_company_type.setContentBg(Color.WHITE);
				tbsy_company_type.setContentTxtColor(Color.parseColor("#88000000"));
				tbsy_company_type.setTitleBgColor(Color.parseColor("#E6E6E6"));
				tbsy_company_type.setTitleLayout(LinearLayout.VERTICAL);
				tbsy_company_type.setTitleViewGravity(Gravity.CENTER);

				tbsy_product_type = (LSelectListView) view.findViewById(R.id.tbsy_product_type);
				tbsy_product_type.isShowLine(false);
				tbsy_product_type.setTitleWidth((int) (density * 90));
				tbsy_product_type.setHeight((int) (density * 40));
				tbsy_product_type.setTitle("险种");
				tbsy_product_type.setTitleTxtColor(Color.BLACK);
				tbsy_product_type.setTitleTxtSize(14.0f);
				tbsy_product_type.setContentTxtSize(14.0f);
				tbsy_product_type.setContentBg(Color.WHITE);
				tbsy_product_type.setContentTxtColor(Color.parseColor("#88000000"));
				tbsy_product_type.setTitleBgColor(Color.parseColor("#E6E6E6"));
				tbsy_product_type.setTitleLayout(LinearLayout.VERTICAL);
				tbsy_product_type.setTitleViewGravity(Gravity.CENTER);
				tbsy_rglr_companycode = (TextView) view.findViewById(R.id.tbsy_rglr_companycode);
				tbsy_rglr_user_name = (TextView) view.findViewById(R.id.tbsy_rglr_user_name);
				tbsy_select_type = (RadioGroup) view.findViewById(R.id.tbsy_select_type);
				tbsy_load_progressBar = (LinearLayout) view.findViewById(R.id.tbsy_load_progressBar);
				tbsy_selectway_next = (Button) view.findViewById(R.id.tbsy_selectway_next);
			}
		}
	}

	/**
	 * 绑定事件
	 * 
	 * @param is
	 *            true为注册事件;false为注销事件
	 */
	private void regEvent(boolean is) {
		if (is) {
			// Page start here and page end in the false branch bracket the statistics period
			// between init and OnDestroy.
			StatService.onPageStart(context, pageName);
			if (tbsy_selectway_next != null) {
				tbsy_selectway_next.setOnClickListener(this);
			}
			if (tbsy_company_type != null) {
				tbsy_company_type.setiSelectListListener2(this);
			}
			if (tbsy_product_type != null) {
				tbsy_product_type.setiSelectListListener2(this);
			}
			if (tbsy_select_type != null) {
				tbsy_select_type.setOnCheckedChangeListener(this);
			}
			if (tztg_title_back_btn != null) {
				tztg_title_back_btn.setOnClickListener(this);
			}
			if (tztg_title_txt != null) {
				tztg_title_txt.setOnClickListener(this);
			}
		} else {
			StatService.onPageEnd(context, pageName);
			if (tbsy_selectway_next != null) {
				tbsy_selectway_next.setOnClickListener(null);
			}
			if (tbsy_company_type != null) {
				tbsy_company_type.setiSelectListListener2(null);
			}
			if (tbsy_product_type != null) {
				tbsy_product_type.setiSelectListListener2(null);
			}
			if (tbsy_select_type != null) {
				tbsy_select_type.setOnCheckedChangeListener(null);
			}
			if (tztg_title_back_btn != null) {
				tztg_title_back_btn.setOnClickListener(null);
			}
			if (tztg_title_txt != null) {
				tztg_title_txt.setOnClickListener(null);
			}
		}
	}

	/**
	 * 刷新界面
	 */
	@Override
	public void refresh() {
		// clear runs first so that the progress bar is visible and the next button is disabled
		// while loadData works in the background.
		clear();
		loadData();
	}

	/**
	 * 清除之前的数据
	 */
	private void clear() {
		beans = null;
		// A fresh bean removes company and product keys from an earlier pass, so a reloaded screen
		// starts empty.
		safeInfo = new EntityBean();
		if (tbsy_selectway_next != null) {
			tbsy_selectway_next.setEnabled(false);
		}
		if (tbsy_load_progressBar != null) {
			tbsy_load_progressBar.setVisibility(View.VISIBLE);
		}
		if (tbsy_rglr_companycode != null) {
			tbsy_rglr_companycode.setText("");
		}
		if (tbsy_rglr_user_name != null) {
			tbsy_rglr_user_name.setText("");
		}
		if (tbsy_product_type != null) {
			// Products depend on the chosen company, so the product list stays empty until a
			// company is selected again.
			tbsy_product_type.setLeapcodevalues(null);
			tbsy_product_type.refresh();
		}
	}

	/**
	 * 
	 * 加载数据
	 * 
	 */
	private void loadData() {
		// The database query and the file read run off the main thread; only message codes return
		// to the UI.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				boolean isExit = checkLocal();
				if (isExit) {
					// Fills the company list's values from this worker thread; the list's visible
					// refresh happens later, under code 100.
					setCompanyType();
					if (handler != null) {
						handler.sendEmptyMessage(100);
					}
				} else {
					if (handler != null) {
						// Resetting isStop here lets loadFile, which code 101 triggers, start a
						// download.
						isStop = true;
						handler.sendEmptyMessage(101);
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * 检测本地是否存在配置文件
	 * 
	 * @return 存在返回true 否则返回false
	 */
	private boolean checkLocal() {
		// Returns true only when a card number exists, its row names both a company file and a
		// field file, and the company file deserializes to a non-null array.
		boolean result = false;
		String cardno = null;
		UserInfo info = Global.getInstance().getUserInfo();
		if (info != null) {
			EntityBean extend = info.getExtend();
			if (extend != null) {
				cardno = extend.getString("cardno");
			}
		}
		if (cardno != null && !"".equals(cardno)) {
			Cursor cursor = context.getContentResolver().query(DBUtil.USER_URI, null, "cardno = ? ", new String[] { cardno }, null);
			cursor.moveToFirst();
			String companypath = cursor.getString(cursor.getColumnIndex("companypath"));
			String stringpath = cursor.getString(cursor.getColumnIndex("stringpath"));
			// Both paths must be non-empty, even though only the company file is read here.
			if (companypath != null && !"".equals(companypath) && stringpath != null && !"".equals(stringpath)) {
				byte[] bs = Util.getStringByPath(companypath);
				if (bs != null) {
					String string = new String(bs);
					beans = (EntityBean[]) JSONSerializer.getInstance().DeSerialize(string, EntityBean[].class);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			// beans is assigned only after a successful read, so the result reflects whatever
			// beans holds at this point.
			result = beans != null;
		}
		return result;
	}

	/**
	 * 设置公司类型
	 */
	private void setCompanyType() {
		if (beans != null && beans.length > 0) {
			// Each company becomes a code value whose id is its array index, e.g. the third
			// company gets id "2". setOnSelectList depends on the reported position matching this
			// index.
			leapcodevalue[] values = new leapcodevalue[beans.length];
			for (int i = 0; i < beans.length; i++) {
				EntityBean bean = beans[i];
				if (bean != null) {
					leapcodevalue leapcodevalue = new leapcodevalue();
					leapcodevalue.setcodeid(i + "");
					leapcodevalue.setcodevalue(bean.getString("name"));
					values[i] = leapcodevalue;
				}
			}
			if (tbsy_company_type != null) {
				tbsy_company_type.setLeapcodevalues(values);
			}
		}
	}

	/**
	 * 加载配置文件
	 */
	private void loadFile() {
		// Calls made while a download is running do nothing, because isStop stays false until
		// loadData resets it.
		if (isStop) {
			isStop = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					String areaid = null;
					String cardno = null;
					UserInfo info = Global.getInstance().getUserInfo();
					if (info != null) {
						EntityBean extend = info.getExtend();
						if (extend != null) {
							cardno = extend.getString("cardno");
						}
						areaid = info.getAreaid();
					}
					// Without an area id or a card number the thread ends without posting
					// anything, so the progress bar stays visible.
					if (areaid != null && cardno != null) {
						// Remote call that fetches the company configuration for this area and
						// card number; it is serialized back to JSON and saved as company.txt.
						EntityBean[] config = Global.getInstance().call("BBTone_getConfigData", EntityBean[].class, new Object[] { areaid, cardno });
						int result = 0;
						if (config != null) {
							String json = JSONSerializer.getInstance().Serialize(config);
							if (json != null) {
								result = Util.writeFileToSD2(storagePath + cardno, "company.txt", json);
							}
						}
						// A write result of -1 ends the download with code 103. A null config
						// leaves the result at 0, and the field list is still fetched.
						if (result == -1) {// 没有sd卡
							if (handler != null) {
								handler.sendEmptyMessage(103);
							}
						} else {
							// The field definitions depend only on the area id and are saved as
							// fileds.txt.
							EntityBean fileds = Global.getInstance().call("BBTone_getSubmitFields", EntityBean.class, new Object[] { areaid });
							String json = JSONSerializer.getInstance().Serialize(fileds);
							int filedsResult = 0;
							if (json != null) {
								filedsResult = Util.writeFileToSD2(storagePath + cardno, "fileds.txt", json);
							}
							// The user row is updated only when the field file write returns 1;
							// checkLocal reads these two paths on the next pass.
							if (filedsResult == 1) {
								ContentValues values = new ContentValues();
								values.put("companypath", storagePath + cardno + "/" + "company.txt");
								values.put("stringpath", storagePath + cardno + "/" + "fileds.txt");
								context.getContentResolver().update(DBUtil.USER_URI, values, "cardno = ? ", new String[] { cardno });
							}
							if (filedsResult == -1) {// 没有sd卡
								if (handler != null) {
									handler.sendEmptyMessage(103);
								}
							} else {
								// Any result other than -1, including 0 when nothing was written,
								// sends 102, so the screen reads local data again and shows the
								// dialog if it is still missing.
								if (handler != null) {
									if (handler != null) {
										handler.sendEmptyMessage(102);
									}
								}
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * 刷新此界面
	 */
	@Override
	public void refreshByTime() {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes: 100 means local data is ready, 101 starts a download, 102 means a download
		// finished, and 103 means a write returned -1.
		switch (msg.what) {
		case 100:
			if (tbsy_load_progressBar != null) {
				tbsy_load_progressBar.setVisibility(View.GONE);
			}
			if (tbsy_company_type != null) {
				// Both lists are enabled, but only the company list is refreshed, because the
				// product list stays empty until a company is picked.
				tbsy_company_type.setEnabled(true);
				tbsy_company_type.setSetData(true);
				tbsy_company_type.isShowLine(false);
				tbsy_company_type.refresh();
			}
			if (tbsy_product_type != null) {
				tbsy_product_type.setEnabled(true);
				tbsy_product_type.setSetData(true);
				tbsy_product_type.isShowLine(false);
			}
			break;
		case 101:
			loadFile();
			break;
		case 102:
			// Unlike loadData, this reads the file on the main thread; on success it fills the
			// company list and then does the same work as code 100.
			boolean hasLocal = checkLocal();
			if (hasLocal) {
				setCompanyType();
				if (tbsy_load_progressBar != null) {
					tbsy_load_progressBar.setVisibility(View.GONE);
				}
				if (tbsy_company_type != null) {
					tbsy_company_type.setEnabled(true);
					tbsy_company_type.setSetData(true);
					tbsy_company_type.isShowLine(false);
					tbsy_company_type.refresh();
				}
				if (tbsy_product_type != null) {
					tbsy_product_type.setEnabled(true);
					tbsy_product_type.setSetData(true);
					tbsy_product_type.isShowLine(false);
				}
			} else {
				// Data is still missing after a download, so the dialog only lets the user close
				// this form.
				showSaveDialog();
			}
			break;
		case 103:
			if (tbsy_load_progressBar != null) {
				tbsy_load_progressBar.setVisibility(View.GONE);
			}
			Toast.makeText(context, "手机未安装SD卡，更新失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run.
		return false;
	}

	/**
	 * 显示配置文件不全的提示对话框
	 * 
	 */
	private void showSaveDialog() {
		View v = View.inflate(context, R.layout.pdf_dialog, null);
		TextView pdf_dialog_message = (TextView) v.findViewById(R.id.pdf_dialog_message);
		Button cancel = (Button) v.findViewById(R.id.pdf_dialog_cancel);
		Button save = (Button) v.findViewById(R.id.pdf_dialog_save);
		pdf_dialog_message.setText("配置文件不全，请在有网的情况下在系统管理中更新配置文件。");
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		// The dialog cannot be cancelled and its cancel button is hidden, so the save button,
		// which closes the form, is the only way out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				closeForm();
			}
		});
		if (cancel != null) {
			cancel.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(v, lp);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		if (view == tztg_title_back_btn || view == tztg_title_txt) {
			closeForm();
		} else if (view == tbsy_selectway_next) {
			// selectType picks the next form. Both forms get safeInfo, photoBeans and a listener
			// that reloads this screen when that form sends type -10.
			switch (selectType) {
			case 0:
				// The QR form opens only when beans has more entries than position; the manual
				// entry branch makes no such check.
				if (beans != null && beans.length > position) {
					// 进入扫描二维码界面
					ScanEWMView ewmView = new ScanEWMView(context);
					safeInfo.set("isqrcode", "1");
					safeInfo.set("version", "androidv" + Global.getInstance().getVersionName());
					ewmView.setSafeInfo(safeInfo);
					ewmView.setPhotoBeans(photoBeans);
					ewmView.setCurrentType(0); // 点击下一步进入
					ewmView.addILFMsgListener(new ILFMsgListener() {

						@Override
						public Object onLFMsg(int type, Object... arg1) {
							if (type == -10) {
								refresh();
							}
							return null;
						}
					});
					showForm(ewmView);
				}
				break;
			case 1:
				// 进入人工录入界面
				SGLRInfoView infoView = new SGLRInfoView(context);
				safeInfo.set("isqrcode", "0");
				safeInfo.set("version", "androidv" + Global.getInstance().getVersionName());
				infoView.setSafeInfo(safeInfo);
				infoView.setCurrentType(0);// 点击下一步进入
				infoView.setPhotoBeans(photoBeans);
				infoView.addILFMsgListener(new ILFMsgListener() {

					@Override
					public Object onLFMsg(int type, Object... arg1) {
						if (type == -10) {
							refresh();
						}
						return null;
					}
				});
				showForm(infoView);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves selectType unchanged.
		if (R.id.tbsy_select_radio0 == checkedId) {
			selectType = 0;
		} else if (R.id.tbsy_select_radio1 == checkedId) {
			selectType = 1;
		}
	}

	@Override
	public void OnDestroy() {
		// Listeners are removed before the references are dropped; setting handler to null stops
		// the worker threads from posting, since they check it first.
		regEvent(false);
		view = null;
		tztg_title_back_btn = null;
		tztg_title_txt = null;
		tbsy_company_type = null;
		tbsy_product_type = null;
		tbsy_select_type = null;
		tbsy_selectway_next = null;
		selectType = 0;
		handler = null;
		tbsy_load_progressBar = null;
		super.OnDestroy();
	}

	@Override
	public void setOnSelectList(View view, String data, int position) {
		// Every selection disables the next button until a product with at least one photo entry
		// is chosen.
		if (tbsy_selectway_next != null) {
			tbsy_selectway_next.setEnabled(false);
		}
		if (view == tbsy_company_type) {
			// The reported position matches the index in beans, because setCompanyType uses the
			// array index as the code id.
			this.position = position;
			if (beans != null && beans[this.position] != null) {
				companyBean = beans[this.position];
				if (tbsy_rglr_companycode != null) {
					tbsy_rglr_companycode.setText(companyBean.getString("orgno"));
				}
				if (tbsy_rglr_user_name != null) {
					tbsy_rglr_user_name.setText(Global.getInstance().getUserInfo().getUserflag());
				}
				// Copies the company fields into safeInfo before the product list is built.
				setInfo(companyBean);
				EntityBean[] entityBeans = companyBean.getBeans("config");
				if (entityBeans != null) {
					// Products use the same index-as-id scheme, so the product position later
					// indexes config directly.
					leapcodevalue[] values = new leapcodevalue[entityBeans.length];
					for (int i = 0; i < entityBeans.length; i++) {
						if (entityBeans[i] != null) {
							leapcodevalue leapcodevalue = new leapcodevalue();
							leapcodevalue.setcodeid(i + "");
							leapcodevalue.setcodevalue(entityBeans[i].getString("safecategory"));
							values[i] = leapcodevalue;
						}
					}
					if (tbsy_product_type != null) {
						tbsy_product_type.setLeapcodevalues(values);
						tbsy_product_type.refresh();
					}
				} else {
					// A company with no config array requests a download through code 101.
					if (handler != null) {
						handler.sendEmptyMessage(101);
					}
				}
			}

		} else if (view == tbsy_product_type) {
			if (companyBean != null) {
				EntityBean[] entityBeans = companyBean.getBeans("config");
				if (entityBeans != null && entityBeans.length > 0) {
					// Here position is the method parameter, meaning the product index, not the
					// company index stored in the field.
					if (entityBeans[position] != null) {
						// A product needs a non-empty safecode, which is stored under both
						// psafetypes and safecode.
						if (entityBeans[position].getString("safecode") != null && !"".equals(entityBeans[position].getString("safecode"))) {
							safeInfo.put("psafetypes", entityBeans[position].getString("safecode"));
							safeInfo.put("safecode", entityBeans[position].getString("safecode"));
							photoBeans = getPhotos(entityBeans[position]);
							// The next button is enabled only when the product yields at least one
							// photo entry.
							if (photoBeans != null && photoBeans.length > 0) {
								if (tbsy_selectway_next != null) {
									tbsy_selectway_next.setEnabled(true);
								}
							}
						} else {
							Toast.makeText(context, "配置文件不全，请在设置中更新配置文件", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	/**
	 * 设置公司信息 投保人信息
	 * 
	 */
	private void setInfo(EntityBean companyBean) {
		if (companyBean != null) {
			// safeInfo can be null before the first clear, because the field has no initial value.
			if (safeInfo == null) {
				safeInfo = new EntityBean();
			}
			safeInfo.put("companyname", companyBean.getString("name"));
			safeInfo.put("companycode", companyBean.getString("orgno"));
			safeInfo.put("areaid", companyBean.getString("areaid"));
			safeInfo.put("companytype", companyBean.getString("companytype"));
			safeInfo.put("companyno", companyBean.getString("companyno"));
			safeInfo.put("syscode", companyBean.getString("syscode"));
			UserInfo info = Global.getInstance().getUserInfo();
			String logincardno = null;
			if (info != null) {
				EntityBean extend = info.getExtend();
				if (extend != null) {
					logincardno = extend.getString("cardno");
				}
			}
			// logincardno is stored as null when there is no user or no card number.
			safeInfo.put("logincardno", logincardno);
		}
	}

	/**
	 * 处理各种数据,获取需要摄影的索引
	 * 
	 */
	private EntityBean[] getPhotos(EntityBean productBean) {
		// Flattens the ext list of each atts entry into one array. Each child takes its parent's
		// phototype, code and iswater, and its own photoname becomes its title. For example, two
		// atts entries with 3 and 2 ext entries give 5 results. The result is null when no entries
		// are found.
		EntityBean[] result = null;
		if (productBean != null) {
			EntityBean[] photos = productBean.getBeans("atts");
			if (photos != null && photos.length > 0) {
				ArrayList<EntityBean> list = new ArrayList<>();
				for (int i = 0; i < photos.length; i++) {
					EntityBean entityBean = photos[i];
					if (entityBean != null) {
						EntityBean[] subBeans = entityBean.getBeans("ext");
						if (subBeans != null) {
							for (int j = 0; j < subBeans.length; j++) {
								EntityBean subbean = subBeans[j];
								if (subbean != null) {
									subbean.put("title", subbean.getString("photoname"));
									subbean.put("phototype", entityBean.getString("phototype"));
									subbean.put("photocode", entityBean.getString("code"));
									subbean.put("iswater", entityBean.getInt("iswater"));
									subbean.put("id", null);
									list.add(subbean);
								}
							}
						}
					}
				}
				// Copying the list to an array only when it is non-empty keeps the empty result
				// null rather than zero-length, which the product selection relies on.
				if (list != null && list.size() > 0) {
					result = new EntityBean[list.size()];
					for (int i = 0; i < list.size(); i++) {
						result[i] = list.get(i);
					}
				}
			}
		}
		return result;
	}
}
