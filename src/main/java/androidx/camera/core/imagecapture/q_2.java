package androidx.camera.core.imagecapture;

import android.content.Context;

import androidx.camera.core.ImageCapture;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.hihonor.appmarketjointsdk.callback.APICallback;
import com.hihonor.appmarketjointsdk.sdk.AMJointSdk;

/**
 * Opcode picks the call; b and c must match the types that case casts to.
 */
public final class q_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;
    public final Object c;

    public q_2(int opcode, Object target, Object argument) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                TakePictureRequest pictureRequest = (TakePictureRequest) b;
                ImageCapture.OutputFileResults fileResults = (ImageCapture.OutputFileResults) c;
                TakePictureRequest.b(pictureRequest, fileResults);
                break;
            }
            case 1: {
                ProfileInstallerInitializer installerInitializer = (ProfileInstallerInitializer) b;
                Context context = (Context) c;
                ProfileInstallerInitializer.a(installerInitializer, context);
                break;
            }
            // Opcodes other than 0 and 1 land here. A null callback is skipped and leaves
            // AMJointSdk.initCallback unchanged. Otherwise it is cleared only after onSuccess
            // returns.
            default: {
                APICallback initCallback = (APICallback) b;
                String response = (String) c;
                if (initCallback != null) {
                    initCallback.onSuccess(response);
                    //回调执行完毕后, 清空初始化回调
                    AMJointSdk.initCallback = null;
                }
            }
        }
    }
}
