/*
 * Turns a tap on a followed-doctor row into a doctor-detail screen: it reads the tapped
 * HosMyDocListRes, copies its fields into a BaseJSONObject and asks the owning MyDocListActivity
 * to open the detail action with it.
 */
package com.wellebex.doctor.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.response.hos.HosMyDocListRes;

/**
 * Item click listener for the doctor list. onItemClickEffective is native and is set up by the
 * static fixHelper call.
 */
class MyDocItemClickListener extends OnItemClickEffectiveListener
{
  MyDocListActivity activity;

  /**
   * Runs once when the class is initialized, before any instance is built.
   */
  static
  {
    fixHelper.fixfunc(new int[] { 5955, 5956 });
  }

  MyDocItemClickListener(MyDocListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id)
  {
    Object item = parent.getItemAtPosition(position);
    // A null item or any other item type ends the tap without opening anything.
    if (!(item instanceof HosMyDocListRes))
      return;
    HosMyDocListRes doc = (HosMyDocListRes) item;
    // 打开医生详情(已关注), 直接显示排班
    BaseJSONObject param = new BaseJSONObject();
    param.put("docId", doc.getDocId());
    param.put("docName", doc.getDocName());
    param.put("docTitle", doc.getTitleShown());
    param.put("docPhoto", doc.getHeadPhoto());
    param.put("sectionName", doc.getSectName());
    param.put("sectionId", doc.getSectId());
    param.put("docGoodAt", doc.getGoodAt());
    // These flags and appointmentDayType are the same for every tap and do not come from the
    // doctor row.
    param.put("docIsFocused", true);
    param.put("appointmentShowSch", true);
    param.put("appointmentDayType", 1);
    this.activity.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), param);
  }
}
