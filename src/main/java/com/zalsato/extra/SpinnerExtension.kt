/*
 * Sizes a PowerSpinner's drop-down list to fit on screen, installs an adapter and items, and opens
 * the list on click only when there is more than one item. The two functions differ only in how
 * much screen they reserve (five or six spinner heights) and in whether the edited layout params
 * are assigned back to the list view.
 */
package com.zalsato.extra

import android.app.Activity
import android.widget.FrameLayout
import com.zalsato.adapter.MySpinnerAdapter
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.base.BaseActivity
import com.talvorio.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.PowerSpinnerView

fun PowerSpinnerView.setSpinner(powerSpinnerView: PowerSpinnerView, listNama : List<MySpinnerItem>, activity: Activity){
    // Each row is taken to be as tall as the spinner plus one divider, e.g. 4 items at height 100
    // with divider 2 give 408 px.
    var listHeight = listNama.size * (this.height + this.dividerSize)
    val sum = this.height * 5
    val skyHeight = this.height
    val tinggi = getScreenRectPx()
    // Cap is screen height minus five spinner heights, e.g. 2000 - 5 * 100 = 1500, so a 20-item
    // list of 2040 px is cut to 1500.
    val height = tinggi.height() - sum
    AppLog.d("$skyHeight / $height / $listHeight")
    if (height < listHeight){
        listHeight = height
    }

    // Before layout the height is 0, so listHeight would be 0 and the list size is left unchanged.
    if (this.height > 0){
        val spinnerLayoutParam = this.getSpinnerRecyclerView().layoutParams as FrameLayout.LayoutParams
        spinnerLayoutParam.height = listHeight
    }
    setSpinnerAdapter(MySpinnerAdapter(powerSpinnerView))
    setItems(listNama)
    // With zero or one item no click listener is set here, so tapping does not open the list.
    if (listNama.size > 1){
        setOnClickListener {
            this.showOrDismiss()
            BaseActivity().hideKeyboard(activity)
        }
    }

}

fun PowerSpinnerView.setSpinner2(powerSpinnerView: PowerSpinnerView, listNama : List<MySpinnerItem>, activity: Activity){
    var listHeight = listNama.size * (this.height + this.dividerSize)
    // Same as setSpinner but reserving six spinner heights, e.g. 2000 - 600 = 1400.
    val sum = this.height * 6
    val skyHeight = this.height
    val tinggi = getScreenRectPx()
    val height = tinggi.height() - sum
    AppLog.d("$skyHeight / $height / $listHeight")
    if (height < listHeight){
        listHeight = height
    }

    if (this.height > 0){
        val spinnerLayoutParam = this.getSpinnerRecyclerView().layoutParams as FrameLayout.LayoutParams
        spinnerLayoutParam.height = listHeight
        // The edited params are set back on the list view.
        this.getSpinnerRecyclerView().layoutParams = spinnerLayoutParam
    }
    setSpinnerAdapter(MySpinnerAdapter(powerSpinnerView))
    setItems(listNama)
    if (listNama.size > 1){
        setOnClickListener {
            this.showOrDismiss()
            BaseActivity().hideKeyboard(activity)
        }
    }

}
