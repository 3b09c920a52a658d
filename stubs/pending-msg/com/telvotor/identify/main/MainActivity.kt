// Pending stand-in, only in the msg branch: the message screens need it and its own area has not landed yet. Drop this root (stubs/pending-msg) at merge.
package com.telvotor.identify.main

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    companion object {
        /** Whether the home screen is showing. */
        var isVisible = false
    }
}
