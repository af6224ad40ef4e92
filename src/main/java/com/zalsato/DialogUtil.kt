package com.zalsato

import com.zalsato.base.BaseActivity

object DialogUtil {
    /** The activity's own progress dialog; hideProgressDialog() closes it. */
    fun dialogProgress(activity: BaseActivity) = activity.showProgressDialogSmall()
}
