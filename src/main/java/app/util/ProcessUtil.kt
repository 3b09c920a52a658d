/*
 * Finds the current process's name in two ways: by reading the cmdline file for its pid and
 * trimming it, or by scanning ActivityManager's running processes for a matching pid. Both return
 * an empty string when no name can be found.
 */
package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

//get process name from the proc cmdline file
fun getProcessNameFromProc(): String {
    val pid = Process.myPid()
    val file = File("proc" + File.separator + pid + File.separator + "cmdline")
    var br: BufferedReader? = null
    // A missing file, an empty read or an IOException all fall through to the empty string.
    if (file.exists() && file.isFile) {
        try {
            br = BufferedReader(InputStreamReader(FileInputStream(file)))
            val ch = CharArray(1024)
            if (br.read(ch) > 0) {
                // The string is always 1024 chars long; unread slots stay '\0', which the trim
                // below removes.
                val str = String(ch)
                var i = 0
                //check characters between 'space'(before) and 'space'(after)
                var isContent = false
                var endIndex = str.length - 1
                // Trims chars up to ' ', NUL included, from both ends: i walks forward past
                // leading ones, then endIndex walks back. "com.app\0\0..." yields "com.app"; an
                // all-blank buffer leaves i at 1024 and returns an empty string.
                while (i <= endIndex) {
                    val index = if (isContent) endIndex else i
                    var isSpace = str[index].code <= ' '.code //<='space' is space
                    //not found content before 'space' , check for  characters
                    if (!isContent) {
                        if (isSpace) {
                            //if is space, throw It
                            i++
                        } else {
                            isContent = true
                        }
                    } else {
                        //content is found, check backward for the end of content
                        if (isSpace) {
                            //is space
                            endIndex--
                        } else {
                            break
                        }
                    }
                }
                return str.subSequence(i, endIndex+1).toString()
            }
        } catch (e: IOException) {
        } finally {
            try {
                br?.close()
            } catch (e: IOException) {
            }
        }
    }
    return ""
}

//get process name by ActivityManager#getRunningAppProcesses
@Deprecated(
        "")
fun getProcessName(ctx: Context): String {
    val pid = Process.myPid()
    var context = ctx
    if (context !is Application) {
        context = context.applicationContext
    }
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val processInfoList: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
    var processName = ""
    if (processInfoList == null) {
        return ""
    }
    // Later matches overwrite earlier ones; with no match the result stays empty.
    for (info in processInfoList) {
        if (info != null) {
            if (info.pid == pid) {
                processName = info.processName
            }
        }
    }
    return processName
}
