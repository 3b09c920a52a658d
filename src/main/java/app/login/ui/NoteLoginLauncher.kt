/*
 * Starts PlNoteLoginActivity from the given activity, always putting is_show_ali_login false and
 * the open_type extra; a null activity starts nothing.
 */
package app.login.ui

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.page.PlNoteLoginActivity

object NoteLoginLauncher {
    
    /**
     * 启动登录页面
     * 
     * @param activity 当前Activity
     * @param openType 打开方式，默认"dire_open"
     */
    @JvmOverloads
    fun startNoteLogin(activity: Activity?, openType: String = "dire_open") {
        activity?.let {
            val intent = Intent(it, PlNoteLoginActivity::class.java).apply {
                putExtra("is_show_ali_login", false)  // 固定默认不显示阿里云登录
                putExtra("open_type", openType)       // 默认直接打开
            }
            it.startActivity(intent)
        }
    }
}
