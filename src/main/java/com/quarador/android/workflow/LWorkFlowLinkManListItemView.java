/*
 * Builds one row of a sortable contact list: a round 40dp icon on the left and, beside it, a body
 * holding a name label and a read-only check box that starts hidden. The adapter fills the row
 * through setText, setManIcon or setOrgIcon, setCheckVisibility and setChecked. A click on the row
 * flips the box through onItemClick, and isChecked reports that state back to the list. Border
 * calls from outside are redirected to the body, so only its top edge can be switched.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LBorderLinearLayout;
import com.quarador.android.widget.LCheckBox;
import com.quarador.android.widget.LRoundView;
import com.quarador.android.widget.LSortListBaseView;

public class LWorkFlowLinkManListItemView
  extends LSortListBaseView
{
  /**
   * Kept from the constructor; init builds the child views only when it is non-null.
   */
  private Context _context = null;
  /**
   * Screen density factor; every pixel size below is a dp value multiplied by it, e.g. 40dp at
   * density 2.0 gives 80px.
   */
  private float _density = 1.0F;
  /**
   * Right-hand container for the name and check box; it stays null until init creates it, so
   * border calls made before that do nothing.
   */
  private LBorderLinearLayout _body = null;
  private ImageView _manicon = null;
  private TextView _name = null;
  /**
   * Hidden (GONE) until setCheckVisibility shows it; its checked state is the row's selection.
   */
  private LCheckBox _checkimg = null;
  
  public LWorkFlowLinkManListItemView(Context context)
  {
    super(context);
    
    this._context = context;
    init();
  }
  
  private void init()
  {
    try
    {
      // Runs before _body exists, so the overridden setBorderVisibility below skips it here; the
      // body's own border is set later in this method.
      setBorderVisibility(false, false, false, false);
      setLettersBackgroundColor(Color.parseColor("#f8f9fa"));
      setLettersTextColor(Color.parseColor("#939393"));
      setLettersPadding(15, 0, 0, 0);
      this._density = FrameworkManager.getInstance().getDensity();
      // 0 is horizontal and 16 is center-vertical: icon and body sit side by side, centered in the
      // row's height.
      setOrientation(0);
      setGravity(16);
      // 5dp left and right padding, e.g. 10px at density 2.0; top and bottom stay 0, so the logo's
      // margins set the row height.
      setPadding((int)(this._density * 5.0F), 0, (int)(this._density * 5.0F), 0);
      if (this._context != null)
      {
        LRoundView logo = new LRoundView(this._context);
        if (logo != null)
        {
          // Square 40dp icon with 10dp above and below, so the row is at least 60dp tall while the
          // body is 56dp.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(40.0F * this._density), (int)(40.0F * this._density));
          if (params != null)
          {
            params.setMargins(0, (int)(this._density * 10.0F), 0, (int)(this._density * 10.0F));
            logo.setLayoutParams(params);
          }
          // 17 centers the image, and -1 for both sides makes the image fill the round frame.
          logo.setGravity(17);
          logo.setBackgroundColor(Color.parseColor("#66b3ff"));
          this._manicon = new ImageView(this._context);
          if (this._manicon != null) {
            logo.addView(this._manicon, new LinearLayout.LayoutParams(-1, -1));
          }
          addView(logo);
        }
        this._body = new LBorderLinearLayout(this._context);
        if (this._body != null)
        {
          // Zero width plus weight 1 lets the body take all the width left after the logo and its
          // 10dp left margin.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int)(56.0F * this._density));
          if (params != null)
          {
            params.setMargins((int)(this._density * 10.0F), 0, 0, 0);
            params.weight = 1.0F;
            this._body.setLayoutParams(params);
          }
          this._body.setOrientation(0);
          // The body draws only its fourth side at first; a later call to this class's
          // setBorderVisibility replaces that with the top side alone.
          this._body.setBorderVisibility(false, false, false, true);
          this._body.setBorderColor(Color.parseColor("#e6e7e7"));
          this._body.setGravity(16);
          this._name = new TextView(this._context);
          if (this._name != null)
          {
            // The name takes the body's free width at full height; the check box, added after it,
            // keeps its own size at the right.
            params = new LinearLayout.LayoutParams(0, -1);
            if (params != null)
            {
              params.weight = 1.0F;
              this._name.setLayoutParams(params);
            }
            // 8388627 is start plus center-vertical, so the name is aligned to the leading edge
            // and centered vertically.
            this._name.setGravity(8388627);
            this._name.setTextSize(UIManager.getInstance().FontSize16);
            this._name.setTextColor(Color.parseColor("#5a5a5a"));
            this._body.addView(this._name);
          }
          this._checkimg = new LCheckBox(this._context);
          if (this._checkimg != null)
          {
            this._checkimg.setIconSize(18.0F);
            // onItemClick is what toggles the box; the adapter decides whether it is shown.
            this._checkimg.setReadOnly(true);
            this._checkimg.setVisibility(8);
            this._body.addView(this._checkimg);
          }
          addView(this._body);
        }
      }
    }
    catch (Exception e) {}
  }
  
  public void setText(String text)
  {
    try
    {
      // Null or empty text is ignored, so a reused row keeps the name it showed before.
      if ((text != null) && (!"".equals(text)))
      {
        if (this._name != null) {
          this._name.setText(text);
        }
      }
    }
    catch (Exception e) {}
  }
  
  public void setChecked(boolean ischeck)
  {
    // Does nothing when the check box was never built.
    if (this._checkimg != null) {
      this._checkimg.setChecked(ischeck);
    }
  }
  
  public void setCheckVisibility(int visibility)
  {
    if (this._checkimg != null) {
      this._checkimg.setVisibility(visibility);
    }
  }
  
  public void setManIcon(Bitmap bitmap)
  {
    try
    {
      if (this._manicon != null) {
        if (bitmap != null) {
          this._manicon.setImageBitmap(bitmap);
        } else {
          // A null bitmap falls back to the default person drawable.
          this._manicon.setImageResource(R.drawable.head_icon);
        }
      }
    }
    catch (Exception e) {}
  }
  
  public void setOrgIcon(Bitmap bitmap)
  {
    try
    {
      if (this._manicon != null) {
        if (bitmap != null) {
          this._manicon.setImageBitmap(bitmap);
        } else {
          // A null bitmap falls back to the organization drawable instead.
          this._manicon.setImageResource(R.drawable.origanization_icon);
        }
      }
    }
    catch (Exception e) {}
  }
  
  @Override
  public void onItemClick(View listView, View itemView, Object data)
  {
    try
    {
      if (this._checkimg != null) {
        // Flips the current state: an unchecked row becomes checked, and a checked one becomes
        // unchecked.
        this._checkimg.setChecked(!this._checkimg.getChecked());
      }
    }
    catch (Exception e) {}
  }
  
  @Override
  public boolean isChecked()
  {
    // False when no check box exists, e.g. if init stopped before creating it.
    return this._checkimg != null ? this._checkimg.getChecked() : false;
  }
  
  // Only the body's top border is applied; the other sides are always hidden.
  @Override
  public void setBorderVisibility(boolean left, boolean top, boolean right, boolean bottom)
  {
    if (this._body != null) {
      this._body.setBorderVisibility(false, top, false, false);
    }
  }
}
