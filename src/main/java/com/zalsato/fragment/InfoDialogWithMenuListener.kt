/*
 * When the info dialog's button is clicked, opens the menu named by myClass if it is non-null and
 * non-empty, then saves the info in every case.
 */
package com.zalsato.fragment

import com.zalsato.model.InfoPop
import com.zalsato.utils.Setup
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener

class InfoDialogWithMenuListener(private val myClass: String?, private val fragment: FragmentHome, private val info: InfoPop) : FancyGifDialogListener
{
    override fun onClick()
    {
        myClass?.apply {
            if (isEmpty()) return@apply
            fragment.openMenu("", myClass)
        }
        Setup.saveInfo(info)
    }
}
