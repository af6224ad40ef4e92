/*
 * When the info dialog's button is clicked, saves the shown info through Setup.saveInfo.
 */
package com.zalsato.fragment

import com.zalsato.model.InfoPop
import com.zalsato.utils.Setup
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener

class InfoDialogListener(private val info: InfoPop) : FancyGifDialogListener
{
    override fun onClick()
    {
        Setup.saveInfo(info)
    }
}
