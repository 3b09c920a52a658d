/*
 * A final Context wrapper that adds nothing to ContextBase beyond construction.
 */
package app.storage;

import android.content.Context;

import base.ContextBase;

public final class ContextStore
  extends ContextBase
{
  public ContextStore(Context context)
  {
    super(context);
  }
}
