/*
 * Routes a view click to one of two static handlers chosen by the action number given at
 * construction, passing the stored SubInfoActivity and the clicked view.
 */
package pay.ui.click;

import android.view.View;

import com.tools.pay.CancelSubscriptionAction;
import com.tools.pay.ui.SubInfoActivity;

public final class SubInfoClickListener
  implements View.OnClickListener
{
  // 0 hands the click to CancelSubscriptionAction, any other value to the activity
  public final int action;
  public final SubInfoActivity activity;
  
  public SubInfoClickListener(SubInfoActivity activity, int action)
  {
    this.action = action;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    int action = this.action;
    SubInfoActivity activity = this.activity;
    // Any action other than 0 falls to the default branch, so one class serves several buttons.
    switch (action)
    {
    case 0:
      CancelSubscriptionAction.handleClick(activity, view);
      return;
    default:
      SubInfoActivity.onActionClick(activity, view);
      return;
    }
  }
}
