/*
 * Forwards a view click to SubRecordActivity.RecordClickHandler.onRecordClick, along with the
 * activity and subscription record captured at construction.
 */
package app.subscribe.ui2;

import android.view.View;

import com.tools.pay.entity.SubscribeRecord;
import com.tools.pay.ui.SubRecordActivity;

public final class SubRecordClickListener
  implements View.OnClickListener
{
  public final SubRecordActivity activity;
  public final SubscribeRecord record;
  
  /**
   * The record comes before the activity here, which is the reverse of the field order.
   */
  public SubRecordClickListener(SubscribeRecord record, SubRecordActivity activity)
  {
    this.activity = activity;
    this.record = record;
  }
  
  @Override
  public final void onClick(View view)
  {
    SubRecordActivity.RecordClickHandler.onRecordClick(this.activity, this.record, view);
  }
}
