/*
 * Runnable that passes an error code and message to an optional API callback and, for one code,
 * ends the app.
 */
package client;

import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.cons.ErrorCode;

import app.threads.ThreadPoolHolder;

public final class FailureNotifyTask implements Runnable {

    public final APICallback callback;

    public final int code;

    public final String msg;

    public FailureNotifyTask(APICallback callback, int code, String msg) {
        this.callback = callback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
        // 三方游戏侧不同意游戏协议，结束游戏
        if (code
                == ErrorCode.GAME_STATE_DISAGREE_PROTOCOL.getCode()) {
            // Runs whether or not callback is null, and 1000 ms later on the main handler, so the
            // onFailure call above has already returned.
            ThreadPoolHolder.mainHandler.postDelayed(AppTraces::finishAllActivityAndKillSelf,
                    1000L);
        }
    }
}
