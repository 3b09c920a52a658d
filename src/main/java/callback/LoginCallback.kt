package callback

/** What the Huawei/Honor login page (HwLoginFrag) tells its host. */
interface LoginCallback {
    fun onPageShow() {}
    fun onBack() {}
    fun onLogin()
    fun onCancel() {}
}
