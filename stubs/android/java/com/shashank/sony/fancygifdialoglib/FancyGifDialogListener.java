// Stand-in for FancyGifDialog's button listener (FancyGifDialog-Android is not served).
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void onClick();
}
